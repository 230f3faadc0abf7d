/*
 * Wraps a COM dispatch interface for one ordering field. It exposes read-only links back to the
 * owning application, session and parent object, a schema name, and a descending flag that can be
 * read and written. Each getter passes a property name and an empty argument array to
 * Automation.getDispatchProperty, while setIsDescending sends one VariantBool to
 * setDispatchProperty.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OrderField;

public class _OrderFieldImpl extends IDispatchImpl implements _OrderField
{
  public _OrderFieldImpl()
  {
  }

  protected _OrderFieldImpl(IUnknownImpl impl) throws ComException
  {
    super(impl);
  }

  public _OrderFieldImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public _OrderFieldImpl(CLSID clsid, ClsCtx ctx) throws ComException
  {
    super(clsid, ctx);
  }

  public _OrderFieldImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx) throws ComException
  {
    super(clsid, impl, ctx);
  }

  public _Application getApplication()
    throws ComException
  {
    Parameter[] _params = {
    };
    // The result is built as _ApplicationImpl because an interface cannot be instantiated. The
    // same pattern returns the session as _NameSpaceImpl and the parent as a plain IDispatchImpl.
    return (_Application)Automation.getDispatchProperty(this, "Application", _params, _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty()
    throws ComException
  {
    Parameter[] _params = {
    };
    // The Java method is named getClassProperty while the dispatch name sent is Class, because
    // Object.getClass is final and cannot be redeclared with another return type.
    return (OlObjectClass)Automation.getDispatchProperty(this, "Class", _params, OlObjectClass.class);
  }

  public _NameSpace getSession()
    throws ComException
  {
    Parameter[] _params = {
    };
    return (_NameSpace)Automation.getDispatchProperty(this, "Session", _params, _NameSpaceImpl.class);
  }

  public IDispatch getParent()
    throws ComException
  {
    Parameter[] _params = {
    };
    return (IDispatch)Automation.getDispatchProperty(this, "Parent", _params, IDispatchImpl.class);
  }

  public BStr getViewXMLSchemaName()
    throws ComException
  {
    Parameter[] _params = {
    };
    return (BStr)Automation.getDispatchProperty(this, "ViewXMLSchemaName", _params, BStr.class);
  }

  public VariantBool getIsDescending()
    throws ComException
  {
    Parameter[] _params = {
    };
    return (VariantBool)Automation.getDispatchProperty(this, "IsDescending", _params, VariantBool.class);
  }

  /**
   * The flag travels as a VariantBool, the COM boolean form, and getIsDescending returns that same
   * type.
   */
  public void setIsDescending(VariantBool value)
    throws ComException
  {
    Parameter[] _params = {
      value
    };
    Automation.setDispatchProperty(this, "IsDescending", _params);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new _OrderFieldImpl(this);
  }

  /**
   * getIID returns the parsed _iid, which is built from this same text, so the two must change
   * together.
   */
  public static final String INTERFACE_IDENTIFIER = "{0006309B-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{0006309B-0000-0000-C000-000000000046}");
}
