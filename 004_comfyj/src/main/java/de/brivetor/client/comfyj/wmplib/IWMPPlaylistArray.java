package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Windows Media Player playlist array interface.
 * GUID = {679409C0-99F7-11D3-9FB7-00105AA620BB}.
 *
 */
public interface IWMPPlaylistArray extends IDispatch
{
  /**
   * Interface id string for this COM interface; it must match the GUID in the Javadoc above, or
   * the interface cannot be queried.
   */
  public static final String INTERFACE_IDENTIFIER = "{679409C0-99F7-11D3-9FB7-00105AA620BB}";
  /**
   * Method item
   */
  public IWMPPlaylist item(Int32 index) throws ComException;
  /**
   * Property count
   */
  public Int32 getCount() throws ComException;
}
