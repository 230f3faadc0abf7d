package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPVideoSettingsCtrl, implemented by IWMPVideoSettingsCtrlImpl.
 * GUID = {07EC23DA-EF73-4BDE-A40F-F269E0B7AFD6}.
 */
public interface IWMPVideoSettingsCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{07EC23DA-EF73-4BDE-A40F-F269E0B7AFD6}";
  /**
   * Method reset
   */
  public void reset() throws ComException;
  /**
   * Property brightness
   */
  public Int32 getBrightness() throws ComException;
  /**
   * Property brightness
   */
  public void setBrightness(Int32 brightness) throws ComException;
  /**
   * Property contrast
   */
  public Int32 getContrast() throws ComException;
  /**
   * Property contrast
   */
  public void setContrast(Int32 contrast) throws ComException;
  /**
   * Property hue
   */
  public Int32 getHue() throws ComException;
  /**
   * Property hue
   */
  public void setHue(Int32 hue) throws ComException;
  /**
   * Property saturation
   */
  public Int32 getSaturation() throws ComException;
  /**
   * Property saturation
   */
  public void setSaturation(Int32 saturation) throws ComException;
}
