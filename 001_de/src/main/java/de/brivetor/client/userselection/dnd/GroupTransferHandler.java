package de.brivetor.client.userselection.dnd;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.userselection.UserNameHelper;
import de.brivetor.ix.client.UserName;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Egal wer draufkommt, bekommt ein TransferableGroupSet.
 * 
 */
public class GroupTransferHandler extends ListTransferHandler
{
  private static final long serialVersionUID = 240099051639667288L;

  public GroupTransferHandler(boolean multiselect, EloDnDConstants.UserSelectionLists source)
  {
    super(multiselect, source);
    // Flavors are compared by MIME type, so equal UserName-based flavors created in different
    // classes match each other.
    this.flavor = new DataFlavor(UserName.class, "Group");
  }

  /**
   * Effects: Create a TransferableGroupSet for the given objects.
   */
  protected Transferable getTransferable(Object[] objects)
  {
    UserName[] userNames = UserNameHelper.castToUserNames(objects);
    return new TransferableGroupSet(userNames, getSource());
  }

  /**
   * Effects: Return a set of DataFlavor constants that this TransferHandler can
   * import.
   */
  protected DataFlavor[] getDataFlavors()
  {
    // Accepts its own group flavor and also the internal list flavor.
    DataFlavor[] flavors =
      {this.flavor, EloDnDConstants.USER_LIST};
    return flavors;
  }
}
