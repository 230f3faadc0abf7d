package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IBatterySavedPreset, implemented by IBatterySavedPresetImpl.
 * GUID = {876E7208-0172-4EBB-B08B-2E1D30DFE44C}.
 */
public interface IBatterySavedPreset extends IBatteryPreset
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{876E7208-0172-4EBB-B08B-2E1D30DFE44C}";

}
