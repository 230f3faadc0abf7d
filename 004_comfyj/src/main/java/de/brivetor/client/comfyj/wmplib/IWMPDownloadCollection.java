package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPDownloadCollection, implemented by IWMPDownloadCollectionImpl.
 * GUID = {0A319C7F-85F9-436C-B88E-82FD88000E1C}.
 */
public interface IWMPDownloadCollection extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{0A319C7F-85F9-436C-B88E-82FD88000E1C}";
  /**
   * Method item
   */
  public IWMPDownloadItem2 item(Int32 index) throws ComException;
  /**
   * Method startDownload
   */
  public IWMPDownloadItem2 startDownload(BStr sourceURL, BStr type) throws ComException;
  /**
   * Method removeItem
   */
  public void removeItem(Int32 pItem) throws ComException;
  /**
   * Method clear
   */
  public void clear() throws ComException;
  /**
   * Property iD
   */
  public Int32 getID() throws ComException;
  /**
   * Property count
   */
  public Int32 getCount() throws ComException;
}
