/*
 * Wraps a COM dispatch collection of bar groups, with item, add and remove calls plus the count
 * and the owning application, session and parent. Item and add results are built as
 * OutlookBarGroupImpl, the concrete wrapper for the OutlookBarGroup interface, while remove
 * returns nothing. Each method builds a fresh Parameter array per call, and the class keeps no
 * state of its own beyond its IDispatchImpl base.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OutlookBarGroup;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OutlookBarGroups;

public class _OutlookBarGroupsImpl extends IDispatchImpl implements _OutlookBarGroups
{
  public _OutlookBarGroupsImpl()
  {
  }

  protected _OutlookBarGroupsImpl(IUnknownImpl impl) throws ComException
  {
    super(impl);
  }

  public _OutlookBarGroupsImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public _OutlookBarGroupsImpl(CLSID clsid, ClsCtx ctx) throws ComException
  {
    super(clsid, ctx);
  }

  public _OutlookBarGroupsImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx) throws ComException
  {
    super(clsid, impl, ctx);
  }

  public OutlookBarGroup item(Variant variant)
    throws ComException
  {
    Parameter[] _params = {
      variant
    };
    // Passing OutlookBarGroupImpl.class gives invokeDispatch a concrete class to instantiate for
    // the returned object, which is then cast to the interface.
    return (OutlookBarGroup)Automation.invokeDispatch(this, "Item", _params, OutlookBarGroupImpl.class);
  }

  public OutlookBarGroup add(BStr name, Variant variant)
    throws ComException
  {
    Parameter[] _params = {
      name == null ? (Parameter)PTR_NULL : name, 
      variant
    };
    return (OutlookBarGroup)Automation.invokeDispatch(this, "Add", _params, OutlookBarGroupImpl.class);
  }

  public OutlookBarGroup add(BStr name)
    throws ComException
  {
    Parameter[] _params = {
      name == null ? (Parameter)PTR_NULL : name, 
      Variant.createUnspecifiedParameter()
    };
    return (OutlookBarGroup)Automation.invokeDispatch(this, "Add", _params, OutlookBarGroupImpl.class);
  }

  public void remove(Variant variant)
    throws ComException
  {
    Parameter[] _params = {
      variant
    };
    // void.class tells invokeDispatch to return nothing, so the caller gets no handle to the
    // removed group.
    Automation.invokeDispatch(this, "Remove", _params, void.class);
  }

  public _Application getApplication()
    throws ComException
  {
    Parameter[] _params = {
    };
    return (_Application)Automation.getDispatchProperty(this, "Application", _params, _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty()
    throws ComException
  {
    Parameter[] _params = {
    };
    // The dispatch name is Class, but the Java method cannot be getClass because Object.getClass
    // is final.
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

  public Int32 getCount()
    throws ComException
  {
    Parameter[] _params = {
    };
    // Count is fetched from the COM object on each call and wrapped in an Int32 rather than a Java
    // int.
    return (Int32)Automation.getDispatchProperty(this, "Count", _params, Int32.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new _OutlookBarGroupsImpl(this);
  }

  /**
   * _iid is parsed from this same text and getIID returns it, so the two must stay in step.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063072-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{00063072-0000-0000-C000-000000000046}");
}
