package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPControls3, implemented by IWMPControls3Impl.
 * GUID = {A1D1110E-D545-476A-9A78-AC3E4CB1E6BD}.
 */
public interface IWMPControls3 extends IWMPControls2
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{A1D1110E-D545-476A-9A78-AC3E4CB1E6BD}";
  /**
   * Method getAudioLanguageID
   */
  public Int32 getAudioLanguageID(Int32 index) throws ComException;
  /**
   * Method getAudioLanguageDescription
   */
  public BStr getAudioLanguageDescription(Int32 index) throws ComException;
  /**
   * Method getLanguageName
   */
  public BStr getLanguageName(Int32 languageId) throws ComException;
  /**
   * Property audioLanguageCount
   */
  public Int32 getAudioLanguageCount() throws ComException;
  /**
   * Property currentAudioLanguage
   */
  public Int32 getCurrentAudioLanguage() throws ComException;
  /**
   * Property currentAudioLanguage
   */
  public void setCurrentAudioLanguage(Int32 languageId) throws ComException;
  /**
   * Property currentAudioLanguageIndex
   */
  public Int32 getCurrentAudioLanguageIndex() throws ComException;
  /**
   * Property currentAudioLanguageIndex
   */
  public void setCurrentAudioLanguageIndex(Int32 index) throws ComException;
  /**
   * Property currentPositionTimecode
   */
  public BStr getCurrentPositionTimecode() throws ComException;
  /**
   * Property currentPositionTimecode
   */
  public void setCurrentPositionTimecode(BStr timecode) throws ComException;
}
