package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPDownloadManager, implemented by IWMPDownloadManagerImpl.
 * GUID = {E15E9AD1-8F20-4CC4-9EC7-1A328CA86A0D}.
 */
public interface IWMPDownloadManager extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{E15E9AD1-8F20-4CC4-9EC7-1A328CA86A0D}";
  /**
   * Method getDownloadCollection
   */
  public IWMPDownloadCollection getDownloadCollection(Int32 nType) throws ComException;
  /**
   * Method createDownloadCollection
   */
  public IWMPDownloadCollection createDownloadCollection() throws ComException;
}
