package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Access to the list of script errors and the display settings of the host.
 */
public interface IScriptErrorList extends IDispatch {
  /**
   * The boolean-style results here are returned as Int32, not VariantBool, so callers compare
   * against zero.
   */
  String INTERFACE_IDENTIFIER = "{F3470F24-15FD-11D2-BB2E-00805FF7EFCA}";

  /**
   * Moves focus to the next script error object.
   */
  abstract public void advanceError() throws ComException;

  /**
   * Moves focus to the previous script error object.
   */
  abstract public void retreatError() throws ComException;

  /**
   * Get if it is possible to move focus to the next script error object.
   */
  abstract public Int32 canAdvanceError() throws ComException;

  /**
   * Get if it is possible to move focus to the previous script error object.
   */
  abstract public Int32 canRetreatError() throws ComException;

  /**
   * Get the script error line.
   */
  abstract public Int32 getErrorLine() throws ComException;

  /**
   * Get the script error character.
   */
  abstract public Int32 getErrorChar() throws ComException;

  /**
   * Get the script error code.
   */
  abstract public Int32 getErrorCode() throws ComException;

  /**
   * Get the script error message.
   */
  abstract public BStr getErrorMsg() throws ComException;

  /**
   * Get the script error Url.
   */
  abstract public BStr getErrorUrl() throws ComException;

  /**
   * Get if the host always shows the security lock state.
   */
  abstract public Int32 getAlwaysShowLockState() throws ComException;

  /**
   * Get if the host details pane is open.
   */
  abstract public Int32 getDetailsPaneOpen() throws ComException;

  /**
   * Set if the host details pane is open.
   */
  abstract public void setDetailsPaneOpen(Int32 pVal) throws ComException;

  /**
   * Get if the host always shows the per-error info pane.
   */
  abstract public Int32 getPerErrorDisplay() throws ComException;

  /**
   * Set if the host always shows the per-error info pane.
   */
  abstract public void setPerErrorDisplay(Int32 pVal) throws ComException;
}
