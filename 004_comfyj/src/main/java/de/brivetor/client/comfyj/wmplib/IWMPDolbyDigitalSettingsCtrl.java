package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPDolbyDigitalSettingsCtrl, implemented by IWMPDolbyDigitalSettingsCtrlImpl.
 * GUID = {BBD6801A-A1D4-4D05-9F2D-29E0024C3FD9}.
 */
public interface IWMPDolbyDigitalSettingsCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{BBD6801A-A1D4-4D05-9F2D-29E0024C3FD9}";
  /**
   * Method reset
   */
  public void reset() throws ComException;
  /**
   * Property currentPreset
   */
  public Int32 getCurrentPreset() throws ComException;
  /**
   * Property currentPreset
   */
  public void setCurrentPreset(Int32 pPreset) throws ComException;
}
