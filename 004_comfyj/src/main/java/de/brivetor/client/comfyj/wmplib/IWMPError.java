package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPError, implemented by IWMPErrorImpl.
 * GUID = {A12DCF7D-14AB-4C1B-A8CD-63909F06025B}.
 */
public interface IWMPError extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{A12DCF7D-14AB-4C1B-A8CD-63909F06025B}";
  /**
   * Property errorCount
   */
  public Int32 getErrorCount() throws ComException;
  /**
   * Property item
   */
  public IWMPErrorItem getItem(Int32 index) throws ComException;
  /**
   * Method clearErrorQueue
   */
  public void clearErrorQueue() throws ComException;
  /**
   * Method webHelp
   */
  public void webHelp() throws ComException;
}
