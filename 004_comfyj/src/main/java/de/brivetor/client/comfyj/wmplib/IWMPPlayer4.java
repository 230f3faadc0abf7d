package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Default interface of the Windows Media Player control (coclass WindowsMediaPlayer). Only the
 * members the client calls are bound; the rest comes from IWMPCore3.
 * GUID = {6C497D62-8919-413C-82DB-E935FB3EC584}.
 */
public interface IWMPPlayer4 extends IWMPCore3
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{6C497D62-8919-413C-82DB-E935FB3EC584}";
  /**
   * Property enabled
   */
  public void setEnabled(VariantBool enabled) throws ComException;
  /**
   * Property enableContextMenu
   */
  public void setEnableContextMenu(VariantBool enableContextMenu) throws ComException;
  /**
   * Property windowlessVideo
   */
  public void setWindowlessVideo(VariantBool windowlessVideo) throws ComException;
  /**
   * Property uiMode
   */
  public void setUiMode(BStr uiMode) throws ComException;
}
