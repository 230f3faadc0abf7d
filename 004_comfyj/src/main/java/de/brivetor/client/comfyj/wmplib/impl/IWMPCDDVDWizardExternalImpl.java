/*
 * Wraps a COM automation object behind IWMPCDDVDWizardExternal, exposing its actions for writing
 * volume and band names, fetching and editing metadata, and buying a CD. Each method calls
 * Automation.invokeDispatch with the COM method name, an argument array in the declared order, and
 * the expected return class, using void.class where nothing comes back. The class adds no Java
 * state beyond the interface identifier.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPCDDVDWizardExternal;
import de.brivetor.client.comfyj.wmplib.WMP_WRITENAMESEX_TYPE;

/**
 * Extends IWMPExternalColorsImpl rather than IDispatchImpl directly, so that wrapper's inherited
 * members sit alongside the ones declared here.
 */
public class IWMPCDDVDWizardExternalImpl extends IWMPExternalColorsImpl implements IWMPCDDVDWizardExternal
{
  public static final String INTERFACE_IDENTIFIER = "{2D7EF888-1D3C-484A-A906-9F49D99BB344}";
  private static final IID _iid;

  public IWMPCDDVDWizardExternalImpl()
  {
  }

  protected IWMPCDDVDWizardExternalImpl(IUnknownImpl ref) throws ComException
  {
    super(ref);
  }

  public IWMPCDDVDWizardExternalImpl(IUnknown ref) throws ComException
  {
    super(ref);
  }

  public IWMPCDDVDWizardExternalImpl(CLSID clsid, ClsCtx clsctx) throws ComException
  {
    super(clsid, clsctx);
  }

  public IWMPCDDVDWizardExternalImpl(CLSID clsid, IUnknownImpl parent, ClsCtx clsctx) throws ComException
  {
    super(clsid, parent, clsctx);
  }

  /**
   * The arguments are positional, VolumeName first and then BandName, and each null BStr becomes
   * PTR_NULL.
   */
  public void writeNames(BStr VolumeName, BStr BandName) throws ComException
  {
  Automation.invokeDispatch(this, "WriteNames",
    new Parameter[]{
      VolumeName == null ? PTR_NULL : VolumeName,
      BandName == null ? PTR_NULL : BandName},
     void.class);
  }

  public void returnToMainTask() throws ComException
  {
  Automation.invokeDispatch(this, "ReturnToMainTask",
    new Parameter[0], void.class);
  }

  /**
   * Passes four arguments in a fixed order; BufferSize and bSkip go in as given, while the two
   * BStr buffers are replaced by PTR_NULL when null.
   */
  public void writeNamesEx(WMP_WRITENAMESEX_TYPE BufferSize, BStr VolumeNameBuffer, BStr BandNameBuffer, VariantBool bSkip) throws ComException
  {
  Automation.invokeDispatch(this, "WriteNamesEx",
    new Parameter[]{
      BufferSize,
      VolumeNameBuffer == null ? PTR_NULL : VolumeNameBuffer,
      BandNameBuffer == null ? PTR_NULL : BandNameBuffer,
      bSkip},
     void.class);
  }

  /**
   * Invokes a method with one argument and casts the returned value to BStr.
   */
  public BStr getMDQByRequestID(BStr eltName) throws ComException
  {
    return (BStr) Automation.invokeDispatch(this, "GetMDQByRequestID",
      new Parameter[]{
        eltName == null ? PTR_NULL : eltName},
      BStr.class);
  }

  public void editMetadata() throws ComException
  {
  Automation.invokeDispatch(this, "EditMetadata",
    new Parameter[0], void.class);
  }

  /**
   * The result comes back as a VariantBool wrapper, not a Java boolean.
   */
  public VariantBool isMetadataAvailableForEdit() throws ComException
  {
    return (VariantBool) Automation.invokeDispatch(this, "IsMetadataAvailableForEdit",
      new Parameter[0], VariantBool.class);
  }

  /**
   * All five BStr arguments are positional, so swapping any two would send them to the wrong COM
   * parameters with no Java-side error.
   */
  public void buyCD(BStr Artist, BStr Album, BStr Pid, BStr Artwork, BStr LabelInfo) throws ComException
  {
  Automation.invokeDispatch(this, "BuyCD",
    new Parameter[]{
      Artist == null ? PTR_NULL : Artist,
      Album == null ? PTR_NULL : Album,
      Pid == null ? PTR_NULL : Pid,
      Artwork == null ? PTR_NULL : Artwork,
      LabelInfo == null ? PTR_NULL : LabelInfo},
     void.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  /**
   * Creates a new wrapper of this subclass type from this instance instead of copying fields.
   */
  public Object clone()
  {
    return new IWMPCDDVDWizardExternalImpl(this);
  }

  /**
   * Parses the same literal as INTERFACE_IDENTIFIER, so the two strings must stay identical.
   */
  static
  {
    _iid = IID.create("{2D7EF888-1D3C-484A-A906-9F49D99BB344}");
  }
}
