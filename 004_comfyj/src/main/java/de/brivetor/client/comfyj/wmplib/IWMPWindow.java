package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPWindow, implemented by IWMPWindowImpl.
 * GUID = {43D5AE92-4332-477C-8883-E0B3B063C5D2}.
 */
public interface IWMPWindow extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{43D5AE92-4332-477C-8883-E0B3B063C5D2}";
  /**
   * Method setWindowPos
   */
  public void setWindowPos(Int32 x, Int32 y, Int32 width, Int32 height) throws ComException;
  /**
   * Method openViewAlwaysOnTop
   */
  public void openViewAlwaysOnTop(BStr viewStr) throws ComException;
  /**
   * Property frameRate
   */
  public Int32 getFrameRate() throws ComException;
  /**
   * Property frameRate
   */
  public void setFrameRate(Int32 frameRate) throws ComException;
  /**
   * Property mouseX
   */
  public Int32 getMouseX() throws ComException;
  /**
   * Property mouseY
   */
  public Int32 getMouseY() throws ComException;
  /**
   * Property onsizing
   */
  public void setOnsizing(IDispatch onsizingDisp) throws ComException;
}
