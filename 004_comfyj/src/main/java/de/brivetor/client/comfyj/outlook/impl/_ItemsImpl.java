/*
 * Wraps a COM collection of Outlook items through late-bound IDispatch calls. Every method names a
 * member as a string, passes its arguments as a Parameter array to Automation, and asks for the
 * result as the class given in the last argument. The class keeps no per-instance state of its
 * own. Any position reached by getFirst, getNext or find therefore lives in the COM object, so
 * findNext only makes sense after find on the same instance, and getNext or getPrevious after
 * getFirst or getLast. Null strings are always sent as PTR_NULL.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Items;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _ItemsImpl extends IDispatchImpl implements _Items
{
  /**
   * Public so callers can name this interface. getIID hands out the parsed form held in _iid.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063041-0000-0000-C000-000000000046}";

  /**
   * Parsed once when the class loads and shared by every instance, so getIID never allocates.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public _ItemsImpl()
  {
  }

  protected _ItemsImpl(IUnknownImpl ifpUnknown) throws ComException
  {
    super(ifpUnknown);
  }

  /**
   * Wraps an existing interface pointer, such as an IDispatch returned by another call in this
   * collection.
   */
  public _ItemsImpl(IUnknown ifpDispatch) throws ComException
  {
    super(ifpDispatch);
  }

  /**
   * Creates a fresh COM object from a class id in the given context instead of wrapping one.
   */
  public _ItemsImpl(CLSID classId, ClsCtx comContext) throws ComException
  {
    super(classId, comContext);
  }

  public _ItemsImpl(CLSID classId, IUnknownImpl interfaceClass, ClsCtx comContext) throws ComException
  {
    super(classId, interfaceClass, comContext);
  }

  public IDispatch item(Variant varItem) throws ComException
  {
    // Returned as a plain IDispatch because the element's concrete interface is not fixed here.
    // Callers must query the interface they need.
    return (IDispatch) Automation.invokeDispatch(this, "Item", new Parameter[]{varItem}, IDispatchImpl.class);
  }

  public IDispatch add(Variant type) throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "Add", new Parameter[]{type}, IDispatchImpl.class);
  }

  public IDispatch add() throws ComException
  {
    // An unspecified Variant fills the optional type argument, so the COM side applies its own
    // default rather than receiving a shorter argument list.
    return (IDispatch) Automation.invokeDispatch(this, "Add", new Parameter[]{Variant.createUnspecifiedParameter()},
                                                 IDispatchImpl.class);
  }

  public IDispatch find(BStr filter) throws ComException
  {
    // A null filter becomes a null pointer rather than a BStr, so Automation never receives a Java
    // null.
    return (IDispatch) Automation.invokeDispatch(this, "Find",
                                                 new Parameter[]{(filter == null) ? PTR_NULL : filter},
                                                 IDispatchImpl.class);
  }

  public IDispatch findNext() throws ComException
  {
    // Takes no arguments and continues from the match that the last find on this same object left
    // behind.
    return (IDispatch) Automation.invokeDispatch(this, "FindNext", new Parameter[]{}, IDispatchImpl.class);
  }

  public IDispatch getFirst() throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "GetFirst", new Parameter[]{}, IDispatchImpl.class);
  }

  public IDispatch getLast() throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "GetLast", new Parameter[]{}, IDispatchImpl.class);
  }

  public IDispatch getNext() throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "GetNext", new Parameter[]{}, IDispatchImpl.class);
  }

  public IDispatch getPrevious() throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "GetPrevious", new Parameter[]{}, IDispatchImpl.class);
  }

  public void remove(Int32 index) throws ComException
  {
    // void.class tells Automation that no result is expected, so nothing is converted or returned.
    Automation.invokeDispatch(this, "Remove", new Parameter[]{index}, void.class);
  }

  public void resetColumns() throws ComException
  {
    Automation.invokeDispatch(this, "ResetColumns", new Parameter[]{}, void.class);
  }

  public _Items restrict(BStr filter) throws ComException
  {
    // The result is built as _ItemsImpl, so it can be restricted, sorted or walked again, and
    // restrict calls can be chained.
    return (_Items) Automation.invokeDispatch(this, "Restrict",
                                              new Parameter[]{(filter == null) ? PTR_NULL : filter},
                                              _ItemsImpl.class);
  }

  public void setColumns(BStr columns) throws ComException
  {
    Automation.invokeDispatch(this, "SetColumns", new Parameter[]{(columns == null) ? PTR_NULL : columns}, void.class);
  }

  public void sort(BStr property, Variant descending) throws ComException
  {
    // The property name gets the same null handling as the filters, while descending is passed
    // through as given.
    Automation.invokeDispatch(this, "Sort", new Parameter[]{(property == null) ? PTR_NULL : property, descending},
                              void.class);
  }

  public void sort(BStr property) throws ComException
  {
    // Fills the omitted descending flag with an unspecified Variant, matching how add() handles
    // its optional argument.
    Automation.invokeDispatch(this, "Sort",
                              new Parameter[]{(property == null) ? PTR_NULL : property,
                                              Variant.createUnspecifiedParameter()}, void.class);
  }

  public _Application getApplication() throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty() throws ComException
  {
    // The property value is requested directly as OlObjectClass rather than as a raw integer.
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{}, OlObjectClass.class);
  }

  public _NameSpace getSession() throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{}, _NameSpaceImpl.class);
  }

  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
  }

  public Int32 getCount() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[]{}, Int32.class);
  }

  public IUnknown getRawTable() throws ComException
  {
    // Read as a bare IUnknown, so no IDispatch calls can be made on it without querying another
    // interface first.
    return (IUnknown) Automation.getDispatchProperty(this, "RawTable", new Parameter[]{}, IUnknownImpl.class);
  }

  public VariantBool getIncludeRecurrences() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "IncludeRecurrences", new Parameter[]{},
                                                        VariantBool.class);
  }

  public void setIncludeRecurrences(VariantBool includeRecurrences) throws ComException
  {
    // The new value travels as the single parameter of the property put.
    Automation.setDispatchProperty(this, "IncludeRecurrences", new Parameter[]{includeRecurrences});
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Builds the copy through the IUnknown constructor, so it wraps the same COM object instead of
    // creating a new one.
    return new _ItemsImpl(this);
  }
}
