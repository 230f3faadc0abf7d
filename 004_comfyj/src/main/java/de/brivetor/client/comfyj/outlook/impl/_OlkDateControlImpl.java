/*
 * Exposes a date-picker control to Java. Most properties are read and written by name through
 * IDispatch automation, while BackColor and ForeColor go through direct calls on fixed vtable
 * slots. Named calls pass an empty or one-element Parameter array and, for reads, the Java class
 * the result should be built as. The vtable reads allocate an OLE_COLOR, hand the native side a
 * Pointer to it and return it once it has been filled. DropDown is the only plain method call; the
 * rest are property pairs that share no state, so they can be called in any order.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlEnterFieldBehavior;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.outlook._OlkDateControl;
import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * <code>_OlkDateControl</code> implementation for win32.
 */
public class _OlkDateControlImpl extends IDispatchImpl implements _OlkDateControl
{
  /**
   * Must match the GUID parsed into _iid below, since getIID returns only _iid.
   */
  public static final String INTERFACE_IDENTIFIER = "{000672FA-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{000672FA-0000-0000-C000-000000000046}");

  public _OlkDateControlImpl() {
    super();
  }

  protected _OlkDateControlImpl(IUnknownImpl pUnkOuter) throws ComException {
    super(pUnkOuter);
  }

  public _OlkDateControlImpl(IUnknown pUnknown) throws ComException {
    super(pUnknown);
  }

  /**
   * Creates a fresh COM object of class rclsid in dwClsContext through the base constructor; a
   * failure is reported as ComException.
   */
  public _OlkDateControlImpl(CLSID rclsid, ClsCtx dwClsContext) throws ComException {
    super(rclsid, dwClsContext);
  }

  public _OlkDateControlImpl(CLSID rclsid, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) throws ComException {
    super(rclsid, pUnkOuter, dwClsContext);
  }

  public void dropDown() throws ComException {
    // void.class tells Automation that no return value is expected from the DropDown method, which
    // takes no arguments.
    Automation.invokeDispatch(this, "DropDown", new Parameter[] {}, void.class);
  }

  public VariantBool getAutoSize() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "AutoSize", new Parameter[] {}, VariantBool.class);
  }

  public void setAutoSize(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "AutoSize", new Parameter[] {rhs});
  }

  public VariantBool getAutoWordSelect() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "AutoWordSelect", new Parameter[] {}, VariantBool.class);
  }

  public void setAutoWordSelect(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "AutoWordSelect", new Parameter[] {rhs});
  }

  public OLE_COLOR getBackColor() throws ComException {
    // Called through the vtable slot instead of IDispatch.
    OLE_COLOR result = new OLE_COLOR();
    // Slot 11 is this getter's position in the interface's method table and pairs with slot 12 in
    // setBackColor; both numbers must follow the interface layout. The Pointer lets the native
    // getter write the color into result.
    invokeStandardVirtualMethod(11, (byte)2, new Parameter[] {new Pointer(result)});
    // Returns the OLE_COLOR instance created above, filled in by the vtable call.
    return result;
  }

  /**
   * Sends the color by value, not wrapped in a Pointer, through slot 12, the slot right after
   * getBackColor's slot 11.
   */
  public void setBackColor(OLE_COLOR rhs) throws ComException {
    // Called through the vtable slot instead of IDispatch.
    invokeStandardVirtualMethod(12, (byte)2, new Parameter[] {rhs});
  }

  public OlBackStyle getBackStyle() throws ComException {
    return (OlBackStyle)Automation.getDispatchProperty(this, "BackStyle", new Parameter[] {}, OlBackStyle.class);
  }

  public void setBackStyle(OlBackStyle rhs) throws ComException {
    Automation.setDispatchProperty(this, "BackStyle", new Parameter[] {rhs});
  }

  public Date getDate() throws ComException {
    // Date here is the COM date type from com.jniwrapper.win32.com.types, not java.util.Date.
    return (Date)Automation.getDispatchProperty(this, "Date", new Parameter[] {}, Date.class);
  }

  public void setDate(Date rhs) throws ComException {
    // The value is passed as it is, with no PTR_NULL substitution as the string and picture
    // setters have.
    Automation.setDispatchProperty(this, "Date", new Parameter[] {rhs});
  }

  public VariantBool getEnabled() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[] {}, VariantBool.class);
  }

  public void setEnabled(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "Enabled", new Parameter[] {rhs});
  }

  public OlEnterFieldBehavior getEnterFieldBehavior() throws ComException {
    return (OlEnterFieldBehavior)Automation.getDispatchProperty(this, "EnterFieldBehavior", new Parameter[] {}, OlEnterFieldBehavior.class);
  }

  public void setEnterFieldBehavior(OlEnterFieldBehavior rhs) throws ComException {
    Automation.setDispatchProperty(this, "EnterFieldBehavior", new Parameter[] {rhs});
  }

  public Font getFont() throws ComException {
    // The result is built as a FontImpl; this class offers no setter for Font.
    return (Font)Automation.getDispatchProperty(this, "Font", new Parameter[] {}, FontImpl.class);
  }

  public OLE_COLOR getForeColor() throws ComException {
    // Called through the vtable slot instead of IDispatch.
    OLE_COLOR result = new OLE_COLOR();
    // Slot 22 pairs with slot 23 in setForeColor and follows the same Pointer pattern as
    // getBackColor.
    invokeStandardVirtualMethod(22, (byte)2, new Parameter[] {new Pointer(result)});
    // Returns the OLE_COLOR instance created above, filled in by the vtable call.
    return result;
  }

  /**
   * Slot 23 takes the color by value, the same way setBackColor does with slot 12.
   */
  public void setForeColor(OLE_COLOR rhs) throws ComException {
    // Called through the vtable slot instead of IDispatch.
    invokeStandardVirtualMethod(23, (byte)2, new Parameter[] {rhs});
  }

  public VariantBool getHideSelection() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "HideSelection", new Parameter[] {}, VariantBool.class);
  }

  public void setHideSelection(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "HideSelection", new Parameter[] {rhs});
  }

  public VariantBool getLocked() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "Locked", new Parameter[] {}, VariantBool.class);
  }

  public void setLocked(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "Locked", new Parameter[] {rhs});
  }

  public Picture getMouseIcon() throws ComException {
    return (Picture)Automation.getDispatchProperty(this, "MouseIcon", new Parameter[] {}, PictureImpl.class);
  }

  public void setMouseIcon(Picture rhs) throws ComException {
    // Null becomes PTR_NULL; a non-null Picture must also be a Parameter, or the cast throws
    // ClassCastException.
    Automation.setDispatchProperty(this, "MouseIcon", new Parameter[] {(rhs == null ? PTR_NULL : (Parameter)rhs)});
  }

  public OlMousePointer getMousePointer() throws ComException {
    return (OlMousePointer)Automation.getDispatchProperty(this, "MousePointer", new Parameter[] {}, OlMousePointer.class);
  }

  public void setMousePointer(OlMousePointer rhs) throws ComException {
    Automation.setDispatchProperty(this, "MousePointer", new Parameter[] {rhs});
  }

  public VariantBool getShowNoneButton() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "ShowNoneButton", new Parameter[] {}, VariantBool.class);
  }

  public void setShowNoneButton(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "ShowNoneButton", new Parameter[] {rhs});
  }

  public BStr getText() throws ComException {
    return (BStr)Automation.getDispatchProperty(this, "Text", new Parameter[] {}, BStr.class);
  }

  public void setText(BStr rhs) throws ComException {
    // A null rhs is sent as PTR_NULL rather than placing null in the parameter array.
    Automation.setDispatchProperty(this, "Text", new Parameter[] {(rhs == null ? PTR_NULL : rhs)});
  }

  public OlTextAlign getTextAlign() throws ComException {
    return (OlTextAlign)Automation.getDispatchProperty(this, "TextAlign", new Parameter[] {}, OlTextAlign.class);
  }

  public void setTextAlign(OlTextAlign rhs) throws ComException {
    Automation.setDispatchProperty(this, "TextAlign", new Parameter[] {rhs});
  }

  public Variant getValue() throws ComException {
    // Variant is requested, so the property comes back in whatever automation type the control
    // returns, unlike getDate, which asks for Date.
    return (Variant)Automation.getDispatchProperty(this, "Value", new Parameter[] {}, Variant.class);
  }

  public void setValue(Variant rhs) throws ComException {
    // Any Variant is forwarded unchanged, with no null substitution.
    Automation.setDispatchProperty(this, "Value", new Parameter[] {rhs});
  }

  public IID getIID() { return _iid; }
  /**
   * Returns a new wrapper built from this instance through one of the constructors above.
   */
  public Object clone() { return new _OlkDateControlImpl(this); }
}
