package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPPlaylistCollection, implemented by IWMPPlaylistCollectionImpl.
 * GUID = {10A13217-23A7-439B-B1C0-D847C79B7774}.
 */
public interface IWMPPlaylistCollection extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{10A13217-23A7-439B-B1C0-D847C79B7774}";
  /**
   * Method newPlaylist
   */
  public IWMPPlaylist newPlaylist(BStr bstrName) throws ComException;
  /**
   * Method getAll
   */
  public IWMPPlaylistArray getAll() throws ComException;
  /**
   * Method getByName
   */
  public IWMPPlaylistArray getByName(BStr bstrName) throws ComException;
  /**
   * Method remove
   */
  public void remove(IWMPPlaylist pItem) throws ComException;
  /**
   * Method setDeleted
   */
  public void setDeleted(IWMPPlaylist pItem, VariantBool varfIsDeleted) throws ComException;
  /**
   * Method isDeleted
   */
  public VariantBool isDeleted(IWMPPlaylist pItem) throws ComException;
  /**
   * Method importPlaylist
   */
  public IWMPPlaylist importPlaylist(IWMPPlaylist pImportedPlaylist) throws ComException;
}
