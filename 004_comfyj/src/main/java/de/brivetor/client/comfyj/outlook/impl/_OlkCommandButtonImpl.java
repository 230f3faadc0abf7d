/*
 * Wraps a COM command-button object so Java code can read and write its properties by name through
 * IDispatch automation. Each getter asks Automation.getDispatchProperty for one named property and
 * casts the result to the Java class it requested. Each setter hands a one-element Parameter array
 * to Automation.setDispatchProperty. The class keeps no state of its own beyond the IDispatchImpl
 * base, so the property calls carry no required order among themselves. The five constructors only
 * forward to the base: an empty wrapper, aggregation under an outer object, an existing interface
 * pointer, or a new instance created from a CLSID.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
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

import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlPictureAlignment;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.outlook._OlkCommandButton;
import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * <code>_OlkCommandButton</code> implementation.
 */
public class _OlkCommandButtonImpl extends IDispatchImpl implements _OlkCommandButton
{
  /**
   * Holds the same GUID text that is parsed into _iid below; if one changes the other must change
   * with it, because getIID reports only _iid.
   */
  public static final String INTERFACE_IDENTIFIER = "{000672DB-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{000672DB-0000-0000-C000-000000000046}");

  /**
   * Forwards to the base no-argument constructor without naming any COM object or class.
   */
  public _OlkCommandButtonImpl() {
    super();
  }

  protected _OlkCommandButtonImpl(IUnknownImpl pUnkOuter) throws ComException {
    super(pUnkOuter);
  }

  public _OlkCommandButtonImpl(IUnknown pUnknown) throws ComException {
    super(pUnknown);
  }

  /**
   * Asks the base to create a new COM object of class rclsid in the given context; a creation
   * failure surfaces as ComException.
   */
  public _OlkCommandButtonImpl(CLSID rclsid, ClsCtx dwClsContext) throws ComException {
    super(rclsid, dwClsContext);
  }

  public _OlkCommandButtonImpl(CLSID rclsid, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) throws ComException {
    super(rclsid, pUnkOuter, dwClsContext);
  }

  /**
   * The empty Parameter array means the property takes no arguments, and BStr.class tells
   * Automation which Java type to build for the returned value.
   */
  public BStr getAccelerator() throws ComException {
    return (BStr)Automation.getDispatchProperty(this, "Accelerator", new Parameter[] {}, BStr.class);
  }

  public void setAccelerator(BStr rhs) throws ComException {
    // A null rhs is sent as PTR_NULL, a null pointer parameter, instead of putting a Java null
    // inside the array.
    Automation.setDispatchProperty(this, "Accelerator", new Parameter[] {(rhs == null ? PTR_NULL : rhs)});
  }

  public VariantBool getAutoSize() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "AutoSize", new Parameter[] {}, VariantBool.class);
  }

  public void setAutoSize(VariantBool rhs) throws ComException {
    // Unlike the string and picture setters, boolean values are passed through as they are, with
    // no null substitution.
    Automation.setDispatchProperty(this, "AutoSize", new Parameter[] {rhs});
  }

  public BStr getCaption() throws ComException {
    return (BStr)Automation.getDispatchProperty(this, "Caption", new Parameter[] {}, BStr.class);
  }

  public void setCaption(BStr rhs) throws ComException {
    Automation.setDispatchProperty(this, "Caption", new Parameter[] {(rhs == null ? PTR_NULL : rhs)});
  }

  public VariantBool getEnabled() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[] {}, VariantBool.class);
  }

  public void setEnabled(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "Enabled", new Parameter[] {rhs});
  }

  public Font getFont() throws ComException {
    // The result is built as a FontImpl and returned through the Font interface; this class has
    // only a getter for Font.
    return (Font)Automation.getDispatchProperty(this, "Font", new Parameter[] {}, FontImpl.class);
  }

  public Picture getMouseIcon() throws ComException {
    return (Picture)Automation.getDispatchProperty(this, "MouseIcon", new Parameter[] {}, PictureImpl.class);
  }

  public void setMouseIcon(Picture rhs) throws ComException {
    // The cast to Parameter is needed because Picture is an interface type; a non-null Picture
    // that is not also a Parameter throws ClassCastException here.
    Automation.setDispatchProperty(this, "MouseIcon", new Parameter[] {(rhs == null ? PTR_NULL : (Parameter)rhs)});
  }

  public OlMousePointer getMousePointer() throws ComException {
    // OlMousePointer is itself the class requested from Automation, so the returned value comes
    // back already in that type.
    return (OlMousePointer)Automation.getDispatchProperty(this, "MousePointer", new Parameter[] {}, OlMousePointer.class);
  }

  public void setMousePointer(OlMousePointer rhs) throws ComException {
    Automation.setDispatchProperty(this, "MousePointer", new Parameter[] {rhs});
  }

  public VariantBool getWordWrap() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "WordWrap", new Parameter[] {}, VariantBool.class);
  }

  public void setWordWrap(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "WordWrap", new Parameter[] {rhs});
  }

  public OlTextAlign getTextAlign() throws ComException {
    return (OlTextAlign)Automation.getDispatchProperty(this, "TextAlign", new Parameter[] {}, OlTextAlign.class);
  }

  public void setTextAlign(OlTextAlign rhs) throws ComException {
    Automation.setDispatchProperty(this, "TextAlign", new Parameter[] {rhs});
  }

  public Picture getPicture() throws ComException {
    return (Picture)Automation.getDispatchProperty(this, "Picture", new Parameter[] {}, PictureImpl.class);
  }

  public void setPicture(Picture rhs) throws ComException {
    Automation.setDispatchProperty(this, "Picture", new Parameter[] {(rhs == null ? PTR_NULL : (Parameter)rhs)});
  }

  public OlPictureAlignment getPictureAlignment() throws ComException {
    return (OlPictureAlignment)Automation.getDispatchProperty(this, "PictureAlignment", new Parameter[] {}, OlPictureAlignment.class);
  }

  public void setPictureAlignment(OlPictureAlignment rhs) throws ComException {
    Automation.setDispatchProperty(this, "PictureAlignment", new Parameter[] {rhs});
  }

  public VariantBool getDisplayDropArrow() throws ComException {
    return (VariantBool)Automation.getDispatchProperty(this, "DisplayDropArrow", new Parameter[] {}, VariantBool.class);
  }

  public void setDisplayDropArrow(VariantBool rhs) throws ComException {
    Automation.setDispatchProperty(this, "DisplayDropArrow", new Parameter[] {rhs});
  }

  /**
   * Returns the identifier parsed once, at class load, from the same GUID as INTERFACE_IDENTIFIER.
   */
  public IID getIID() { return _iid; }
  /**
   * Returns a new wrapper constructed from this instance through one of the constructors above,
   * not a field-by-field copy.
   */
  public Object clone() { return new _OlkCommandButtonImpl(this); }
}
