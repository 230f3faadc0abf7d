package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPLayoutSettingsDispatch, implemented by IWMPLayoutSettingsDispatchImpl.
 * GUID = {B2C2D18E-97AF-4B6A-A56B-2FFFF470FB81}.
 */
public interface IWMPLayoutSettingsDispatch extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{B2C2D18E-97AF-4B6A-A56B-2FFFF470FB81}";
  /**
   * Method getNamedString
   */
  public BStr getNamedString(BStr bSName) throws ComException;
  /**
   * Method getDurationStringFromSeconds
   */
  public BStr getDurationStringFromSeconds(Int32 durationInSeconds) throws ComException;
  /**
   * Property effectType
   */
  public BStr getEffectType() throws ComException;
  /**
   * Property effectType
   */
  public void setEffectType(BStr effectType) throws ComException;
  /**
   * Property effectPreset
   */
  public Int32 getEffectPreset() throws ComException;
  /**
   * Property effectPreset
   */
  public void setEffectPreset(Int32 effectPreset) throws ComException;
  /**
   * Property settingsView
   */
  public BStr getSettingsView() throws ComException;
  /**
   * Property settingsView
   */
  public void setSettingsView(BStr settingsView) throws ComException;
  /**
   * Property videoZoom
   */
  public Int32 getVideoZoom() throws ComException;
  /**
   * Property videoZoom
   */
  public void setVideoZoom(Int32 videoZoom) throws ComException;
  /**
   * Property videoShrinkToFit
   */
  public VariantBool getVideoShrinkToFit() throws ComException;
  /**
   * Property videoShrinkToFit
   */
  public void setVideoShrinkToFit(VariantBool videoShrinkToFit) throws ComException;
  /**
   * Property videoStretchToFit
   */
  public VariantBool getVideoStretchToFit() throws ComException;
  /**
   * Property videoStretchToFit
   */
  public void setVideoStretchToFit(VariantBool videoStretchToFit) throws ComException;
  /**
   * Property userVideoStretchToFit
   */
  public VariantBool getUserVideoStretchToFit() throws ComException;
  /**
   * Property userVideoStretchToFit
   */
  public void setUserVideoStretchToFit(VariantBool userVideoStretchToFit) throws ComException;
  /**
   * Property showCaptions
   */
  public VariantBool getShowCaptions() throws ComException;
  /**
   * Property showCaptions
   */
  public void setShowCaptions(VariantBool showCaptions) throws ComException;
  /**
   * Property showTitles
   */
  public VariantBool getShowTitles() throws ComException;
  /**
   * Property showTitles
   */
  public void setShowTitles(VariantBool showTitles) throws ComException;
  /**
   * Property showEffects
   */
  public VariantBool getShowEffects() throws ComException;
  /**
   * Property showEffects
   */
  public void setShowEffects(VariantBool showEffects) throws ComException;
  /**
   * Property showFullScreenPlaylist
   */
  public VariantBool getShowFullScreenPlaylist() throws ComException;
  /**
   * Property showFullScreenPlaylist
   */
  public void setShowFullScreenPlaylist(VariantBool showFullScreenPlaylist) throws ComException;
  /**
   * Property contrastMode
   */
  public BStr getContrastMode() throws ComException;
  /**
   * Property displayView
   */
  public BStr getDisplayView() throws ComException;
  /**
   * Property displayView
   */
  public void setDisplayView(BStr displayView) throws ComException;
  /**
   * Property metadataView
   */
  public BStr getMetadataView() throws ComException;
  /**
   * Property metadataView
   */
  public void setMetadataView(BStr metadataView) throws ComException;
  /**
   * Property showSettings
   */
  public VariantBool getShowSettings() throws ComException;
  /**
   * Property showSettings
   */
  public void setShowSettings(VariantBool showSettings) throws ComException;
  /**
   * Property showResizeBars
   */
  public VariantBool getShowResizeBars() throws ComException;
  /**
   * Property showResizeBars
   */
  public void setShowResizeBars(VariantBool showResizeBars) throws ComException;
  /**
   * Property showPlaylist
   */
  public VariantBool getShowPlaylist() throws ComException;
  /**
   * Property showPlaylist
   */
  public void setShowPlaylist(VariantBool showPlaylist) throws ComException;
  /**
   * Property showMetadata
   */
  public VariantBool getShowMetadata() throws ComException;
  /**
   * Property showMetadata
   */
  public void setShowMetadata(VariantBool showMetadata) throws ComException;
  /**
   * Property settingsWidth
   */
  public Int32 getSettingsWidth() throws ComException;
  /**
   * Property settingsWidth
   */
  public void setSettingsWidth(Int32 settingsWidth) throws ComException;
  /**
   * Property settingsHeight
   */
  public Int32 getSettingsHeight() throws ComException;
  /**
   * Property settingsHeight
   */
  public void setSettingsHeight(Int32 settingsHeight) throws ComException;
  /**
   * Property playlistWidth
   */
  public Int32 getPlaylistWidth() throws ComException;
  /**
   * Property playlistWidth
   */
  public void setPlaylistWidth(Int32 playlistWidth) throws ComException;
  /**
   * Property playlistHeight
   */
  public Int32 getPlaylistHeight() throws ComException;
  /**
   * Property playlistHeight
   */
  public void setPlaylistHeight(Int32 playlistHeight) throws ComException;
  /**
   * Property metadataWidth
   */
  public Int32 getMetadataWidth() throws ComException;
  /**
   * Property metadataWidth
   */
  public void setMetadataWidth(Int32 metadataWidth) throws ComException;
  /**
   * Property metadataHeight
   */
  public Int32 getMetadataHeight() throws ComException;
  /**
   * Property metadataHeight
   */
  public void setMetadataHeight(Int32 metadataHeight) throws ComException;
  /**
   * Property fullScreenAvailable
   */
  public VariantBool getFullScreenAvailable() throws ComException;
  /**
   * Property fullScreenAvailable
   */
  public void setFullScreenAvailable(VariantBool fullScreenAvail) throws ComException;
  /**
   * Property fullScreenRequest
   */
  public VariantBool getFullScreenRequest() throws ComException;
  /**
   * Property fullScreenRequest
   */
  public void setFullScreenRequest(VariantBool fullScreenRequest) throws ComException;
  /**
   * Property quickHide
   */
  public VariantBool getQuickHide() throws ComException;
  /**
   * Property quickHide
   */
  public void setQuickHide(VariantBool quickHide) throws ComException;
  /**
   * Property displayPreset
   */
  public Int32 getDisplayPreset() throws ComException;
  /**
   * Property displayPreset
   */
  public void setDisplayPreset(Int32 displayPreset) throws ComException;
  /**
   * Property settingsPreset
   */
  public Int32 getSettingsPreset() throws ComException;
  /**
   * Property settingsPreset
   */
  public void setSettingsPreset(Int32 settingsPreset) throws ComException;
  /**
   * Property metadataPreset
   */
  public Int32 getMetadataPreset() throws ComException;
  /**
   * Property metadataPreset
   */
  public void setMetadataPreset(Int32 metadataPreset) throws ComException;
  /**
   * Property userDisplayView
   */
  public BStr getUserDisplayView() throws ComException;
  /**
   * Property userWMPDisplayView
   */
  public BStr getUserWMPDisplayView() throws ComException;
  /**
   * Property userDisplayPreset
   */
  public Int32 getUserDisplayPreset() throws ComException;
  /**
   * Property userWMPDisplayPreset
   */
  public Int32 getUserWMPDisplayPreset() throws ComException;
  /**
   * Property dynamicRangeControl
   */
  public Int32 getDynamicRangeControl() throws ComException;
  /**
   * Property dynamicRangeControl
   */
  public void setDynamicRangeControl(Int32 dynamicRangeControl) throws ComException;
  /**
   * Property slowRate
   */
  public SingleFloat getSlowRate() throws ComException;
  /**
   * Property slowRate
   */
  public void setSlowRate(SingleFloat slowRate) throws ComException;
  /**
   * Property fastRate
   */
  public SingleFloat getFastRate() throws ComException;
  /**
   * Property fastRate
   */
  public void setFastRate(SingleFloat fastRate) throws ComException;
  /**
   * Property buttonHueShift
   */
  public SingleFloat getButtonHueShift() throws ComException;
  /**
   * Property buttonHueShift
   */
  public void setButtonHueShift(SingleFloat buttonHueShift) throws ComException;
  /**
   * Property buttonSaturation
   */
  public SingleFloat getButtonSaturation() throws ComException;
  /**
   * Property buttonSaturation
   */
  public void setButtonSaturation(SingleFloat buttonSaturation) throws ComException;
  /**
   * Property backHueShift
   */
  public SingleFloat getBackHueShift() throws ComException;
  /**
   * Property backHueShift
   */
  public void setBackHueShift(SingleFloat backHueShift) throws ComException;
  /**
   * Property backSaturation
   */
  public SingleFloat getBackSaturation() throws ComException;
  /**
   * Property backSaturation
   */
  public void setBackSaturation(SingleFloat backSaturation) throws ComException;
  /**
   * Property vizRequest
   */
  public Int32 getVizRequest() throws ComException;
  /**
   * Property vizRequest
   */
  public void setVizRequest(Int32 vizRequest) throws ComException;
  /**
   * Property appColorLight
   */
  public BStr getAppColorLight() throws ComException;
  /**
   * Property appColorMedium
   */
  public BStr getAppColorMedium() throws ComException;
  /**
   * Property appColorDark
   */
  public BStr getAppColorDark() throws ComException;
  /**
   * Property toolbarButtonHighlight
   */
  public BStr getToolbarButtonHighlight() throws ComException;
  /**
   * Property toolbarButtonShadow
   */
  public BStr getToolbarButtonShadow() throws ComException;
  /**
   * Property toolbarButtonFace
   */
  public BStr getToolbarButtonFace() throws ComException;
  /**
   * Property itemPlayingColor
   */
  public BStr getItemPlayingColor() throws ComException;
  /**
   * Property itemPlayingBackgroundColor
   */
  public BStr getItemPlayingBackgroundColor() throws ComException;
  /**
   * Property itemErrorColor
   */
  public BStr getItemErrorColor() throws ComException;
  /**
   * Property appColorLimited
   */
  public VariantBool getAppColorLimited() throws ComException;
  /**
   * Property appColorBlackBackground
   */
  public VariantBool getAppColorBlackBackground() throws ComException;
  /**
   * Property appColorBlackBackground
   */
  public void setAppColorBlackBackground(VariantBool appColorBlackBackground) throws ComException;
  /**
   * Property appColorVideoBorder
   */
  public BStr getAppColorVideoBorder() throws ComException;
  /**
   * Property appColorVideoBorder
   */
  public void setAppColorVideoBorder(BStr appColorVideoBorder) throws ComException;
  /**
   * Property appColorAux1
   */
  public BStr getAppColorAux1() throws ComException;
  /**
   * Property appColorAux2
   */
  public BStr getAppColorAux2() throws ComException;
  /**
   * Property appColorAux3
   */
  public BStr getAppColorAux3() throws ComException;
  /**
   * Property appColorAux4
   */
  public BStr getAppColorAux4() throws ComException;
  /**
   * Property appColorAux5
   */
  public BStr getAppColorAux5() throws ComException;
  /**
   * Property appColorAux6
   */
  public BStr getAppColorAux6() throws ComException;
  /**
   * Property appColorAux7
   */
  public BStr getAppColorAux7() throws ComException;
  /**
   * Property appColorAux8
   */
  public BStr getAppColorAux8() throws ComException;
  /**
   * Property appColorAux9
   */
  public BStr getAppColorAux9() throws ComException;
  /**
   * Property appColorAux10
   */
  public BStr getAppColorAux10() throws ComException;
  /**
   * Property appColorAux11
   */
  public BStr getAppColorAux11() throws ComException;
  /**
   * Property appColorAux12
   */
  public BStr getAppColorAux12() throws ComException;
  /**
   * Property appColorAux13
   */
  public BStr getAppColorAux13() throws ComException;
  /**
   * Property appColorAux14
   */
  public BStr getAppColorAux14() throws ComException;
  /**
   * Property appColorAux15
   */
  public BStr getAppColorAux15() throws ComException;
  /**
   * Property status
   */
  public BStr getStatus() throws ComException;
  /**
   * Property status
   */
  public void setStatus(BStr status) throws ComException;
  /**
   * Property userWMPSettingsView
   */
  public BStr getUserWMPSettingsView() throws ComException;
  /**
   * Property userWMPSettingsPreset
   */
  public Int32 getUserWMPSettingsPreset() throws ComException;
  /**
   * Property userWMPShowSettings
   */
  public VariantBool getUserWMPShowSettings() throws ComException;
  /**
   * Property userWMPMetadataView
   */
  public BStr getUserWMPMetadataView() throws ComException;
  /**
   * Property userWMPMetadataPreset
   */
  public Int32 getUserWMPMetadataPreset() throws ComException;
  /**
   * Property userWMPShowMetadata
   */
  public VariantBool getUserWMPShowMetadata() throws ComException;
  /**
   * Property captionsHeight
   */
  public Int32 getCaptionsHeight() throws ComException;
  /**
   * Property captionsHeight
   */
  public void setCaptionsHeight(Int32 captionsHeight) throws ComException;
  /**
   * Property snapToVideo
   */
  public VariantBool getSnapToVideo() throws ComException;
  /**
   * Property snapToVideo
   */
  public void setSnapToVideo(VariantBool snapToVideo) throws ComException;
  /**
   * Property pinFullScreenControls
   */
  public VariantBool getPinFullScreenControls() throws ComException;
  /**
   * Property pinFullScreenControls
   */
  public void setPinFullScreenControls(VariantBool pinFullScreenControls) throws ComException;
  /**
   * Property isMultiMon
   */
  public VariantBool getIsMultiMon() throws ComException;
  /**
   * Property exclusiveHueShift
   */
  public SingleFloat getExclusiveHueShift() throws ComException;
  /**
   * Property exclusiveHueShift
   */
  public void setExclusiveHueShift(SingleFloat exclusiveHueShift) throws ComException;
  /**
   * Property exclusiveSaturation
   */
  public SingleFloat getExclusiveSaturation() throws ComException;
  /**
   * Property exclusiveSaturation
   */
  public void setExclusiveSaturation(SingleFloat exclusiveSaturation) throws ComException;
  /**
   * Property themeBkgColorIsActive
   */
  public VariantBool getThemeBkgColorIsActive() throws ComException;
  /**
   * Property themeBkgColorIsActive
   */
  public void setThemeBkgColorIsActive(VariantBool themeBkgColorIsActive) throws ComException;
  /**
   * Property themeBkgColorActive
   */
  public BStr getThemeBkgColorActive() throws ComException;
  /**
   * Property themeBkgColorInactive
   */
  public BStr getThemeBkgColorInactive() throws ComException;
}
