/*
 * Reads and writes a media player's settings through COM automation by name. Most members are
 * property pairs: the getter calls getDispatchProperty with the expected wrapper class and casts
 * the returned Object to it, and the setter calls setDispatchProperty with the single new value.
 * getMode and setMode are invoked as methods instead, and isAvailable is a property read that
 * takes an argument. String arguments map null to PTR_NULL, while VariantBool, Int32 and
 * DoubleFloat values are passed as given.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.DoubleFloat;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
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

import de.brivetor.client.comfyj.wmplib.IWMPSettings;

/**
 * Java binding of the IWMPSettings COM interface: each member is one automation call by name.
 */
public class IWMPSettingsImpl extends IDispatchImpl implements IWMPSettings
{
  /**
   * Parsed once into _iid, which getIID returns so this wrapper reports the settings identifier
   * and not the IDispatch one.
   */
  public static final String INTERFACE_IDENTIFIER = "{9104D1AB-80C9-4FED-ABF0-2E6417A6DF14}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public IWMPSettingsImpl()
  {
  }

  /**
   * Lets clone build another wrapper from this one.
   */
  protected IWMPSettingsImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPSettingsImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPSettingsImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPSettingsImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  public VariantBool getMode(BStr modeName) throws ComException
  {
    // Called as a method, not read as a property. VariantBool.class tells Automation which type to
    // return, and the cast depends on that.
    return (VariantBool) Automation.invokeDispatch(this, "getMode", new Parameter[] {modeName == null ? PTR_NULL : (Parameter) modeName}, VariantBool.class);
  }

  public void setMode(BStr modeName, VariantBool value) throws ComException
  {
    // Only the name is mapped from null to PTR_NULL, and value is passed as given. Void.TYPE means
    // no result is expected.
    Automation.invokeDispatch(this, "setMode", new Parameter[] {modeName == null ? PTR_NULL : (Parameter) modeName, value}, Void.TYPE);
  }

  public VariantBool getIsAvailable(BStr item) throws ComException
  {
    // A property read with one argument: the item name selects which availability value comes
    // back.
    return (VariantBool) Automation.getDispatchProperty(this, "isAvailable", new Parameter[] {item == null ? PTR_NULL : (Parameter) item}, VariantBool.class);
  }

  public VariantBool getAutoStart() throws ComException
  {
    // An empty argument array reads the plain property, and the result is cast to the class passed
    // as the last argument.
    return (VariantBool) Automation.getDispatchProperty(this, "autoStart", new Parameter[0], VariantBool.class);
  }

  public void setAutoStart(VariantBool autoStart) throws ComException
  {
    // The new value is the only argument of the property write.
    Automation.setDispatchProperty(this, "autoStart", new Parameter[] {autoStart});
  }

  public BStr getBaseURL() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "baseURL", new Parameter[0], BStr.class);
  }

  public void setBaseURL(BStr baseURL) throws ComException
  {
    // A null URL is sent as PTR_NULL, a null pointer.
    Automation.setDispatchProperty(this, "baseURL", new Parameter[] {baseURL == null ? PTR_NULL : (Parameter) baseURL});
  }

  public BStr getDefaultFrame() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "defaultFrame", new Parameter[0], BStr.class);
  }

  public void setDefaultFrame(BStr defaultFrame) throws ComException
  {
    // Handles null the same way as setBaseURL.
    Automation.setDispatchProperty(this, "defaultFrame", new Parameter[] {defaultFrame == null ? PTR_NULL : (Parameter) defaultFrame});
  }

  public VariantBool getInvokeURLs() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "invokeURLs", new Parameter[0], VariantBool.class);
  }

  public void setInvokeURLs(VariantBool invokeURLs) throws ComException
  {
    Automation.setDispatchProperty(this, "invokeURLs", new Parameter[] {invokeURLs});
  }

  public VariantBool getMute() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "mute", new Parameter[0], VariantBool.class);
  }

  public void setMute(VariantBool mute) throws ComException
  {
    Automation.setDispatchProperty(this, "mute", new Parameter[] {mute});
  }

  public Int32 getPlayCount() throws ComException
  {
    // Integer properties come back as Int32; the class passed and the cast must agree, or the cast
    // throws at run time.
    return (Int32) Automation.getDispatchProperty(this, "playCount", new Parameter[0], Int32.class);
  }

  public void setPlayCount(Int32 playCount) throws ComException
  {
    Automation.setDispatchProperty(this, "playCount", new Parameter[] {playCount});
  }

  public DoubleFloat getRate() throws ComException
  {
    // The rate is a double, carried as DoubleFloat in both the read and the write.
    return (DoubleFloat) Automation.getDispatchProperty(this, "rate", new Parameter[0], DoubleFloat.class);
  }

  public void setRate(DoubleFloat rate) throws ComException
  {
    Automation.setDispatchProperty(this, "rate", new Parameter[] {rate});
  }

  public Int32 getBalance() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "balance", new Parameter[0], Int32.class);
  }

  public void setBalance(Int32 balance) throws ComException
  {
    Automation.setDispatchProperty(this, "balance", new Parameter[] {balance});
  }

  public Int32 getVolume() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "volume", new Parameter[0], Int32.class);
  }

  public void setVolume(Int32 volume) throws ComException
  {
    // The Int32 is passed unchanged, and no range check is made here.
    Automation.setDispatchProperty(this, "volume", new Parameter[] {volume});
  }

  public VariantBool getEnableErrorDialogs() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "enableErrorDialogs", new Parameter[0], VariantBool.class);
  }

  public void setEnableErrorDialogs(VariantBool enableErrorDialogs) throws ComException
  {
    Automation.setDispatchProperty(this, "enableErrorDialogs", new Parameter[] {enableErrorDialogs});
  }


  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Returns an IWMPSettingsImpl, so the copy keeps these property members and the settings
    // identifier.
    return new IWMPSettingsImpl(this);
  }
}
