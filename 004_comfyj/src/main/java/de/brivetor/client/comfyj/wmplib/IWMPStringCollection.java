package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPStringCollection, implemented by IWMPStringCollectionImpl.
 * GUID = {4A976298-8C0D-11D3-B389-00C04F68574B}.
 */
public interface IWMPStringCollection extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{4A976298-8C0D-11D3-B389-00C04F68574B}";
  /**
   * Method item
   */
  public BStr item(Int32 lIndex) throws ComException;
  /**
   * Property count
   */
  public Int32 getCount() throws ComException;
}
