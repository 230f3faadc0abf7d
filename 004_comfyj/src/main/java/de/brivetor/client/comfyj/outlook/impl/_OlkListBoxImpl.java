/*
 * Wraps a list-box COM dispatch interface: item access and editing, selection, scrolling, and
 * display properties such as colours, font, border and text alignment. Item operations (GetItem,
 * SetItem, GetSelected, SetSelected, AddItem, RemoveItem, Copy, Clear) are invoked as named
 * methods through Automation.invokeDispatch, while settings are named properties read and written
 * with getDispatchProperty and setDispatchProperty. BackColor and ForeColor instead call fixed
 * vtable slots, 9/10 and 14/15, which are specific to this interface's layout. Every call goes
 * straight to the COM object; the wrapper keeps no state beyond the interface ID shared by all
 * instances.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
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

import de.brivetor.client.comfyj.outlook.OlBorderStyle;
import de.brivetor.client.comfyj.outlook.OlMatchEntry;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlMultiSelect;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.outlook._OlkListBox;
import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

public class _OlkListBoxImpl extends IDispatchImpl implements _OlkListBox
{
  /**
   * Parsed once into _iid; getIID of every instance returns that single IID.
   */
  public static final String INTERFACE_IDENTIFIER = "{000672DF-0000-0000-C000-000000000046}";

  private static final IID _iid;

  public _OlkListBoxImpl()
  {
  }

  protected _OlkListBoxImpl(final IUnknownImpl delegate)
    throws ComException
  {
    super(delegate);
  }

  public _OlkListBoxImpl(final IUnknown delegate)
    throws ComException
  {
    super(delegate);
  }

  public _OlkListBoxImpl(final CLSID classID, final ClsCtx context)
    throws ComException
  {
    super(classID, context);
  }

  /**
   * Creates the list-box object with an outer controlling IUnknown, so it lives inside an
   * aggregate COM object.
   */
  public _OlkListBoxImpl(final CLSID classID, final IUnknownImpl controllingUnknown, final ClsCtx context)
    throws ComException
  {
    super(classID, controllingUnknown, context);
  }

  public BStr getItem(final Int32 index)
    throws ComException
  {
    // Items are read through a method call, not an indexed property, so the index travels as the
    // single argument and the result is converted to BStr.
    return (BStr)Automation.invokeDispatch(this, "GetItem", new Parameter[] {index}, BStr.class);
  }

  public void setItem(final Int32 index, final BStr item)
    throws ComException
  {
    // Index goes first and the item second, matching GetItem's argument order; a null item becomes
    // PTR_NULL so the array holds no Java null.
    Automation.invokeDispatch(this, "SetItem", new Parameter[] {index, ((item == null) ? (Parameter) PTR_NULL : (Parameter) item)}, void.class);
  }

  public VariantBool getSelected(final Int32 index)
    throws ComException
  {
    // Returns whether the row at index is selected; the index is passed as the only method
    // argument.
    return (VariantBool)Automation.invokeDispatch(this, "GetSelected", new Parameter[] {index},
      VariantBool.class);
  }

  public void setSelected(final Int32 index, final VariantBool selected)
    throws ComException
  {
    // Passes index and flag in that order; unlike setItem, a null selected value is not mapped to
    // PTR_NULL.
    Automation.invokeDispatch(this, "SetSelected", new Parameter[] {index, selected}, void.class);
  }

  public void copy()
    throws ComException
  {
    // No arguments, so an empty Parameter array is sent; the effect is decided entirely by the COM
    // object.
    Automation.invokeDispatch(this, "Copy", new Parameter[0], void.class);
  }

  public void clear()
    throws ComException
  {
    Automation.invokeDispatch(this, "Clear", new Parameter[0], void.class);
  }

  public void addItem(final BStr item, final Variant index)
    throws ComException
  {
    // Passes the index as a Variant so the caller can choose its type; the item is mapped to
    // PTR_NULL when null.
    Automation.invokeDispatch(this, "AddItem", new Parameter[] {((item == null) ? (Parameter) PTR_NULL : (Parameter) item), index}, void.class);
  }

  public void addItem(final BStr item)
    throws ComException
  {
    // Fills the second argument with Variant.createUnspecifiedParameter, which marks the optional
    // index as omitted, so the COM object places the item by its own default instead of at a given
    // position.
    Automation.invokeDispatch(this, "AddItem", new Parameter[] {((item == null) ? (Parameter) PTR_NULL : (Parameter) item), Variant.createUnspecifiedParameter()}, void.class);
  }

  public void removeItem(final Int32 index)
    throws ComException
  {
    // Removes by position through the RemoveItem method; an index outside the list is reported by
    // the COM object as a ComException.
    Automation.invokeDispatch(this, "RemoveItem", new Parameter[] {index}, void.class);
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

  public OLE_COLOR getBackColor()
    throws ComException
  {
    final OLE_COLOR returnValue = new OLE_COLOR();
    // Vtable slot 9 here, not 11 as in the label wrapper, because the two interfaces order their
    // methods differently; the native call writes the colour into returnValue through the Pointer.
    invokeStandardVirtualMethod(9, (byte) 2, new Parameter[] {new Pointer(returnValue)});
    return returnValue;
  }

  public void setBackColor(final OLE_COLOR backcolor)
    throws ComException
  {
    // Setter slot 10 follows getter slot 9; the OLE_COLOR is passed by value.
    invokeStandardVirtualMethod(10, (byte) 2, new Parameter[] {backcolor});
  }

  public VariantBool getEnabled()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[0], VariantBool.class);
  }

  public void setEnabled(final VariantBool enabled)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Enabled", new Parameter[] {enabled});
  }

  public Font getFont()
    throws ComException
  {
    // Read-only in this wrapper; the Font comes back wrapped as FontImpl and is changed through
    // that object.
    return (Font)Automation.getDispatchProperty(this, "Font", new Parameter[0], FontImpl.class);
  }

  public OLE_COLOR getForeColor()
    throws ComException
  {
    final OLE_COLOR returnValue = new OLE_COLOR();
    // ForeColor uses slots 14 and 15, again specific to this interface; copying slot numbers from
    // another wrapper would call the wrong method.
    invokeStandardVirtualMethod(14, (byte) 2, new Parameter[] {new Pointer(returnValue)});
    return returnValue;
  }

  public void setForeColor(final OLE_COLOR forecolor)
    throws ComException
  {
    invokeStandardVirtualMethod(15, (byte) 2, new Parameter[] {forecolor});
  }

  public VariantBool getLocked()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Locked", new Parameter[0], VariantBool.class);
  }

  public void setLocked(final VariantBool locked)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Locked", new Parameter[] {locked});
  }

  public OlMatchEntry getMatchEntry()
    throws ComException
  {
    return (OlMatchEntry)Automation.getDispatchProperty(this, "MatchEntry", new Parameter[0],
      OlMatchEntry.class);
  }

  public void setMatchEntry(final OlMatchEntry matchentry)
    throws ComException
  {
    Automation.setDispatchProperty(this, "MatchEntry", new Parameter[] {matchentry});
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

  public OlMultiSelect getMultiSelect()
    throws ComException
  {
    return (OlMultiSelect)Automation.getDispatchProperty(this, "MultiSelect", new Parameter[0],
      OlMultiSelect.class);
  }

  public void setMultiSelect(final OlMultiSelect multiselect)
    throws ComException
  {
    Automation.setDispatchProperty(this, "MultiSelect", new Parameter[] {multiselect});
  }

  public BStr getText()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Text", new Parameter[0], BStr.class);
  }

  public void setText(final BStr text)
    throws ComException
  {
    // Null text is sent as PTR_NULL, so the property receives a null BSTR pointer.
    Automation.setDispatchProperty(
      this,
      "Text",
      new Parameter[] {((text == null) ? (Parameter) PTR_NULL : (Parameter) text)});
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

  public Int32 getTopIndex()
    throws ComException
  {
    // TopIndex is read as Int32, a native 32-bit integer, rather than a Java int.
    return (Int32)Automation.getDispatchProperty(this, "TopIndex", new Parameter[0], Int32.class);
  }

  public void setTopIndex(final Int32 topindex)
    throws ComException
  {
    Automation.setDispatchProperty(this, "TopIndex", new Parameter[] {topindex});
  }

  public Variant getValue()
    throws ComException
  {
    return (Variant)Automation.getDispatchProperty(this, "Value", new Parameter[0], Variant.class);
  }

  public void setValue(final Variant value)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Value", new Parameter[] {value});
  }

  public Int32 getListIndex()
    throws ComException
  {
    // ListIndex is a separate property from TopIndex; both are plain Int32 values passed straight
    // to the COM object.
    return (Int32)Automation.getDispatchProperty(this, "ListIndex", new Parameter[0], Int32.class);
  }

  public void setListIndex(final Int32 listindex)
    throws ComException
  {
    Automation.setDispatchProperty(this, "ListIndex", new Parameter[] {listindex});
  }

  public Int32 getListCount()
    throws ComException
  {
    // ListCount has no setter, so the count changes only through addItem, removeItem or clear.
    return (Int32)Automation.getDispatchProperty(this, "ListCount", new Parameter[0], Int32.class);
  }

  static
  {
    // Static initialisation fixes _iid before any constructor or getIID call can run.
    _iid = IID.create(INTERFACE_IDENTIFIER);
  }

  public com.jniwrapper.win32.com.types.IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // The copy wraps the same list-box object, so item changes made through either wrapper are
    // seen by both.
    return new _OlkListBoxImpl(this);
  }
}
