package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPButtonCtrl, implemented by IWMPButtonCtrlImpl.
 * GUID = {87291B50-0C8E-11D3-BB2A-00A0C93CA73A}.
 */
public interface IWMPButtonCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{87291B50-0C8E-11D3-BB2A-00A0C93CA73A}";
  /**
   * Property image
   */
  public BStr getImage() throws ComException;
  /**
   * Property image
   */
  public void setImage(BStr parameter) throws ComException;
  /**
   * Property hoverImage
   */
  public BStr getHoverImage() throws ComException;
  /**
   * Property hoverImage
   */
  public void setHoverImage(BStr parameter) throws ComException;
  /**
   * Property downImage
   */
  public BStr getDownImage() throws ComException;
  /**
   * Property downImage
   */
  public void setDownImage(BStr parameter) throws ComException;
  /**
   * Property disabledImage
   */
  public BStr getDisabledImage() throws ComException;
  /**
   * Property disabledImage
   */
  public void setDisabledImage(BStr parameter) throws ComException;
  /**
   * Property hoverDownImage
   */
  public BStr getHoverDownImage() throws ComException;
  /**
   * Property hoverDownImage
   */
  public void setHoverDownImage(BStr parameter) throws ComException;
  /**
   * Property tiled
   */
  public VariantBool getTiled() throws ComException;
  /**
   * Property tiled
   */
  public void setTiled(VariantBool parameter) throws ComException;
  /**
   * Property transparencyColor
   */
  public BStr getTransparencyColor() throws ComException;
  /**
   * Property transparencyColor
   */
  public void setTransparencyColor(BStr parameter) throws ComException;
  /**
   * Property down
   */
  public VariantBool getDown() throws ComException;
  /**
   * Property down
   */
  public void setDown(VariantBool parameter) throws ComException;
  /**
   * Property sticky
   */
  public VariantBool getSticky() throws ComException;
  /**
   * Property sticky
   */
  public void setSticky(VariantBool parameter) throws ComException;
  /**
   * Property upToolTip
   */
  public BStr getUpToolTip() throws ComException;
  /**
   * Property upToolTip
   */
  public void setUpToolTip(BStr parameter) throws ComException;
  /**
   * Property downToolTip
   */
  public BStr getDownToolTip() throws ComException;
  /**
   * Property downToolTip
   */
  public void setDownToolTip(BStr parameter) throws ComException;
  /**
   * Property cursor
   */
  public BStr getCursor() throws ComException;
  /**
   * Property cursor
   */
  public void setCursor(BStr parameter) throws ComException;
}
