/*
 * Late-bound wrapper for a collection of address entries, covering indexed lookup, creation,
 * sorting, stepping through entries and a raw table handle, each sent by name through Automation
 * on this dispatch interface. The first, last, next and previous methods take no arguments and
 * this wrapper keeps no state, so the position they move from lives in the COM object. Add and
 * Sort each come in three overloads, and every overload sends the full argument list, filling any
 * missing optional arguments with unspecified variants.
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

import de.brivetor.client.comfyj.outlook.AddressEntries;
import de.brivetor.client.comfyj.outlook.AddressEntry;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class AddressEntriesImpl
  extends IDispatchImpl
  implements AddressEntries
{
  public static final String INTERFACE_IDENTIFIER = "{0006304A-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{0006304A-0000-0000-C000-000000000046}");
  
  public AddressEntriesImpl() {}
  
  protected AddressEntriesImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public AddressEntriesImpl(IUnknown iunknown)
    throws ComException
  {
    super(iunknown);
  }
  
  public AddressEntriesImpl(CLSID rclsid, ClsCtx dwClsContext)
    throws ComException
  {
    super(rclsid, dwClsContext);
  }
  
  public AddressEntriesImpl(CLSID rclsid, IUnknownImpl outer, ClsCtx dwClsContext)
    throws ComException
  {
    super(rclsid, outer, dwClsContext);
  }
  
  public AddressEntry item(Variant index)
    throws ComException
  {
    return (AddressEntry)Automation.invokeDispatch(this, "Item", new Parameter[] {index }, AddressEntryImpl.class);
  }
  
  public AddressEntry add(BStr name, Variant addrtype, Variant address)
    throws ComException
  {
    // Name, address type and address are sent in that order; a null name becomes PTR_NULL, while
    // the two variants are passed unchanged.
    return (AddressEntry)Automation.invokeDispatch(this, "Add", new Parameter[] {name == null ? PTR_NULL : name,addrtype,address }, AddressEntryImpl.class);
  }
  
  public AddressEntry add(BStr name, Variant[] oVarOptional)
    throws ComException
  {
    // Reads at most two optional variants from the array: a one-element array sends the name,
    // element 0, then an unspecified variant, and a null or empty array behaves like add(name).
    // Elements past index 1 are ignored.
    return (AddressEntry)Automation.invokeDispatch(this, "Add", new Parameter[] {name == null ? PTR_NULL : name,oVarOptional != null && oVarOptional.length > 0 ? oVarOptional[0] : Variant.createUnspecifiedParameter(),oVarOptional != null && oVarOptional.length > 1 ? oVarOptional[1] : Variant.createUnspecifiedParameter() }, AddressEntryImpl.class);
  }
  
  public AddressEntry add(BStr name)
    throws ComException
  {
    // Both optional slots are sent as unspecified variants, so the call still carries three
    // arguments.
    return (AddressEntry)Automation.invokeDispatch(this, "Add", new Parameter[] {name == null ? PTR_NULL : name,Variant.createUnspecifiedParameter(),Variant.createUnspecifiedParameter() }, AddressEntryImpl.class);
  }
  
  public AddressEntry getFirst()
    throws ComException
  {
    return (AddressEntry)Automation.invokeDispatch(this, "GetFirst", new Parameter[0], AddressEntryImpl.class);
  }
  
  public AddressEntry getLast()
    throws ComException
  {
    return (AddressEntry)Automation.invokeDispatch(this, "GetLast", new Parameter[0], AddressEntryImpl.class);
  }
  
  public AddressEntry getNext()
    throws ComException
  {
    return (AddressEntry)Automation.invokeDispatch(this, "GetNext", new Parameter[0], AddressEntryImpl.class);
  }
  
  public AddressEntry getPrevious()
    throws ComException
  {
    return (AddressEntry)Automation.invokeDispatch(this, "GetPrevious", new Parameter[0], AddressEntryImpl.class);
  }
  
  public void sort(Variant pOrder, Variant pFlags)
    throws ComException
  {
    // Order and flags are passed as given; the overloads below fill whichever is missing with an
    // unspecified variant.
    Automation.invokeDispatch(this, "Sort", new Parameter[] {pOrder,pFlags }, Void.TYPE);
  }
  
  public void sort(Variant[] oVarOptional)
    throws ComException
  {
    // Same array rule as add: index 0 becomes the order and index 1 the flags, a missing slot is
    // sent as unspecified, and anything beyond index 1 is ignored.
    Automation.invokeDispatch(this, "Sort", new Parameter[] {oVarOptional != null && oVarOptional.length > 0 ? oVarOptional[0] : Variant.createUnspecifiedParameter(),oVarOptional != null && oVarOptional.length > 1 ? oVarOptional[1] : Variant.createUnspecifiedParameter() }, Void.TYPE);
  }
  
  public void sort()
    throws ComException
  {
    Automation.invokeDispatch(this, "Sort", new Parameter[] {Variant.createUnspecifiedParameter(),Variant.createUnspecifiedParameter() }, Void.TYPE);
  }
  
  public _Application getApplication()
    throws ComException
  {
    return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }
  
  public OlObjectClass getClassProperty()
    throws ComException
  {
    return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
  }
  
  public _NameSpace getSession()
    throws ComException
  {
    return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
  }
  
  public IDispatch getParent()
    throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }
  
  public Int32 getCount()
    throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "Count", new Parameter[0], Int32.class);
  }
  
  public IUnknown getRawTable()
    throws ComException
  {
    // RawTable is returned as a bare IUnknownImpl, which callers must query for the interface they
    // need before use.
    return (IUnknown)Automation.getDispatchProperty(this, "RawTable", new Parameter[0], IUnknownImpl.class);
  }
  
  public IID getIID()
  {
    // Returns the IID parsed once from the same GUID text as INTERFACE_IDENTIFIER.
    return _iid;
  }
  
  public Object clone()
  {
    // Builds a new AddressEntriesImpl through the protected IUnknownImpl constructor, passing this
    // wrapper as its source.
    return new AddressEntriesImpl(this);
  }
}
