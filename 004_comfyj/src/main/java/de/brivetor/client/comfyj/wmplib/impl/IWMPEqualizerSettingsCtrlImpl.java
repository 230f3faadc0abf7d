/*
 * Wraps a COM automation object that exposes equalizer bands, presets, audio enhancement,
 * normalization and cross-fade settings. Each Java getter, setter or action becomes a late-bound
 * IDispatch call, made by member name through the Automation helper. Getters pass an empty or
 * index-only argument array along with the expected result class, then cast the returned object to
 * that class. Setters append the new value as the last argument and expect nothing back. The only
 * Java-side state is the interface id, so every read goes to the COM object and reflects its
 * current value.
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

import de.brivetor.client.comfyj.wmplib.IWMPEqualizerSettingsCtrl;

/** This class implements the properties and methods of IWMPEqualizerSettingsCtrl.  */
public class IWMPEqualizerSettingsCtrlImpl extends IDispatchImpl implements IWMPEqualizerSettingsCtrl
{
  /**
   * Interface id as a braced GUID string, parsed once into _iid below.
   */
  public static final String INTERFACE_IDENTIFIER = "{2BD3716F-A914-49FB-8655-996D5F495498}";

  /**
   * Built once when the class loads and shared by every instance, since the interface id never
   * varies between objects.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Takes neither an existing interface nor a class id, so unlike the other constructors it names
   * no COM object to wrap.
   */
  public IWMPEqualizerSettingsCtrlImpl()
  {
  }

  /**
   * Wraps an object already held by another wrapper; being protected, only this class, its
   * subclasses and the package can build one this way.
   */
  protected IWMPEqualizerSettingsCtrlImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Wraps a COM interface reference that already exists instead of creating a new object.
   */
  public IWMPEqualizerSettingsCtrlImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Creates a new COM object of the given class id in the given execution context and wraps it.
   */
  public IWMPEqualizerSettingsCtrlImpl(CLSID clsid, ClsCtx clsctx) throws ComException
  {
    super(clsid, clsctx);
  }

  /**
   * Like the previous constructor, but the new object is aggregated, with outer acting as its
   * controlling unknown.
   */
  public IWMPEqualizerSettingsCtrlImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
  {
    super(clsid, outer, clsctx);
  }

  public void reset() throws ComException
  {
    // Parameterless method call by name; void.class tells the helper there is no result to
    // convert.
    Automation.invokeDispatch(this, "reset", new Parameter[] {
    }, void.class);
  }

  /**
   * Which preset becomes current, and what happens at either end of the list, is decided by the
   * COM object; read getCurrentPreset afterwards to learn the outcome.
   */
  public void nextPreset() throws ComException
  {
    Automation.invokeDispatch(this, "nextPreset", new Parameter[] {
    }, void.class);
  }

  public void previousPreset() throws ComException
  {
    Automation.invokeDispatch(this, "previousPreset", new Parameter[] {
    }, void.class);
  }

  /**
   * Returns a COM VARIANT_BOOL wrapper, where true is -1 and false 0, not a Java boolean, so
   * callers convert it themselves.
   */
  public VariantBool getBypass() throws ComException
  {
    return((VariantBool)Automation.getDispatchProperty(this, "bypass", new Parameter[] {
    }, VariantBool.class));
  }

  public void setBypass(VariantBool vbByPass) throws ComException
  {
    // The new value is the only element of the argument array, as with every non-indexed setter in
    // this class.
    Automation.setDispatchProperty(this, "bypass", new Parameter[] { vbByPass });
  }

  /**
   * Ten fixed per-band getter and setter pairs follow, each naming its property by a string
   * literal; the string is resolved against the COM object only at call time, so a mistyped name
   * still compiles.
   */
  public SingleFloat getGainLevel1() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevel1", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setGainLevel1(SingleFloat gain) throws ComException
  {
    Automation.setDispatchProperty(this, "gainLevel1", new Parameter[] { gain });
  }

  public SingleFloat getGainLevel2() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevel2", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setGainLevel2(SingleFloat gain) throws ComException
  {
    Automation.setDispatchProperty(this, "gainLevel2", new Parameter[] { gain });
  }

  public SingleFloat getGainLevel3() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevel3", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setGainLevel3(SingleFloat gain) throws ComException
  {
    Automation.setDispatchProperty(this, "gainLevel3", new Parameter[] { gain });
  }

  public SingleFloat getGainLevel4() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevel4", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setGainLevel4(SingleFloat gain) throws ComException
  {
    Automation.setDispatchProperty(this, "gainLevel4", new Parameter[] { gain });
  }

  public SingleFloat getGainLevel5() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevel5", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setGainLevel5(SingleFloat gain) throws ComException
  {
    Automation.setDispatchProperty(this, "gainLevel5", new Parameter[] { gain });
  }

  public SingleFloat getGainLevel6() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevel6", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setGainLevel6(SingleFloat gain) throws ComException
  {
    Automation.setDispatchProperty(this, "gainLevel6", new Parameter[] { gain });
  }

  public SingleFloat getGainLevel7() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevel7", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setGainLevel7(SingleFloat gain) throws ComException
  {
    Automation.setDispatchProperty(this, "gainLevel7", new Parameter[] { gain });
  }

  public SingleFloat getGainLevel8() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevel8", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setGainLevel8(SingleFloat gain) throws ComException
  {
    Automation.setDispatchProperty(this, "gainLevel8", new Parameter[] { gain });
  }

  public SingleFloat getGainLevel9() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevel9", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setGainLevel9(SingleFloat gain) throws ComException
  {
    Automation.setDispatchProperty(this, "gainLevel9", new Parameter[] { gain });
  }

  public SingleFloat getGainLevel10() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevel10", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setGainLevel10(SingleFloat gain) throws ComException
  {
    Automation.setDispatchProperty(this, "gainLevel10", new Parameter[] { gain });
  }

  public SingleFloat getGainLevels(Int32 index) throws ComException
  {
    // Indexed form of the band gains: the index is the sole argument, and its valid range is not
    // checked in Java.
    return((SingleFloat)Automation.getDispatchProperty(this, "gainLevels", new Parameter[] {
      index
    }, SingleFloat.class));
  }

  public void setGainLevels(Int32 index, SingleFloat gain) throws ComException
  {
    // The index comes first and the new value last, so this argument list is the getter's list
    // with the value appended.
    Automation.setDispatchProperty(this, "gainLevels", new Parameter[] { index, gain });
  }

  public Int32 getBands() throws ComException
  {
    // Read-only, like currentPresetTitle, presetCount, currentSpeakerName, presetTitle,
    // normalizationAverage and normalizationPeak; none of them has a setter here.
    return((Int32)Automation.getDispatchProperty(this, "bands", new Parameter[] {
    }, Int32.class));
  }

  public Int32 getCurrentPreset() throws ComException
  {
    // Presets are selected by number; getCurrentPresetTitle gives the title of the current one,
    // and getPresetTitle gives it for any index.
    return((Int32)Automation.getDispatchProperty(this, "currentPreset", new Parameter[] {
    }, Int32.class));
  }

  public void setCurrentPreset(Int32 preset) throws ComException
  {
    Automation.setDispatchProperty(this, "currentPreset", new Parameter[] { preset });
  }

  public BStr getCurrentPresetTitle() throws ComException
  {
    // Returns a COM BSTR wrapper rather than a Java String.
    return((BStr)Automation.getDispatchProperty(this, "currentPresetTitle", new Parameter[] {
    }, BStr.class));
  }

  public Int32 getPresetCount() throws ComException
  {
    return((Int32)Automation.getDispatchProperty(this, "presetCount", new Parameter[] {
    }, Int32.class));
  }

  public VariantBool getEnhancedAudio() throws ComException
  {
    return((VariantBool)Automation.getDispatchProperty(this, "enhancedAudio", new Parameter[] {
    }, VariantBool.class));
  }

  public void setEnhancedAudio(VariantBool vbEnhancedAudio) throws ComException
  {
    Automation.setDispatchProperty(this, "enhancedAudio", new Parameter[] { vbEnhancedAudio });
  }

  public Int32 getSpeakerSize() throws ComException
  {
    // Integer settings such as this one, truBassLevel and wowLevel are passed through unchecked,
    // so any range limit is left to the COM object.
    return((Int32)Automation.getDispatchProperty(this, "speakerSize", new Parameter[] {
    }, Int32.class));
  }

  public void setSpeakerSize(Int32 speakerSize) throws ComException
  {
    Automation.setDispatchProperty(this, "speakerSize", new Parameter[] { speakerSize });
  }

  public BStr getCurrentSpeakerName() throws ComException
  {
    return((BStr)Automation.getDispatchProperty(this, "currentSpeakerName", new Parameter[] {
    }, BStr.class));
  }

  public Int32 getTruBassLevel() throws ComException
  {
    return((Int32)Automation.getDispatchProperty(this, "truBassLevel", new Parameter[] {
    }, Int32.class));
  }

  public void setTruBassLevel(Int32 bassLevel) throws ComException
  {
    Automation.setDispatchProperty(this, "truBassLevel", new Parameter[] { bassLevel });
  }

  public Int32 getWowLevel() throws ComException
  {
    return((Int32)Automation.getDispatchProperty(this, "wowLevel", new Parameter[] {
    }, Int32.class));
  }

  public void setWowLevel(Int32 wowLevel) throws ComException
  {
    Automation.setDispatchProperty(this, "wowLevel", new Parameter[] { wowLevel });
  }

  public SingleFloat getSplineTension() throws ComException
  {
    // Float value paired with the enableSplineTension flag below; each is read and written
    // separately.
    return((SingleFloat)Automation.getDispatchProperty(this, "splineTension", new Parameter[] {
    }, SingleFloat.class));
  }

  public void setSplineTension(SingleFloat splineTension) throws ComException
  {
    Automation.setDispatchProperty(this, "splineTension", new Parameter[] { splineTension });
  }

  public VariantBool getEnableSplineTension() throws ComException
  {
    return((VariantBool)Automation.getDispatchProperty(this, "enableSplineTension", new Parameter[] {
    }, VariantBool.class));
  }

  public void setEnableSplineTension(VariantBool vbEnableSplineTension) throws ComException
  {
    Automation.setDispatchProperty(this, "enableSplineTension", new Parameter[] { vbEnableSplineTension });
  }

  public BStr getPresetTitle(Int32 index) throws ComException
  {
    // Indexed read-only property, following the same argument pattern as getGainLevels.
    return((BStr)Automation.getDispatchProperty(this, "presetTitle", new Parameter[] {
      index
    }, BStr.class));
  }

  public VariantBool getNormalization() throws ComException
  {
    return((VariantBool)Automation.getDispatchProperty(this, "normalization", new Parameter[] {
    }, VariantBool.class));
  }

  public void setNormalization(VariantBool vbNormalization) throws ComException
  {
    Automation.setDispatchProperty(this, "normalization", new Parameter[] { vbNormalization });
  }

  public SingleFloat getNormalizationAverage() throws ComException
  {
    // Both normalization readings come back as floats, and neither can be set from here.
    return((SingleFloat)Automation.getDispatchProperty(this, "normalizationAverage", new Parameter[] {
    }, SingleFloat.class));
  }

  public SingleFloat getNormalizationPeak() throws ComException
  {
    return((SingleFloat)Automation.getDispatchProperty(this, "normalizationPeak", new Parameter[] {
    }, SingleFloat.class));
  }

  public VariantBool getCrossFade() throws ComException
  {
    return((VariantBool)Automation.getDispatchProperty(this, "crossFade", new Parameter[] {
    }, VariantBool.class));
  }

  public void setCrossFade(VariantBool vbCrossFade) throws ComException
  {
    Automation.setDispatchProperty(this, "crossFade", new Parameter[] { vbCrossFade });
  }

  public Int32 getCrossFadeWindow() throws ComException
  {
    // Integer paired with the crossFade flag; no unit is stated or converted here.
    return((Int32)Automation.getDispatchProperty(this, "crossFadeWindow", new Parameter[] {
    }, Int32.class));
  }

  public void setCrossFadeWindow(Int32 crossFadeWindow) throws ComException
  {
    Automation.setDispatchProperty(this, "crossFadeWindow", new Parameter[] { crossFadeWindow });
  }

  public IID getIID()
  {
    // Returns the shared static id, so every instance reports the same interface.
    return _iid;
  }

  public Object clone()
  {
    // Builds a second wrapper from this one rather than creating an object from a class id.
    return new IWMPEqualizerSettingsCtrlImpl(this);
  }

}
