package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPControls2, implemented by IWMPControls2Impl.
 * GUID = {6F030D25-0890-480F-9775-1F7E40AB5B8E}.
 */
public interface IWMPControls2 extends IWMPControls
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{6F030D25-0890-480F-9775-1F7E40AB5B8E}";
  /**
   * Method step
   */
  public void step(Int32 count) throws ComException;
}
