package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPLayoutView, implemented by IWMPLayoutViewImpl.
 * GUID = {172E905D-80D9-4C2F-B7CE-2CCB771787A2}.
 */
public interface IWMPLayoutView extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{172E905D-80D9-4C2F-B7CE-2CCB771787A2}";
  /**
   * Method close
   */
  public void close() throws ComException;
  /**
   * Method minimize
   */
  public void minimize() throws ComException;
  /**
   * Method maximize
   */
  public void maximize() throws ComException;
  /**
   * Method restore
   */
  public void restore() throws ComException;
  /**
   * Method size
   */
  public void size(BStr size) throws ComException;
  /**
   * Method returnToMediaCenter
   */
  public void returnToMediaCenter() throws ComException;
  /**
   * Method updateWindow
   */
  public void updateWindow() throws ComException;
  /**
   * Property title
   */
  public BStr getTitle() throws ComException;
  /**
   * Property title
   */
  public void setTitle(BStr title) throws ComException;
  /**
   * Property category
   */
  public BStr getCategory() throws ComException;
  /**
   * Property category
   */
  public void setCategory(BStr category) throws ComException;
  /**
   * Property focusObjectID
   */
  public BStr getFocusObjectID() throws ComException;
  /**
   * Property focusObjectID
   */
  public void setFocusObjectID(BStr focusObjectID) throws ComException;
  /**
   * Property titleBar
   */
  public VariantBool getTitleBar() throws ComException;
  /**
   * Property resizable
   */
  public VariantBool getResizable() throws ComException;
  /**
   * Property timerInterval
   */
  public Int32 getTimerInterval() throws ComException;
  /**
   * Property timerInterval
   */
  public void setTimerInterval(Int32 timerInterval) throws ComException;
  /**
   * Property minWidth
   */
  public Int32 getMinWidth() throws ComException;
  /**
   * Property minWidth
   */
  public void setMinWidth(Int32 minWidth) throws ComException;
  /**
   * Property maxWidth
   */
  public Int32 getMaxWidth() throws ComException;
  /**
   * Property maxWidth
   */
  public void setMaxWidth(Int32 maxWidth) throws ComException;
  /**
   * Property minHeight
   */
  public Int32 getMinHeight() throws ComException;
  /**
   * Property minHeight
   */
  public void setMinHeight(Int32 minHeight) throws ComException;
  /**
   * Property maxHeight
   */
  public Int32 getMaxHeight() throws ComException;
  /**
   * Property maxHeight
   */
  public void setMaxHeight(Int32 maxHeight) throws ComException;
  /**
   * Property maximized
   */
  public VariantBool getMaximized() throws ComException;
  /**
   * Property minimized
   */
  public VariantBool getMinimized() throws ComException;
}
