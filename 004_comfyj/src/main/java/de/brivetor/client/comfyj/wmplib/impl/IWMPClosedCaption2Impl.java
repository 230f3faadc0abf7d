/*
 * Extends the closed-caption wrapper with calls that read the SAMI language and style lists by
 * position. Each count is read as a property by name with no arguments. Each per-index lookup is
 * invoked as a method by name, with the Int32 index as its only parameter. Both go through the
 * Automation helper, and the result is cast to the requested type. Setup, the four caption
 * properties and null handling come from the parent class.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPClosedCaption2;

public class IWMPClosedCaption2Impl
  extends IWMPClosedCaptionImpl
  implements IWMPClosedCaption2
{
  /**
   * Holds the same identifier text that _iid is built from; getIID returns that IID object, not
   * this string.
   */
  public static final String INTERFACE_IDENTIFIER = "{350BA78B-6BC8-4113-A5F5-312056934EB6}";
  private static final IID _iid = IID.create("{350BA78B-6BC8-4113-A5F5-312056934EB6}");
  
  public IWMPClosedCaption2Impl() {}
  
  protected IWMPClosedCaption2Impl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public IWMPClosedCaption2Impl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }
  
  public IWMPClosedCaption2Impl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }
  
  public IWMPClosedCaption2Impl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }
  
  public BStr getSAMILangName(Int32 index)
    throws ComException
  {
    // The index goes through unchanged, with no range check on the Java side, so a failed lookup
    // surfaces only as the declared ComException.
    return (BStr)Automation.invokeDispatch(this, "getSAMILangName", new Parameter[] { index }, BStr.class);
  }
  
  public Int32 getSAMILangID(Int32 index)
    throws ComException
  {
    return (Int32)Automation.invokeDispatch(this, "getSAMILangID", new Parameter[] { index }, Int32.class);
  }
  
  public BStr getSAMIStyleName(Int32 index)
    throws ComException
  {
    return (BStr)Automation.invokeDispatch(this, "getSAMIStyleName", new Parameter[] { index }, BStr.class);
  }
  
  public Int32 getSAMILangCount()
    throws ComException
  {
    // Read as a property rather than invoked as a method, so no arguments go in; the empty
    // Parameter array stands for that.
    return (Int32)Automation.getDispatchProperty(this, "SAMILangCount", new Parameter[0], Int32.class);
  }
  
  public Int32 getSAMIStyleCount()
    throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "SAMIStyleCount", new Parameter[0], Int32.class);
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    // Wraps this same object in a new instance of this class, so a clone keeps the
    // IWMPClosedCaption2 methods instead of falling back to the parent type.
    return new IWMPClosedCaption2Impl(this);
  }
}
