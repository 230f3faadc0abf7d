/*
 * Declares an IDispatch-based COM interface for player settings. Named modes are read and written
 * by BStr name as VariantBool flags, and isAvailable is queried per BStr item. The remaining
 * settings are getter and setter pairs whose values travel as JNIWrapper types: VariantBool for
 * flags, BStr for strings, Int32 for counts and levels, and DoubleFloat for rate. Every method can
 * throw ComException.
 */
package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.DoubleFloat;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Windows Media Player settings interface.
 * GUID = {9104D1AB-80C9-4FED-ABF0-2E6417A6DF14}.
 *
 */
public interface IWMPSettings extends IDispatch
{
  /**
   * The string repeats the GUID from the type comment; IWMPSettings2 declares its own.
   */
  public static final String INTERFACE_IDENTIFIER = "{9104D1AB-80C9-4FED-ABF0-2E6417A6DF14}";
  /**
   * Method getMode
   */
  public VariantBool getMode(BStr modeName) throws ComException;
  /**
   * Method setMode
   */
  public void setMode(BStr modeName, VariantBool value) throws ComException;
  /**
   * Property isAvailable
   */
  public VariantBool getIsAvailable(BStr item) throws ComException;
  /**
   * Property autoStart
   */
  public VariantBool getAutoStart() throws ComException;
  /**
   * Each setter takes the same wrapper type its getter returns.
   */
  public void setAutoStart(VariantBool autoStart) throws ComException;
  /**
   * Property baseURL
   */
  public BStr getBaseURL() throws ComException;
  public void setBaseURL(BStr baseURL) throws ComException;
  /**
   * Property defaultFrame
   */
  public BStr getDefaultFrame() throws ComException;
  public void setDefaultFrame(BStr defaultFrame) throws ComException;
  /**
   * Property invokeURLs
   */
  public VariantBool getInvokeURLs() throws ComException;
  public void setInvokeURLs(VariantBool invokeURLs) throws ComException;
  /**
   * Property mute
   */
  public VariantBool getMute() throws ComException;
  public void setMute(VariantBool mute) throws ComException;
  /**
   * Property playCount
   */
  public Int32 getPlayCount() throws ComException;
  public void setPlayCount(Int32 playCount) throws ComException;
  /**
   * Property rate
   */
  public DoubleFloat getRate() throws ComException;
  /**
   * rate is the only setting carried as a DoubleFloat, so it can hold fractional values, unlike
   * the Int32 settings.
   */
  public void setRate(DoubleFloat rate) throws ComException;
  /**
   * Property balance
   */
  public Int32 getBalance() throws ComException;
  public void setBalance(Int32 balance) throws ComException;
  /**
   * Property volume
   */
  public Int32 getVolume() throws ComException;
  /**
   * Volume, like balance and playCount, is a plain Int32, and this interface enforces no range on
   * it.
   */
  public void setVolume(Int32 volume) throws ComException;
  /**
   * Property enableErrorDialogs
   */
  public VariantBool getEnableErrorDialogs() throws ComException;
  public void setEnableErrorDialogs(VariantBool enableErrorDialogs) throws ComException;
}
