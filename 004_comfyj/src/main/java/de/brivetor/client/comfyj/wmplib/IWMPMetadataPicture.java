package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPMetadataPicture, implemented by IWMPMetadataPictureImpl.
 * GUID = {5C29BBE0-F87D-4C45-AA28-A70F0230FFA9}.
 */
public interface IWMPMetadataPicture extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{5C29BBE0-F87D-4C45-AA28-A70F0230FFA9}";
  /**
   * Property mimeType
   */
  public com.jniwrapper.win32.automation.types.BStr getMimeType() throws ComException;
  /**
   * Property pictureType
   */
  public com.jniwrapper.win32.automation.types.BStr getPictureType() throws ComException;
  /**
   * Property description
   */
  public com.jniwrapper.win32.automation.types.BStr getDescription() throws ComException;
  /**
   * Property uRL
   */
  public com.jniwrapper.win32.automation.types.BStr getURL() throws ComException;
}
