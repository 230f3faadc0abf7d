package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPCDDVDWizardExternal, implemented by IWMPCDDVDWizardExternalImpl.
 * GUID = {2D7EF888-1D3C-484A-A906-9F49D99BB344}.
 */
public interface IWMPCDDVDWizardExternal extends IWMPExternalColors
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{2D7EF888-1D3C-484A-A906-9F49D99BB344}";
  /**
   * Method writeNames
   */
  public void writeNames(BStr VolumeName, BStr BandName) throws ComException;
  /**
   * Method returnToMainTask
   */
  public void returnToMainTask() throws ComException;
  /**
   * Method writeNamesEx
   */
  public void writeNamesEx(WMP_WRITENAMESEX_TYPE BufferSize, BStr VolumeNameBuffer, BStr BandNameBuffer, VariantBool bSkip) throws ComException;
  /**
   * Method getMDQByRequestID
   */
  public BStr getMDQByRequestID(BStr eltName) throws ComException;
  /**
   * Method editMetadata
   */
  public void editMetadata() throws ComException;
  /**
   * Method isMetadataAvailableForEdit
   */
  public VariantBool isMetadataAvailableForEdit() throws ComException;
  /**
   * Method buyCD
   */
  public void buyCD(BStr Artist, BStr Album, BStr Pid, BStr Artwork, BStr LabelInfo) throws ComException;
}
