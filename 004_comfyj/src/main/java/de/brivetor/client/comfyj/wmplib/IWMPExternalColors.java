package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPExternalColors, implemented by IWMPExternalColorsImpl.
 * GUID = {D10CCDFF-472D-498C-B5FE-3630E5405E0A}.
 */
public interface IWMPExternalColors extends IWMPExternal
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{D10CCDFF-472D-498C-B5FE-3630E5405E0A}";
  /**
   * Property appColorMedium
   */
  public BStr getAppColorMedium() throws ComException;
  /**
   * Property appColorDark
   */
  public BStr getAppColorDark() throws ComException;
  /**
   * Property appColorButtonHighlight
   */
  public BStr getAppColorButtonHighlight() throws ComException;
  /**
   * Property appColorButtonShadow
   */
  public BStr getAppColorButtonShadow() throws ComException;
  /**
   * Property appColorButtonHoverFace
   */
  public BStr getAppColorButtonHoverFace() throws ComException;
}
