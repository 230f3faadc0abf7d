package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPMedia, implemented by IWMPMediaImpl.
 * GUID = {94D55E95-3FAC-11D3-B155-00C04F79FAA6}.
 */
public interface IWMPMedia extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{94D55E95-3FAC-11D3-B155-00C04F79FAA6}";
  /**
   * Method getMarkerTime
   */
  public com.jniwrapper.DoubleFloat getMarkerTime(com.jniwrapper.Int32 plMarker) throws ComException;
  /**
   * Method getMarkerName
   */
  public com.jniwrapper.win32.automation.types.BStr getMarkerName(com.jniwrapper.Int32 plMarker) throws ComException;
  /**
   * Method getAttributeName
   */
  public com.jniwrapper.win32.automation.types.BStr getAttributeName(com.jniwrapper.Int32 lIndex) throws ComException;
  /**
   * Method getItemInfo
   */
  public com.jniwrapper.win32.automation.types.BStr getItemInfo(com.jniwrapper.win32.automation.types.BStr bstrItemName) throws ComException;
  /**
   * Method setItemInfo
   */
  public void setItemInfo(com.jniwrapper.win32.automation.types.BStr bstrItemName, com.jniwrapper.win32.automation.types.BStr bstrVal) throws ComException;
  /**
   * Method getItemInfoByAtom
   */
  public com.jniwrapper.win32.automation.types.BStr getItemInfoByAtom(com.jniwrapper.Int32 lAtom) throws ComException;
  /**
   * Method isMemberOf
   */
  public com.jniwrapper.win32.automation.types.VariantBool isMemberOf(de.brivetor.client.comfyj.wmplib.IWMPPlaylist pdispPlaylist) throws ComException;
  /**
   * Method isReadOnlyItem
   */
  public com.jniwrapper.win32.automation.types.VariantBool isReadOnlyItem(com.jniwrapper.win32.automation.types.BStr bstrItemName) throws ComException;
  /**
   * Property isIdentical
   */
  public com.jniwrapper.win32.automation.types.VariantBool getIsIdentical(de.brivetor.client.comfyj.wmplib.IWMPMedia pIWMPMedia) throws ComException;
  /**
   * Property sourceURL
   */
  public com.jniwrapper.win32.automation.types.BStr getSourceURL() throws ComException;
  /**
   * Property name
   */
  public com.jniwrapper.win32.automation.types.BStr getName() throws ComException;
  /**
   * Property name
   */
  public void setName(com.jniwrapper.win32.automation.types.BStr pbstrName) throws ComException;
  /**
   * Property imageSourceWidth
   */
  public com.jniwrapper.Int32 getImageSourceWidth() throws ComException;
  /**
   * Property imageSourceHeight
   */
  public com.jniwrapper.Int32 getImageSourceHeight() throws ComException;
  /**
   * Property markerCount
   */
  public com.jniwrapper.Int32 getMarkerCount() throws ComException;
  /**
   * Property duration
   */
  public com.jniwrapper.DoubleFloat getDuration() throws ComException;
  /**
   * Property durationString
   */
  public com.jniwrapper.win32.automation.types.BStr getDurationString() throws ComException;
  /**
   * Property attributeCount
   */
  public com.jniwrapper.Int32 getAttributeCount() throws ComException;
}
