/*
 * Wraps a COM time control so Java code can drive it through the automation dispatch interface.
 * Properties and the DropDown method are reached by name through Automation, while the back and
 * fore colors are reached by slot number through invokeStandardVirtualMethod. The class stores no
 * property values, so every getter reads the live value and every setter writes straight through.
 * The only shared state is the static IID and the interface pointer held by IDispatchImpl. Time
 * properties use the library's COM Date type.
 */
package de.brivetor.client.comfyj.outlook.impl;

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

import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlEnterFieldBehavior;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.outlook.OlTimeStyle;
import de.brivetor.client.comfyj.outlook._OlkTimeControl;
import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Implementation of the _OlkTimeControl interface.
 */
public class _OlkTimeControlImpl extends IDispatchImpl implements _OlkTimeControl
{

  /**
   * Public text form of the interface identifier, parsed once into _iid when the class loads.
   */
  public static final String INTERFACE_IDENTIFIER = "{000672EF-0000-0000-C000-000000000046}";
  /**
   * One instance shared by every wrapper of this class and returned by getIID.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Supplies no interface pointer to the superclass, unlike every other constructor here.
   */
  public _OlkTimeControlImpl()
  {
  }

  /**
   * Used by clone to build a new wrapper from an existing one.
   */
  protected _OlkTimeControlImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Wraps an existing COM object passed in as IUnknown. Any ComException from the superclass
   * propagates to the caller.
   */
  public _OlkTimeControlImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Creates a new COM object of the given class in the given context.
   */
  public _OlkTimeControlImpl(CLSID clsid, ClsCtx context) throws ComException
  {
    super(clsid, context);
  }

  /**
   * Also passes an outer object to the superclass for COM aggregation.
   */
  public _OlkTimeControlImpl(CLSID clsid, IUnknownImpl outer, ClsCtx context) throws ComException
  {
    super(clsid, outer, context);
  }

  public void dropDown() throws ComException
  {
    // Invoked by name with no arguments. void.class tells Automation that no result is expected.
    Automation.invokeDispatch(this, "DropDown", new Parameter[]
            {
            }
    ,void.class);
  }

  public VariantBool getAutoSize() throws ComException
  {
    // The boolean comes back as VariantBool and is cast to the result class passed in.
    return (VariantBool)Automation.getDispatchProperty(this, "AutoSize", new Parameter[] {}, VariantBool.class);
  }

  public void setAutoSize(VariantBool _pAutoSize) throws ComException
  {
    // The new value is passed as the only element of the Parameter array, as given.
    Automation.setDispatchProperty(this, "AutoSize", new Parameter[]
            {
            _pAutoSize}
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
    // Empty holder for the native call to fill through the Pointer passed below.
    OLE_COLOR _return = new OLE_COLOR();
    // The back color is reached by slot number, not by name. Here the getter is slot 11 and the
    // setter 12, which differ from the text box's 13 and 14, so the numbers cannot be copied
    // between the two classes.
    invokeStandardVirtualMethod(11, (byte)2, new Parameter[]
            {
            new com.jniwrapper.Pointer(_return)}
    );
    return _return;
  }

  public void setBackColor(OLE_COLOR _pBackColor) throws ComException
  {
    // The setter's slot is one above the getter's. The color is passed by value.
    invokeStandardVirtualMethod(12, (byte)2, new Parameter[]
            {
            _pBackColor}
    );
  }

  public OlBackStyle getBackStyle() throws ComException
  {
    // Read into the OlBackStyle enum wrapper given as the result type.
    return (OlBackStyle)Automation.getDispatchProperty(this, "BackStyle", new Parameter[] {}, OlBackStyle.class);
  }

  public void setBackStyle(OlBackStyle _pBackStyle) throws ComException
  {
    Automation.setDispatchProperty(this, "BackStyle", new Parameter[]
            {
            _pBackStyle}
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

  public Font getFont() throws ComException
  {
    // Requests the concrete FontImpl and returns the result through the Font interface. This class
    // defines no setter for Font.
    return (Font)Automation.getDispatchProperty(this, "Font", new Parameter[] {}, FontImpl.class);
  }

  public OLE_COLOR getForeColor() throws ComException
  {
    OLE_COLOR _return = new OLE_COLOR();
    // The fore color uses slots 20 and 21 with the same holder-and-Pointer pattern as the back
    // color.
    invokeStandardVirtualMethod(20, (byte)2, new Parameter[]
            {
            new com.jniwrapper.Pointer(_return)}
    );
    return _return;
  }

  public void setForeColor(OLE_COLOR _pForeColor) throws ComException
  {
    // Passed by value through the slot just above the getter's.
    invokeStandardVirtualMethod(21, (byte)2, new Parameter[]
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

  public Picture getMouseIcon() throws ComException
  {
    // Requests the concrete PictureImpl and returns the result as a Picture.
    return (Picture)Automation.getDispatchProperty(this, "MouseIcon", new Parameter[] {}, PictureImpl.class);
  }

  public void setMouseIcon(Picture _pMouseIcon) throws ComException
  {
    // A null icon is sent as PTR_NULL. A non-null icon must also be a Parameter, or the cast
    // throws ClassCastException.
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

  public com.jniwrapper.win32.com.types.Date getReferenceTime() throws ComException
  {
    // Read into the library's COM Date type, written out with its full package name.
    return (com.jniwrapper.win32.com.types.Date)Automation.getDispatchProperty(this, "ReferenceTime", new Parameter[] {}, com.jniwrapper.win32.com.types.Date.class);
  }

  public void setReferenceTime(com.jniwrapper.win32.com.types.Date _pReferenceTime) throws ComException
  {
    // Passed as given. Only setMouseIcon and setText in this class map null to PTR_NULL.
    Automation.setDispatchProperty(this, "ReferenceTime", new Parameter[]
            {
            _pReferenceTime}
    );
  }

  public OlTimeStyle getStyle() throws ComException
  {
    return (OlTimeStyle)Automation.getDispatchProperty(this, "Style", new Parameter[] {}, OlTimeStyle.class);
  }

  public void setStyle(OlTimeStyle _pStyle) throws ComException
  {
    Automation.setDispatchProperty(this, "Style", new Parameter[]
            {
            _pStyle}
    );
  }

  public com.jniwrapper.win32.com.types.Date getTime() throws ComException
  {
    // The time itself travels as the same COM Date type as ReferenceTime and IntervalTime.
    return (com.jniwrapper.win32.com.types.Date)Automation.getDispatchProperty(this, "Time", new Parameter[] {}, com.jniwrapper.win32.com.types.Date.class);
  }

  public void setTime(com.jniwrapper.win32.com.types.Date _pTime) throws ComException
  {
    Automation.setDispatchProperty(this, "Time", new Parameter[]
            {
            _pTime}
    );
  }

  public BStr getText() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Text", new Parameter[] {}, BStr.class);
  }

  public void setText(BStr _pText) throws ComException
  {
    // A null text is sent as PTR_NULL rather than placed directly into the array.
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

  public com.jniwrapper.win32.com.types.Date getIntervalTime() throws ComException
  {
    // The interval also travels as a COM Date value rather than as a number.
    return (com.jniwrapper.win32.com.types.Date)Automation.getDispatchProperty(this, "IntervalTime", new Parameter[] {}, com.jniwrapper.win32.com.types.Date.class);
  }

  public void setIntervalTime(com.jniwrapper.win32.com.types.Date _pIntervalTime) throws ComException
  {
    Automation.setDispatchProperty(this, "IntervalTime", new Parameter[]
            {
            _pIntervalTime}
    );
  }

  public IID getIID()
  {
    // Returns the shared IID built when the class loaded.
    return _iid;
  }

  public Object clone()
  {
    // Builds a new wrapper from this one through the protected constructor. Callers must cast the
    // Object result.
    return new _OlkTimeControlImpl(this);
  }
}
