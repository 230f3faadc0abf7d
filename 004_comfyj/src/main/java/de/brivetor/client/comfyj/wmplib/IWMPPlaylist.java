package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPPlaylist, implemented by IWMPPlaylistImpl.
 * GUID = {D5F0F4F1-130C-11D3-B14E-00C04F79FAA6}.
 */
public interface IWMPPlaylist extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{D5F0F4F1-130C-11D3-B14E-00C04F79FAA6}";
  /**
   * Method getItemInfo
   */
  public BStr getItemInfo(BStr bstrItemName) throws ComException;
  /**
   * Method setItemInfo
   */
  public void setItemInfo(BStr bstrItemName, BStr bstrVal) throws ComException;
  /**
   * Method clear
   */
  public void clear() throws ComException;
  /**
   * Method insertItem
   */
  public void insertItem(Int32 lIndex, IWMPMedia pItem) throws ComException;
  /**
   * Method appendItem
   */
  public void appendItem(IWMPMedia pItem) throws ComException;
  /**
   * Method removeItem
   */
  public void removeItem(IWMPMedia pIWMPMedia) throws ComException;
  /**
   * Method moveItem
   */
  public void moveItem(Int32 lItemIndex, Int32 lNewIndex) throws ComException;
  /**
   * Property count
   */
  public Int32 getCount() throws ComException;
  /**
   * Property name
   */
  public BStr getName() throws ComException;
  /**
   * Property name
   */
  public void setName(BStr pbstrName) throws ComException;
  /**
   * Property attributeCount
   */
  public Int32 getAttributeCount() throws ComException;
  /**
   * Property attributeName
   */
  public BStr getAttributeName(Int32 lIndex) throws ComException;
  /**
   * Property item
   */
  public IWMPMedia getItem(Int32 lIndex) throws ComException;
  /**
   * Property isIdentical
   */
  public VariantBool getIsIdentical(IWMPPlaylist pIWMPPlaylist) throws ComException;
}
