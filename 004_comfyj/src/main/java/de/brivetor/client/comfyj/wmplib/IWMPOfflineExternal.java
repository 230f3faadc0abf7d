package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPOfflineExternal, implemented by IWMPOfflineExternalImpl.
 * GUID = {3148E685-B243-423D-8341-8480D6EFF674}.
 */
public interface IWMPOfflineExternal extends IWMPExternal
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{3148E685-B243-423D-8341-8480D6EFF674}";
  /**
   * Method forceOnline
   */
  public void forceOnline() throws ComException;
}
