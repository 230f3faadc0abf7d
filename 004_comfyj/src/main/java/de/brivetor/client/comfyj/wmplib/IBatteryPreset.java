package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IBatteryPreset, implemented by IBatteryPresetImpl.
 * GUID = {40C6BDE7-9C90-49D4-AD20-BEF81A6C5F22}.
 */
public interface IBatteryPreset extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{40C6BDE7-9C90-49D4-AD20-BEF81A6C5F22}";
  /**
   * Property title
   */
  public BStr getTitle() throws ComException;
  /**
   * Property title
   */
  public void setTitle(BStr title) throws ComException;
}
