package de.brivetor.client.userselection.dnd;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is a base class for the TransferHandlers of the user selection
 * panel. All TransferHandlers in this package are derived from this.
 */
abstract public class AbstractTransferHandler extends TransferHandler {
    /**
     * Shared state of a drag: source is set in createTransferable and reset in exportDone.
     */
    private static final long serialVersionUID = 1050379171895358393L;
    private static Log        log              = LogFactory.getLog(AbstractTransferHandler.class);
    /**
     * what items of data can I support?
     */
    protected DataFlavor      flavor;

    /**
     * Effects: What type of Component is doing the dropping? This may be null
     */
    protected String          dropTarget       = null;

    /**
     * Effects: What type of Component is doing the dragging? This may be null
     */
    protected JComponent      source           = null;

    /**
     * Effects: Export the appropriate objects depending upon the component type.
     */
    protected abstract Object[] exportObjects(JComponent c);

    /**
     * Effects: Import the appropriate UserNameData objects into the UserNameList
     * JList.
     */
    protected abstract void importObjects(TransferSupport support, Object[] objects);

    /**
     * Effects: Perform any cleanup necessary on the Component feeding the drag
     * operation. If remove is true, remove the selected items from the list.
     */
    protected abstract void cleanup(JComponent c, boolean remove,
      Transferable transferable);

    /**
     * Effects: Create the Transferable for the given objects.
     */
    protected abstract Transferable getTransferable(Object[] objects);

    /**
     * Effects: Return a set of DataFlavor constants that this TransferHandler
     * can import.
     */
    protected DataFlavor[] getDataFlavors() {
        DataFlavor[] flavors = {flavor};
        return flavors;
    }

    /**
     * Indicate that this TransferHandler supports both Copy and Move methods.
     */
    public int getSourceActions(JComponent c) {
        return TransferHandler.COPY_OR_MOVE;
    }

    /**
     * Effects: Create a Transferable to use as the source for a data transfer.
     * Returns the representation of the data to be transferred. The drag-source
     * should be set to the passed in Component. This assumes a List component
     * whose elements are preserved when the drop is complete.
     * 
     * @param c
     *            The component holding the data to be transfered. This argument
     *            is provided to enable sharing of TransferHandlers by multiple
     *            components.
     * @return The representation of the data to be transfered.
     */
    protected Transferable createTransferable(JComponent c) {
        this.source = c;
        Object[] objects = exportObjects(c);
        return getTransferable(objects);
    }

    /**
     * Imports the transferred objects if support contains one of our flavors.
     * 
     * @param support
     *            Contains the data transfered between the drag source and drop
     *            target.
     * @return true if the data was imported.
     */
    public boolean importData(TransferSupport support) {
        // Takes the first flavor the drop offers that this handler supports, so the order of the
        // transferable's flavors decides which payload is read.
        if (canImport(support)) {
            Object[] objects = null;
            try {
                DataFlavor dataFlavors[] =
                    support.getDataFlavors();
                for (DataFlavor df : dataFlavors) {
                    if (hasDataFlavor(df)) {
                        // Assumes every supported flavor delivers an Object[];
                        // AbstractTransferableUserItem instead returns itself for USER_LIST, which
                        // would fail this cast.
                        objects =
                            (Object[]) support.getTransferable().getTransferData(df);

                        importObjects(support, objects);
                        return true;
                    }
                }

                return false;
            } catch (UnsupportedFlavorException ufe) {
                log.info("importData: unsupported data flavor");
                return false;
            } catch (IOException ioe) {
                log.warn("importData: I/O exception", ioe);
                return false;
            }
        }

        return false;
    }

    /**
     * Returns true if the data flavour of the transferable object can be imported with
     * this class.
     * 
     * @param dataFlavor
     * @return true if the data flavour of the transferable object can be imported with
     * this class. Otherwise false.
     */
    protected boolean hasDataFlavor(DataFlavor dataFlavor) {
        for (DataFlavor localFlavor : getDataFlavors()) {
            if (localFlavor.equals(dataFlavor)) {
                return true;
            }
        }

        log.debug("unsupported data-flavor : " + dataFlavor);

        return false;
    }

    /**
     * Effects: Remove the old items if the action is a MOVE. Need to clear the
     * selection and update the preferences.
     * 
     * @param c
     *            The component holding the items that were to be transfered.
     */
    protected void exportDone(JComponent c, Transferable data, int action) {
        try {
            // abfragen der Transferable-Art
            AbstractTransferableUserItem transferData =
                (AbstractTransferableUserItem) data.getTransferData(EloDnDConstants.USER_LIST);
            boolean remove = false;
            // wenn es sich bei der Source um eine Auswahlliste handelt, soll
            // der Eintrag entfernt werden
            if (transferData.getSource().equals(EloDnDConstants.UserSelectionLists.SelectionList)) {
                // wenn ausserhalb dieser Dialogs fallen gelassen wurde (in die
                // Desktop-Window Area)
                // oder wenn Alt druecken wurde (Abbruch des MOVE), dann wird
                // nicht gemoved
                if (c.getMousePosition() != null && action == TransferHandler.NONE) {
                    remove = false;
                } else {
                    remove = true;
                }
            }
            cleanup(c, remove, data);

            // Resets the drag state even when cleanup does nothing; after an exception both fields
            // keep their values.
            this.source = null;
            this.dropTarget = null;
        } catch (Exception e) {
            log.error("error while drag and drop object", e);
        }
    }

    /**
     * Effects: Allow a drop if the transferable offers a supported data flavor.
     * 
     * @param support
     *            represents the target list-control of the drop operation
     */
    public boolean canImport(TransferSupport support) {
        // Tests only the flavors offered; which component is dropped on does not matter here.
        return canImport((JComponent) support.getComponent(), support.getTransferable().getTransferDataFlavors());
    }

    /**
     * Effects: Allow a drop if one of the given data flavors is supported.
     * 
     * @param comp
     *            component of the drop.
     * @param transferFlavors
     *            the data flavors of the transferable object.
     */
    public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
        for (DataFlavor dataFlavor : transferFlavors) {
            if (hasDataFlavor(dataFlavor)) {
                return true;
            }
        }

        return false;
    }
}
