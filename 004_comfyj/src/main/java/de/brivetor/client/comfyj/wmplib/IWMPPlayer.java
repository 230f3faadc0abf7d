package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPPlayer, implemented by IWMPPlayerImpl.
 * GUID = {6BF52A4F-394A-11D3-B153-00C04F79FAA6}.
 */
public interface IWMPPlayer extends IWMPCore
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{6BF52A4F-394A-11D3-B153-00C04F79FAA6}";
  /**
   * Property enabled
   */
  public VariantBool getEnabled() throws ComException;
  /**
   * Property enabled
   */
  public void setEnabled(VariantBool enabled) throws ComException;
  /**
   * Property fullScreen
   */
  public VariantBool getFullScreen() throws ComException;
  /**
   * Property fullScreen
   */
  public void setFullScreen(VariantBool fullScreen) throws ComException;
  /**
   * Property enableContextMenu
   */
  public VariantBool getEnableContextMenu() throws ComException;
  /**
   * Property enableContextMenu
   */
  public void setEnableContextMenu(VariantBool enableContextMenu) throws ComException;
  /**
   * Property uiMode
   */
  public void setUiMode(BStr uiMode) throws ComException;
  /**
   * Property uiMode
   */
  public BStr getUiMode() throws ComException;
}
