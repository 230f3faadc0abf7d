package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPSubscriptionServicePlayMedia, implemented by IWMPSubscriptionServicePlayMediaImpl.
 * GUID = {5F0248C1-62B3-42D7-B927-029119E6AD14}.
 */
public interface IWMPSubscriptionServicePlayMedia extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{5F0248C1-62B3-42D7-B927-029119E6AD14}";
  /**
   * Method playMedia
   */
  public void playMedia(BStr media) throws ComException;
}
