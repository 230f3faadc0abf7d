package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPPlayer3, implemented by IWMPPlayer3Impl.
 * GUID = {54062B68-052A-4C25-A39F-8B63346511D4}.
 */
public interface IWMPPlayer3 extends IWMPCore2
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{54062B68-052A-4C25-A39F-8B63346511D4}";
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
  public void setUiMode(BStr mode) throws ComException;
  /**
   * Property uiMode
   */
  public BStr getUiMode() throws ComException;
  /**
   * Property stretchToFit
   */
  public VariantBool getStretchToFit() throws ComException;
  /**
   * Property stretchToFit
   */
  public void setStretchToFit(VariantBool stretchToFit) throws ComException;
  /**
   * Property windowlessVideo
   */
  public VariantBool getWindowlessVideo() throws ComException;
  /**
   * Property windowlessVideo
   */
  public void setWindowlessVideo(VariantBool windowlessVideo) throws ComException;
}
