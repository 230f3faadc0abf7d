/*
 * Builds a SelectionInfo summary for the rows selected in a Sord table, and finds or selects table
 * rows by object id. getSelectionInfo reads the Sord from each selected row through model column
 * 1002 and passes it to addToSelectionInfo. addToSelectionInfo raises counters for documents
 * versus structures and deleted items, and may raise counters for signatures and removable
 * references depending on the parent component type. Signature and reference checks read EditInfo
 * from the workspace list cache, so these counts depend on the server connection.
 * getIndexColumnGroupName resolves a column index to a hidden-key name or to a mask line name.
 */
package de.brivetor.client.guiutil.table;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.breadcrump.BreadcrumpNavigation;
import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.Component;
import java.rmi.RemoteException;

import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SordTableUtils {

	private static Log log = LogFactory.getLog(SordTableUtils.class);

	public static SelectionInfo getSelectionInfo(EloTable sordTable, SelectionInfo.ViewType viewType) {
		log.debug("called");

		SelectionInfo selInfo = new SelectionInfo(viewType, sordTable);

		// The loop walks every index from the lowest to the highest selected row, and
		// isSelectedIndex skips the gaps a non-contiguous selection leaves between them.
		for (int row = sordTable.getSelectionModel().getMinSelectionIndex(); //
		        row <= sordTable.getSelectionModel().getMaxSelectionIndex(); row++) {
			if (sordTable.getSelectionModel().isSelectedIndex(row)) {

				Sord sord = (Sord) sordTable.getModel().getValueAt(row, 1002);

				addToSelectionInfo(selInfo, sordTable.workspace, sordTable, sord);
				// The preview counter goes up for every selected row, even when the row yields a
				// null Sord that addToSelectionInfo ignores.
				if (viewType == SelectionInfo.ViewType.PreviewList) {
					selInfo.setNumPrevSelectElem(selInfo.getNumPrevSelectElem() + 1);
				}
			}
		}

		return selInfo;
	}

	public static void addToSelectionInfo(SelectionInfo selInfo, Workspace workspace, Component parent, Sord sord) {
		// A null Sord adds nothing to any counter.
		if (sord != null) {
			if (SordUtil.isDocument(sord)) {
				selInfo.setNumDocsSelected(selInfo.getNumDocsSelected() + 1);
			} else {
				selInfo.setNumStructsSelected(selInfo.getNumStructsSelected() + 1);
			}

			// deleted elements
			if (sord.isDeleted()) {
				selInfo.setNumDeletedElements(selInfo.getNumDeletedElements() + 1);
				if (SordUtil.isDocument(sord)) {
					selInfo.setNumDeletedDocuments(selInfo.getNumDeletedDocuments() + 1);
				}
			}

			// signatures
			if ((parent instanceof EloTable && ((EloTable) parent).getSelectedRowCount() == 1) //
			        || parent instanceof BreadcrumpNavigation) {
				// The signature lookup runs only for a breadcrumb parent or for an EloTable with
				// exactly one selected row. Any lookup failure is logged and skipped, so the
				// remaining counts still run.
				try {
					EditInfo editInfo = workspace.getConnectionInfo().getListCache()
					        .getEditInfo(sord.getId(), false, false);
					if (SordUtil.hasSignature(editInfo)) {
						selInfo.setNumSignatures(selInfo.getNumSignatures() + 1);
					}
				} catch (Exception exc) {
					log.warn("Exception while reading the archive element: " + exc);
				}
			}

			// references
			if (parent instanceof ArchiveTableDnD || parent instanceof BreadcrumpNavigation) {
				try {
					// The value -1 means no known container. It stays -1 for other parents and for
					// a breadcrumb without a path, and the check at the next step then skips the
					// lookup.
					int parentId = -1;
					if (parent instanceof ArchiveTableDnD) {
						parentId = ((ArchiveTableDnD) parent).getParentId();
					} else if (parent instanceof BreadcrumpNavigation) {
						BreadcrumpNavigation bc = (BreadcrumpNavigation) parent;
						if (bc.hasPath()) {
							// Only the first entry of the breadcrumb's selected ids and parents
							// supplies the container id.
							parentId = bc.getSelectedIdsAndParents()[0].getParentId();
						}
					}
					if (parentId > -1) {
						EditInfo parentEditInfo = workspace.getConnectionInfo().getListCache()
						        .getEditInfo(parentId, false, false);
						if (parentEditInfo != null) {
							Sord parentSord = parentEditInfo.getSord();
							if (parentSord != null) {
								int parentAccess = parentSord.getAccess();
								// A removable reference is counted when the element's own parent
								// id differs from the container it is shown under. The container
								// must also be both readable and listable and must not be a
								// dynamic register.
								if (sord.getParentId() != parentSord.getId() && AclUtil.canRead(parentAccess)
								        && AclUtil.canList(parentAccess)
								        && !SordUtil.isDynamicRegister(parentSord)) {
									selInfo.setNumDeletableRefs(selInfo.getNumDeletableRefs() + 1);
								}
							}
						}
					}

				} catch (Exception exc) {
					log.warn("Exception while reading the archive element: " + exc);
				}
			}

		}

	}

	public static boolean select(EloTable sordTable, int objId) {
		TableModel tm = sordTable.getModel();
		log.debug("objId=" + objId + ", rowCount=" + tm.getRowCount());
		// This is a linear scan, and the first row whose Sord has the id wins. The selection is
		// replaced by that single row, and the view scrolls to its column-0 cell. If no row
		// matches, nothing changes and the method returns false.
		for (int row = 0; row < tm.getRowCount(); row++) {
			Sord sord = (Sord) tm.getValueAt(row, 1002);
			if (sord != null && sord.getId() == objId) {
				sordTable.getSelectionModel().setSelectionInterval(row, row);
				sordTable.scrollRectToVisible(sordTable.getCellRect(row, 0, false));
				sordTable.repaint();
				return true;
			}
		}
		return false;
	}

	public static boolean addSelection(EloTable sordTable, int objId) {
		TableModel tm = sordTable.getModel();
		for (int row = 0; row < tm.getRowCount(); row++) {
			Sord sord = (Sord) tm.getValueAt(row, 1002);
			if (sord != null && sord.getId() == objId) {
				// Unlike select, this extends the existing selection and does not scroll.
				sordTable.getSelectionModel().addSelectionInterval(row, row);
				sordTable.repaint();
				return true;
			}
		}
		return false;
	}

	/**
	 * returns the TableColumn group name.
	 *
	 * @param workspace
	 * @param index
	 * @param sord
	 * @return the GroupName, or null if not found
	 */
	public static String getIndexColumnGroupName(Workspace workspace, int index, Sord sord) {
		DocMask mask = null;
		// A failed mask read returns an empty string, which callers can tell apart from the null
		// returned when no name is found.
		try {
			mask = workspace.getConnectionInfo().getListCache().getDocMask(sord.getMask());
		} catch (RemoteException e) {
			log.warn("could not read mask: id=" + sord.getMask());
			return "";
		}
		DocMaskLine[] maskLines = mask.getLines();

		// Hidden keys are named by SordUtil without consulting the mask lines, although the mask
		// is still loaded first.
		if (SordUtil.isHiddenKey(index)) {
			return SordUtil.hiddenKeyIdToName(index);
		} else {
			// get GroupName
			for (DocMaskLine docMaskLine : maskLines) {
				// Mask lines are matched by line id against the column index, and the first match
				// supplies the name.
				if (docMaskLine.getId() == index) {
					return docMaskLine.getName();
				}
			}
		}
		// value is not found
		return null;
	}

}
