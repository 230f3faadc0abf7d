package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPErrorItem2, implemented by IWMPErrorItem2Impl.
 * GUID = {F75CCEC0-C67C-475C-931E-8719870BEE7D}.
 */
public interface IWMPErrorItem2 extends IWMPErrorItem
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{F75CCEC0-C67C-475C-931E-8719870BEE7D}";
  /**
   * Property condition
   */
  public Int32 getCondition() throws ComException;
}
