package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPListBoxCtrl, implemented by IWMPListBoxCtrlImpl.
 * GUID = {FC1880CE-83B9-43A7-A066-C44CE8C82583}.
 */
public interface IWMPListBoxCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{FC1880CE-83B9-43A7-A066-C44CE8C82583}";
  /**
   * Method getItem
   */
  public BStr getItem(Int32 index) throws ComException;
  /**
   * Method insertItem
   */
  public void insertItem(Int32 index, BStr item) throws ComException;
  /**
   * Method appendItem
   */
  public void appendItem(BStr item) throws ComException;
  /**
   * Method replaceItem
   */
  public void replaceItem(Int32 index, BStr item) throws ComException;
  /**
   * Method deleteItem
   */
  public void deleteItem(Int32 index) throws ComException;
  /**
   * Method deleteAll
   */
  public void deleteAll() throws ComException;
  /**
   * Method findItem
   */
  public Int32 findItem(Int32 startingIndex, BStr item) throws ComException;
  /**
   * Method getNextSelectedItem
   */
  public Int32 getNextSelectedItem(Int32 startingIndex) throws ComException;
  /**
   * Method setSelectedState
   */
  public void setSelectedState(Int32 index, VariantBool value) throws ComException;
  /**
   * Method show
   */
  public void show() throws ComException;
  /**
   * Method dismiss
   */
  public void dismiss() throws ComException;
  /**
   * Property selectedItem
   */
  public Int32 getSelectedItem() throws ComException;
  /**
   * Property selectedItem
   */
  public void setSelectedItem(Int32 selectedItem) throws ComException;
  /**
   * Property sorted
   */
  public VariantBool getSorted() throws ComException;
  /**
   * Property sorted
   */
  public void setSorted(VariantBool sorted) throws ComException;
  /**
   * Property multiselect
   */
  public VariantBool getMultiselect() throws ComException;
  /**
   * Property multiselect
   */
  public void setMultiselect(VariantBool multiselect) throws ComException;
  /**
   * Property readOnly
   */
  public VariantBool getReadOnly() throws ComException;
  /**
   * Property readOnly
   */
  public void setReadOnly(VariantBool readOnly) throws ComException;
  /**
   * Property foregroundColor
   */
  public BStr getForegroundColor() throws ComException;
  /**
   * Property foregroundColor
   */
  public void setForegroundColor(BStr foregroundColor) throws ComException;
  /**
   * Property backgroundColor
   */
  public BStr getBackgroundColor() throws ComException;
  /**
   * Property backgroundColor
   */
  public void setBackgroundColor(BStr backgroundColor) throws ComException;
  /**
   * Property fontSize
   */
  public Int32 getFontSize() throws ComException;
  /**
   * Property fontSize
   */
  public void setFontSize(Int32 fontSize) throws ComException;
  /**
   * Property fontStyle
   */
  public BStr getFontStyle() throws ComException;
  /**
   * Property fontStyle
   */
  public void setFontStyle(BStr fontStyle) throws ComException;
  /**
   * Property fontFace
   */
  public BStr getFontFace() throws ComException;
  /**
   * Property fontFace
   */
  public void setFontFace(BStr fontFace) throws ComException;
  /**
   * Property itemCount
   */
  public Int32 getItemCount() throws ComException;
  /**
   * Property firstVisibleItem
   */
  public Int32 getFirstVisibleItem() throws ComException;
  /**
   * Property firstVisibleItem
   */
  public void setFirstVisibleItem(Int32 firstVisibleItem) throws ComException;
  /**
   * Property popUp
   */
  public void setPopUp(VariantBool popUp) throws ComException;
  /**
   * Property focusItem
   */
  public Int32 getFocusItem() throws ComException;
  /**
   * Property focusItem
   */
  public void setFocusItem(Int32 focusItem) throws ComException;
  /**
   * Property border
   */
  public VariantBool getBorder() throws ComException;
  /**
   * Property border
   */
  public void setBorder(VariantBool border) throws ComException;
}
