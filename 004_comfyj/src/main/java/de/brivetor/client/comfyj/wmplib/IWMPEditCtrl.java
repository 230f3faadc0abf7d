package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Automation interface IWMPEditCtrl, implemented by IWMPEditCtrlImpl.
 * GUID = {70E1217C-C617-4CFD-BD8A-69CA2043E70B}.
 */
public interface IWMPEditCtrl extends IDispatch
{
  /**
   * Identifier used to obtain this interface from a COM object; keep it identical to the GUID
   * noted above.
   */
  public static final String INTERFACE_IDENTIFIER = "{70E1217C-C617-4CFD-BD8A-69CA2043E70B}";
  /**
   * Method getLine
   */
  public BStr getLine(Int32 nLine) throws ComException;
  /**
   * Method getSelectionStart
   */
  public Int32 getSelectionStart() throws ComException;
  /**
   * Method getSelectionEnd
   */
  public Int32 getSelectionEnd() throws ComException;
  /**
   * Method setSelection
   */
  public void setSelection(Int32 start, Int32 end) throws ComException;
  /**
   * Method replaceSelection
   */
  public void replaceSelection(BStr newVal) throws ComException;
  /**
   * Method getLineIndex
   */
  public Int32 getLineIndex(Int32 nLine) throws ComException;
  /**
   * Method getLineFromChar
   */
  public Int32 getLineFromChar(Int32 nCharIndex) throws ComException;
  /**
   * Property value
   */
  public BStr getValue() throws ComException;
  /**
   * Property value
   */
  public void setValue(BStr value) throws ComException;
  /**
   * Property border
   */
  public VariantBool getBorder() throws ComException;
  /**
   * Property border
   */
  public void setBorder(VariantBool fBorder) throws ComException;
  /**
   * Property justification
   */
  public BStr getJustification() throws ComException;
  /**
   * Property justification
   */
  public void setJustification(BStr bstr) throws ComException;
  /**
   * Property editStyle
   */
  public BStr getEditStyle() throws ComException;
  /**
   * Property editStyle
   */
  public void setEditStyle(BStr bstr) throws ComException;
  /**
   * Property wordWrap
   */
  public VariantBool getWordWrap() throws ComException;
  /**
   * Property wordWrap
   */
  public void setWordWrap(VariantBool fWordWrap) throws ComException;
  /**
   * Property readOnly
   */
  public VariantBool getReadOnly() throws ComException;
  /**
   * Property readOnly
   */
  public void setReadOnly(VariantBool fReadOnly) throws ComException;
  /**
   * Property foregroundColor
   */
  public BStr getForegroundColor() throws ComException;
  /**
   * Property foregroundColor
   */
  public void setForegroundColor(BStr bstr) throws ComException;
  /**
   * Property backgroundColor
   */
  public BStr getBackgroundColor() throws ComException;
  /**
   * Property backgroundColor
   */
  public void setBackgroundColor(BStr bstr) throws ComException;
  /**
   * Property fontSize
   */
  public Int32 getFontSize() throws ComException;
  /**
   * Property fontSize
   */
  public void setFontSize(Int32 nFontSize) throws ComException;
  /**
   * Property fontStyle
   */
  public BStr getFontStyle() throws ComException;
  /**
   * Property fontStyle
   */
  public void setFontStyle(BStr bstr) throws ComException;
  /**
   * Property fontFace
   */
  public BStr getFontFace() throws ComException;
  /**
   * Property fontFace
   */
  public void setFontFace(BStr bstr) throws ComException;
  /**
   * Property textLimit
   */
  public Int32 getTextLimit() throws ComException;
  /**
   * Property textLimit
   */
  public void setTextLimit(Int32 pVal) throws ComException;
  /**
   * Property lineCount
   */
  public Int32 getLineCount() throws ComException;
}
