package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPEqualizerSettingsCtrl, implemented by IWMPEqualizerSettingsCtrlImpl.
 * GUID = {2BD3716F-A914-49FB-8655-996D5F495498}.
 */
public interface IWMPEqualizerSettingsCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{2BD3716F-A914-49FB-8655-996D5F495498}";
  /**
   * Method reset
   */
  public void reset() throws ComException;
  /**
   * Method nextPreset
   */
  public void nextPreset() throws ComException;
  /**
   * Method previousPreset
   */
  public void previousPreset() throws ComException;
  /**
   * Property bypass
   */
  public VariantBool getBypass() throws ComException;
  /**
   * Property bypass
   */
  public void setBypass(VariantBool vbByPass) throws ComException;
  /**
   * Property gainLevel1
   */
  public SingleFloat getGainLevel1() throws ComException;
  /**
   * Property gainLevel1
   */
  public void setGainLevel1(SingleFloat gain) throws ComException;
  /**
   * Property gainLevel2
   */
  public SingleFloat getGainLevel2() throws ComException;
  /**
   * Property gainLevel2
   */
  public void setGainLevel2(SingleFloat gain) throws ComException;
  /**
   * Property gainLevel3
   */
  public SingleFloat getGainLevel3() throws ComException;
  /**
   * Property gainLevel3
   */
  public void setGainLevel3(SingleFloat gain) throws ComException;
  /**
   * Property gainLevel4
   */
  public SingleFloat getGainLevel4() throws ComException;
  /**
   * Property gainLevel4
   */
  public void setGainLevel4(SingleFloat gain) throws ComException;
  /**
   * Property gainLevel5
   */
  public SingleFloat getGainLevel5() throws ComException;
  /**
   * Property gainLevel5
   */
  public void setGainLevel5(SingleFloat gain) throws ComException;
  /**
   * Property gainLevel6
   */
  public SingleFloat getGainLevel6() throws ComException;
  /**
   * Property gainLevel6
   */
  public void setGainLevel6(SingleFloat gain) throws ComException;
  /**
   * Property gainLevel7
   */
  public SingleFloat getGainLevel7() throws ComException;
  /**
   * Property gainLevel7
   */
  public void setGainLevel7(SingleFloat gain) throws ComException;
  /**
   * Property gainLevel8
   */
  public SingleFloat getGainLevel8() throws ComException;
  /**
   * Property gainLevel8
   */
  public void setGainLevel8(SingleFloat gain) throws ComException;
  /**
   * Property gainLevel9
   */
  public SingleFloat getGainLevel9() throws ComException;
  /**
   * Property gainLevel9
   */
  public void setGainLevel9(SingleFloat gain) throws ComException;
  /**
   * Property gainLevel10
   */
  public SingleFloat getGainLevel10() throws ComException;
  /**
   * Property gainLevel10
   */
  public void setGainLevel10(SingleFloat gain) throws ComException;
  /**
   * Property gainLevels
   */
  public SingleFloat getGainLevels(Int32 index) throws ComException;
  /**
   * Property gainLevels
   */
  public void setGainLevels(Int32 index, SingleFloat gain) throws ComException;
  /**
   * Property bands
   */
  public Int32 getBands() throws ComException;
  /**
   * Property currentPreset
   */
  public Int32 getCurrentPreset() throws ComException;
  /**
   * Property currentPreset
   */
  public void setCurrentPreset(Int32 preset) throws ComException;
  /**
   * Property currentPresetTitle
   */
  public BStr getCurrentPresetTitle() throws ComException;
  /**
   * Property presetCount
   */
  public Int32 getPresetCount() throws ComException;
  /**
   * Property enhancedAudio
   */
  public VariantBool getEnhancedAudio() throws ComException;
  /**
   * Property enhancedAudio
   */
  public void setEnhancedAudio(VariantBool vbEnhancedAudio) throws ComException;
  /**
   * Property speakerSize
   */
  public Int32 getSpeakerSize() throws ComException;
  /**
   * Property speakerSize
   */
  public void setSpeakerSize(Int32 speakerSize) throws ComException;
  /**
   * Property currentSpeakerName
   */
  public BStr getCurrentSpeakerName() throws ComException;
  /**
   * Property truBassLevel
   */
  public Int32 getTruBassLevel() throws ComException;
  /**
   * Property truBassLevel
   */
  public void setTruBassLevel(Int32 bassLevel) throws ComException;
  /**
   * Property wowLevel
   */
  public Int32 getWowLevel() throws ComException;
  /**
   * Property wowLevel
   */
  public void setWowLevel(Int32 wowLevel) throws ComException;
  /**
   * Property splineTension
   */
  public SingleFloat getSplineTension() throws ComException;
  /**
   * Property splineTension
   */
  public void setSplineTension(SingleFloat splineTension) throws ComException;
  /**
   * Property enableSplineTension
   */
  public VariantBool getEnableSplineTension() throws ComException;
  /**
   * Property enableSplineTension
   */
  public void setEnableSplineTension(VariantBool vbEnableSplineTension) throws ComException;
  /**
   * Property presetTitle
   */
  public BStr getPresetTitle(Int32 index) throws ComException;
  /**
   * Property normalization
   */
  public VariantBool getNormalization() throws ComException;
  /**
   * Property normalization
   */
  public void setNormalization(VariantBool vbNormalization) throws ComException;
  /**
   * Property normalizationAverage
   */
  public SingleFloat getNormalizationAverage() throws ComException;
  /**
   * Property normalizationPeak
   */
  public SingleFloat getNormalizationPeak() throws ComException;
  /**
   * Property crossFade
   */
  public VariantBool getCrossFade() throws ComException;
  /**
   * Property crossFade
   */
  public void setCrossFade(VariantBool vbCrossFade) throws ComException;
  /**
   * Property crossFadeWindow
   */
  public Int32 getCrossFadeWindow() throws ComException;
  /**
   * Property crossFadeWindow
   */
  public void setCrossFadeWindow(Int32 crossFadeWindow) throws ComException;
}
