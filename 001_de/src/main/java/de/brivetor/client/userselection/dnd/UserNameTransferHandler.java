/*
 * Drags selections between the user selection lists and drops them into a UserNameJList. A drag
 * builds a user set when every entry is type 1 and a group set when every entry is type 0; any
 * other mix, or an empty selection, yields no Transferable. It accepts the internal user-list
 * flavor as well as user and group flavors. After a move that the base class marks for removal,
 * the dragged entries are taken out of the source list.
 */
package de.brivetor.client.userselection.dnd;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.userselection.UserNameHelper;
import de.brivetor.client.userselection.UserNameJList;
import de.brivetor.ix.client.UserName;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JList;

public class UserNameTransferHandler extends ListTransferHandler {
  private static final long serialVersionUID = 7136499664260623809L;
  DataFlavor userDataFlavor = new DataFlavor(UserName.class, "User");
  DataFlavor groupDataFlavor = new DataFlavor(UserName.class, "Group");

  public UserNameTransferHandler(boolean multiselect, EloDnDConstants.UserSelectionLists source) {
    super(multiselect, source);
  }

  /**
   * Effects: Create a user or group Transferable for the given objects, or
   * null if they are neither only users nor only groups.
   */
  @Override
  protected Transferable getTransferable(Object[] tobjects) {
    // Example: selected entries of types 1, 1 give a TransferableUserSet, while types 1, 0 fail
    // both checks and reach the null return.
    UserName[] userNames = UserNameHelper.castToUserNames(tobjects);

    if (containsUserSet(userNames)) {
      return new TransferableUserSet(userNames, this.getSource());
    } else if (containsGroupSet(userNames)) {
      return new TransferableGroupSet(userNames, this.getSource());
    }

    return null;
  }

  /**
   * Effects: Return a set of DataFlavor constants that this TransferHandler can
   * import.
   */
  @Override
  protected DataFlavor[] getDataFlavors() {
    // This replaces the inherited flavor list, so hasDataFlavor and canImport in the base class
    // check against exactly these three.
    DataFlavor[] flavors = { EloDnDConstants.USER_LIST, userDataFlavor, groupDataFlavor };
    return flavors;
  }

  private static boolean containsUserSet(UserName[] userNames) {
    // An empty selection returns false here so it never counts as a user set.
    if (userNames.length == 0) {
      return false;
    }

    // Typ 1: Benutzer
    for (UserName userName : userNames) {
      if (userName.getType() != 1) {
        return false;
      }
    }

    return true;
  }

  private static boolean containsGroupSet(UserName[] userNames) {
    if (userNames.length == 0) {
      return false;
    }

    // Typ 0: Gruppe
    for (UserName userName : userNames) {
      if (userName.getType() != 0) {
        return false;
      }
    }

    return true;
  }

  @Override
  protected void cleanup(JComponent c, boolean remove, Transferable transferable) {
    if (!remove) {
      return;
    }

    JList<?> list = (JList<?>) c;
    // The current selection of the source list is removed, not the content of the Transferable, so
    // the selection must still match what was dragged; removeUserNames also clears that selection.
    Object[] objects = list.getSelectedValuesList().toArray();

    UserNameJList sourceList = (UserNameJList) c;
    UserName[] userNames = UserNameHelper.castToUserNames(objects);
    sourceList.removeUserNames(userNames);
  }

}
