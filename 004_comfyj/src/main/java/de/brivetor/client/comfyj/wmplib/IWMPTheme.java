package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPTheme, implemented by IWMPThemeImpl.
 * GUID = {6FCAE13D-E492-4584-9C21-D2C052A2A33A}.
 */
public interface IWMPTheme extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{6FCAE13D-E492-4584-9C21-D2C052A2A33A}";
  /**
   * Method showErrorDialog
   */
  public void showErrorDialog() throws ComException;
  /**
   * Method logString
   */
  public void logString(BStr val1) throws ComException;
  /**
   * Method openView
   */
  public void openView(BStr val1) throws ComException;
  /**
   * Method openViewRelative
   */
  public IDispatch openViewRelative(BStr val1, Int32 val2, Int32 val3) throws ComException;
  /**
   * Method closeView
   */
  public void closeView(BStr val1) throws ComException;
  /**
   * Method openDialog
   */
  public BStr openDialog(BStr val1, BStr val2) throws ComException;
  /**
   * Method loadString
   */
  public BStr loadString(BStr val1) throws ComException;
  /**
   * Method loadPreference
   */
  public BStr loadPreference(BStr val1) throws ComException;
  /**
   * Method savePreference
   */
  public void savePreference(BStr val1, BStr val2) throws ComException;
  /**
   * Method playSound
   */
  public void playSound(BStr val1) throws ComException;
  /**
   * Method openViewRelativeInternal
   */
  public IDispatch openViewRelativeInternal(BStr val1, Int32 val2, Int32 val3, Int32 val4, Int32 val5, Int32 val6, BStr val7, BStr val8) throws ComException;
  /**
   * Method setViewPosition
   */
  public void setViewPosition(BStr val1, Int32 val2, Int32 val3, Int32 val4, Int32 val5, Int32 val6, BStr val7, BStr val8) throws ComException;
  /**
   * Property title
   */
  public BStr getTitle() throws ComException;
  /**
   * Property version
   */
  public SingleFloat getVersion() throws ComException;
  /**
   * Property authorVersion
   */
  public BStr getAuthorVersion() throws ComException;
  /**
   * Property author
   */
  public BStr getAuthor() throws ComException;
  /**
   * Property copyright
   */
  public BStr getCopyright() throws ComException;
  /**
   * Property currentViewID
   */
  public BStr getCurrentViewID() throws ComException;
  /**
   * Property currentViewID
   */
  public void setCurrentViewID(BStr val1) throws ComException;
}
