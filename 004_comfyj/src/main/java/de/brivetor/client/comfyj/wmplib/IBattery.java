package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IBattery, implemented by IBatteryImpl.
 * GUID = {F8578BFA-CD8F-4CE1-A684-5B7E85FCA7DC}.
 */
public interface IBattery extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{F8578BFA-CD8F-4CE1-A684-5B7E85FCA7DC}";
  /**
   * Property presetCount
   */
  public Int32 getPresetCount() throws ComException;
  /**
   * Property preset
   */
  public IDispatch getPreset(Int32 index) throws ComException;
}
