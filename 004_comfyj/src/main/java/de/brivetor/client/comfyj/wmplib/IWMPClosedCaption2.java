package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPClosedCaption2, implemented by IWMPClosedCaption2Impl.
 * GUID = {350BA78B-6BC8-4113-A5F5-312056934EB6}.
 */
public interface IWMPClosedCaption2 extends IWMPClosedCaption
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{350BA78B-6BC8-4113-A5F5-312056934EB6}";
  /**
   * Method getSAMILangName
   */
  public BStr getSAMILangName(Int32 index) throws ComException;
  /**
   * Method getSAMILangID
   */
  public Int32 getSAMILangID(Int32 index) throws ComException;
  /**
   * Method getSAMIStyleName
   */
  public BStr getSAMIStyleName(Int32 index) throws ComException;
  /**
   * Property sAMILangCount
   */
  public Int32 getSAMILangCount() throws ComException;
  /**
   * Property sAMIStyleCount
   */
  public Int32 getSAMIStyleCount() throws ComException;
}
