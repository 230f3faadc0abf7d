package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPAutoMenuCtrl, implemented by IWMPAutoMenuCtrlImpl.
 * GUID = {1AD13E0B-4F3A-41DF-9BE2-F9E6FE0A7875}.
 */
public interface IWMPAutoMenuCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{1AD13E0B-4F3A-41DF-9BE2-F9E6FE0A7875}";
  /**
   * Method show
   */
  public void show(BStr bstrEnt) throws ComException;
}
