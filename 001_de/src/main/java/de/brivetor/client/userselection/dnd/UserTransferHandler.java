package de.brivetor.client.userselection.dnd;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.userselection.UserNameHelper;
import de.brivetor.ix.client.UserName;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;

/**
 * TransferHandler for a simple list of {@link UserName}
 * 
 */
public class UserTransferHandler extends ListTransferHandler {
	private static final long serialVersionUID = 1438652704372816483L;
	
	/**
	 * initialize this class.
	 * @param multiselect true if user selection list is multi-select
	 * @param source source list
	 */
	public UserTransferHandler(boolean multiselect, EloDnDConstants.UserSelectionLists source) {
		super(multiselect, source);
        // The flavor is built here, after the super constructor; any superclass use of flavor
        // during construction sees no value yet.
        flavor = new DataFlavor(UserName.class, "User");
	}

	@Override
	protected DataFlavor[] getDataFlavors() {
		// The own UserName flavor comes first, so it is the preferred flavor; USER_LIST is offered
		// as well.
		return new DataFlavor[] {flavor,EloDnDConstants.USER_LIST};
	}

	@Override
	protected Object[] exportObjects(JComponent comp) {
		return super.exportObjects(comp);
	}
	
    @Override
    protected Transferable getTransferable(Object[] tobjects) {
    	// Exported objects are converted to UserName; the transferable also carries the source
    	// list so a drop target can tell where the users came from.
    	UserName[] userNames = UserNameHelper.castToUserNames(tobjects);
        return new TransferableUserSet(userNames, getSource());
    }
}
