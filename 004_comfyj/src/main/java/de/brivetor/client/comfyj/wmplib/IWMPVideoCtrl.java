package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPVideoCtrl, implemented by IWMPVideoCtrlImpl.
 * GUID = {61CECF10-FC3A-11D2-A1CD-005004602752}.
 */
public interface IWMPVideoCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{61CECF10-FC3A-11D2-A1CD-005004602752}";
  /**
   * Property windowless
   */
  public void setWindowless(VariantBool val1) throws ComException;
  /**
   * Property windowless
   */
  public VariantBool getWindowless() throws ComException;
  /**
   * Property cursor
   */
  public void setCursor(BStr val1) throws ComException;
  /**
   * Property cursor
   */
  public BStr getCursor() throws ComException;
  /**
   * Property backgroundColor
   */
  public void setBackgroundColor(BStr val1) throws ComException;
  /**
   * Property backgroundColor
   */
  public BStr getBackgroundColor() throws ComException;
  /**
   * Property maintainAspectRatio
   */
  public void setMaintainAspectRatio(VariantBool val1) throws ComException;
  /**
   * Property maintainAspectRatio
   */
  public VariantBool getMaintainAspectRatio() throws ComException;
  /**
   * Property toolTip
   */
  public void setToolTip(BStr val1) throws ComException;
  /**
   * Property toolTip
   */
  public BStr getToolTip() throws ComException;
  /**
   * Property fullScreen
   */
  public VariantBool getFullScreen() throws ComException;
  /**
   * Property fullScreen
   */
  public void setFullScreen(VariantBool val1) throws ComException;
  /**
   * Property shrinkToFit
   */
  public void setShrinkToFit(VariantBool val1) throws ComException;
  /**
   * Property shrinkToFit
   */
  public VariantBool getShrinkToFit() throws ComException;
  /**
   * Property stretchToFit
   */
  public void setStretchToFit(VariantBool val1) throws ComException;
  /**
   * Property stretchToFit
   */
  public VariantBool getStretchToFit() throws ComException;
  /**
   * Property zoom
   */
  public void setZoom(Int32 val1) throws ComException;
  /**
   * Property zoom
   */
  public Int32 getZoom() throws ComException;
}
