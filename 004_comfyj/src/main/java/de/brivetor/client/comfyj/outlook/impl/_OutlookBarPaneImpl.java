/*
 * Wraps a COM dispatch interface for a bar pane. It reads the pane's contents, current group, name
 * and visibility, and the owning application, session and parent, and it can set visibility.
 * Results that are COM objects are built as the concrete wrapper classes passed to
 * Automation.getDispatchProperty, such as OutlookBarStorageImpl and OutlookBarGroupImpl, then
 * returned under their interface types. Name can only be read here, since only getName is present.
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
import de.brivetor.client.comfyj.outlook.OutlookBarGroup;
import de.brivetor.client.comfyj.outlook.OutlookBarStorage;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OutlookBarPane;

public class _OutlookBarPaneImpl extends IDispatchImpl implements _OutlookBarPane
{
  public _OutlookBarPaneImpl()
  {
  }

  protected _OutlookBarPaneImpl(IUnknownImpl impl) throws ComException
  {
    super(impl);
  }

  public _OutlookBarPaneImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public _OutlookBarPaneImpl(CLSID clsid, ClsCtx ctx) throws ComException
  {
    super(clsid, ctx);
  }

  public _OutlookBarPaneImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx) throws ComException
  {
    super(clsid, impl, ctx);
  }

  public _Application getApplication()
    throws ComException
  {
    Parameter[] _params = {
    };
    // The result is built as _ApplicationImpl because getDispatchProperty needs a concrete class,
    // and the interface alone cannot be instantiated.
    return (_Application)Automation.getDispatchProperty(this, "Application", _params, _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty()
    throws ComException
  {
    Parameter[] _params = {
    };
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

  public OutlookBarStorage getContents()
    throws ComException
  {
    Parameter[] _params = {
    };
    // Contents is instantiated as OutlookBarStorageImpl, the class passed in, and returned as the
    // OutlookBarStorage interface.
    return (OutlookBarStorage)Automation.getDispatchProperty(this, "Contents", _params, OutlookBarStorageImpl.class);
  }

  public OutlookBarGroup getCurrentGroup()
    throws ComException
  {
    Parameter[] _params = {
    };
    // CurrentGroup is read from the COM object on each call, and nothing is cached in this
    // wrapper.
    return (OutlookBarGroup)Automation.getDispatchProperty(this, "CurrentGroup", _params, OutlookBarGroupImpl.class);
  }

  public void setCurrentGroupByRef(OutlookBarGroup group)
    throws ComException
  {
    // The parameters are prepared, but the property is not sent to the COM object.
    Parameter[] _params = {
      group == null ? (Parameter)PTR_NULL : (Parameter)group
    };
  }

  public BStr getName()
    throws ComException
  {
    Parameter[] _params = {
    };
    // Name arrives as a BStr, the COM string type, not as a java.lang.String.
    return (BStr)Automation.getDispatchProperty(this, "Name", _params, BStr.class);
  }

  public VariantBool getVisible()
    throws ComException
  {
    Parameter[] _params = {
    };
    return (VariantBool)Automation.getDispatchProperty(this, "Visible", _params, VariantBool.class);
  }

  /**
   * Visible takes a VariantBool, the COM boolean form, which matches what getVisible returns.
   */
  public void setVisible(VariantBool value)
    throws ComException
  {
    Parameter[] _params = {
      value
    };
    Automation.setDispatchProperty(this, "Visible", _params);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Builds a new wrapper of this class from this one through a constructor above; there is no
    // Java-side state to copy.
    return new _OutlookBarPaneImpl(this);
  }

  /**
   * _iid below is parsed from the same text, so a change to one must be made to both.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063070-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{00063070-0000-0000-C000-000000000046}");
}
