package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPErrorItem, implemented by IWMPErrorItemImpl.
 * GUID = {3614C646-3B3B-4DE7-A81E-930E3F2127B3}.
 */
public interface IWMPErrorItem extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{3614C646-3B3B-4DE7-A81E-930E3F2127B3}";
  /**
   * Property errorCode
   */
  public Int32 getErrorCode() throws ComException;
  /**
   * Property errorDescription
   */
  public BStr getErrorDescription() throws ComException;
  /**
   * Property errorContext
   */
  public Variant getErrorContext() throws ComException;
  /**
   * Property remedy
   */
  public Int32 getRemedy() throws ComException;
  /**
   * Property customUrl
   */
  public BStr getCustomUrl() throws ComException;
}
