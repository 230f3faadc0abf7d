package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPPlaylistCtrlColumn, implemented by IWMPPlaylistCtrlColumnImpl.
 * GUID = {63D9D30F-AE4C-4678-8CA8-5720F4FE4419}.
 */
public interface IWMPPlaylistCtrlColumn extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{63D9D30F-AE4C-4678-8CA8-5720F4FE4419}";
  /**
   * Property columnName
   */
  public BStr getColumnName() throws ComException;
  /**
   * Property columnName
   */
  public void setColumnName(BStr b) throws ComException;
  /**
   * Property columnID
   */
  public BStr getColumnID() throws ComException;
  /**
   * Property columnID
   */
  public void setColumnID(BStr b) throws ComException;
  /**
   * Property columnResizeMode
   */
  public BStr getColumnResizeMode() throws ComException;
  /**
   * Property columnResizeMode
   */
  public void setColumnResizeMode(BStr b) throws ComException;
  /**
   * Property columnWidth
   */
  public Int32 getColumnWidth() throws ComException;
  /**
   * Property columnWidth
   */
  public void setColumnWidth(Int32 l) throws ComException;
}
