/*
 * Wraps a label-like COM dispatch interface with caption, colour, font, border, alignment, mouse
 * and value properties. Most properties are reached by name through Automation's
 * getDispatchProperty and setDispatchProperty, which resolve the name on every call. Only the
 * BackColor and ForeColor pairs bypass that lookup: they call fixed vtable slots directly, with
 * the getter filling a fresh OLE_COLOR through a pointer. The slot numbers belong to this
 * interface's layout and differ from those used by other wrappers in this package. The interface
 * ID is created once at class load and returned by getIID.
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
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlBorderStyle;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.outlook._OlkLabel;
import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

public class _OlkLabelImpl extends IDispatchImpl implements _OlkLabel
{
  /**
   * Source string for _iid; changing it changes which interface getIID claims this wrapper
   * implements.
   */
  public static final String INTERFACE_IDENTIFIER = "{000672D9-0000-0000-C000-000000000046}";

  private static final IID _iid;

  public _OlkLabelImpl()
  {
  }

  protected _OlkLabelImpl(final IUnknownImpl delegate)
    throws ComException
  {
    super(delegate);
  }

  public _OlkLabelImpl(final IUnknown delegate)
    throws ComException
  {
    super(delegate);
  }

  /**
   * Creates a new COM object of the given class in the given context and wraps it; fails with
   * ComException if creation fails.
   */
  public _OlkLabelImpl(final CLSID classID, final ClsCtx context)
    throws ComException
  {
    super(classID, context);
  }

  /**
   * Same as the two-argument form but passes an outer IUnknown, for creating the object as part of
   * an aggregate.
   */
  public _OlkLabelImpl(final CLSID classID, final IUnknownImpl controllingUnknown, final ClsCtx context)
    throws ComException
  {
    super(classID, controllingUnknown, context);
  }

  public BStr getAccelerator()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Accelerator", new Parameter[0], BStr.class);
  }

  public void setAccelerator(final BStr accelerator)
    throws ComException
  {
    // A null accelerator is replaced by PTR_NULL so the call still has one non-null Parameter and
    // the property gets a null BSTR pointer.
    Automation.setDispatchProperty(
      this,
      "Accelerator",
      new Parameter[] {((accelerator == null) ? (Parameter) PTR_NULL : (Parameter) accelerator)});
  }

  public VariantBool getAutoSize()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "AutoSize", new Parameter[0], VariantBool.class);
  }

  public void setAutoSize(final VariantBool autosize)
    throws ComException
  {
    Automation.setDispatchProperty(this, "AutoSize", new Parameter[] {autosize});
  }

  public OLE_COLOR getBackColor()
    throws ComException
  {
    final OLE_COLOR returnValue = new OLE_COLOR();
    // Calls vtable slot 11 directly instead of a named property; the Pointer wraps returnValue, so
    // the native call writes the colour into that object, which is then returned.
    invokeStandardVirtualMethod(11, (byte) 2, new Parameter[] {new Pointer(returnValue)});
    return returnValue;
  }

  public void setBackColor(final OLE_COLOR backcolor)
    throws ComException
  {
    // Slot 12 is the setter paired with getter slot 11; the colour is passed by value, unlike the
    // getter's pointer.
    invokeStandardVirtualMethod(12, (byte) 2, new Parameter[] {backcolor});
  }

  public OlBackStyle getBackStyle()
    throws ComException
  {
    return (OlBackStyle)Automation.getDispatchProperty(this, "BackStyle", new Parameter[0], OlBackStyle.class);
  }

  public void setBackStyle(final OlBackStyle backstyle)
    throws ComException
  {
    Automation.setDispatchProperty(this, "BackStyle", new Parameter[] {backstyle});
  }

  public OlBorderStyle getBorderStyle()
    throws ComException
  {
    return (OlBorderStyle)Automation.getDispatchProperty(this, "BorderStyle", new Parameter[0],
      OlBorderStyle.class);
  }

  public void setBorderStyle(final OlBorderStyle borderstyle)
    throws ComException
  {
    Automation.setDispatchProperty(this, "BorderStyle", new Parameter[] {borderstyle});
  }

  public BStr getCaption()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Caption", new Parameter[0], BStr.class);
  }

  public void setCaption(final BStr caption)
    throws ComException
  {
    // Same null-to-PTR_NULL mapping as setAccelerator, so passing null sends an empty string
    // pointer rather than throwing in Java.
    Automation.setDispatchProperty(
      this,
      "Caption",
      new Parameter[] {((caption == null) ? (Parameter) PTR_NULL : (Parameter) caption)});
  }

  public VariantBool getEnabled()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[0], VariantBool.class);
  }

  public void setEnabled(final VariantBool enabled)
    throws ComException
  {
    // Unlike the string and picture setters, null is not mapped here; the VariantBool is passed as
    // given.
    Automation.setDispatchProperty(this, "Enabled", new Parameter[] {enabled});
  }

  public Font getFont()
    throws ComException
  {
    // There is no matching setter; the returned Font is wrapped via FontImpl, and changes are made
    // through that object.
    return (Font)Automation.getDispatchProperty(this, "Font", new Parameter[0], FontImpl.class);
  }

  public OLE_COLOR getForeColor()
    throws ComException
  {
    final OLE_COLOR returnValue = new OLE_COLOR();
    // Slots 22 and 23 for ForeColor follow the same pattern as BackColor's 11 and 12: getter fills
    // an OLE_COLOR through a pointer, setter passes it by value.
    invokeStandardVirtualMethod(22, (byte) 2, new Parameter[] {new Pointer(returnValue)});
    return returnValue;
  }

  public void setForeColor(final OLE_COLOR forecolor)
    throws ComException
  {
    invokeStandardVirtualMethod(23, (byte) 2, new Parameter[] {forecolor});
  }

  public Picture getMouseIcon()
    throws ComException
  {
    return (Picture)Automation.getDispatchProperty(this, "MouseIcon", new Parameter[0], PictureImpl.class);
  }

  public void setMouseIcon(final Picture mouseicon)
    throws ComException
  {
    Automation.setDispatchProperty(this, "MouseIcon", new Parameter[] {((mouseicon == null) ? (Parameter) PTR_NULL : (Parameter) mouseicon)});
  }

  public OlMousePointer getMousePointer()
    throws ComException
  {
    return (OlMousePointer)Automation.getDispatchProperty(this, "MousePointer", new Parameter[0], OlMousePointer.class);
  }

  public void setMousePointer(final OlMousePointer mousepointer)
    throws ComException
  {
    Automation.setDispatchProperty(this, "MousePointer", new Parameter[] {mousepointer});
  }

  public OlTextAlign getTextAlign()
    throws ComException
  {
    return (OlTextAlign)Automation.getDispatchProperty(this, "TextAlign", new Parameter[0], OlTextAlign.class);
  }

  public void setTextAlign(final OlTextAlign textalign)
    throws ComException
  {
    Automation.setDispatchProperty(this, "TextAlign", new Parameter[] {textalign});
  }

  public VariantBool getWordWrap()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "WordWrap", new Parameter[0], VariantBool.class);
  }

  public void setWordWrap(final VariantBool wordwrap)
    throws ComException
  {
    Automation.setDispatchProperty(this, "WordWrap", new Parameter[] {wordwrap});
  }

  public Variant getValue()
    throws ComException
  {
    // Value is typed as a general Variant, so the caller must check the variant's actual type
    // before reading it.
    return (Variant)Automation.getDispatchProperty(this, "Value", new Parameter[0], Variant.class);
  }

  public void setValue(final Variant value)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Value", new Parameter[] {value});
  }

  public VariantBool getUseHeaderColor()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "UseHeaderColor", new Parameter[0],
      VariantBool.class);
  }

  public void setUseHeaderColor(final VariantBool useheadercolor)
    throws ComException
  {
    // Booleans travel as VariantBool, the COM boolean type, rather than Java boolean.
    Automation.setDispatchProperty(this, "UseHeaderColor", new Parameter[] {useheadercolor});
  }

  static
  {
    // Runs at class load, before any instance exists, so getIID never sees an uninitialised _iid.
    _iid = IID.create(INTERFACE_IDENTIFIER);
  }

  public com.jniwrapper.win32.com.types.IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Reuses this wrapper as the delegate; both Java objects then refer to the same label
    // interface.
    return new _OlkLabelImpl(this);
  }
}
