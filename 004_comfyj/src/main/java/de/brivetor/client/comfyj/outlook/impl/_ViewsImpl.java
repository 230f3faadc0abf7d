/*
 * Wraps a COM Views collection behind the _Views interface and forwards every call by member name
 * through the Automation helper. Item, Add, Remove and _NewEnum go through invokeDispatch. The
 * read-only properties Application, Class, Session, Parent and Count go through
 * getDispatchProperty. In both cases the class argument tells the helper which Java wrapper to
 * build around the returned value. The constructors decide whether an instance attaches to an
 * existing COM object or creates a new one from a class id.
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
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._Views;

/**
 * Java wrapper for the Outlook interface <i>_Views</i>,
 * interface uid: <i>{0006308D-0000-0000-C000-000000000046}</i>.
 */
public class _ViewsImpl extends IDispatchImpl implements _Views
{
  /**
   * Unique interface identifier.
   */
  public static final String INTERFACE_IDENTIFIER = "{0006308D-0000-0000-C000-000000000046}";

  /**
   * Built once from the identifier string and shared by every instance; getIID hands out this same
   * object.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public _ViewsImpl()
  {
  }

  protected _ViewsImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public _ViewsImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public _ViewsImpl(CLSID clsid, ClsCtx clsctx) throws ComException
  {
    super(clsid, clsctx);
  }

  /**
   * Creates a new COM object from the class id, as the two-argument form does, but also forwards
   * an outer unknown for COM aggregation.
   */
  public _ViewsImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
  {
    super(clsid, outer, clsctx);
  }

  public View item(Variant index) throws ComException
  {
    return (View) Automation.invokeDispatch(this, "Item",
      new Parameter[]{index}, ViewImpl.class);
  }


  public View add(BStr folderName, OlViewType viewType,
                  OlViewSaveOption save) throws ComException
  {
    // The arguments are matched by position, so their order must stay folder name, view type, save
    // option. A null folder name is replaced by PTR_NULL, so the array never holds a Java null.
    return (View) Automation.invokeDispatch(this, "Add",
      new Parameter[]{(folderName == null ? PTR_NULL : folderName), viewType, save},
      ViewImpl.class);
  }


  public View add(BStr folderName, OlViewType viewType) throws ComException
  {
    // The omitted save option still fills the third slot with an unspecified parameter, keeping the argument
    // count at three so the dispatch call matches the three-argument form.
    return (View) Automation.invokeDispatch(this, "Add",
      new Parameter[]{(folderName == null ? PTR_NULL : folderName), viewType, Variant.createUnspecifiedParameter()},
      ViewImpl.class);
  }


  public void remove(Variant index) throws ComException
  {
    // void.class is passed as the result type because Remove yields nothing to wrap.
    Automation.invokeDispatch(this, "Remove",
      new Parameter[]{index}, void.class);
  }


  public IUnknown _NewEnum() throws ComException
  {
    return (IUnknown) Automation.invokeDispatch(this, "_NewEnum",
      new Parameter[]{}, IUnknownImpl.class);
  }


  public _Application getApplication() throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application",
      new Parameter[]{}, _ApplicationImpl.class);
  }


  /**
   * Named getClassProperty because Object.getClass() is final and cannot be redeclared in a Java
   * class; it still reads the dispatch property called Class.
   */
  public OlObjectClass getClassProperty() throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class",
      new Parameter[]{}, OlObjectClass.class);
  }


  public _NameSpace getSession() throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session",
      new Parameter[]{}, _NameSpaceImpl.class);
  }


  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent",
      new Parameter[]{}, IDispatchImpl.class);
  }


  public Int32 getCount() throws ComException
  {
    // The count comes back as an Int32 wrapper, not a Java int, so callers must unwrap it.
    return (Int32) Automation.getDispatchProperty(this, "Count",
      new Parameter[]{}, Int32.class);
  }


  public IID getIID()
  {
    return _iid;
  }


  public Object clone()
  {
    // Builds the copy through the IUnknownImpl constructor with this wrapper instead of a class
    // id, so no new COM object is created here.
    return new _ViewsImpl(this);
  }
}
