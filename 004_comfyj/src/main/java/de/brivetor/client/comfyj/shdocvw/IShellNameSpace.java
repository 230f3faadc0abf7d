package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

/**
 * Extends the favorites interface. The getRoot and setRootProperty pair here uses Variant, unlike
 * the BStr setRoot inherited from IShellFavoritesNameSpace.
 */
public interface IShellNameSpace extends IShellFavoritesNameSpace {
  String INTERFACE_IDENTIFIER = "{E572D3C9-37BE-4AE2-825D-D521763E3108}";

  /**
   * Selects the view type.
   *
   * @param viewType the view type
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public void setViewType(Int viewType) throws ComException;

  /**
   * Determines whether operations should be performed only on selected items
   * or on all items in the folder.
   *
   * @return Retrieves the collection of selected items in the folder.
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public IDispatch selectedItems() throws ComException;

  /**
   * Expands/collapses nodes in the tree view control.
   *
   * @param var
   * @param i
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public void expand(Variant var, Int i) throws ComException;

  /**
   * Unselects all items.
   */
  public void unselectAll() throws ComException;

  /**
   * @return Retrieves the enumeration options for viewing hidden files and
   *         other types of items normally concealed.
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public Int32 getEnumOptions() throws ComException;

  /**
   * Sets enumeration options.
   *
   * @param value
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public void setEnumOptions(Int32 value) throws ComException;

  /**
   * @return selected item
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public IDispatch getSelectedItem() throws ComException;

  /**
   * Places the selection.
   *
   * @param item the selected item
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public void setSelectedItem(IDispatch item) throws ComException;

  /**
   * Root of the namespace to display in the Explorer.
   *
   * @return variant
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public Variant getRoot() throws ComException;

  /**
   * Root of the namespace to display in the Explorer.
   *
   * @param root root of namespace
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public void setRootProperty(Variant root) throws ComException;

  /**
   * @return Number of hierarchical levels to include in the enumeration
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public Int getDepth() throws ComException;

  /**
   * Sets number of hierarchical levels to include in the enumeration.
   *
   * @param depth number
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public void setDepth(Int depth) throws ComException;

  /**
   * @return Mode of display
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public UInt getMode() throws ComException;

  /**
   * Sets the mode of display in the enumeration.
   *
   * @param mode of display
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public void setMode(UInt mode) throws ComException;

  /**
   * @return Flags controlling namespace operations
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public UInt32 getFlags() throws ComException;

  /**
   * Sets the flags that control namespace operations.
   *
   * @param flags controlling namespace operations
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public void setFlags(UInt32 flags) throws ComException;

  /**
   * Flags to use for the Name space Tree Control (TVS_XXX flags).
   *
   * @param flags for tree control
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public void setTVFlags(UInt32 flags) throws ComException;

  /**
   * @return flags to use for the Name space Tree Control (TVS_XXX flags).
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public UInt32 getTVFlags() throws ComException;

  /**
   * xx,yy,xx,yy Column with and order.
   *
   * @return Column width and order.
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public BStr getColumns() throws ComException;

  /**
   * Sets width and order of columns.
   *
   * @param column width and order
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public void setColumns(BStr column) throws ComException;

  /**
   * @return number of viewable columns
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public Int getCountViewTypes() throws ComException;

}
