package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPCore, implemented by IWMPCoreImpl.
 * GUID = {D84CCA99-CCE2-11D2-9ECC-0000F8085981}.
 */
public interface IWMPCore extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{D84CCA99-CCE2-11D2-9ECC-0000F8085981}";
  /**
   * Method close
   */
  public void close() throws ComException;
  /**
   * Method launchURL
   */
  public void launchURL(BStr bstrURL) throws ComException;
  /**
   * Property uRL
   */
  public BStr getURL() throws ComException;
  /**
   * Property uRL
   */
  public void setURL(BStr bstrURL) throws ComException;
  /**
   * Property openState
   */
  public WMPOpenState getOpenState() throws ComException;
  /**
   * Property playState
   */
  public WMPPlayState getPlayState() throws ComException;
  /**
   * Property controls
   */
  public IWMPControls getControls() throws ComException;
  /**
   * Property settings
   */
  public IWMPSettings getSettings() throws ComException;
  /**
   * Property currentMedia
   */
  public IWMPMedia getCurrentMedia() throws ComException;
  /**
   * Property currentMedia
   */
  public void setCurrentMedia(IWMPMedia ppMedia) throws ComException;
  /**
   * Property mediaCollection
   */
  public IWMPMediaCollection getMediaCollection() throws ComException;
  /**
   * Property playlistCollection
   */
  public IWMPPlaylistCollection getPlaylistCollection() throws ComException;
  /**
   * Property versionInfo
   */
  public BStr getVersionInfo() throws ComException;
  /**
   * Property network
   */
  public IWMPNetwork getNetwork() throws ComException;
  /**
   * Property currentPlaylist
   */
  public IWMPPlaylist getCurrentPlaylist() throws ComException;
  /**
   * Property currentPlaylist
   */
  public void setCurrentPlaylist(IWMPPlaylist ppPL) throws ComException;
  /**
   * Property cdromCollection
   */
  public IWMPCdromCollection getCdromCollection() throws ComException;
  /**
   * Property closedCaption
   */
  public IWMPClosedCaption getClosedCaption() throws ComException;
  /**
   * Property isOnline
   */
  public VariantBool getIsOnline() throws ComException;
  /**
   * Property error
   */
  public IWMPError getError() throws ComException;
  /**
   * Property status
   */
  public BStr getStatus() throws ComException;
}
