package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPEventObject, implemented by IWMPEventObjectImpl.
 * GUID = {5AF0BEC1-46AA-11D3-BD45-00C04F6EA5AE}.
 */
public interface IWMPEventObject extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{5AF0BEC1-46AA-11D3-BD45-00C04F6EA5AE}";
  /**
   * Property srcElement
   */
  public IDispatch getSrcElement() throws ComException;
  /**
   * Property altKey
   */
  public VariantBool getAltKey() throws ComException;
  /**
   * Property ctrlKey
   */
  public VariantBool getCtrlKey() throws ComException;
  /**
   * Property shiftKey
   */
  public VariantBool getShiftKey() throws ComException;
  /**
   * Property fromElement
   */
  public IDispatch getFromElement() throws ComException;
  /**
   * Property toElement
   */
  public IDispatch getToElement() throws ComException;
  /**
   * Property keyCode
   */
  public void setKeyCode(Int32 piKeyCode) throws ComException;
  /**
   * Property keyCode
   */
  public Int32 getKeyCode() throws ComException;
  /**
   * Property button
   */
  public Int32 getButton() throws ComException;
  /**
   * Property x
   */
  public Int32 getX() throws ComException;
  /**
   * Property y
   */
  public Int32 getY() throws ComException;
  /**
   * Property clientX
   */
  public Int32 getClientX() throws ComException;
  /**
   * Property clientY
   */
  public Int32 getClientY() throws ComException;
  /**
   * Property offsetX
   */
  public Int32 getOffsetX() throws ComException;
  /**
   * Property offsetY
   */
  public Int32 getOffsetY() throws ComException;
  /**
   * Property screenX
   */
  public Int32 getScreenX() throws ComException;
  /**
   * Property screenY
   */
  public Int32 getScreenY() throws ComException;
  /**
   * Property screenWidth
   */
  public Int32 getScreenWidth() throws ComException;
  /**
   * Property screenHeight
   */
  public Int32 getScreenHeight() throws ComException;
  /**
   * Property penOrTouch
   */
  public VariantBool getPenOrTouch() throws ComException;
}
