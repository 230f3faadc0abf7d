package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPLibraryTreeCtrl, implemented by IWMPLibraryTreeCtrlImpl.
 * GUID = {B738FCAE-F089-45DF-AED6-034B9E7DB632}.
 */
public interface IWMPLibraryTreeCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{B738FCAE-F089-45DF-AED6-034B9E7DB632}";
  /**
   * Property dropDownVisible
   */
  public VariantBool getDropDownVisible() throws ComException;
  /**
   * Property dropDownVisible
   */
  public void setDropDownVisible(VariantBool dropDownVisible) throws ComException;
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
   * Property filter
   */
  public BStr getFilter() throws ComException;
  /**
   * Property filter
   */
  public void setFilter(BStr filter) throws ComException;
  /**
   * Property expandState
   */
  public BStr getExpandState() throws ComException;
  /**
   * Property expandState
   */
  public void setExpandState(BStr expandState) throws ComException;
  /**
   * Property playlist
   */
  public IWMPPlaylist getPlaylist() throws ComException;
  /**
   * Property playlist
   */
  public void setPlaylist(IWMPPlaylist pPlaylist) throws ComException;
  /**
   * Property selectedPlaylist
   */
  public IWMPPlaylist getSelectedPlaylist() throws ComException;
  /**
   * Property selectedMedia
   */
  public IWMPMedia getSelectedMedia() throws ComException;
}
