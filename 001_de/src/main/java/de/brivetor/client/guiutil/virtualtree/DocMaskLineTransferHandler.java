package de.brivetor.client.guiutil.virtualtree;

import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.virtualtree.actions.AddIndexRowsAction;
import de.brivetor.client.guiutil.virtualtree.actions.RemoveIndexRowsAction;
import de.brivetor.client.userselection.dnd.AbstractTransferHandler;
import de.brivetor.ix.client.DocMaskLine;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The transferhandler for the virtual tree view DocMaskLines to enable drag
 * and drop in the virtual tree view options panel
 */
public class DocMaskLineTransferHandler extends AbstractTransferHandler {
	private static final long serialVersionUID = -8433087242088582443L;
	private static Log log = LogFactory.getLog(DocMaskLineTransferHandler.class);

	private DataFlavor maskLineFlavor = new DataFlavor(DocMaskLine.class, "DocMaskLine");
	private TreeViewOptionsPanel treeViewOptionsPanel;
	private DocMaskLineTransferable docMaskLineTransferable;
	private int[] selIndexRows;
	private final String INDEX_ROWS_LIST_NAME = EloDnDConstants.VirtualTreeViewLists.IndexRowsList.toString();
	private final String SELECTION_LIST_NAME = EloDnDConstants.VirtualTreeViewLists.SelectionList.toString();

	/**
	 * Constructor for the DocMaskLineTransferHandler. 
	 * 
	 * @param treeViewOptionsPanel the treeViewOptionsPanel that contains 
	 * both lists that this handler can use
	 */
	public DocMaskLineTransferHandler(boolean multiselect, TreeViewOptionsPanel treeViewOptionsPanel) {
		this.treeViewOptionsPanel = treeViewOptionsPanel;
		log.debug("transfer handler for mask lines was created");
	}

	/**
	 * This method is called on every import action and must return if the import of the
	 * transfer is allowed or not
	 * 
	 * @param comp the jcomponent whose transfer handler is called
	 * @param transferFlavors the datafavors of the given transfer
	 * @return true if import is allowed, false if not
	 */
	@Override
	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
		log.debug("called");
		boolean canImport = false;
		// A drag with no recorded source but with a drop target is accepted without checking
		// flavors.
		if(source == null && dropTarget != null) {
			return true;
		} else if(source != null && source.equals(comp)){
			return false;
		} else {
			for(DataFlavor dataFlavor: transferFlavors) {
				// Flavors are matched by their presentable name "DocMaskLine", not by DataFlavor
				// equality.
				if(dataFlavor.getHumanPresentableName().compareTo(maskLineFlavor.getHumanPresentableName()) == 0) {
					canImport = true;
				}
			}
		}
		log.debug("canImport=" + canImport);
		return canImport;
	}

	/**
	 * This method is called each time a drag and drop action will begin. It prepares a 'source' object
	 * which wraps the data of the drag.
	 * 
	 * @param tobjects the objects that will be transferred
	 */
	@Override
	protected Transferable getTransferable(Object[] tobjects) {
		log.debug("called");
		DocMaskLine[] docMaskLines = DocMaskLineHelper.castToDocMaskLines(tobjects);
		docMaskLineTransferable = new DocMaskLineTransferable(docMaskLines);
		// The list's component name must equal a VirtualTreeViewLists constant name, or valueOf
		// throws IllegalArgumentException; source is set by exportObjects beforehand.
		EloDnDConstants.VirtualTreeViewLists virtTreeViewList = Enum.valueOf(EloDnDConstants.VirtualTreeViewLists.class, source.getName());
		docMaskLineTransferable.setSource(virtTreeViewList);
		return docMaskLineTransferable;
	}

	/**
	 * Returns the data flavors that this transfer handler can handle
	 * Here is only a single data flavor defined
	 * 
	 * @return the data flavor array
	 */
	@Override
	protected DataFlavor[] getDataFlavors() {
		log.debug("called");
		return new DataFlavor[] { maskLineFlavor };
	}

	/**
	 * The import method for the drop operation. The wrapped data (DocMaskLine[]) will be casted here and
	 * inserted in the given list (the drop target list)
	 * 
	 * @param support the transfer support to query the component that wants to make the transfer
	 * @param impObjects the casted objects array
	 */
	@Override
	protected void importObjects(TransferHandler.TransferSupport support, Object[] impObjects) {
		log.debug("import " + impObjects.length + " objects");
		JList<?> target = (JList<?>)support.getComponent();
		// As in getTransferable, the target list name must match a VirtualTreeViewLists constant
		// exactly.
		EloDnDConstants.VirtualTreeViewLists virtTreeViewList = Enum.valueOf(EloDnDConstants.VirtualTreeViewLists.class, target.getName());
		switch(virtTreeViewList) {
		// A drop on the index rows list imports nothing; the removal happens in cleanup on the
		// source side instead.
		case IndexRowsList: break; // do nothing and use the remove index rows action
		case SelectionList:
			insertSelectedIndexRows();
			break;
		default:
			log.warn("Unknown virtual tree view List");
		}
	}

	/**
	 * Inserts the selected index rows, if not in list yet, into the selection list of window selection
	 */
	private void insertSelectedIndexRows() {
		log.debug("called");
		AddIndexRowsAction addIndexRowsAction = new AddIndexRowsAction(
				treeViewOptionsPanel.getIndexRowsList(), treeViewOptionsPanel.getSelectionListModel());
		addIndexRowsAction.insertSelectedMaskLines();
	}

	/**
	 * Defines which objects (here DocMaskLines) would be exported on a drop operation.
	 * It only exports the list elements that are selected
	 * 
	 * @param c the jcomponent to get the selection from
	 * @return the array of DocMaskLines that are selected to be exported
	 */
	@Override
	protected Object[] exportObjects(JComponent c) {
		log.debug("called");
		@SuppressWarnings("unchecked")
		JList<DocMaskLine> list = (JList<DocMaskLine>)c;
		// Recorded here so canImport and getTransferable can tell which list the drag came from.
		source = c;
		// save selected index rows, needed for removal
		if(list.getName().equals(SELECTION_LIST_NAME)) {
			// Indices are kept only for the selection list, since cleanup removes entries from it
			// by index after a move.
			selIndexRows = list.getSelectedIndices();
		}
		List<DocMaskLine> objects = list.getSelectedValuesList();
		log.debug("export " + objects.size() + " objects");
		return objects.toArray();
	}

	/**
	 * Empty the selection if this transfer was a 'move' action
	 * 
	 * @param c uses the jcomponent to delete the selection
	 * @param remove true if this was a 'move' action, false if not
	 * @param transferable the transferable for this action
	 */
	@Override
	protected void cleanup(JComponent c, boolean remove, Transferable transferable) {
		log.debug("remove="+remove);
		if(!remove) {
			// if 'remove' is not true then it was only a 'copy' action
			// so nothing is to be done about it
			return;
		}
		// remove only if not in left lists (IndexRowsList) -> remove use case
		if(!(c.getName().equals(INDEX_ROWS_LIST_NAME))) {
			RemoveIndexRowsAction removeIndexRowsAction = 
					new RemoveIndexRowsAction(treeViewOptionsPanel);
			// selIndexRows holds the indices saved by the last export from the selection list and
			// may be null if no such export happened.
			removeIndexRowsAction.removeMaskLines(selIndexRows);
		}
	}
}
