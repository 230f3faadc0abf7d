package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPMediaCollection2, implemented by IWMPMediaCollection2Impl.
 * GUID = {8BA957F5-FD8C-4791-B82D-F840401EE474}.
 */
public interface IWMPMediaCollection2 extends IWMPMediaCollection
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{8BA957F5-FD8C-4791-B82D-F840401EE474}";
  /**
   * Method createQuery
   */
  public IWMPQuery createQuery() throws ComException;
  /**
   * Method getPlaylistByQuery
   */
  public IWMPPlaylist getPlaylistByQuery(IWMPQuery query, BStr attribute, BStr mediaType, VariantBool sortAscending) throws ComException;
  /**
   * Method getStringCollectionByQuery
   */
  public IWMPStringCollection getStringCollectionByQuery(BStr attribute, IWMPQuery query, BStr sortAttribute, BStr mediaType, VariantBool sortAscending) throws ComException;
  /**
   * Method getByAttributeAndMediaType
   */
  public IWMPPlaylist getByAttributeAndMediaType(BStr attribute, BStr attributeValue, BStr mediaType) throws ComException;
}
