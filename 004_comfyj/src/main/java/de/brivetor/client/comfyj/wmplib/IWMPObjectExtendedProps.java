package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPObjectExtendedProps, implemented by IWMPObjectExtendedPropsImpl.
 * GUID = {21D077C1-4BAA-11D3-BD45-00C04F6EA5AE}.
 */
public interface IWMPObjectExtendedProps extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{21D077C1-4BAA-11D3-BD45-00C04F6EA5AE}";
  /**
   * Method moveTo
   */
  public void moveTo(Int32 left, Int32 top, Int32 time) throws ComException;
  /**
   * Method slideTo
   */
  public void slideTo(Int32 left, Int32 top, Int32 time) throws ComException;
  /**
   * Method moveSizeTo
   */
  public void moveSizeTo(Int32 left, Int32 top, Int32 width, Int32 height, Int32 time, VariantBool dontWait) throws ComException;
  /**
   * Method alphaBlendTo
   */
  public void alphaBlendTo(Int32 alphaBlend, Int32 time) throws ComException;
  /**
   * Property iD
   */
  public BStr getID() throws ComException;
  /**
   * Property elementType
   */
  public BStr getElementType() throws ComException;
  /**
   * Property left
   */
  public Int32 getLeft() throws ComException;
  /**
   * Property left
   */
  public void setLeft(Int32 left) throws ComException;
  /**
   * Property top
   */
  public Int32 getTop() throws ComException;
  /**
   * Property top
   */
  public void setTop(Int32 top) throws ComException;
  /**
   * Property right
   */
  public Int32 getRight() throws ComException;
  /**
   * Property right
   */
  public void setRight(Int32 right) throws ComException;
  /**
   * Property bottom
   */
  public Int32 getBottom() throws ComException;
  /**
   * Property bottom
   */
  public void setBottom(Int32 bottom) throws ComException;
  /**
   * Property width
   */
  public Int32 getWidth() throws ComException;
  /**
   * Property width
   */
  public void setWidth(Int32 width) throws ComException;
  /**
   * Property height
   */
  public Int32 getHeight() throws ComException;
  /**
   * Property height
   */
  public void setHeight(Int32 height) throws ComException;
  /**
   * Property zIndex
   */
  public Int32 getZIndex() throws ComException;
  /**
   * Property zIndex
   */
  public void setZIndex(Int32 zIndex) throws ComException;
  /**
   * Property clippingImage
   */
  public BStr getClippingImage() throws ComException;
  /**
   * Property clippingImage
   */
  public void setClippingImage(BStr clippingImage) throws ComException;
  /**
   * Property clippingColor
   */
  public BStr getClippingColor() throws ComException;
  /**
   * Property clippingColor
   */
  public void setClippingColor(BStr clippingColor) throws ComException;
  /**
   * Property visible
   */
  public VariantBool getVisible() throws ComException;
  /**
   * Property visible
   */
  public void setVisible(VariantBool visible) throws ComException;
  /**
   * Property enabled
   */
  public VariantBool getEnabled() throws ComException;
  /**
   * Property enabled
   */
  public void setEnabled(VariantBool enabled) throws ComException;
  /**
   * Property tabStop
   */
  public VariantBool getTabStop() throws ComException;
  /**
   * Property tabStop
   */
  public void setTabStop(VariantBool tabStop) throws ComException;
  /**
   * Property passThrough
   */
  public VariantBool getPassThrough() throws ComException;
  /**
   * Property passThrough
   */
  public void setPassThrough(VariantBool passThrough) throws ComException;
  /**
   * Property horizontalAlignment
   */
  public BStr getHorizontalAlignment() throws ComException;
  /**
   * Property horizontalAlignment
   */
  public void setHorizontalAlignment(BStr horizontalAlignment) throws ComException;
  /**
   * Property verticalAlignment
   */
  public BStr getVerticalAlignment() throws ComException;
  /**
   * Property verticalAlignment
   */
  public void setVerticalAlignment(BStr verticalAlignment) throws ComException;
  /**
   * Property alphaBlend
   */
  public Int32 getAlphaBlend() throws ComException;
  /**
   * Property alphaBlend
   */
  public void setAlphaBlend(Int32 alphaBlend) throws ComException;
  /**
   * Property accName
   */
  public BStr getAccName() throws ComException;
  /**
   * Property accName
   */
  public void setAccName(BStr accName) throws ComException;
  /**
   * Property accDescription
   */
  public BStr getAccDescription() throws ComException;
  /**
   * Property accDescription
   */
  public void setAccDescription(BStr accDescription) throws ComException;
  /**
   * Property accKeyboardShortcut
   */
  public BStr getAccKeyboardShortcut() throws ComException;
  /**
   * Property accKeyboardShortcut
   */
  public void setAccKeyboardShortcut(BStr accKeyboardShortcut) throws ComException;
  /**
   * Property resizeImages
   */
  public VariantBool getResizeImages() throws ComException;
  /**
   * Property resizeImages
   */
  public void setResizeImages(VariantBool resizeImages) throws ComException;
  /**
   * Property nineGridMargins
   */
  public BStr getNineGridMargins() throws ComException;
  /**
   * Property nineGridMargins
   */
  public void setNineGridMargins(BStr nineGridMargins) throws ComException;
  /**
   * Property resizeOptimize
   */
  public BStr getResizeOptimize() throws ComException;
  /**
   * Property resizeOptimize
   */
  public void setResizeOptimize(BStr resizeOptimize) throws ComException;
  /**
   * Property rotation
   */
  public SingleFloat getRotation() throws ComException;
  /**
   * Property rotation
   */
  public void setRotation(SingleFloat rotation) throws ComException;
}
