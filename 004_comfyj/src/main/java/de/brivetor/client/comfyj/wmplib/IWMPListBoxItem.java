package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPListBoxItem, implemented by IWMPListBoxItemImpl.
 * GUID = {D255DFB8-C22A-42CF-B8B7-F15D7BCF65D6}.
 */
public interface IWMPListBoxItem extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{D255DFB8-C22A-42CF-B8B7-F15D7BCF65D6}";
  /**
   * Property value
   */
  public void setValue(BStr value) throws ComException;
}
