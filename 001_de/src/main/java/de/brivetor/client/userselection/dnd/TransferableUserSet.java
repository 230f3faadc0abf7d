package de.brivetor.client.userselection.dnd;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.ix.client.UserName;

import java.awt.datatransfer.DataFlavor;

/**
 * Transferable for a set of users.
 */

public class TransferableUserSet extends AbstractTransferableUserItem {

    private DataFlavor userDataFlavor  = new DataFlavor(UserName.class, "User");

    public TransferableUserSet( UserName[] userNames, EloDnDConstants.UserSelectionLists source) {
        super(userNames, source);

    }

    /**
     * Returns an array of DataFlavor objects indicating the flavors the data can
     * be provided in. The array should be ordered according to preference for
     * providing the data (from most richly descriptive to least descriptive).
     * 
     * @return an array of data flavors in which this data can be transferred
     */
    public DataFlavor[] getTransferDataFlavors() {
        // The user flavor comes first, so importData reads it before USER_LIST.
        return new DataFlavor[] {userDataFlavor, EloDnDConstants.USER_LIST};
    }

}
