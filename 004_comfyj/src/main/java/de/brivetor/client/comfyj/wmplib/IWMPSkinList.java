package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Windows Media Player skin list interface.
 * GUID = {8CEA03A2-D0C5-4E97-9C38-A676A639A51D}.
 *
 */
public interface IWMPSkinList extends IDispatch
{
  /**
   * Identifier for this COM interface; it must stay in sync with the GUID in the Javadoc above.
   */
  public static final String INTERFACE_IDENTIFIER = "{8CEA03A2-D0C5-4E97-9C38-A676A639A51D}";
  /**
   * Method updateBasketColumns
   */
  public void updateBasketColumns() throws ComException;
  /**
   * Method highContrastChange
   */
  public void highContrastChange() throws ComException;
}
