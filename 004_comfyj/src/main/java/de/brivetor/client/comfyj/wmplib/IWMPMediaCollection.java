package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * Windows Media Player media library collection; reached through IWMPCore.getMediaCollection and
 * extended by IWMPMediaCollection2. None of its own members is called, so none are bound.
 * GUID = {8363BC22-B4B4-4B19-989D-1CD765749DD1}.
 */
public interface IWMPMediaCollection extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{8363BC22-B4B4-4B19-989D-1CD765749DD1}";
}
