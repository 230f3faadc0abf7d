package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPNowDoingDispatch, implemented by IWMPNowDoingDispatchImpl.
 * GUID = {2A2E0DA3-19FA-4F82-BE18-CD7D7A3B977F}.
 */
public interface IWMPNowDoingDispatch extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{2A2E0DA3-19FA-4F82-BE18-CD7D7A3B977F}";
  /**
   * Method buyContent
   */
  public void buyContent() throws ComException;
  /**
   * Method hideBasket
   */
  public void hideBasket() throws ComException;
  /**
   * Method burnNavigateToStatus
   */
  public void burnNavigateToStatus() throws ComException;
  /**
   * Method syncNavigateToStatus
   */
  public void syncNavigateToStatus() throws ComException;
  /**
   * Method logData
   */
  public void logData(BStr pbstrCategory, BStr pbstrData) throws ComException;
  /**
   * Method formatTime
   */
  public BStr formatTime(Int32 puSeconds) throws ComException;
  /**
   * Property dPI
   */
  public Int32 getDPI() throws ComException;
  /**
   * Property mode
   */
  public BStr getMode() throws ComException;
  /**
   * Property burn_selectedDrive
   */
  public void setBurn_selectedDrive(Int32 arg) throws ComException;
  /**
   * Property burn_selectedDrive
   */
  public Int32 getBurn_selectedDrive() throws ComException;
  /**
   * Property sync_selectedDevice
   */
  public Int32 getSync_selectedDevice() throws ComException;
  /**
   * Property sync_selectedDevice
   */
  public void setSync_selectedDevice(Int32 arg) throws ComException;
  /**
   * Property burn_numDiscsSpanned
   */
  public Int32 getBurn_numDiscsSpanned() throws ComException;
  /**
   * Property editPlaylist
   */
  public IDispatch getEditPlaylist() throws ComException;
  /**
   * Property basketPlaylistName
   */
  public BStr getBasketPlaylistName() throws ComException;
  /**
   * Property isHighContrastMode
   */
  public VariantBool getIsHighContrastMode() throws ComException;
  /**
   * Property allowRating
   */
  public VariantBool getAllowRating() throws ComException;
  /**
   * Property allowShop
   */
  public VariantBool getAllowShop() throws ComException;
  /**
   * Property burn_mediaType
   */
  public BStr getBurn_mediaType() throws ComException;
  /**
   * Property burn_contentType
   */
  public BStr getBurn_contentType() throws ComException;
  /**
   * Property burn_freeSpace
   */
  public Int32 getBurn_freeSpace() throws ComException;
  /**
   * Property burn_totalSpace
   */
  public Int32 getBurn_totalSpace() throws ComException;
  /**
   * Property burn_driveName
   */
  public BStr getBurn_driveName() throws ComException;
  /**
   * Property burn_numDevices
   */
  public Int32 getBurn_numDevices() throws ComException;
  /**
   * Property burn_spaceToUse
   */
  public Int32 getBurn_spaceToUse() throws ComException;
  /**
   * Property burn_percentComplete
   */
  public Int32 getBurn_percentComplete() throws ComException;
  /**
   * Property sync_spaceToUse
   */
  public Int32 getSync_spaceToUse() throws ComException;
  /**
   * Property sync_spaceUsed
   */
  public Int32 getSync_spaceUsed() throws ComException;
  /**
   * Property sync_totalSpace
   */
  public Int32 getSync_totalSpace() throws ComException;
  /**
   * Property sync_deviceName
   */
  public BStr getSync_deviceName() throws ComException;
  /**
   * Property sync_numDevices
   */
  public Int32 getSync_numDevices() throws ComException;
  /**
   * Property sync_oemName
   */
  public BStr getSync_oemName() throws ComException;
  /**
   * Property sync_percentComplete
   */
  public Int32 getSync_percentComplete() throws ComException;
}
