/*
 * Wraps dragged AclItem objects for drag and drop under a class-specific AclItem flavor as well as
 * the shared user-list flavor.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.userselection.dnd.AbstractTransferableUserItem;

import java.awt.datatransfer.DataFlavor;

/**
 * Transferable for AclItem objects hold in array
 *
 */
public class TransferableAclItem extends AbstractTransferableUserItem
{

  /**
   * Data flavor for AclItem objects hold in array
   */
  private DataFlavor flavor;

  public TransferableAclItem(Object[] aclItems, EloDnDConstants.UserSelectionLists source)
  {
    super(aclItems, source);

    flavor = new DataFlavor(TransferableAclItem.class, "AclItem");
  }


  @Override
  public DataFlavor[] getTransferDataFlavors()
  {
    // The class-specific flavor comes first and so is preferred; targets that accept only
    // EloDnDConstants.USER_LIST can still take the drop.
    DataFlavor[] transferFlavors = new DataFlavor[2];

    transferFlavors[0] = flavor;
    transferFlavors[1] = EloDnDConstants.USER_LIST;

    return transferFlavors;
  }
}
