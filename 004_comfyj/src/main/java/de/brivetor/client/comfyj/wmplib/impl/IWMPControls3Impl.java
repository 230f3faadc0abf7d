/*
 * Extends the controls wrapper with audio-language selection and timecode positioning. Lookups
 * that take an index or language ID are invoked as methods by name. Counts and current selections
 * are properties read or written by name. All of these go through the Automation helper. The
 * current audio language is exposed as two separate properties, one by language ID and one by list
 * index.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPControls3;

public class IWMPControls3Impl
  extends IWMPControls2Impl
  implements IWMPControls3
{
  public static final String INTERFACE_IDENTIFIER = "{A1D1110E-D545-476A-9A78-AC3E4CB1E6BD}";
  private static final IID _iid = IID.create("{A1D1110E-D545-476A-9A78-AC3E4CB1E6BD}");
  
  public IWMPControls3Impl() {}
  
  protected IWMPControls3Impl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public IWMPControls3Impl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }
  
  public IWMPControls3Impl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }
  
  public IWMPControls3Impl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }
  
  public Int32 getAudioLanguageID(Int32 index)
    throws ComException
  {
    // The index is passed through unchanged, with no range check on the Java side; a failure comes
    // back only as ComException.
    return (Int32)Automation.invokeDispatch(this, "getAudioLanguageID", new Parameter[] { index }, Int32.class);
  }
  
  public BStr getAudioLanguageDescription(Int32 index)
    throws ComException
  {
    return (BStr)Automation.invokeDispatch(this, "getAudioLanguageDescription", new Parameter[] { index }, BStr.class);
  }
  
  public BStr getLanguageName(Int32 languageId)
    throws ComException
  {
    return (BStr)Automation.invokeDispatch(this, "getLanguageName", new Parameter[] { languageId }, BStr.class);
  }
  
  public Int32 getAudioLanguageCount()
    throws ComException
  {
    // Read as a property with an empty argument array, unlike the index lookups above, which are
    // invoked as methods.
    return (Int32)Automation.getDispatchProperty(this, "audioLanguageCount", new Parameter[0], Int32.class);
  }
  
  public Int32 getCurrentAudioLanguage()
    throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "currentAudioLanguage", new Parameter[0], Int32.class);
  }
  
  public void setCurrentAudioLanguage(Int32 languageId)
    throws ComException
  {
    // Int32 arguments are passed as given, with no PTR_NULL substitution such as the BStr setters
    // use.
    Automation.setDispatchProperty(this, "currentAudioLanguage", new Parameter[] { languageId });
  }
  
  public Int32 getCurrentAudioLanguageIndex()
    throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "currentAudioLanguageIndex", new Parameter[0], Int32.class);
  }
  
  public void setCurrentAudioLanguageIndex(Int32 index)
    throws ComException
  {
    // Writes the currentAudioLanguageIndex property, separate from currentAudioLanguage; each
    // setter here changes only its own property name, and any link between the two is left to the
    // called object.
    Automation.setDispatchProperty(this, "currentAudioLanguageIndex", new Parameter[] { index });
  }
  
  public BStr getCurrentPositionTimecode()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "currentPositionTimecode", new Parameter[0], BStr.class);
  }
  
  public void setCurrentPositionTimecode(BStr timecode)
    throws ComException
  {
    // A null timecode becomes PTR_NULL, so the Parameter array never contains a Java null.
    Automation.setDispatchProperty(this, "currentPositionTimecode", new Parameter[] { timecode != null ? timecode : PTR_NULL });
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    // Rebuilding from this keeps the clone typed as IWMPControls3Impl, with the audio-language and
    // timecode methods still available.
    return new IWMPControls3Impl(this);
  }
}
