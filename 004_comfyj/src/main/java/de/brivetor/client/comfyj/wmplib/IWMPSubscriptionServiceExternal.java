package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPSubscriptionServiceExternal, implemented by IWMPSubscriptionServiceExternalImpl.
 * GUID = {2E922378-EE70-4CEB-BBAB-CE7CE4A04816}.
 */
public interface IWMPSubscriptionServiceExternal extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{2E922378-EE70-4CEB-BBAB-CE7CE4A04816}";
  /**
   * Property downloadManager
   */
  public IWMPDownloadManager getDownloadManager() throws ComException;
}
