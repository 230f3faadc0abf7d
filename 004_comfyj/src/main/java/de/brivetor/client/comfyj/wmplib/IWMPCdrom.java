package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPCdrom, implemented by IWMPCdromImpl.
 * GUID = {CFAB6E98-8730-11D3-B388-00C04F68574B}.
 */
public interface IWMPCdrom extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{CFAB6E98-8730-11D3-B388-00C04F68574B}";
  /**
   * Method eject
   */
  public void eject() throws ComException;
  /**
   * Property driveSpecifier
   */
  public BStr getDriveSpecifier() throws ComException;
  /**
   * Property playlist
   */
  public IWMPPlaylist getPlaylist() throws ComException;
}
