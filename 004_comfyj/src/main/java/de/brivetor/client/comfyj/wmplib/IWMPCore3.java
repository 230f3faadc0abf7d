package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPCore3, implemented by IWMPCore3Impl.
 * GUID = {7587C667-628F-499F-88E7-6A6F4E888464}.
 */
public interface IWMPCore3 extends IWMPCore2
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{7587C667-628F-499F-88E7-6A6F4E888464}";
  /**
   * Method newPlaylist
   */
  public IWMPPlaylist newPlaylist(BStr name, BStr url) throws ComException;
  /**
   * Method newMedia
   */
  public IWMPMedia newMedia(BStr url) throws ComException;
}
