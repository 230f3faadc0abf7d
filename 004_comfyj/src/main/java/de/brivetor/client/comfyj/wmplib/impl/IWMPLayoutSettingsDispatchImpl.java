/*
 * Exposes a COM automation object's layout, view, colour and playback-rate settings to Java as
 * typed getter and setter methods. Every method forwards to the static Automation helper, with
 * this wrapper as the target and the member name as a string. Getters call getDispatchProperty
 * with an empty argument array and cast the result to the type they ask for (BStr, Int32,
 * VariantBool or SingleFloat). Setters call setDispatchProperty with a one-element array, and the
 * two non-property calls go through invokeDispatch. The class keeps no state of its own beyond the
 * static interface ID; the COM object it acts on is whatever the superclass constructors bound.
 * Members are found by name at run time, so a mistyped name string still compiles and fails only
 * when that method runs.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPLayoutSettingsDispatch;

/**
 * Extends IDispatchImpl to reuse its COM binding and implements IWMPLayoutSettingsDispatch so
 * callers can code against the interface type. Every accessor below is late bound through the
 * Automation helper rather than called directly, which is why each one carries its member name as
 * a string literal.
 */
public class IWMPLayoutSettingsDispatchImpl extends IDispatchImpl implements IWMPLayoutSettingsDispatch 
{
  /**
   * String form of the interface ID. It is public so other code can refer to the same identifier,
   * and it is parsed once into _iid below.
   */
  public final static String INTERFACE_IDENTIFIER = "{B2C2D18E-97AF-4B6A-A56B-2FFFF470FB81}";
  /**
   * Created once when the class loads and handed back by getIID, so every instance reports the
   * same IID object. It reads INTERFACE_IDENTIFIER, a compile-time constant, so the order of
   * initialisation cannot leave it unset.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Sets nothing itself; its only work is the implicit super() call, and unlike the constructors
   * below it passes no interface, pointer or class ID to the superclass.
   */
  public IWMPLayoutSettingsDispatchImpl()
  {
  }

  /**
   Constructs wrapper over the specified COM interface pointer.

   @param pointer interface pointer to be wrapped.
   */
  protected IWMPLayoutSettingsDispatchImpl(IUnknownImpl pointer) throws ComException
  {
    // Binding the pointer is left entirely to IDispatchImpl. This constructor adds no checks, so
    // any ComException from the superclass reaches the caller unchanged.
    super(pointer);
  }

  /**
   * Wraps an interface the caller already holds; the superclass does the binding, and a
   * ComException it raises is passed straight on.
   */
  public IWMPLayoutSettingsDispatchImpl(IUnknown wrappedInstance)
      throws ComException
  {
    super(wrappedInstance);
  }

  /**
   * Creates the wrapper from a class ID and an execution context, leaving object creation to the
   * superclass constructor.
   */
  public IWMPLayoutSettingsDispatchImpl(CLSID clsID, ClsCtx clsCtx)
      throws ComException
  {
    super(clsID, clsCtx);
  }

  /**
   * Same as the two-argument form, but also hands an outer IUnknownImpl to the superclass, as COM
   * creation does when another object aggregates this one.
   */
  public IWMPLayoutSettingsDispatchImpl(CLSID clsID, IUnknownImpl outer, ClsCtx clsCtx)
      throws ComException
  {
    super(clsID, outer, clsCtx);
  }

/**
 * A method call, not a property read. A null bSName is swapped for the inherited PTR_NULL, so the
 * Parameter array never holds a Java null. The result is cast to BStr because BStr.class is the
 * return type asked of invokeDispatch.
 */
public BStr getNamedString(BStr bSName) throws ComException {
	
	return (BStr)Automation.invokeDispatch(this,"getNamedString", new Parameter[]{bSName==null ? PTR_NULL : bSName}, BStr.class);
	
}

/**
 * durationInSeconds goes into the array unchanged as the single argument, with no conversion on
 * the Java side. For example, passing an Int32 holding 90 sends 90, and the BStr the object
 * returns is handed back as is.
 */
public BStr getDurationStringFromSeconds(Int32 durationInSeconds) throws ComException {
	
	return (BStr)Automation.invokeDispatch(this,"getDurationStringFromSeconds", new Parameter[]{durationInSeconds}, BStr.class);
	
}

/**
 * The getter pattern used throughout: an empty Parameter array means the property takes no
 * arguments, and the final Class argument tells Automation which Java type to build, which the
 * cast then relies on.
 */
public BStr getEffectType() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"effectType", new Parameter[0], BStr.class);
	
}

/**
 * The setter pattern for string values: the new value is the only array element, and null is
 * replaced by PTR_NULL before the call.
 */
public void setEffectType(BStr effectType) throws ComException {
	
	Automation.setDispatchProperty(this,"effectType", new Parameter[]{effectType==null ? PTR_NULL : effectType});
	
}

/**
 * The literal "effectPreset" must match the COM member name exactly; because the lookup happens at
 * call time, a typo compiles and fails only when the method runs.
 */
public Int32 getEffectPreset() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"effectPreset", new Parameter[0], Int32.class);
	
}

/**
 * Numeric setters place the Int32 in the array unchanged; nothing on this side checks its range.
 */
public void setEffectPreset(Int32 effectPreset) throws ComException {
	
	Automation.setDispatchProperty(this,"effectPreset",new Parameter[]{effectPreset});
	
}

public BStr getSettingsView() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"settingsView", new Parameter[0], BStr.class);
	
}

/**
 * Follows the same null-to-PTR_NULL rule as setEffectType.
 */
public void setSettingsView(BStr settingsView) throws ComException {
	
	Automation.setDispatchProperty(this,"settingsView", new Parameter[]{settingsView==null ? PTR_NULL : settingsView});
	
}

/**
 * Reads the value afresh on each call. Nothing is cached in this wrapper, so two calls can return
 * different values if the object changes in between.
 */
public Int32 getVideoZoom() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"videoZoom", new Parameter[0], Int32.class);
	
}

/**
 * Writes straight through to the COM object; a later getVideoZoom call reads back whatever the
 * object then reports, not a copy kept here.
 */
public void setVideoZoom(Int32 videoZoom) throws ComException {
	
	Automation.setDispatchProperty(this,"videoZoom",new Parameter[]{videoZoom});
	
}

/**
 * Boolean properties come back as VariantBool, the automation boolean type, not as a Java boolean,
 * so callers must unwrap it themselves.
 */
public VariantBool getVideoShrinkToFit() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"videoShrinkToFit", new Parameter[0], VariantBool.class);
	
}

/**
 * Boolean setters pass the VariantBool through without any conversion.
 */
public void setVideoShrinkToFit(VariantBool videoShrinkToFit) throws ComException {
	
	Automation.setDispatchProperty(this,"videoShrinkToFit",new Parameter[]{videoShrinkToFit});
	
}

/**
 * A separate property from userVideoStretchToFit below. Each has its own getter and setter, and
 * this wrapper does nothing to keep them in step.
 */
public VariantBool getVideoStretchToFit() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"videoStretchToFit", new Parameter[0], VariantBool.class);
	
}

public void setVideoStretchToFit(VariantBool videoStretchToFit) throws ComException {
	
	Automation.setDispatchProperty(this,"videoStretchToFit",new Parameter[]{videoStretchToFit});
	
}

public VariantBool getUserVideoStretchToFit() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"userVideoStretchToFit", new Parameter[0], VariantBool.class);
	
}

/**
 * Writes only the user-prefixed property; videoStretchToFit is not touched by this call.
 */
public void setUserVideoStretchToFit(VariantBool userVideoStretchToFit) throws ComException {
	
	Automation.setDispatchProperty(this,"userVideoStretchToFit",new Parameter[]{userVideoStretchToFit});
	
}

public VariantBool getShowCaptions() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"showCaptions", new Parameter[0], VariantBool.class);
	
}

/**
 * The same boolean-setter pattern as setVideoShrinkToFit, differing only in the member name
 * string.
 */
public void setShowCaptions(VariantBool showCaptions) throws ComException {
	
	Automation.setDispatchProperty(this,"showCaptions",new Parameter[]{showCaptions});
	
}

public VariantBool getShowTitles() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"showTitles", new Parameter[0], VariantBool.class);
	
}

public void setShowTitles(VariantBool showTitles) throws ComException {
	
	Automation.setDispatchProperty(this,"showTitles",new Parameter[]{showTitles});
	
}

public VariantBool getShowEffects() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"showEffects", new Parameter[0], VariantBool.class);
	
}

public void setShowEffects(VariantBool showEffects) throws ComException {
	
	Automation.setDispatchProperty(this,"showEffects",new Parameter[]{showEffects});
	
}

public VariantBool getShowFullScreenPlaylist() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"showFullScreenPlaylist", new Parameter[0], VariantBool.class);
	
}

/**
 * Changes only the flag named here; the other show flags in this class each need their own setter
 * call.
 */
public void setShowFullScreenPlaylist(VariantBool showFullScreenPlaylist) throws ComException {
	
	Automation.setDispatchProperty(this,"showFullScreenPlaylist",new Parameter[]{showFullScreenPlaylist});
	
}

/**
 * Read-only from this wrapper: contrastMode has a getter but no matching setter.
 */
public BStr getContrastMode() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"contrastMode", new Parameter[0], BStr.class);
	
}

public BStr getDisplayView() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"displayView", new Parameter[0], BStr.class);
	
}

/**
 * Replaces a null displayView with PTR_NULL, like the other string setters.
 */
public void setDisplayView(BStr displayView) throws ComException {
	
	Automation.setDispatchProperty(this,"displayView", new Parameter[]{displayView==null ? PTR_NULL : displayView});
	
}

public BStr getMetadataView() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"metadataView", new Parameter[0], BStr.class);
	
}

/**
 * The same null-to-PTR_NULL rule applies to metadataView.
 */
public void setMetadataView(BStr metadataView) throws ComException {
	
	Automation.setDispatchProperty(this,"metadataView", new Parameter[]{metadataView==null ? PTR_NULL : metadataView});
	
}

public VariantBool getShowSettings() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"showSettings", new Parameter[0], VariantBool.class);
	
}

/**
 * Passes the VariantBool as given; this setter applies no default when the argument is null.
 */
public void setShowSettings(VariantBool showSettings) throws ComException {
	
	Automation.setDispatchProperty(this,"showSettings",new Parameter[]{showSettings});
	
}

public VariantBool getShowResizeBars() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"showResizeBars", new Parameter[0], VariantBool.class);
	
}

public void setShowResizeBars(VariantBool showResizeBars) throws ComException {
	
	Automation.setDispatchProperty(this,"showResizeBars",new Parameter[]{showResizeBars});
	
}

public VariantBool getShowPlaylist() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"showPlaylist", new Parameter[0], VariantBool.class);
	
}

public void setShowPlaylist(VariantBool showPlaylist) throws ComException {
	
	Automation.setDispatchProperty(this,"showPlaylist",new Parameter[]{showPlaylist});
	
}

public VariantBool getShowMetadata() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"showMetadata", new Parameter[0], VariantBool.class);
	
}

public void setShowMetadata(VariantBool showMetadata) throws ComException {
	
	Automation.setDispatchProperty(this,"showMetadata",new Parameter[]{showMetadata});
	
}

/**
 * The widths and heights in this group are plain Int32 values; this wrapper enforces no unit and
 * no range.
 */
public Int32 getSettingsWidth() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"settingsWidth", new Parameter[0], Int32.class);
	
}

/**
 * Paired with setSettingsHeight below. Each call sets one dimension, so resizing needs two
 * separate dispatch calls.
 */
public void setSettingsWidth(Int32 settingsWidth) throws ComException {
	
	Automation.setDispatchProperty(this,"settingsWidth",new Parameter[]{settingsWidth});
	
}

public Int32 getSettingsHeight() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"settingsHeight", new Parameter[0], Int32.class);
	
}

public void setSettingsHeight(Int32 settingsHeight) throws ComException {
	
	Automation.setDispatchProperty(this,"settingsHeight",new Parameter[]{settingsHeight});
	
}

/**
 * The playlist size getters and setters repeat the settings pattern, differing only in the member
 * names.
 */
public Int32 getPlaylistWidth() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"playlistWidth", new Parameter[0], Int32.class);
	
}

public void setPlaylistWidth(Int32 playlistWidth) throws ComException {
	
	Automation.setDispatchProperty(this,"playlistWidth",new Parameter[]{playlistWidth});
	
}

public Int32 getPlaylistHeight() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"playlistHeight", new Parameter[0], Int32.class);
	
}

public void setPlaylistHeight(Int32 playlistHeight) throws ComException {
	
	Automation.setDispatchProperty(this,"playlistHeight",new Parameter[]{playlistHeight});
	
}

public Int32 getMetadataWidth() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"metadataWidth", new Parameter[0], Int32.class);
	
}

/**
 * Sends the new width alone; metadataHeight is left unchanged.
 */
public void setMetadataWidth(Int32 metadataWidth) throws ComException {
	
	Automation.setDispatchProperty(this,"metadataWidth",new Parameter[]{metadataWidth});
	
}

public Int32 getMetadataHeight() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"metadataHeight", new Parameter[0], Int32.class);
	
}

public void setMetadataHeight(Int32 metadataHeight) throws ComException {
	
	Automation.setDispatchProperty(this,"metadataHeight",new Parameter[]{metadataHeight});
	
}

public VariantBool getFullScreenAvailable() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"fullScreenAvailable", new Parameter[0], VariantBool.class);
	
}

/**
 * The parameter is named fullScreenAvail, but the member written is "fullScreenAvailable". Only
 * the string decides which member is set, never the Java parameter name.
 */
public void setFullScreenAvailable(VariantBool fullScreenAvail) throws ComException {
	
	Automation.setDispatchProperty(this,"fullScreenAvailable",new Parameter[]{fullScreenAvail});
	
}

public VariantBool getFullScreenRequest() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"fullScreenRequest", new Parameter[0], VariantBool.class);
	
}

/**
 * A writable flag read back by getFullScreenRequest; the two share one member name, so changing
 * the string in only one of them splits the pair.
 */
public void setFullScreenRequest(VariantBool fullScreenRequest) throws ComException {
	
	Automation.setDispatchProperty(this,"fullScreenRequest",new Parameter[]{fullScreenRequest});
	
}

public VariantBool getQuickHide() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"quickHide", new Parameter[0], VariantBool.class);
	
}

public void setQuickHide(VariantBool quickHide) throws ComException {
	
	Automation.setDispatchProperty(this,"quickHide",new Parameter[]{quickHide});
	
}

/**
 * The preset getters and setters from here to setMetadataPreset all carry Int32 values with no
 * mapping to named constants in this class.
 */
public Int32 getDisplayPreset() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"displayPreset", new Parameter[0], Int32.class);
	
}

public void setDisplayPreset(Int32 displayPreset) throws ComException {
	
	Automation.setDispatchProperty(this,"displayPreset",new Parameter[]{displayPreset});
	
}

public Int32 getSettingsPreset() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"settingsPreset", new Parameter[0], Int32.class);
	
}

/**
 * Writes only settingsPreset; the view string from getSettingsView is not changed by this call.
 */
public void setSettingsPreset(Int32 settingsPreset) throws ComException {
	
	Automation.setDispatchProperty(this,"settingsPreset",new Parameter[]{settingsPreset});
	
}

public Int32 getMetadataPreset() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"metadataPreset", new Parameter[0], Int32.class);
	
}

public void setMetadataPreset(Int32 metadataPreset) throws ComException {
	
	Automation.setDispatchProperty(this,"metadataPreset",new Parameter[]{metadataPreset});
	
}

/**
 * The user-prefixed view and preset members from here are exposed only as getters; nothing in this
 * class writes them.
 */
public BStr getUserDisplayView() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"userDisplayView", new Parameter[0], BStr.class);
	
}

public BStr getUserWMPDisplayView() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"userWMPDisplayView", new Parameter[0], BStr.class);
	
}

public Int32 getUserDisplayPreset() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"userDisplayPreset", new Parameter[0], Int32.class);
	
}

public Int32 getUserWMPDisplayPreset() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"userWMPDisplayPreset", new Parameter[0], Int32.class);
	
}

/**
 * Another Int32 member; the wrapper returns the raw number and leaves its meaning to the caller.
 */
public Int32 getDynamicRangeControl() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"dynamicRangeControl", new Parameter[0], Int32.class);
	
}

public void setDynamicRangeControl(Int32 dynamicRangeControl) throws ComException {
	
	Automation.setDispatchProperty(this,"dynamicRangeControl",new Parameter[]{dynamicRangeControl});
	
}

/**
 * Rate and colour-adjustment values use SingleFloat and are passed and returned without
 * conversion.
 */
public SingleFloat getSlowRate() throws ComException {
	
	return (SingleFloat)Automation.getDispatchProperty(this,"slowRate", new Parameter[0], SingleFloat.class);
	
}

public void setSlowRate(SingleFloat slowRate) throws ComException {
	
	Automation.setDispatchProperty(this,"slowRate",new Parameter[]{slowRate});
	
}

/**
 * Independent of slowRate; setting one leaves the other alone.
 */
public SingleFloat getFastRate() throws ComException {
	
	return (SingleFloat)Automation.getDispatchProperty(this,"fastRate", new Parameter[0], SingleFloat.class);
	
}

public void setFastRate(SingleFloat fastRate) throws ComException {
	
	Automation.setDispatchProperty(this,"fastRate",new Parameter[]{fastRate});
	
}

public SingleFloat getButtonHueShift() throws ComException {
	
	return (SingleFloat)Automation.getDispatchProperty(this,"buttonHueShift", new Parameter[0], SingleFloat.class);
	
}

/**
 * The hue-shift and saturation setters for buttons and background below all follow this
 * one-element SingleFloat pattern.
 */
public void setButtonHueShift(SingleFloat buttonHueShift) throws ComException {
	
	Automation.setDispatchProperty(this,"buttonHueShift",new Parameter[]{buttonHueShift});
	
}

public SingleFloat getButtonSaturation() throws ComException {
	
	return (SingleFloat)Automation.getDispatchProperty(this,"buttonSaturation", new Parameter[0], SingleFloat.class);
	
}

public void setButtonSaturation(SingleFloat buttonSaturation) throws ComException {
	
	Automation.setDispatchProperty(this,"buttonSaturation",new Parameter[]{buttonSaturation});
	
}

public SingleFloat getBackHueShift() throws ComException {
	
	return (SingleFloat)Automation.getDispatchProperty(this,"backHueShift", new Parameter[0], SingleFloat.class);
	
}

/**
 * Writes only backHueShift; backSaturation has its own setter.
 */
public void setBackHueShift(SingleFloat backHueShift) throws ComException {
	
	Automation.setDispatchProperty(this,"backHueShift",new Parameter[]{backHueShift});
	
}

public SingleFloat getBackSaturation() throws ComException {
	
	return (SingleFloat)Automation.getDispatchProperty(this,"backSaturation", new Parameter[0], SingleFloat.class);
	
}

public void setBackSaturation(SingleFloat backSaturation) throws ComException {
	
	Automation.setDispatchProperty(this,"backSaturation",new Parameter[]{backSaturation});
	
}

public Int32 getVizRequest() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"vizRequest", new Parameter[0], Int32.class);
	
}

/**
 * Sends vizRequest unchanged as the single argument.
 */
public void setVizRequest(Int32 vizRequest) throws ComException {
	
	Automation.setDispatchProperty(this,"vizRequest",new Parameter[]{vizRequest});
	
}

/**
 * The colour members in this block come back as BStr strings, not numeric colour values, and have
 * no setters here; any parsing of the text is left to the caller.
 */
public BStr getAppColorLight() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorLight", new Parameter[0], BStr.class);
	
}

public BStr getAppColorMedium() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorMedium", new Parameter[0], BStr.class);
	
}

public BStr getAppColorDark() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorDark", new Parameter[0], BStr.class);
	
}

public BStr getToolbarButtonHighlight() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"toolbarButtonHighlight", new Parameter[0], BStr.class);
	
}

public BStr getToolbarButtonShadow() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"toolbarButtonShadow", new Parameter[0], BStr.class);
	
}

public BStr getToolbarButtonFace() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"toolbarButtonFace", new Parameter[0], BStr.class);
	
}

public BStr getItemPlayingColor() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"itemPlayingColor", new Parameter[0], BStr.class);
	
}

public BStr getItemPlayingBackgroundColor() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"itemPlayingBackgroundColor", new Parameter[0], BStr.class);
	
}

public BStr getItemErrorColor() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"itemErrorColor", new Parameter[0], BStr.class);
	
}

/**
 * A read-only flag; the next getter's member, appColorBlackBackground, is the writable one in this
 * pair.
 */
public VariantBool getAppColorLimited() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"appColorLimited", new Parameter[0], VariantBool.class);
	
}

public VariantBool getAppColorBlackBackground() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"appColorBlackBackground", new Parameter[0], VariantBool.class);
	
}

/**
 * The one writable boolean among the appColor members.
 */
public void setAppColorBlackBackground(VariantBool appColorBlackBackground) throws ComException {
	
	Automation.setDispatchProperty(this,"appColorBlackBackground",new Parameter[]{appColorBlackBackground});
	
}

public BStr getAppColorVideoBorder() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorVideoBorder", new Parameter[0], BStr.class);
	
}

/**
 * Substitutes PTR_NULL for a null appColorVideoBorder, so clearing the border colour sends a null
 * pointer rather than a null array entry.
 */
public void setAppColorVideoBorder(BStr appColorVideoBorder) throws ComException {
	
	Automation.setDispatchProperty(this,"appColorVideoBorder", new Parameter[]{appColorVideoBorder==null ? PTR_NULL : appColorVideoBorder});
	
}

/**
 * appColorAux1 through appColorAux15 are fifteen getters that differ only in the digit in the name
 * string; adding another means copying one and changing just that string.
 */
public BStr getAppColorAux1() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux1", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux2() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux2", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux3() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux3", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux4() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux4", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux5() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux5", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux6() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux6", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux7() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux7", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux8() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux8", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux9() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux9", new Parameter[0], BStr.class);
	
}

/**
 * From appColorAux10 on the suffix has two digits; the digit in the string must match the method
 * name, since nothing else links them.
 */
public BStr getAppColorAux10() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux10", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux11() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux11", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux12() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux12", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux13() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux13", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux14() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux14", new Parameter[0], BStr.class);
	
}

public BStr getAppColorAux15() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"appColorAux15", new Parameter[0], BStr.class);
	
}

/**
 * status is both read and written here; the getter returns a BStr that may differ from the last
 * value set if the object updates it itself.
 */
public BStr getStatus() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"status", new Parameter[0], BStr.class);
	
}

public void setStatus(BStr status) throws ComException {
	
	// A null status becomes PTR_NULL, in line with the other string setters.
	Automation.setDispatchProperty(this,"status", new Parameter[]{status==null ? PTR_NULL : status});
	
}

/**
 * The userWMP-prefixed view, preset and show members through getUserWMPShowMetadata are getters
 * only.
 */
public BStr getUserWMPSettingsView() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"userWMPSettingsView", new Parameter[0], BStr.class);
	
}

public Int32 getUserWMPSettingsPreset() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"userWMPSettingsPreset", new Parameter[0], Int32.class);
	
}

public VariantBool getUserWMPShowSettings() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"userWMPShowSettings", new Parameter[0], VariantBool.class);
	
}

public BStr getUserWMPMetadataView() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"userWMPMetadataView", new Parameter[0], BStr.class);
	
}

public Int32 getUserWMPMetadataPreset() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"userWMPMetadataPreset", new Parameter[0], Int32.class);
	
}

public VariantBool getUserWMPShowMetadata() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"userWMPShowMetadata", new Parameter[0], VariantBool.class);
	
}

/**
 * Its Int32 height carries no unit in this class; the number is passed through as given.
 */
public Int32 getCaptionsHeight() throws ComException {
	
	return (Int32)Automation.getDispatchProperty(this,"captionsHeight", new Parameter[0], Int32.class);
	
}

public void setCaptionsHeight(Int32 captionsHeight) throws ComException {
	
	Automation.setDispatchProperty(this,"captionsHeight",new Parameter[]{captionsHeight});
	
}

/**
 * snapToVideo and pinFullScreenControls below are writable boolean members using the VariantBool
 * setter pattern.
 */
public VariantBool getSnapToVideo() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"snapToVideo", new Parameter[0], VariantBool.class);
	
}

public void setSnapToVideo(VariantBool snapToVideo) throws ComException {
	
	Automation.setDispatchProperty(this,"snapToVideo",new Parameter[]{snapToVideo});
	
}

public VariantBool getPinFullScreenControls() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"pinFullScreenControls", new Parameter[0], VariantBool.class);
	
}

public void setPinFullScreenControls(VariantBool pinFullScreenControls) throws ComException {
	
	Automation.setDispatchProperty(this,"pinFullScreenControls",new Parameter[]{pinFullScreenControls});
	
}

/**
 * Read-only; it reports a state of the object and has no setter here.
 */
public VariantBool getIsMultiMon() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"isMultiMon", new Parameter[0], VariantBool.class);
	
}

/**
 * The exclusiveHueShift and exclusiveSaturation pairs mirror the button and background pairs
 * above, again with raw SingleFloat values.
 */
public SingleFloat getExclusiveHueShift() throws ComException {
	
	return (SingleFloat)Automation.getDispatchProperty(this,"exclusiveHueShift", new Parameter[0], SingleFloat.class);
	
}

public void setExclusiveHueShift(SingleFloat exclusiveHueShift) throws ComException {
	
	Automation.setDispatchProperty(this,"exclusiveHueShift",new Parameter[]{exclusiveHueShift});
	
}

public SingleFloat getExclusiveSaturation() throws ComException {
	
	return (SingleFloat)Automation.getDispatchProperty(this,"exclusiveSaturation", new Parameter[0], SingleFloat.class);
	
}

public void setExclusiveSaturation(SingleFloat exclusiveSaturation) throws ComException {
	
	Automation.setDispatchProperty(this,"exclusiveSaturation",new Parameter[]{exclusiveSaturation});
	
}

/**
 * The only writable member in the themeBkg group; the two colour getters after it are read-only.
 */
public VariantBool getThemeBkgColorIsActive() throws ComException {
	
	return (VariantBool)Automation.getDispatchProperty(this,"themeBkgColorIsActive", new Parameter[0], VariantBool.class);
	
}

public void setThemeBkgColorIsActive(VariantBool themeBkgColorIsActive) throws ComException {
	
	Automation.setDispatchProperty(this,"themeBkgColorIsActive",new Parameter[]{themeBkgColorIsActive});
	
}

public BStr getThemeBkgColorActive() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"themeBkgColorActive", new Parameter[0], BStr.class);
	
}

/**
 * Returns the inactive colour as a BStr, paired with getThemeBkgColorActive, and likewise with no
 * setter.
 */
public BStr getThemeBkgColorInactive() throws ComException {
	
	return (BStr)Automation.getDispatchProperty(this,"themeBkgColorInactive", new Parameter[0], BStr.class);
	
}
  
  /**
   * Returns the shared static IID instead of building a new one, so repeated calls cost nothing
   * and yield the same object.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Builds a new wrapper by passing this instance to one of the constructors above instead of
   * using super.clone(). The result is a separate Java object, and how the underlying COM
   * reference is handled is left to the superclass constructor.
   */
  public Object clone()
  {
    return new IWMPLayoutSettingsDispatchImpl(this);
  }
}
