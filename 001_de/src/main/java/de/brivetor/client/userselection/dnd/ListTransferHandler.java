package de.brivetor.client.userselection.dnd;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.userselection.UserNameHelper;
import de.brivetor.client.userselection.UserNameJList;
import de.brivetor.ix.client.UserName;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Basis-TransferHandler fuer die Listen des User Auswahl Dialoges
 */
abstract public class ListTransferHandler extends AbstractTransferHandler {
    private static final long serialVersionUID = -2535936153412984523L;
    private static Log        log              = LogFactory.getLog(ListTransferHandler.class);
    // Local storage of the objects that are being dragged.
    protected Object[]        objects          = null;

    private EloDnDConstants.UserSelectionLists     sourceList;

    // create a new handler for the specified source list
    public ListTransferHandler(boolean multiselect, EloDnDConstants.UserSelectionLists source) {
        this.sourceList = source;
    }

    /**
     * Effects: Export the appropriate UserNameData objects.
     */
    protected Object[] exportObjects(JComponent c) {

        JList<?> list = (JList<?>) c;

        this.objects = list.getSelectedValuesList().toArray();
        log.debug("export " + objects.length + " objects");
        return this.objects;
    }

    /**
     * Effects: Import the appropriate UserNameData objects into the UserNameList
     * JList.
     */
    protected void importObjects(TransferSupport support, Object[] objects) {
        this.importObjects((JComponent) support.getComponent(), objects);
    }

    protected void importObjects(JComponent c, Object[] importObjects) {
        log.debug("import " + importObjects.length + " objects");
        this.importObjects(c, importObjects, -1);
    }

    /**
     * Imports Objects at the position of the dropIndex
     * 
     * Effects: Import the appropriate UserNameData objects into the UserNameList
     * JList.
     */
    protected void importObjects(JComponent c, Object[] importObjects, int index) {
        log.debug("import " + importObjects.length + " objects");
        UserName[] userNames = UserNameHelper.castToUserNames(importObjects);
        // The target must be a UserNameJList; the index is passed on but is ignored there.
        UserNameJList target = (UserNameJList) c;
        // Die Liste sortiert selbst
        target.addUserNames(userNames, index);
    }

    protected void cleanup(JComponent c, boolean remove, Transferable transferable) {

    }

    public boolean canImport(TransferSupport support) {
        if (support.getTransferable().isDataFlavorSupported(EloDnDConstants.USER_LIST)) {
            try {
                AbstractTransferableUserItem internalTransferable =
                    (AbstractTransferableUserItem) support.getTransferable().getTransferData(EloDnDConstants.USER_LIST);

                log.debug("Target List: " + getSource());
                log.debug("Source List: " + internalTransferable.getSource());
                // wenn die Source die gleiche wie das Ziel ist, kann kein Drop durchgefuehrt werden
                if (getSource() == internalTransferable.getSource())
                    return false;
                // wenn ein Element aus der Ergebnisliste rausgezogen wird, kann
                // auch kein Drop durchgefuehrt werden
                if (internalTransferable.getSource() == EloDnDConstants.UserSelectionLists.SelectionList) {
                    return false;
                }

                // wenn ein Drop von den Gruppen in die Benutzer der Gruppen
                // liste statt fendet oder andersherum, dann findet auch kein Drop statt.
                if (internalTransferable.getSource().equals(EloDnDConstants.UserSelectionLists.GroupsList)
                    && getSource().equals(EloDnDConstants.UserSelectionLists.GroupUsersList)
                    || internalTransferable.getSource().equals(EloDnDConstants.UserSelectionLists.GroupUsersList)
                    && getSource().equals(EloDnDConstants.UserSelectionLists.GroupsList)) {
                    return false;
                }
            } catch (Exception e) {
                log.error("error while drag and drop user item", e);
            }

        }

        return super.canImport(support);
    }

    /**
     * Indicate that this TransferHandler supports only the Move method.
     */
    public int getSourceActions(JComponent c) {
        return TransferHandler.MOVE;
    }

    protected EloDnDConstants.UserSelectionLists getSource() {
        return sourceList;
    }

    /**
     * Effects: Return a set of DataFlavor constants that this TransferHandler
     * can import.
     */
    protected DataFlavor[] getDataFlavors() {
        // Only the last slot is filled; the slots that would hold the base flavors stay null.
        DataFlavor[] flavors = new DataFlavor[super.getDataFlavors().length + 1];
        flavors[flavors.length - 1] = EloDnDConstants.USER_LIST;
        return flavors;
    }
}
