package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPExternal, implemented by IWMPExternalImpl.
 * GUID = {E2CC638C-FD2C-409B-A1EA-5DDB72DC8E84}.
 */
public interface IWMPExternal extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{E2CC638C-FD2C-409B-A1EA-5DDB72DC8E84}";
  /**
   * Property version
   */
  public BStr getVersion() throws ComException;
  /**
   * Property appColorLight
   */
  public BStr getAppColorLight() throws ComException;
  /**
   * Property onColorChange
   */
  public void setOnColorChange(IDispatch iDispatch) throws ComException;
}
