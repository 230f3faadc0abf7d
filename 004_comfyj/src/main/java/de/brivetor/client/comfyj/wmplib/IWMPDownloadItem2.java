package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPDownloadItem2, implemented by IWMPDownloadItem2Impl.
 * GUID = {9FBB3336-6DA3-479D-B8FF-67D46E20A987}.
 */
public interface IWMPDownloadItem2 extends IWMPDownloadItem
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{9FBB3336-6DA3-479D-B8FF-67D46E20A987}";
  /**
   * Method getItemInfo
   */
  public BStr getItemInfo(BStr tag) throws ComException;
}
