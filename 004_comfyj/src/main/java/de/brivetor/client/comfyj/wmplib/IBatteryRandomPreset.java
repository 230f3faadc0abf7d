package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IBatteryRandomPreset, implemented by IBatteryRandomPresetImpl.
 * GUID = {F85E2D65-207D-48DB-84B1-915E1735DB17}.
 */
public interface IBatteryRandomPreset extends IBatteryPreset
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{F85E2D65-207D-48DB-84B1-915E1735DB17}";

}
