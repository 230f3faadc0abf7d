/*
 * Drives a media player's playback controls from Java by calling COM automation members by name.
 * play and stop invoke methods that take no arguments and return nothing, and setCurrentItem
 * writes the currentItem property. Each call acts on the COM object that one of the attaching
 * constructors bound to this wrapper.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPControls;
import de.brivetor.client.comfyj.wmplib.IWMPMedia;

/**
 * Java binding of the IWMPControls COM interface: each member is one automation call by name.
 */
public class IWMPControlsImpl extends IDispatchImpl implements IWMPControls
{
  /**
   * Public, so other code can name the interface without an instance; it is parsed once into _iid
   * below.
   */
  public static final String INTERFACE_IDENTIFIER = "{74C09E02-F828-11D2-A74B-00A0C905F36E}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public IWMPControlsImpl()
  {
  }

  /**
   * Lets clone build a second wrapper from this one.
   */
  protected IWMPControlsImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Wraps an existing COM object that is given as an IUnknown.
   */
  public IWMPControlsImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Creates the wrapper by asking COM for an instance of clsid in the given context.
   */
  public IWMPControlsImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPControlsImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  public void play() throws ComException
  {
    // An empty argument array and Void.TYPE mark a call that takes nothing and returns nothing.
    Automation.invokeDispatch(this, "play", new Parameter[0], Void.TYPE);
  }

  public void stop() throws ComException
  {
    Automation.invokeDispatch(this, "stop", new Parameter[0], Void.TYPE);
  }

  public void setCurrentItem(IWMPMedia currentItem) throws ComException
  {
    // A null item is sent as PTR_NULL, so passing null sends an explicit null pointer; any other
    // item is itself the Parameter.
    Automation.setDispatchProperty(this, "currentItem", new Parameter[] {currentItem == null ? PTR_NULL : (Parameter) currentItem});
  }


  public IID getIID()
  {
    // Replaces the identifier the base dispatch wrapper would report, so this wrapper identifies
    // itself as IWMPControls.
    return _iid;
  }

  public Object clone()
  {
    // Keeps the subtype, so the copy still offers play, stop and setCurrentItem.
    return new IWMPControlsImpl(this);
  }
}
