/*
 * Wraps a COM text box object so Java code can drive it through the automation dispatch interface.
 * Most members are reached by name through Automation.invokeDispatch, getDispatchProperty or
 * setDispatchProperty. The back and fore colors are instead reached through
 * invokeStandardVirtualMethod with fixed slot numbers. The class keeps no property values of its
 * own, so every getter reads the live value from the COM object and every setter writes straight
 * through. The only shared state is the static IID and the interface pointer held by
 * IDispatchImpl. All calls except getIID and clone declare ComException.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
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

import de.brivetor.client.comfyj.outlook.OlBorderStyle;
import de.brivetor.client.comfyj.outlook.OlDragBehavior;
import de.brivetor.client.comfyj.outlook.OlEnterFieldBehavior;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlScrollBars;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.outlook._OlkTextBox;
import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Implementation of the _OlkTextBox interface.
 */
public class _OlkTextBoxImpl extends IDispatchImpl implements _OlkTextBox
{

  /**
   * Public text form of the interface identifier, parsed once into _iid when the class loads.
   */
  public static final String INTERFACE_IDENTIFIER = "{000672DA-0000-0000-C000-000000000046}";
  /**
   * Built once and shared by every instance, so getIID returns the same object each time without
   * creating a new one.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Supplies no interface pointer to the superclass, unlike every other constructor here.
   */
  public _OlkTextBoxImpl()
  {
  }

  /**
   * Takes the library's implementation type rather than the IUnknown interface. clone uses this
   * constructor to build a new wrapper from an existing one.
   */
  protected _OlkTextBoxImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Wraps an existing COM object passed in as IUnknown. Any ComException raised by the superclass
   * propagates to the caller.
   */
  public _OlkTextBoxImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Creates a new COM object of the given class in the given context instead of wrapping an
   * existing one.
   */
  public _OlkTextBoxImpl(CLSID clsid, ClsCtx context) throws ComException
  {
    super(clsid, context);
  }

  /**
   * Same as the CLSID constructor, but also passes an outer object to the superclass for COM
   * aggregation.
   */
  public _OlkTextBoxImpl(CLSID clsid, IUnknownImpl outer, ClsCtx context) throws ComException
  {
    super(clsid, outer, context);
  }

  public void cut() throws ComException
  {
    // Methods are invoked by name. The empty Parameter array sends no arguments, and void.class
    // tells Automation that no result is expected. Copy, Paste and Clear follow the same pattern.
    Automation.invokeDispatch(this, "Cut", new Parameter[]
            {
            }
    ,void.class);
  }

  public void copy() throws ComException
  {
    Automation.invokeDispatch(this, "Copy", new Parameter[]
            {
            }
    ,void.class);
  }

  public void paste() throws ComException
  {
    Automation.invokeDispatch(this, "Paste", new Parameter[]
            {
            }
    ,void.class);
  }

  public void clear() throws ComException
  {
    Automation.invokeDispatch(this, "Clear", new Parameter[]
            {
            }
    ,void.class);
  }

  public VariantBool getAutoSize() throws ComException
  {
    // Boolean properties travel as VariantBool rather than Java boolean. The cast matches the
    // result class passed as the last argument.
    return (VariantBool)Automation.getDispatchProperty(this, "AutoSize", new Parameter[] {}, VariantBool.class);
  }

  public void setAutoSize(VariantBool _pAutoSize) throws ComException
  {
    // Every property setter passes the new value as the only element of the Parameter array. Here
    // the value is passed as given.
    Automation.setDispatchProperty(this, "AutoSize", new Parameter[]
            {
            _pAutoSize}
    );
  }

  public VariantBool getAutoTab() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "AutoTab", new Parameter[] {}, VariantBool.class);
  }

  public void setAutoTab(VariantBool _pAutoTab) throws ComException
  {
    Automation.setDispatchProperty(this, "AutoTab", new Parameter[]
            {
            _pAutoTab}
    );
  }

  public VariantBool getAutoWordSelect() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "AutoWordSelect", new Parameter[] {}, VariantBool.class);
  }

  public void setAutoWordSelect(VariantBool _pAutoWordSelect) throws ComException
  {
    Automation.setDispatchProperty(this, "AutoWordSelect", new Parameter[]
            {
            _pAutoWordSelect}
    );
  }

  public OLE_COLOR getBackColor() throws ComException
  {
    // Empty holder for the native call to fill. A Pointer to it is passed, so the callee writes
    // the color into this object rather than returning it.
    OLE_COLOR _return = new OLE_COLOR();
    // Unlike the other properties, this one is reached by its slot number in the interface's
    // method table, not by name. The getter uses 13 and the setter 14, so both numbers must match
    // the interface layout or a different method runs.
    invokeStandardVirtualMethod(13, (byte)2, new Parameter[]
            {
            new com.jniwrapper.Pointer(_return)}
    );
    // The holder now carries the value written by the native call.
    return _return;
  }

  public void setBackColor(OLE_COLOR _pBackColor) throws ComException
  {
    // The setter's slot is one above the getter's. Here the color is passed by value, not through
    // a Pointer.
    invokeStandardVirtualMethod(14, (byte)2, new Parameter[]
            {
            _pBackColor}
    );
  }

  public OlBorderStyle getBorderStyle() throws ComException
  {
    // Enumerated properties are read into the enum wrapper class supplied as the result type, then
    // cast back to that same class.
    return (OlBorderStyle)Automation.getDispatchProperty(this, "BorderStyle", new Parameter[] {}, OlBorderStyle.class);
  }

  public void setBorderStyle(OlBorderStyle _pBorderStyle) throws ComException
  {
    Automation.setDispatchProperty(this, "BorderStyle", new Parameter[]
            {
            _pBorderStyle}
    );
  }

  public OlDragBehavior getDragBehavior() throws ComException
  {
    return (OlDragBehavior)Automation.getDispatchProperty(this, "DragBehavior", new Parameter[] {}, OlDragBehavior.class);
  }

  public void setDragBehavior(OlDragBehavior _pDragBehavior) throws ComException
  {
    Automation.setDispatchProperty(this, "DragBehavior", new Parameter[]
            {
            _pDragBehavior}
    );
  }

  public VariantBool getEnabled() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[] {}, VariantBool.class);
  }

  public void setEnabled(VariantBool _pEnabled) throws ComException
  {
    Automation.setDispatchProperty(this, "Enabled", new Parameter[]
            {
            _pEnabled}
    );
  }

  public OlEnterFieldBehavior getEnterFieldBehavior() throws ComException
  {
    return (OlEnterFieldBehavior)Automation.getDispatchProperty(this, "EnterFieldBehavior", new Parameter[] {}, OlEnterFieldBehavior.class);
  }

  public void setEnterFieldBehavior(OlEnterFieldBehavior _pEnterFieldBehavior) throws ComException
  {
    Automation.setDispatchProperty(this, "EnterFieldBehavior", new Parameter[]
            {
            _pEnterFieldBehavior}
    );
  }

  public VariantBool getEnterKeyBehavior() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "EnterKeyBehavior", new Parameter[] {}, VariantBool.class);
  }

  public void setEnterKeyBehavior(VariantBool _pEnterKeyBehavior) throws ComException
  {
    Automation.setDispatchProperty(this, "EnterKeyBehavior", new Parameter[]
            {
            _pEnterKeyBehavior}
    );
  }

  public Font getFont() throws ComException
  {
    // The concrete FontImpl is requested as the result class, and the object that comes back is
    // returned through the Font interface. This class defines no setter for Font.
    return (Font)Automation.getDispatchProperty(this, "Font", new Parameter[] {}, FontImpl.class);
  }

  public OLE_COLOR getForeColor() throws ComException
  {
    OLE_COLOR _return = new OLE_COLOR();
    // The fore color repeats the back color's pattern: the getter uses slot 26 and the setter slot
    // 27, again with a Pointer to an empty holder for the result.
    invokeStandardVirtualMethod(26, (byte)2, new Parameter[]
            {
            new com.jniwrapper.Pointer(_return)}
    );
    return _return;
  }

  public void setForeColor(OLE_COLOR _pForeColor) throws ComException
  {
    invokeStandardVirtualMethod(27, (byte)2, new Parameter[]
            {
            _pForeColor}
    );
  }

  public VariantBool getHideSelection() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "HideSelection", new Parameter[] {}, VariantBool.class);
  }

  public void setHideSelection(VariantBool _pHideSelection) throws ComException
  {
    Automation.setDispatchProperty(this, "HideSelection", new Parameter[]
            {
            _pHideSelection}
    );
  }

  public VariantBool getIntegralHeight() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "IntegralHeight", new Parameter[] {}, VariantBool.class);
  }

  public void setIntegralHeight(VariantBool _pIntegralHeight) throws ComException
  {
    Automation.setDispatchProperty(this, "IntegralHeight", new Parameter[]
            {
            _pIntegralHeight}
    );
  }

  public VariantBool getLocked() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Locked", new Parameter[] {}, VariantBool.class);
  }

  public void setLocked(VariantBool _pLocked) throws ComException
  {
    Automation.setDispatchProperty(this, "Locked", new Parameter[]
            {
            _pLocked}
    );
  }

  public Int32 getMaxLength() throws ComException
  {
    // The length comes back wrapped in the library's 32-bit Int32 type, not as a Java int.
    return (Int32)Automation.getDispatchProperty(this, "MaxLength", new Parameter[] {}, Int32.class);
  }

  public void setMaxLength(Int32 _pMaxLength) throws ComException
  {
    Automation.setDispatchProperty(this, "MaxLength", new Parameter[]
            {
            _pMaxLength}
    );
  }

  public Picture getMouseIcon() throws ComException
  {
    // As with getFont, the concrete PictureImpl is requested so that the result can be returned as
    // a Picture.
    return (Picture)Automation.getDispatchProperty(this, "MouseIcon", new Parameter[] {}, PictureImpl.class);
  }

  public void setMouseIcon(Picture _pMouseIcon) throws ComException
  {
    // A null icon is sent as PTR_NULL, a null pointer parameter. A non-null icon is cast to
    // Parameter, so the Picture passed in must also be a Parameter, or the cast throws
    // ClassCastException.
    Automation.setDispatchProperty(this, "MouseIcon", new Parameter[]
            {
            _pMouseIcon == null? PTR_NULL : (Parameter)_pMouseIcon}
    );
  }

  public OlMousePointer getMousePointer() throws ComException
  {
    return (OlMousePointer)Automation.getDispatchProperty(this, "MousePointer", new Parameter[] {}, OlMousePointer.class);
  }

  public void setMousePointer(OlMousePointer _pMousePointer) throws ComException
  {
    Automation.setDispatchProperty(this, "MousePointer", new Parameter[]
            {
            _pMousePointer}
    );
  }

  public VariantBool getMultiLine() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "MultiLine", new Parameter[] {}, VariantBool.class);
  }

  public void setMultiLine(VariantBool _pMultiLine) throws ComException
  {
    Automation.setDispatchProperty(this, "MultiLine", new Parameter[]
            {
            _pMultiLine}
    );
  }

  public BStr getPasswordChar() throws ComException
  {
    // The character is carried as a BStr string rather than a Java char.
    return (BStr)Automation.getDispatchProperty(this, "PasswordChar", new Parameter[] {}, BStr.class);
  }

  public void setPasswordChar(BStr _pPasswordChar) throws ComException
  {
    // Maps null to PTR_NULL, as setMouseIcon and setText do. These three are the only setters in
    // this class that do so.
    Automation.setDispatchProperty(this, "PasswordChar", new Parameter[]
            {
            _pPasswordChar == null? PTR_NULL : _pPasswordChar}
    );
  }

  public OlScrollBars getScrollbars() throws ComException
  {
    return (OlScrollBars)Automation.getDispatchProperty(this, "Scrollbars", new Parameter[] {}, OlScrollBars.class);
  }

  public void setScrollbars(OlScrollBars _pScrollbars) throws ComException
  {
    Automation.setDispatchProperty(this, "Scrollbars", new Parameter[]
            {
            _pScrollbars}
    );
  }

  public VariantBool getSelectionMargin() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "SelectionMargin", new Parameter[] {}, VariantBool.class);
  }

  public void setSelectionMargin(VariantBool _pSelectionMargin) throws ComException
  {
    Automation.setDispatchProperty(this, "SelectionMargin", new Parameter[]
            {
            _pSelectionMargin}
    );
  }

  public VariantBool getTabKeyBehavior() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "TabKeyBehavior", new Parameter[] {}, VariantBool.class);
  }

  public void setTabKeyBehavior(VariantBool _pTabKeyBehavior) throws ComException
  {
    Automation.setDispatchProperty(this, "TabKeyBehavior", new Parameter[]
            {
            _pTabKeyBehavior}
    );
  }

  public BStr getText() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Text", new Parameter[] {}, BStr.class);
  }

  public void setText(BStr _pText) throws ComException
  {
    // A null text goes out as PTR_NULL instead of being placed directly into the array.
    Automation.setDispatchProperty(this, "Text", new Parameter[]
            {
            _pText == null? PTR_NULL : _pText}
    );
  }

  public OlTextAlign getTextAlign() throws ComException
  {
    return (OlTextAlign)Automation.getDispatchProperty(this, "TextAlign", new Parameter[] {}, OlTextAlign.class);
  }

  public void setTextAlign(OlTextAlign _pTextAlign) throws ComException
  {
    Automation.setDispatchProperty(this, "TextAlign", new Parameter[]
            {
            _pTextAlign}
    );
  }

  public Variant getValue() throws ComException
  {
    // Read as a general Variant, so callers must check which kind of value it holds.
    return (Variant)Automation.getDispatchProperty(this, "Value", new Parameter[] {}, Variant.class);
  }

  public void setValue(Variant _pValue) throws ComException
  {
    Automation.setDispatchProperty(this, "Value", new Parameter[]
            {
            _pValue}
    );
  }

  public VariantBool getWordWrap() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "WordWrap", new Parameter[] {}, VariantBool.class);
  }

  public void setWordWrap(VariantBool _pWordWrap) throws ComException
  {
    Automation.setDispatchProperty(this, "WordWrap", new Parameter[]
            {
            _pWordWrap}
    );
  }

  public Int32 getSelStart() throws ComException
  {
    // Selection start and length are separate properties. Changing both takes two dispatch calls,
    // made in whatever order the caller chooses.
    return (Int32)Automation.getDispatchProperty(this, "SelStart", new Parameter[] {}, Int32.class);
  }

  public void setSelStart(Int32 _pSelStart) throws ComException
  {
    Automation.setDispatchProperty(this, "SelStart", new Parameter[]
            {
            _pSelStart}
    );
  }

  public Int32 getSelLength() throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "SelLength", new Parameter[] {}, Int32.class);
  }

  public void setSelLength(Int32 _pSelLength) throws ComException
  {
    Automation.setDispatchProperty(this, "SelLength", new Parameter[]
            {
            _pSelLength}
    );
  }

  public BStr getSelText() throws ComException
  {
    // This class defines only a getter for SelText.
    return (BStr)Automation.getDispatchProperty(this, "SelText", new Parameter[] {}, BStr.class);
  }

  public VariantBool getEnableRichText() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "EnableRichText", new Parameter[] {}, VariantBool.class);
  }

  public void setEnableRichText(VariantBool _pEnableRichText) throws ComException
  {
    Automation.setDispatchProperty(this, "EnableRichText", new Parameter[]
            {
            _pEnableRichText}
    );
  }

  public IID getIID()
  {
    // Returns the shared IID built when the class loaded.
    return _iid;
  }

  public Object clone()
  {
    // Builds a new wrapper by passing this object to the protected IUnknownImpl constructor. The
    // return type is Object, so callers must cast the result.
    return new _OlkTextBoxImpl(this);
  }
}
