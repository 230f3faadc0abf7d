package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPDVD, implemented by IWMPDVDImpl.
 * GUID = {8DA61686-4668-4A5C-AE5D-803193293DBE}.
 */
public interface IWMPDVD extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{8DA61686-4668-4A5C-AE5D-803193293DBE}";
  /**
   * Method topMenu
   */
  public void topMenu() throws ComException;
  /**
   * Method titleMenu
   */
  public void titleMenu() throws ComException;
  /**
   * Method back
   */
  public void back() throws ComException;
  /**
   * Method resume
   */
  public void resume() throws ComException;
  /**
   * Property isAvailable
   */
  public VariantBool getIsAvailable(BStr type) throws ComException;
  /**
   * Property domain
   */
  public BStr getDomain() throws ComException;
}
