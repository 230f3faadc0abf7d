package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPSliderCtrl, implemented by IWMPSliderCtrlImpl.
 * GUID = {F2BF2C8F-405F-11D3-BB39-00A0C93CA73A}.
 */
public interface IWMPSliderCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{F2BF2C8F-405F-11D3-BB39-00A0C93CA73A}";
  /**
   * Property direction
   */
  public BStr getDirection() throws ComException;
  /**
   * Property direction
   */
  public void setDirection(BStr p1) throws ComException;
  /**
   * Property slide
   */
  public VariantBool getSlide() throws ComException;
  /**
   * Property slide
   */
  public void setSlide(VariantBool p1) throws ComException;
  /**
   * Property tiled
   */
  public VariantBool getTiled() throws ComException;
  /**
   * Property tiled
   */
  public void setTiled(VariantBool p1) throws ComException;
  /**
   * Property foregroundColor
   */
  public BStr getForegroundColor() throws ComException;
  /**
   * Property foregroundColor
   */
  public void setForegroundColor(BStr p1) throws ComException;
  /**
   * Property foregroundEndColor
   */
  public BStr getForegroundEndColor() throws ComException;
  /**
   * Property foregroundEndColor
   */
  public void setForegroundEndColor(BStr p1) throws ComException;
  /**
   * Property backgroundColor
   */
  public BStr getBackgroundColor() throws ComException;
  /**
   * Property backgroundColor
   */
  public void setBackgroundColor(BStr p1) throws ComException;
  /**
   * Property backgroundEndColor
   */
  public BStr getBackgroundEndColor() throws ComException;
  /**
   * Property backgroundEndColor
   */
  public void setBackgroundEndColor(BStr p1) throws ComException;
  /**
   * Property disabledColor
   */
  public BStr getDisabledColor() throws ComException;
  /**
   * Property disabledColor
   */
  public void setDisabledColor(BStr p1) throws ComException;
  /**
   * Property transparencyColor
   */
  public BStr getTransparencyColor() throws ComException;
  /**
   * Property transparencyColor
   */
  public void setTransparencyColor(BStr p1) throws ComException;
  /**
   * Property foregroundImage
   */
  public BStr getForegroundImage() throws ComException;
  /**
   * Property foregroundImage
   */
  public void setForegroundImage(BStr p1) throws ComException;
  /**
   * Property backgroundImage
   */
  public BStr getBackgroundImage() throws ComException;
  /**
   * Property backgroundImage
   */
  public void setBackgroundImage(BStr p1) throws ComException;
  /**
   * Property backgroundHoverImage
   */
  public BStr getBackgroundHoverImage() throws ComException;
  /**
   * Property backgroundHoverImage
   */
  public void setBackgroundHoverImage(BStr p1) throws ComException;
  /**
   * Property disabledImage
   */
  public BStr getDisabledImage() throws ComException;
  /**
   * Property disabledImage
   */
  public void setDisabledImage(BStr p1) throws ComException;
  /**
   * Property thumbImage
   */
  public BStr getThumbImage() throws ComException;
  /**
   * Property thumbImage
   */
  public void setThumbImage(BStr p1) throws ComException;
  /**
   * Property thumbHoverImage
   */
  public BStr getThumbHoverImage() throws ComException;
  /**
   * Property thumbHoverImage
   */
  public void setThumbHoverImage(BStr p1) throws ComException;
  /**
   * Property thumbDownImage
   */
  public BStr getThumbDownImage() throws ComException;
  /**
   * Property thumbDownImage
   */
  public void setThumbDownImage(BStr p1) throws ComException;
  /**
   * Property thumbDisabledImage
   */
  public BStr getThumbDisabledImage() throws ComException;
  /**
   * Property thumbDisabledImage
   */
  public void setThumbDisabledImage(BStr p1) throws ComException;
  /**
   * Property min
   */
  public SingleFloat getMin() throws ComException;
  /**
   * Property min
   */
  public void setMin(SingleFloat p1) throws ComException;
  /**
   * Property max
   */
  public SingleFloat getMax() throws ComException;
  /**
   * Property max
   */
  public void setMax(SingleFloat p1) throws ComException;
  /**
   * Property value
   */
  public SingleFloat getValue() throws ComException;
  /**
   * Property value
   */
  public void setValue(SingleFloat p1) throws ComException;
  /**
   * Property toolTip
   */
  public BStr getToolTip() throws ComException;
  /**
   * Property toolTip
   */
  public void setToolTip(BStr p1) throws ComException;
  /**
   * Property cursor
   */
  public BStr getCursor() throws ComException;
  /**
   * Property cursor
   */
  public void setCursor(BStr p1) throws ComException;
  /**
   * Property borderSize
   */
  public Int getBorderSize() throws ComException;
  /**
   * Property borderSize
   */
  public void setBorderSize(Int p1) throws ComException;
  /**
   * Property foregroundHoverImage
   */
  public BStr getForegroundHoverImage() throws ComException;
  /**
   * Property foregroundHoverImage
   */
  public void setForegroundHoverImage(BStr p1) throws ComException;
  /**
   * Property foregroundProgress
   */
  public SingleFloat getForegroundProgress() throws ComException;
  /**
   * Property foregroundProgress
   */
  public void setForegroundProgress(SingleFloat p1) throws ComException;
  /**
   * Property useForegroundProgress
   */
  public VariantBool getUseForegroundProgress() throws ComException;
  /**
   * Property useForegroundProgress
   */
  public void setUseForegroundProgress(VariantBool p1) throws ComException;
}
