package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPClosedCaption, implemented by IWMPClosedCaptionImpl.
 * GUID = {4F2DF574-C588-11D3-9ED0-00C04FB6E937}.
 */
public interface IWMPClosedCaption extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{4F2DF574-C588-11D3-9ED0-00C04FB6E937}";
  /**
   * Property sAMIStyle
   */
  public BStr getSAMIStyle() throws ComException;
  /**
   * Property sAMIStyle
   */
  public void setSAMIStyle(BStr value) throws ComException;
  /**
   * Property sAMILang
   */
  public BStr getSAMILang() throws ComException;
  /**
   * Property sAMILang
   */
  public void setSAMILang(BStr value) throws ComException;
  /**
   * Property sAMIFileName
   */
  public BStr getSAMIFileName() throws ComException;
  /**
   * Property sAMIFileName
   */
  public void setSAMIFileName(BStr value) throws ComException;
  /**
   * Property captioningId
   */
  public BStr getCaptioningId() throws ComException;
  /**
   * Property captioningId
   */
  public void setCaptioningId(BStr value) throws ComException;
}
