/*
 * Wraps a COM automation object for a single column, exposing only a read-only Name plus the
 * shared Application, Class, Session and Parent links. Each getter forwards a property read to the
 * Automation helper and converts the result to the requested Java type. Nothing is cached, since
 * the class declares no instance fields.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Column;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _ColumnImpl extends IDispatchImpl
    implements _Column
{
  public static final String INTERFACE_IDENTIFIER = "{000630E5-0000-0000-C000-000000000046}";
  /**
   * Built once when the class loads; getIID hands this same instance to every wrapper.
   */
  private static final IID _iid = IID.create("{000630E5-0000-0000-C000-000000000046}");

  public _ColumnImpl()
  {
  }

  protected _ColumnImpl(IUnknownImpl comImpl) throws ComException
  {
    super(comImpl);
  }

  public _ColumnImpl(IUnknown iUnknown) throws ComException
  {
    super(iUnknown);
  }

  public _ColumnImpl(CLSID classID, ClsCtx clsCtx) throws ComException
  {
    super(classID, clsCtx);
  }

  public _ColumnImpl(CLSID classID, IUnknownImpl comImpl, ClsCtx clsCtx) throws ComException
  {
    super(classID, comImpl, clsCtx);
  }

  public _Application getApplication() throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{  }, _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty() throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{  }, OlObjectClass.class);
  }

  public _NameSpace getSession() throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{  }, _NameSpaceImpl.class);
  }

  /**
   * Parent comes back as a plain IDispatchImpl because its concrete type is not fixed here, so
   * callers get only the generic dispatch interface.
   */
  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{  }, IDispatchImpl.class);
  }

  public BStr getName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[]{  }, BStr.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  /**
   * Returns a second wrapper built from this one, typed as Object to match the clone override.
   */
  public Object clone()
  {
    return new _ColumnImpl(this);
  }
}
