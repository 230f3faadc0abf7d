/*
 * Lets Java code work with a COM collection of add-ins through late-bound automation, with each
 * call forwarded to Automation by name. Item, Update and SetAppModal are invoked as methods, while
 * Count, _NewEnum and Parent are read as properties. Results from Item are created as
 * COMAddInImpl, so callers receive typed COMAddIn wrappers. Parent and the enumerator stay
 * untyped.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.COMAddIn;
import de.brivetor.client.comfyj.office.COMAddIns;

public class COMAddInsImpl
  extends _IMsoDispObjImpl
  implements COMAddIns
{
  /**
   * Must match the value parsed into _iid on the next line, which getIID returns.
   */
  public static final String INTERFACE_IDENTIFIER = "{000C0339-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{000C0339-0000-0000-C000-000000000046}");
  
  public COMAddInsImpl() {}
  
  protected COMAddInsImpl(IUnknownImpl targetProxy)
    throws ComException
  {
    super(targetProxy);
  }
  
  public COMAddInsImpl(IUnknown targetProxy)
    throws ComException
  {
    super(targetProxy);
  }
  
  public COMAddInsImpl(CLSID clsID, ClsCtx context)
    throws ComException
  {
    super(clsID, context);
  }
  
  public COMAddInsImpl(CLSID clsID, IUnknownImpl outerUnknown, ClsCtx context)
    throws ComException
  {
    super(clsID, outerUnknown, context);
  }
  
  public COMAddIn item(Variant index)
    throws ComException
  {
    // The index Variant is passed as a constant pointer through Pointer.Const, and a null index
    // becomes PTR_NULL. The result is built as COMAddInImpl and returned as COMAddIn.
    return 
      (COMAddIn)Automation.invokeDispatch(this, "Item", new Parameter[] { index == null ? PTR_NULL : new Pointer.Const(index) }, COMAddInImpl.class);
  }
  
  public void update()
    throws ComException
  {
    Automation.invokeDispatch(this, "Update", new Parameter[0], Void.TYPE);
  }
  
  public void setAppModal(VariantBool pvarfModal)
    throws ComException
  {
    // SetAppModal is invoked as a method, not set as a property, and its flag is passed through
    // unchanged.
    Automation.invokeDispatch(this, "SetAppModal", new Parameter[] { pvarfModal }, Void.TYPE);
  }
  
  public Int32 getCount()
    throws ComException
  {
    // The count comes back as Int32, not as a Java int.
    return (Int32)Automation.getDispatchProperty(this, "Count", new Parameter[0], Int32.class);
  }
  
  public IUnknown get_NewEnum()
    throws ComException
  {
    // The enumerator comes back as a plain IUnknownImpl with no enumerator-specific type.
    return (IUnknown)Automation.getDispatchProperty(this, "_NewEnum", new Parameter[0], IUnknownImpl.class);
  }
  
  public IDispatch getParent()
    throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    // Wraps this instance in a new COMAddInsImpl through a constructor, instead of copying fields.
    return new COMAddInsImpl(this);
  }
}
