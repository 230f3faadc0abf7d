package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPBaseExternal, implemented by IWMPBaseExternalImpl.
 * GUID = {F81B2A59-02BC-4003-8B2F-C124AF66FC66}.
 */
public interface IWMPBaseExternal extends IWMPExternal
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{F81B2A59-02BC-4003-8B2F-C124AF66FC66}";

}
