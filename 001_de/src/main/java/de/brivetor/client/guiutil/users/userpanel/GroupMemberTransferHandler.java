/*
 * Makes a user list a drag-only source: createTransferable collects the dragged items through
 * SortUsersTransferHandler.UserSortingTransferable, then replaces each with the result of the
 * enclosing AbstractUsersPanel's enrichSelectedItem, passing the value currently selected in that
 * panel's selection list. canImport refuses every drop and only copying is offered, so dragged
 * items stay in the list.
 */
package de.brivetor.client.guiutil.users.userpanel;

import de.brivetor.ix.client.UserName;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

public class GroupMemberTransferHandler extends TransferHandler {
    private static final long serialVersionUID = 7201676925196746054L;

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Transferable createTransferable(JComponent c) {
        SortUsersTransferHandler.UserSortingTransferable t = new SortUsersTransferHandler.UserSortingTransferable(c);
        // The component must sit inside an AbstractUsersPanel; otherwise userPanel is null and the
        // loop below throws.
        AbstractUsersPanel<Object> userPanel = (AbstractUsersPanel) SwingUtilities.getAncestorOfClass(AbstractUsersPanel.class, c);
        ArrayList<Object> enrichedItems = new ArrayList<>(t.dragItems.size());
        for (Object item : t.dragItems) {
            enrichedItems.add(userPanel.enrichSelectedItem((UserName) item, userPanel.getSelectionList().getSelectedValue()));
        }
        t.dragItems = enrichedItems;
        return t;
    }

    /**
     * drop is not possible
     */
    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        return false;
    }

    @Override
    public int getSourceActions(JComponent c) {
        return COPY;
    }
}
