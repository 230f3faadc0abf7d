/*
 * Handles drops onto the rows of an appointment list. Sord transfers go to the tasks-button
 * handling of the superclass. File lists are resolved to the row under the cursor and announced to
 * the scripting hook; unless a script skips the drop, they are stored through the Outlook path or
 * through the generic file-list helper. While a file list is dragged over a row, that row is set
 * as the highlighted drop region, and the region is cleared on drop, on exit, or when the cursor
 * is over no row.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppointmentDropListener extends TasksButtonDropListener {
	private static final Log log = LogFactory
			.getLog(AppointmentDropListener.class);
	/**
	 * Row hit-testing, row data and region geometry all come from this list, and it is
	 * dereferenced without a null check.
	 */
	private AppointmentList appointList;

	public AppointmentDropListener(Workspace workspace, AppointmentList appList) {
		super(workspace);
		this.appointList = appList;
	}

	@Override
	public void doDrop(DropTargetDropEvent dropTargetDropEvent) {
		log.debug("called");
		// Clears the highlight before any branch runs, so it disappears even when a script skips
		// the drop or an exception occurs.
		setDropRegion(null);

		// Drop-Object
		Transferable tr = dropTargetDropEvent.getTransferable();
		// EloDnD-Object
		if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)) {
			// Sord transfers take precedence, so a transfer offering both flavors is handled as a
			// Sord drop.
			super.doDrop(dropTargetDropEvent);
		}// File-Object
		else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
			int row = appointList.rowAtPoint(dropTargetDropEvent.getLocation());
			AppointmentData target = null;
			if (row > -1) {
				// The cast requires the model to return AppointmentData for column index 1002, and
				// this cast sits outside the try block below.
				target = (AppointmentData) appointList.getModel().getValueAt(
						row, 1002);
			}
			boolean internalDnD = false;
			if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
				// DnD within a component or between different components
				// which use EloDnD
				internalDnD = true;
			}
			// A drop below the last row gives -1 here and leaves the target null.
			int targetId = target != null ? target.getObjId() : -1;
			// Script arguments in order: internal-drag flag, target object id or -1, and the tasks
			// work area.
			Object[] parameters = {
					internalDnD,
					targetId,
					ParameterScriptEvent.TargetWorkArea.TASKS};

			ScriptResult scriptResult = workspace.getScripting()
			.callScriptFunction(
					ParameterScriptEvent.eloDragAndDropStart, parameters);

			// A skip from the script cancels the drop: the cursor is reset and the drop is
			// reported as failed.
			if (scriptResult.isSkip()) {// Skip action
				workspace.setNormalCursor();
				dropTargetDropEvent.dropComplete(false);
				return;
			}

			try {
				Sord targetSord = target != null ? target.getSord() : null;
				int parentId = -1;
				if (targetSord != null) {
					// A structure Sord becomes the parent itself, while any other Sord uses its
					// own parent. For example, a structure with id 42 gives parentId 42, and a
					// document whose parent is 7 gives 7.
					parentId = SordUtil.isStructure(targetSord) ? target
							.getSord().getId() : target.getSord()
							.getParentId();
				}
				// Option to save outlook-envelopes *.msg
				if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail()) {
					// This path is taken only on Windows when OutlookDD reports data, and
					// dropComplete is not called here.
					saveOutlookFiles(tr, targetId, parentId);
				} else {
					// The drop's success is the DnD result reported by the file-list helper.
					dropTargetDropEvent.dropComplete(DnDHelper
							.processFileList(workspace, dropTargetDropEvent,
									targetId, parentId, tr, fctText,
									messDialText).getDnDResult());
				}
			} catch (Exception ex) {
				// Any exception while storing rejects the drop.
				log.warn("Drop-Exception: ", ex);
				dropTargetDropEvent.dropComplete(false);
			}
		}
	}

	@Override
	public boolean isAcceptDragOver(DropTargetDragEvent dropTargetDragEvent) {
		Transferable tr = dropTargetDragEvent.getTransferable();
		// EloDnD-Prozess
		if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)) {
			return super.isAcceptDragOver(dropTargetDragEvent);
		}// File-Drop
		else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
			int row = appointList.rowAtPoint(dropTargetDragEvent.getLocation());
			if (row > -1) {
				// A file list is accepted only over a row, and that row becomes the highlight. A
				// transfer with neither flavor returns false without touching the region.
				setDropRegion(getDropRegion(dropTargetDragEvent.getLocation()));
				return true;
			} else {
				setDropRegion(null);
			}
		}
		return false;
	}

	// Returns the "rectangle" where the drop is allowed; in this case it is a
	// row, or the visible area if no row is hit.
	protected Rectangle getDropRegion(Point dropLocation) {
		Rectangle dropRegion = null;
		int row = appointList.rowAtPoint(dropLocation);
		if (row > -1) {
			dropRegion = appointList.getCellRect(row, 0, true);
			// Widens the cell rectangle of column 0 to the full list width, so the whole row is
			// highlighted.
			dropRegion.width = appointList.getWidth();
			// Drop only on visible rows
			dropRegion = dropRegion.intersection(appointList.getVisibleRect());
			Point p = appointList.getLocationOnScreen();
			// Converts to screen coordinates. For example, a list at screen (100,200) with a row
			// rectangle at (0,40) gives (100,240).
			dropRegion.translate(p.x, p.y);
		} else {
			dropRegion = appointList.getVisibleRect();
		}

		return dropRegion;
	}

	@Override
	public void dragExit(DropTargetEvent dropTargetEvent) {
		// Leaving the component removes any highlight.
		setDropRegion(null);
	}
}
