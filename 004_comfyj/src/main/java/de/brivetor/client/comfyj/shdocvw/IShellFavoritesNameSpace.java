package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Performs favorites namespace operations in the shell folder.
 */
public interface IShellFavoritesNameSpace extends IDispatch {
  /**
   * Base of IShellNameSpace, whose methods come after these in dispatch order.
   */
  String INTERFACE_IDENTIFIER = "{55136804-B2DE-11D1-B9F2-00A0C98BC547}";

  /**
   * Moves the selection up. Use with ResetSort.
   */
  void moveSelectionUp() throws ComException;

  /**
   * Moves the selection down. Use with ResetSort
   */
  void moveSelectionDown() throws ComException;

  /**
   * Resets the sort order when the selection moves up and down. Use with the
   * MoveSelection methods.
   */
  void resetSort() throws ComException;

  /**
   * Creates a new folder.
   */
  void newFolder() throws ComException;

  /**
   * Synchronizes the selected items.
   */
  void synchronize() throws ComException;

  /**
   * Imports favorites.
   */
  void import_() throws ComException;

  /**
   * Exports favorites.
   */
  void export() throws ComException;

  /**
   * Invokes a shell context menu.
   *
   * @param command
   */
  void invokeContextMenuCommand(BStr command) throws ComException;

  /**
   * Moves the selection elsewhere.
   */
  void moveSelectionTo() throws ComException;

  /**
   * Reserved
   */
  VariantBool createSubscriptionForSelection() throws ComException;

  /**
   * Reserved
   */
  VariantBool deleteSubscriptionForSelection() throws ComException;

  /**
   * Sets the new favorites root.
   *
   * @param root
   */
  void setRoot(BStr root) throws ComException;

  /**
   * Reserved
   */
  VariantBool getSubscriptionsEnabled() throws ComException;
}
