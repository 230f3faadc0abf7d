package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPPlayerApplication, implemented by IWMPPlayerApplicationImpl.
 * GUID = {40897764-CEAB-47BE-AD4A-8E28537F9BBF}.
 */
public interface IWMPPlayerApplication extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{40897764-CEAB-47BE-AD4A-8E28537F9BBF}";
  /**
   * Method switchToPlayerApplication
   */
  public void switchToPlayerApplication() throws ComException;
  /**
   * Method switchToControl
   */
  public void switchToControl() throws ComException;
  /**
   * Property playerDocked
   */
  public VariantBool getPlayerDocked() throws ComException;
  /**
   * Property hasDisplay
   */
  public VariantBool getHasDisplay() throws ComException;
}
