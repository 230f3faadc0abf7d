/*
 * Decides whether a drag over the tasks list or its navigation button may be dropped, and carries
 * out the drop. Sord transfers from other sources are accepted anywhere on the button, but over
 * the list only above a valid target row; drags from the intray or the tasks list itself are
 * refused with a feedback hint. File lists, Linux desktop data and images are accepted only over
 * the list: after a scripting hook may veto them, they go to the OutlookDD save path on Windows or
 * to DnDHelper. isAcceptImport and doDrop classify the target the same way, and doDrop clears the
 * drop-region highlight that isAcceptImport sets.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.SordTableTransferHandler;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Class to allow import and export of appointments by DnD
 * </p>
 * 
 */
public class AppointmentTransferHandler extends SordTableTransferHandler {

	private static final long serialVersionUID = -8766416923597668166L;

	private static final Log log = LogFactory.getLog(AppointmentTransferHandler.class);
	
	/**
	 * Same object as the parent handed to the superclass; used here for function calls, scripting,
	 * the cursor and glass-pane feedback.
	 */
	private Workspace workspace;

	/**
	 * Classifies the component under the drop: a NavigationButton is Button, every other component
	 * is List.
	 */
	private enum DropTarget {
		Button, List
	}

	/**
	 * Registers as source/target type TasksList, which isAcceptImport later checks to reject drags
	 * that start from this list.
	 */
	public AppointmentTransferHandler(Workspace parent, ArchiveTableDnD table) {
		super(parent, EloDnDConstants.SourceTargetType.TasksList, table);
		this.workspace = parent;
	}

	/**
	 * The tasks list can be a source for Drag and Drop
	 */
	@Override
	public int getSourceActions(JComponent c) {
		return COPY_OR_MOVE;
	}

	/**
	 * Called repeatedly while dragging; returns whether a drop is allowed and, for file-like data
	 * over an AppointmentList, sets the highlighted drop region as a side effect.
	 */
	@Override
	public boolean isAcceptImport(TransferSupport support) {
		Transferable tr = support.getTransferable();

		DropTarget targetType = (support.getComponent() instanceof NavigationButton) ? DropTarget.Button : DropTarget.List;

		if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)) {

			try {
				// Reading transfer data can throw; any exception here is logged as a warning and
				// the drop is refused rather than propagating.
				EloTransferable elotr = (EloTransferable) tr.getTransferData(EloDnDConstants.SORD_TRANSFER);

				/**
				 * Entries coming from the intray or the tasks list itself
				 * are not accepted
				 */
				if (elotr.getSource().equals(EloDnDConstants.SourceTargetType.IntrayList)
						|| elotr.getSource().equals(EloDnDConstants.SourceTargetType.TasksList)) {
					showTargetEqualsSourcehint(support);
					return false;
				}
				
				// Button drops need no row, so any Sord transfer that passed the source check is
				// accepted at once.
				if (DropTarget.Button.equals(targetType)) {
					return true;
				}
				
				// Over the list, a target id of -1 or less means there is no usable row under the
				// pointer, so the drop is refused before the superclass checks run.
				if (getTargetId(getDropPoint(support), support.getComponent()) <= -1) {
					return false;
				}
				
				return super.isAcceptImport(support);
			} catch (Exception ex) {
				log.warn("Exception while reading the transfer data: ", ex);

				return false;
			}
		}

		else if (DropTarget.List.equals(targetType) && 
				(tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
				|| (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP))
				|| tr.isDataFlavorSupported(DataFlavor.imageFlavor))) {
			
			// For file-like data the highlight rectangle comes from the drop point; a null area
			// clears the region and the method falls through to false.
			Point location = getDropPoint(support);
			Rectangle dropArea = getDropArea(location, support.getComponent());

			if ((support.getComponent() instanceof AppointmentList) && (dropArea != null)) {
				setDropRegion(dropArea);

				return true;
			} else {
				setDropRegion(null);
			}
		}

		return false;
	}

	/**
	 * Returns true only when the superclass or the file handling reports success; the button
	 * branch falls through to false even after it starts the function.
	 */
	@Override
	public boolean doDrop(TransferSupport support) {
		log.debug("called");

		// Clears the highlight left by isAcceptImport before any branch can return.
		setDropRegion(null);

		Transferable tr = support.getTransferable();
		DropTarget targetType = (support.getComponent() instanceof NavigationButton) ? DropTarget.Button : DropTarget.List;

		if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)) {
			if (DropTarget.Button.equals(targetType)) {
				try {
					EloSordTransferable sordTrans = (EloSordTransferable) tr.getTransferData(EloDnDConstants.SORD_TRANSFER);
					
					Vector<EloBaseInfo> data = sordTrans.getData();
					if (data != null) {
						// A drop on the button starts function 24 with DnD as the caller, only
						// when the transferable holds non-null data; the dragged entries
						// themselves are not passed on.
						workspace.getFunctionManager().performFct(24, UserTracking.FctCaller.DnD);
					}
				} catch (Exception e) {
					log.warn("Exception creating a new reminder with DnD: ", e);

				}
			} else {
				// Repeats the target-id test from isAcceptImport at drop time; without a row under
				// the pointer nothing is dropped and false is returned.
				if (getTargetId(getDropPoint(support), support.getComponent()) > -1) {
					return super.doDrop(support);
				} 
			}
		} else if (DropTarget.List.equals(targetType) && 
				(tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
				|| (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP))
				|| tr.isDataFlavorSupported(DataFlavor.imageFlavor))) {

			Component comp = support.getComponent();
			EloTable table = (comp instanceof EloTable) ? (EloTable) comp : null;
			Point dropPoint = getDropPoint(support);
			// row is -1 without a drop point; the target comes from model column 1002 of that row,
			// so a drop below the last row gives a null target and targetId -1.
			int row = (dropPoint != null) ? table.rowAtPoint(dropPoint) : -1;
			AppointmentData target = (row > -1) ? (AppointmentData) table.getModel()
					.getValueAt(row, 1002) : null;
			boolean internalDnD = false;
			// The ELO_DND flavor is handed to the script as a flag for a drag that started inside
			// the client.
			if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
				internalDnD = true;
			}

			int targetId = (target != null) ? target.getObjId() : -1;
			// The script receives the internal flag, the target object id and the TASKS work area;
			// a skip result restores the normal cursor and cancels the drop.
			Object[] parameters = new Object[] { internalDnD, targetId, ParameterScriptEvent.TargetWorkArea.TASKS };
			ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
					ParameterScriptEvent.eloDragAndDropStart, parameters);
			if (scriptResult.isSkip()) {
				workspace.setNormalCursor();
				return false;
			}

			try {
				Sord targetSord = (target != null) ? target.getSord() : null;
				// For a structure target the files go into the target itself, for a document into
				// its parent; e.g. a document whose parent id is 17 gives parentId 17. Without a
				// target both ids stay -1.
				int parentId = -1;
				if (targetSord != null) {
					parentId = (SordUtil.isStructure(targetSord)) ? target.getSord().getId() : target.getSord().getParentId();
				}

				/**
				 * Special handling for Outlook-Drag and Drop on Windows.
				 */
				if (EloLookAndFeel.isWindows() && (OutlookDD.isDataAvail() || OutlookDD.isAsync())) {
					// Returns early so the OutlookDD save path replaces the generic file-list
					// processing.
					return saveOutlookFiles(support, targetId, parentId);
				}

				// fctText and messDialText are inherited from the superclass; the boolean result
				// of the processed file list becomes the drop result.
				return DnDHelper.processFileList(workspace, support, targetId, parentId, tr, fctText, messDialText).getDnDResult();
			} catch (Exception ex) {
				log.warn("Drop-Exception: ", ex);
				return false;
			}
		}

		return false;
	}

	/**
	 * Shows the "EntryInTargetAlreadyExists" feedback only when the target view id starts with the
	 * tasks root or tasks view type name; a null view id shows nothing.
	 */
	private void showTargetEqualsSourcehint(TransferSupport support) {
		String targetViewId = getTargetViewId(support);
		if (targetViewId == null) {
			return;
		}
		
		if (targetViewId.startsWith(SelectionInfo.ViewType.TasksRootView.getTypeName())
				|| targetViewId.startsWith(SelectionInfo.ViewType.TasksView.getTypeName())) {
			workspace.getWorkspaceGlassPane().setFeedbackMessageForDnD("EntryInTargetAlreadyExists");
		}	
	}
}
