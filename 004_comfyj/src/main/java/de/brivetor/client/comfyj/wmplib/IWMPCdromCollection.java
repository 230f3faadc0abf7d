package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPCdromCollection, implemented by IWMPCdromCollectionImpl.
 * GUID = {EE4C8FE2-34B2-11D3-A3BF-006097C9B344}.
 */
public interface IWMPCdromCollection extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{EE4C8FE2-34B2-11D3-A3BF-006097C9B344}";
  /**
   * Method item
   */
  public IWMPCdrom item(Int32 lIndex) throws ComException;
  /**
   * Method getByDriveSpecifier
   */
  public IWMPCdrom getByDriveSpecifier(BStr bstrDriveSpecifier) throws ComException;
  /**
   * Property count
   */
  public Int32 getCount() throws ComException;
}
