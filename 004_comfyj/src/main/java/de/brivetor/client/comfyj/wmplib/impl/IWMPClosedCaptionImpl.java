/*
 * Wraps a closed-caption object reached through dispatch and maps four string properties onto Java
 * getter and setter pairs. Each getter reads a property by name with no arguments and casts the
 * result to BStr. Each setter writes the same name with one argument. The constructors only
 * forward to IDispatchImpl, so how the wrapper is attached to a live object is decided there.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPClosedCaption;

public class IWMPClosedCaptionImpl
  extends IDispatchImpl
  implements IWMPClosedCaption
{
  /**
   * The same GUID text feeds _iid below, so the two must be changed together.
   */
  public static final String INTERFACE_IDENTIFIER = "{4F2DF574-C588-11D3-9ED0-00C04FB6E937}";
  private static final IID _iid = IID.create("{4F2DF574-C588-11D3-9ED0-00C04FB6E937}");
  
  public IWMPClosedCaptionImpl() {}
  
  protected IWMPClosedCaptionImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public IWMPClosedCaptionImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }
  
  public IWMPClosedCaptionImpl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }
  
  public IWMPClosedCaptionImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }
  
  public BStr getSAMIStyle()
    throws ComException
  {
    // The property name passed here must match the one the paired setter writes, or the getter and
    // setter would act on different properties.
    return (BStr)Automation.getDispatchProperty(this, "SAMIStyle", new Parameter[0], BStr.class);
  }
  
  public void setSAMIStyle(BStr value)
    throws ComException
  {
    // A null argument is swapped for the inherited PTR_NULL parameter, so the array never holds a
    // Java null; setSAMIStyle(null) sends PTR_NULL as the new value.
    Automation.setDispatchProperty(this, "SAMIStyle", new Parameter[] { value != null ? value : PTR_NULL });
  }
  
  public BStr getSAMILang()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "SAMILang", new Parameter[0], BStr.class);
  }
  
  public void setSAMILang(BStr value)
    throws ComException
  {
    Automation.setDispatchProperty(this, "SAMILang", new Parameter[] { value != null ? value : PTR_NULL });
  }
  
  public BStr getSAMIFileName()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "SAMIFileName", new Parameter[0], BStr.class);
  }
  
  public void setSAMIFileName(BStr value)
    throws ComException
  {
    Automation.setDispatchProperty(this, "SAMIFileName", new Parameter[] { value != null ? value : PTR_NULL });
  }
  
  public BStr getCaptioningId()
    throws ComException
  {
    // This dispatch name starts with a lower-case letter, unlike the other three properties, so it
    // cannot be derived mechanically from the Java method name.
    return (BStr)Automation.getDispatchProperty(this, "captioningId", new Parameter[0], BStr.class);
  }
  
  public void setCaptioningId(BStr value)
    throws ComException
  {
    Automation.setDispatchProperty(this, "captioningId", new Parameter[] { value != null ? value : PTR_NULL });
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    return new IWMPClosedCaptionImpl(this);
  }
}
