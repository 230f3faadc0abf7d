package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPStringCollection2, implemented by IWMPStringCollection2Impl.
 * GUID = {46AD648D-53F1-4A74-92E2-2A1B68D63FD4}.
 */
public interface IWMPStringCollection2 extends IWMPStringCollection
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{46AD648D-53F1-4A74-92E2-2A1B68D63FD4}";
  /**
   * Method isIdentical
   */
  public VariantBool isIdentical(IWMPStringCollection2 pWSC2) throws ComException;
  /**
   * Method getItemInfo
   */
  public BStr getItemInfo(Int32 lCollIndex, BStr bstrItemName) throws ComException;
  /**
   * Method getAttributeCountByType
   */
  public Int32 getAttributeCountByType(Int32 lItemIndex, BStr bstrName, BStr bstrType) throws ComException;
  /**
   * Method getItemInfoByType
   */
  public Variant getItemInfoByType(Int32 lItemIndex, BStr bstrName, BStr bstrType, Int32 lTypeIndex) throws ComException;
}
