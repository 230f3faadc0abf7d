package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPRegionalButtonCtrl, implemented by IWMPRegionalButtonCtrlImpl.
 * GUID = {58D507B1-2354-11D3-BD41-00C04F6EA5AE}.
 */
public interface IWMPRegionalButtonCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{58D507B1-2354-11D3-BD41-00C04F6EA5AE}";
  /**
   * Method createButton
   */
  public IDispatch createButton() throws ComException;
  /**
   * Method getButton
   */
  public IDispatch getButton(Int32 index) throws ComException;
  /**
   * Method click
   */
  public void click(Int32 index) throws ComException;
  /**
   * Property image
   */
  public BStr getImage() throws ComException;
  /**
   * Property image
   */
  public void setImage(BStr image) throws ComException;
  /**
   * Property hoverImage
   */
  public BStr getHoverImage() throws ComException;
  /**
   * Property hoverImage
   */
  public void setHoverImage(BStr image) throws ComException;
  /**
   * Property downImage
   */
  public BStr getDownImage() throws ComException;
  /**
   * Property downImage
   */
  public void setDownImage(BStr image) throws ComException;
  /**
   * Property hoverDownImage
   */
  public BStr getHoverDownImage() throws ComException;
  /**
   * Property hoverDownImage
   */
  public void setHoverDownImage(BStr image) throws ComException;
  /**
   * Property hoverHoverImage
   */
  public BStr getHoverHoverImage() throws ComException;
  /**
   * Property hoverHoverImage
   */
  public void setHoverHoverImage(BStr image) throws ComException;
  /**
   * Property disabledImage
   */
  public BStr getDisabledImage() throws ComException;
  /**
   * Property disabledImage
   */
  public void setDisabledImage(BStr image) throws ComException;
  /**
   * Property mappingImage
   */
  public BStr getMappingImage() throws ComException;
  /**
   * Property mappingImage
   */
  public void setMappingImage(BStr image) throws ComException;
  /**
   * Property transparencyColor
   */
  public BStr getTransparencyColor() throws ComException;
  /**
   * Property transparencyColor
   */
  public void setTransparencyColor(BStr color) throws ComException;
  /**
   * Property cursor
   */
  public BStr getCursor() throws ComException;
  /**
   * Property cursor
   */
  public void setCursor(BStr cursor) throws ComException;
  /**
   * Property showBackground
   */
  public VariantBool getShowBackground() throws ComException;
  /**
   * Property showBackground
   */
  public void setShowBackground(VariantBool showBackground) throws ComException;
  /**
   * Property radio
   */
  public VariantBool getRadio() throws ComException;
  /**
   * Property radio
   */
  public void setRadio(VariantBool radio) throws ComException;
  /**
   * Property buttonCount
   */
  public Int32 getButtonCount() throws ComException;
  /**
   * Property hueShift
   */
  public SingleFloat getHueShift() throws ComException;
  /**
   * Property hueShift
   */
  public void setHueShift(SingleFloat hueShift) throws ComException;
  /**
   * Property saturation
   */
  public SingleFloat getSaturation() throws ComException;
  /**
   * Property saturation
   */
  public void setSaturation(SingleFloat saturation) throws ComException;
}
