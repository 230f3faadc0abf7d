/*
 * Wraps a COM dispatch collection of ordering fields, so Java code can look fields up, add,
 * insert, remove or clear them, and read the count and owning objects. Every call that returns a
 * field goes through Automation.invokeDispatch with _OrderFieldImpl.class, so each result is a new
 * _OrderFieldImpl around the returned item. The shorter add and insert overloads fill their last
 * slot with an unspecified Variant, which marks an optional argument as not supplied.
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
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OrderField;
import de.brivetor.client.comfyj.outlook._OrderFields;

public class _OrderFieldsImpl extends IDispatchImpl implements _OrderFields
{
  public _OrderFieldsImpl()
  {
  }

  protected _OrderFieldsImpl(IUnknownImpl impl) throws ComException
  {
    super(impl);
  }

  public _OrderFieldsImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public _OrderFieldsImpl(CLSID clsid, ClsCtx ctx) throws ComException
  {
    super(clsid, ctx);
  }

  public _OrderFieldsImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx) throws ComException
  {
    super(clsid, impl, ctx);
  }

  public _OrderField item(Variant variant)
    throws ComException
  {
    Parameter[] _params = {
      variant
    };
    // The Variant key is passed through unchanged, so how it selects a field is decided by the COM
    // object, not here.
    return (_OrderField)Automation.invokeDispatch(this, "Item", _params, _OrderFieldImpl.class);
  }

  public _OrderField add(BStr name, Variant variant)
    throws ComException
  {
    Parameter[] _params = {
      name == null ? (Parameter)PTR_NULL : name, 
      variant
    };
    return (_OrderField)Automation.invokeDispatch(this, "Add", _params, _OrderFieldImpl.class);
  }

  public _OrderField add(BStr name)
    throws ComException
  {
    Parameter[] _params = {
      name == null ? (Parameter)PTR_NULL : name, 
      Variant.createUnspecifiedParameter()
    };
    return (_OrderField)Automation.invokeDispatch(this, "Add", _params, _OrderFieldImpl.class);
  }

  public void remove(Variant variant)
    throws ComException
  {
    Parameter[] _params = {
      variant
    };
    // void.class tells invokeDispatch that no result is expected, as in removeAll below.
    Automation.invokeDispatch(this, "Remove", _params, void.class);
  }

  public void removeAll()
    throws ComException
  {
    Parameter[] _params = {
    };
    Automation.invokeDispatch(this, "RemoveAll", _params, void.class);
  }

  /**
   * The two Variants follow the name in argument order. The overload below supplies only the first
   * and leaves the second unspecified.
   */
  public _OrderField insert(BStr name, Variant firstVariant, Variant secondVariant)
    throws ComException
  {
    Parameter[] _params = {
      name == null ? (Parameter)PTR_NULL : name, 
      firstVariant, 
      secondVariant
    };
    return (_OrderField)Automation.invokeDispatch(this, "Insert", _params, _OrderFieldImpl.class);
  }

  public _OrderField insert(BStr name, Variant variant)
    throws ComException
  {
    Parameter[] _params = {
      name == null ? (Parameter)PTR_NULL : name, 
      variant, 
      Variant.createUnspecifiedParameter()
    };
    return (_OrderField)Automation.invokeDispatch(this, "Insert", _params, _OrderFieldImpl.class);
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
    // Count is read from the COM object on each call rather than counted on the Java side, and it
    // comes back in an Int32 wrapper.
    return (Int32)Automation.getDispatchProperty(this, "Count", _params, Int32.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Builds a new wrapper of this class from this one through a constructor above; there is no
    // Java-side state to copy.
    return new _OrderFieldsImpl(this);
  }

  public static final String INTERFACE_IDENTIFIER = "{0006309A-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{0006309A-0000-0000-C000-000000000046}");
}
