package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPEffectsCtrl, implemented by IWMPEffectsCtrlImpl.
 * GUID = {A9EFAB80-0A60-4C3F-BBD1-4558DD2A9769}.
 */
public interface IWMPEffectsCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{A9EFAB80-0A60-4C3F-BBD1-4558DD2A9769}";
  /**
   * Method next
   */
  public void next() throws ComException;
  /**
   * Method previous
   */
  public void previous() throws ComException;
  /**
   * Method settings
   */
  public void settings() throws ComException;
  /**
   * Method nextEffect
   */
  public void nextEffect() throws ComException;
  /**
   * Method previousEffect
   */
  public void previousEffect() throws ComException;
  /**
   * Method nextPreset
   */
  public void nextPreset() throws ComException;
  /**
   * Method previousPreset
   */
  public void previousPreset() throws ComException;
  /**
   * Property windowed
   */
  public VariantBool getWindowed() throws ComException;
  /**
   * Property windowed
   */
  public void setWindowed(VariantBool pVal) throws ComException;
  /**
   * Property allowAll
   */
  public VariantBool getAllowAll() throws ComException;
  /**
   * Property allowAll
   */
  public void setAllowAll(VariantBool pVal) throws ComException;
  /**
   * Property currentEffectType
   */
  public void setCurrentEffectType(BStr bstr) throws ComException;
  /**
   * Property currentEffectType
   */
  public BStr getCurrentEffectType() throws ComException;
  /**
   * Property currentEffectTitle
   */
  public BStr getCurrentEffectTitle() throws ComException;
  /**
   * Property currentEffect
   */
  public IDispatch getCurrentEffect() throws ComException;
  /**
   * Property currentEffect
   */
  public void setCurrentEffect(IDispatch val) throws ComException;
  /**
   * Property currentPreset
   */
  public Int32 getCurrentPreset() throws ComException;
  /**
   * Property currentPreset
   */
  public void setCurrentPreset(Int32 pnPreset) throws ComException;
  /**
   * Property currentPresetTitle
   */
  public BStr getCurrentPresetTitle() throws ComException;
  /**
   * Property currentEffectPresetCount
   */
  public Int32 getCurrentEffectPresetCount() throws ComException;
  /**
   * Property fullScreen
   */
  public VariantBool getFullScreen() throws ComException;
  /**
   * Property fullScreen
   */
  public void setFullScreen(VariantBool pVal) throws ComException;
  /**
   * Property effectCanGoFullScreen
   */
  public VariantBool getEffectCanGoFullScreen() throws ComException;
  /**
   * Property effectHasPropertyPage
   */
  public VariantBool getEffectHasPropertyPage() throws ComException;
  /**
   * Property effectCount
   */
  public Int32 getEffectCount() throws ComException;
  /**
   * Property effectTitle
   */
  public BStr getEffectTitle(Int32 nEffect) throws ComException;
  /**
   * Property effectType
   */
  public BStr getEffectType(Int32 nEffect) throws ComException;
}
