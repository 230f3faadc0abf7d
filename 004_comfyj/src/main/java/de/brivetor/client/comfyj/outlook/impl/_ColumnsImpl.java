/*
 * Wraps a COM automation collection of columns. Item, Add, Remove and RemoveAll are invoked as
 * dispatch methods, while Count and the Application, Class, Session and Parent links are read as
 * properties. Item and Add return their column wrapped as _ColumnImpl, so results have that type's
 * accessors; Remove and RemoveAll return nothing. The class keeps no fields of its own, so the
 * count and the members are fetched anew from the COM object on every call.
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
import de.brivetor.client.comfyj.outlook._Column;
import de.brivetor.client.comfyj.outlook._Columns;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _ColumnsImpl extends IDispatchImpl
    implements _Columns
{
  public static final String INTERFACE_IDENTIFIER = "{000630E1-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{000630E1-0000-0000-C000-000000000046}");

  public _ColumnsImpl()
  {
  }

  protected _ColumnsImpl(IUnknownImpl comImpl) throws ComException
  {
    super(comImpl);
  }

  public _ColumnsImpl(IUnknown iUnknown) throws ComException
  {
    super(iUnknown);
  }

  public _ColumnsImpl(CLSID classID, ClsCtx clsCtx) throws ComException
  {
    super(classID, clsCtx);
  }

  public _ColumnsImpl(CLSID classID, IUnknownImpl comImpl, ClsCtx clsCtx) throws ComException
  {
    super(classID, comImpl, clsCtx);
  }

  public _Column item(Variant index) throws ComException
  {
    // The index Variant is passed through unchanged; which kinds of Variant are accepted, and what
    // an out-of-range index does, is decided by the COM object, not checked here.
    return (_Column) Automation.invokeDispatch(this, "Item", new Parameter[]{  index }, _ColumnImpl.class);
  }

  public _Column add(BStr bstrName) throws ComException
  {
    // A null name becomes PTR_NULL so the call still carries exactly one argument.
    return (_Column) Automation.invokeDispatch(this, "Add", new Parameter[]{  bstrName != null ? bstrName : PTR_NULL }, _ColumnImpl.class);
  }

  public void remove(Variant index) throws ComException
  {
    // void.class tells the helper that no result is to be converted.
    Automation.invokeDispatch(this, "Remove", new Parameter[]{  index }, void.class);
  }

  public void removeAll() throws ComException
  {
    Automation.invokeDispatch(this, "RemoveAll", new Parameter[]{  }, void.class);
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

  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{  }, IDispatchImpl.class);
  }

  public Int32 getCount() throws ComException
  {
    // Count is fetched on each call, so a loop bound read once may go stale after add or remove.
    return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[]{  }, Int32.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new _ColumnsImpl(this);
  }
}
