package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPCore2, implemented by IWMPCore2Impl.
 * GUID = {BC17E5B7-7561-4C18-BB90-17D485775659}.
 */
public interface IWMPCore2 extends IWMPCore
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{BC17E5B7-7561-4C18-BB90-17D485775659}";
  /**
   * Property dvd
   */
  public IWMPDVD getDvd() throws ComException;
}
