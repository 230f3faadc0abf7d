package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPDownloadItem, implemented by IWMPDownloadItemImpl.
 * GUID = {C9470E8E-3F6B-46A9-A0A9-452815C34297}.
 */
public interface IWMPDownloadItem extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{C9470E8E-3F6B-46A9-A0A9-452815C34297}";
  /**
   * Method pause
   */
  public void pause() throws ComException;
  /**
   * Method resume
   */
  public void resume() throws ComException;
  /**
   * Method cancel
   */
  public void cancel() throws ComException;
  /**
   * Property sourceURL
   */
  public BStr getSourceURL() throws ComException;
  /**
   * Property size
   */
  public Int32 getSize() throws ComException;
  /**
   * Property type
   */
  public BStr getType() throws ComException;
  /**
   * Property progress
   */
  public Int32 getProgress() throws ComException;
  /**
   * Property downloadState
   */
  public WMPSubscriptionDownloadState getDownloadState() throws ComException;
}
