/*
 * Wraps a frame-header control. Alignment, Caption, Enabled, MouseIcon and MousePointer are read
 * and written by name through IDispatch automation, Font is only read, and ForeColor goes through
 * direct calls on vtable slots 12 and 13. Named calls pass the property name and a Parameter array
 * to Automation. The ForeColor getter hands a Pointer to a new OLE_COLOR to the native side and
 * returns that object. The class keeps no state beyond its base, so the calls have no required
 * order.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlAlignment;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook._OlkFrameHeader;
import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * <code>_OlkFrameHeader</code> implementation.
 */
public class _OlkFrameHeaderImpl extends IDispatchImpl implements _OlkFrameHeader
{
  /**
   * Must stay equal to the GUID parsed into _iid, because getIID reports only _iid.
   */
  public static final String INTERFACE_IDENTIFIER = "{00067352-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{00067352-0000-0000-C000-000000000046}");

  public _OlkFrameHeaderImpl() {
    super();
  }

  protected _OlkFrameHeaderImpl(IUnknownImpl pUnkOuter) throws ComException {
    super(pUnkOuter);
  }

  public _OlkFrameHeaderImpl(IUnknown pUnknown) throws ComException {
    super(pUnknown);
  }

  public _OlkFrameHeaderImpl(CLSID rclsid, ClsCtx dwClsContext) throws ComException {
    super(rclsid, dwClsContext);
  }

  /**
   * Creates the COM object from rclsid with pUnkOuter as its outer object, in context
   * dwClsContext; a failure comes back as ComException.
   */
  public _OlkFrameHeaderImpl(CLSID rclsid, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) throws ComException {
    super(rclsid, pUnkOuter, dwClsContext);
  }

  public OlAlignment getAlignment() throws ComException {
    // OlAlignment.class is the type Automation builds for the returned value, which is then cast
    // to it.
    return (OlAlignment)Automation.getDispatchProperty(this, "Alignment", new Parameter[] {}, OlAlignment.class);
  }

  public void setAlignment(OlAlignment rhs) throws ComException {
    Automation.setDispatchProperty(this, "Alignment", new Parameter[] {rhs});
  }

  public BStr getCaption() throws ComException {
    return (BStr)Automation.getDispatchProperty(this, "Caption", new Parameter[] {}, BStr.class);
  }

  public void setCaption(BStr rhs) throws ComException {
    // A null rhs is sent as PTR_NULL, a null pointer parameter, instead of a null array element.
    Automation.setDispatchProperty(this, "Caption", new Parameter[] {(rhs == null ? PTR_NULL : rhs)});
  }

  public Font getFont() throws ComException {
    return (Font)Automation.getDispatchProperty(this, "Font", new Parameter[] {}, FontImpl.class);
  }

  public OLE_COLOR getForeColor() throws ComException {
    // Called through the vtable slot instead of IDispatch.
    OLE_COLOR result = new OLE_COLOR();
    // Slot 12 differs from the date control's ForeColor slot 22 because each interface has its own
    // method table; here it pairs with slot 13 in setForeColor.
    invokeStandardVirtualMethod(12, (byte)2, new Parameter[] {new Pointer(result)});
    // Returns the OLE_COLOR instance created above, filled in through the vtable call.
    return result;
  }

  /**
   * Sends the color by value in slot 13, the slot right after the getter's.
   */
  public void setForeColor(OLE_COLOR rhs) throws ComException {
    // Called through the vtable slot instead of IDispatch.
    invokeStandardVirtualMethod(13, (byte)2, new Parameter[] {rhs});
  }

  public VariantBool getEnabled() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[] {}, VariantBool.class);
  }

  public void setEnabled(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "Enabled", new Parameter[] {rhs});
  }

  public Picture getMouseIcon() throws ComException {
    return (Picture)Automation.getDispatchProperty(this, "MouseIcon", new Parameter[] {}, PictureImpl.class);
  }

  public void setMouseIcon(Picture rhs) throws ComException {
    // A non-null rhs must also be a Parameter, or the cast throws ClassCastException; null becomes
    // PTR_NULL.
    Automation.setDispatchProperty(this, "MouseIcon", new Parameter[] {(rhs == null ? PTR_NULL : (Parameter)rhs)});
  }

  public OlMousePointer getMousePointer() throws ComException {
    return (OlMousePointer)Automation.getDispatchProperty(this, "MousePointer", new Parameter[] {}, OlMousePointer.class);
  }

  public void setMousePointer(OlMousePointer rhs) throws ComException {
    Automation.setDispatchProperty(this, "MousePointer", new Parameter[] {rhs});
  }

  public IID getIID() { return _iid; }
  /**
   * Builds a new wrapper from this instance through a constructor rather than copying fields.
   */
  public Object clone() { return new _OlkFrameHeaderImpl(this); }
}
