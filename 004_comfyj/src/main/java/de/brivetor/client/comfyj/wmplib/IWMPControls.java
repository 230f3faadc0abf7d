package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Windows Media Player playback controls. Only the members the client calls are bound.
 * GUID = {74C09E02-F828-11D2-A74B-00A0C905F36E}.
 */
public interface IWMPControls extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{74C09E02-F828-11D2-A74B-00A0C905F36E}";
  /**
   * Method play
   */
  public void play() throws ComException;
  /**
   * Method stop
   */
  public void stop() throws ComException;
  /**
   * Property currentItem
   */
  public void setCurrentItem(IWMPMedia currentItem) throws ComException;
}
