package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPCustomSlider, implemented by IWMPCustomSliderImpl.
 * GUID = {95F45AA2-ED0A-11D2-BA67-0000F80855E6}.
 */
public interface IWMPCustomSlider extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{95F45AA2-ED0A-11D2-BA67-0000F80855E6}";
  /**
   * Property cursor
   */
  public BStr getCursor() throws ComException;
  /**
   * Property cursor
   */
  public void setCursor(BStr bstrCursor) throws ComException;
  /**
   * Property min
   */
  public SingleFloat getMin() throws ComException;
  /**
   * Property min
   */
  public void setMin(SingleFloat fMin) throws ComException;
  /**
   * Property max
   */
  public SingleFloat getMax() throws ComException;
  /**
   * Property max
   */
  public void setMax(SingleFloat fMax) throws ComException;
  /**
   * Property value
   */
  public SingleFloat getValue() throws ComException;
  /**
   * Property value
   */
  public void setValue(SingleFloat fValue) throws ComException;
  /**
   * Property toolTip
   */
  public BStr getToolTip() throws ComException;
  /**
   * Property toolTip
   */
  public void setToolTip(BStr bstrToolTip) throws ComException;
  /**
   * Property positionImage
   */
  public BStr getPositionImage() throws ComException;
  /**
   * Property positionImage
   */
  public void setPositionImage(BStr bstrPositionImage) throws ComException;
  /**
   * Property image
   */
  public BStr getImage() throws ComException;
  /**
   * Property image
   */
  public void setImage(BStr bstrImage) throws ComException;
  /**
   * Property hoverImage
   */
  public BStr getHoverImage() throws ComException;
  /**
   * Property hoverImage
   */
  public void setHoverImage(BStr bstrHoverImage) throws ComException;
  /**
   * Property disabledImage
   */
  public BStr getDisabledImage() throws ComException;
  /**
   * Property disabledImage
   */
  public void setDisabledImage(BStr bstrDisabledImage) throws ComException;
  /**
   * Property downImage
   */
  public BStr getDownImage() throws ComException;
  /**
   * Property downImage
   */
  public void setDownImage(BStr bstrDownImage) throws ComException;
  /**
   * Property transparencyColor
   */
  public BStr getTransparencyColor() throws ComException;
  /**
   * Property transparencyColor
   */
  public void setTransparencyColor(BStr bstrTransparencyColor) throws ComException;
}
