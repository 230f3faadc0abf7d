package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPNetwork, implemented by IWMPNetworkImpl.
 * GUID = {EC21B779-EDEF-462D-BBA4-AD9DDE2B29A7}.
 */
public interface IWMPNetwork extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{EC21B779-EDEF-462D-BBA4-AD9DDE2B29A7}";
  /**
   * Method getProxySettings
   */
  public com.jniwrapper.Int32 getProxySettings(com.jniwrapper.win32.automation.types.BStr bstrProtocol) throws ComException;
  /**
   * Method setProxySettings
   */
  public void setProxySettings(com.jniwrapper.win32.automation.types.BStr bstrProtocol, com.jniwrapper.Int32 lProxySetting) throws ComException;
  /**
   * Method getProxyName
   */
  public com.jniwrapper.win32.automation.types.BStr getProxyName(com.jniwrapper.win32.automation.types.BStr bstrProtocol) throws ComException;
  /**
   * Method setProxyName
   */
  public void setProxyName(com.jniwrapper.win32.automation.types.BStr bstrProtocol, com.jniwrapper.win32.automation.types.BStr bstrProxyName) throws ComException;
  /**
   * Method getProxyPort
   */
  public com.jniwrapper.Int32 getProxyPort(com.jniwrapper.win32.automation.types.BStr bstrProtocol) throws ComException;
  /**
   * Method setProxyPort
   */
  public void setProxyPort(com.jniwrapper.win32.automation.types.BStr bstrProtocol, com.jniwrapper.Int32 lProxyPort) throws ComException;
  /**
   * Method getProxyExceptionList
   */
  public com.jniwrapper.win32.automation.types.BStr getProxyExceptionList(com.jniwrapper.win32.automation.types.BStr bstrProtocol) throws ComException;
  /**
   * Method setProxyExceptionList
   */
  public void setProxyExceptionList(com.jniwrapper.win32.automation.types.BStr bstrProtocol, com.jniwrapper.win32.automation.types.BStr pbstrExceptionList) throws ComException;
  /**
   * Method getProxyBypassForLocal
   */
  public com.jniwrapper.win32.automation.types.VariantBool getProxyBypassForLocal(com.jniwrapper.win32.automation.types.BStr bstrProtocol) throws ComException;
  /**
   * Method setProxyBypassForLocal
   */
  public void setProxyBypassForLocal(com.jniwrapper.win32.automation.types.BStr bstrProtocol, com.jniwrapper.win32.automation.types.VariantBool fBypassForLocal) throws ComException;
  /**
   * Property bandWidth
   */
  public com.jniwrapper.Int32 getBandWidth() throws ComException;
  /**
   * Property recoveredPackets
   */
  public com.jniwrapper.Int32 getRecoveredPackets() throws ComException;
  /**
   * Property sourceProtocol
   */
  public com.jniwrapper.win32.automation.types.BStr getSourceProtocol() throws ComException;
  /**
   * Property receivedPackets
   */
  public com.jniwrapper.Int32 getReceivedPackets() throws ComException;
  /**
   * Property lostPackets
   */
  public com.jniwrapper.Int32 getLostPackets() throws ComException;
  /**
   * Property receptionQuality
   */
  public com.jniwrapper.Int32 getReceptionQuality() throws ComException;
  /**
   * Property bufferingCount
   */
  public com.jniwrapper.Int32 getBufferingCount() throws ComException;
  /**
   * Property bufferingProgress
   */
  public com.jniwrapper.Int32 getBufferingProgress() throws ComException;
  /**
   * Property bufferingTime
   */
  public com.jniwrapper.Int32 getBufferingTime() throws ComException;
  /**
   * Property bufferingTime
   */
  public void setBufferingTime(com.jniwrapper.Int32 pBufferingTime) throws ComException;
  /**
   * Property frameRate
   */
  public com.jniwrapper.Int32 getFrameRate() throws ComException;
  /**
   * Property maxBitRate
   */
  public com.jniwrapper.Int32 getMaxBitRate() throws ComException;
  /**
   * Property bitRate
   */
  public com.jniwrapper.Int32 getBitRate() throws ComException;
  /**
   * Property maxBandwidth
   */
  public com.jniwrapper.Int32 getMaxBandwidth() throws ComException;
  /**
   * Property maxBandwidth
   */
  public void setMaxBandwidth(com.jniwrapper.Int32 pMaxBandwidth) throws ComException;
  /**
   * Property downloadProgress
   */
  public com.jniwrapper.Int32 getDownloadProgress() throws ComException;
  /**
   * Property encodedFrameRate
   */
  public com.jniwrapper.Int32 getEncodedFrameRate() throws ComException;
  /**
   * Property framesSkipped
   */
  public com.jniwrapper.Int32 getFramesSkipped() throws ComException;
}
