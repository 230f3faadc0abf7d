/*
 * Declares a wider event-sink interface that repeats the eight callbacks of ExplorerEvents and
 * adds window, clipboard and attachment-selection callbacks. Each of its sixteen methods is paired
 * by name with one of sixteen DISPID_ constants.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface ExplorerEvents_10 extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006300F-0000-0000-C000-000000000046}";

  /**
   * Values 61441 through 61448 equal those in ExplorerEvents, so both interfaces number their
   * shared callbacks alike.
   */
  public static final int DISPID_activate = 61441;

  public static final int DISPID_folderSwitch = 61442;

  public static final int DISPID_beforeFolderSwitch = 61443;

  public static final int DISPID_viewSwitch = 61444;

  public static final int DISPID_beforeViewSwitch = 61445;

  public static final int DISPID_deactivate = 61446;

  public static final int DISPID_selectionChange = 61447;

  public static final int DISPID_close = 61448;

  /**
   * The clipboard callbacks take 64014 to 64016 and the window callbacks 64017 to 64020, one
   * contiguous run; attachmentSelectionChange stands apart at 64633.
   */
  public static final int DISPID_beforeItemCopy = 64014;

  public static final int DISPID_beforeItemCut = 64015;

  public static final int DISPID_beforeItemPaste = 64016;

  public static final int DISPID_beforeMaximize = 64017;

  public static final int DISPID_beforeMinimize = 64018;

  public static final int DISPID_beforeMove = 64019;

  public static final int DISPID_beforeSize = 64020;

  public static final int DISPID_attachmentSelectionChange = 64633;

  public void activate() throws ComException;

  public void folderSwitch() throws ComException;

  public void beforeFolderSwitch(IDispatch p0, VariantBool pcancel) throws ComException;

  public void viewSwitch() throws ComException;

  public void beforeViewSwitch(Variant p0, VariantBool pcancel) throws ComException;

  public void deactivate() throws ComException;

  public void selectionChange() throws ComException;

  public void close() throws ComException;

  public void beforeMaximize(VariantBool pcancel) throws ComException;

  public void beforeMinimize(VariantBool pcancel) throws ComException;

  public void beforeMove(VariantBool pcancel) throws ComException;

  public void beforeSize(VariantBool pcancel) throws ComException;

  /**
   * beforeItemCopy, beforeItemCut and beforeItemPaste declare no throws clause, unlike the other
   * thirteen methods here.
   */
  public void beforeItemCopy(VariantBool pcancel);

  public void beforeItemCut(VariantBool pcancel);

  /**
   * Takes the clipboard content as a Variant and a MAPIFolder before the pcancel flag, making it
   * the only three-argument callback in this interface.
   */
  public void beforeItemPaste(Variant clipboardContent, MAPIFolder p0, VariantBool pcancel);

  public void attachmentSelectionChange() throws ComException;
}
