/*
 * Drop listener for the tasks button. It accepts only Sord transfers whose source is neither the
 * intray list nor the tasks list. For a rejected source it shows a feedback hint when the target
 * view is a tasks view, and file lists are never accepted. On drop it calls the drag-and-drop
 * script hook with no target id; unless the script skips, it runs function 24 through the function
 * manager, tagged as a DnD call, when the Sord transfer carries data.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloDropListener;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TasksButtonDropListener extends EloDropListener {
	private static final Log log =
		LogFactory.getLog(TasksButtonDropListener.class);

	public TasksButtonDropListener(Workspace workspace) {
		super(workspace);
	}

	/*
	 * Shows a feedback message if the drop target is a tasks view.
	 */
	private void showTargetEqualsSourcehint(DropTargetDragEvent dropTargetDragEvent) {
		// A null view id means there is nothing to compare against, so no hint is shown.
		String targetViewId = getTargetViewId(dropTargetDragEvent);
		if (targetViewId == null)
			return;

		// Uses prefix matching, so view ids that carry a suffix after either tasks type name still
		// match.
		if (targetViewId.startsWith(SelectionInfo.ViewType.TasksRootView.getTypeName()) ||
			targetViewId.startsWith(SelectionInfo.ViewType.TasksView.getTypeName()))
		{
			// Passes a message key, not display text, to the glass pane.
			this.workspace.getWorkspaceGlassPane().setFeedbackMessageForDnD("EntryInTargetAlreadyExists");
		}

	}


	@Override
	public boolean isAcceptDragOver(DropTargetDragEvent dropTargetDragEvent) {
		log.debug("isAcceptDragOver");

		Transferable tr = dropTargetDragEvent.getTransferable();

		// EloDnD
		if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
			&& DnDHelper.getSordTransferable(tr) != null)
		{
			try {
				// Both checks above must hold: the flavor is offered and the helper returns a
				// non-null Sord transferable.
				EloTransferable elotr =
					(EloTransferable)tr.getTransferData(EloDnDConstants.SORD_TRANSFER);
				// A drag from the tasks list is rejected and leads to the hint; a drag from any
				// other source is accepted.
				if (!elotr.getSource().equals(EloDnDConstants.SourceTargetType.IntrayList) &&
					!elotr.getSource().equals(EloDnDConstants.SourceTargetType.TasksList) )
				{
					return true;
				}
				else
				{
					showTargetEqualsSourcehint(dropTargetDragEvent);
					return false;
				}
			}
			catch (Exception ex) {
				// A failure while reading the transfer data is only logged, and the method then
				// falls through to return false.
				log.warn("Exception while reading the transfer data: ",ex);
			}

		}

		// Drop of files is not accepted
		if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
			return false;
		}

		return false;
	}


	@Override
	public void doDrop(DropTargetDropEvent dropTargetDropEvent) {
		log.debug("called");

		// Drop-Object
		Transferable tr = dropTargetDropEvent.getTransferable();

		boolean internalDnD = false;
		if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
			// DnD within a component or between different components
			// which use EloDnD
			internalDnD = true;
		}
		// The target id slot is null because the button has no row to drop onto.
		Object[] parameters = {
			internalDnD,
			null,
			ParameterScriptEvent.TargetWorkArea.TASKS};

		ScriptResult scriptResult = workspace.getScripting()
									.callScriptFunction(
										ParameterScriptEvent.eloDragAndDropStart, parameters);

		// A skip from the script resets the cursor and reports the drop as failed.
		if (scriptResult.isSkip()) {	// Skip action
			workspace.setNormalCursor();
			dropTargetDropEvent.dropComplete(false);
			return;
		}

		try {

			// A transfer that is not an EloSordTransferable throws here and is caught below.
			EloSordTransferable sordTrans =
				(EloSordTransferable)tr.getTransferData(EloDnDConstants.SORD_TRANSFER);

			Vector<EloBaseInfo> data = sordTrans.getData();
			// The vector's contents are not read; only a non-null result triggers function 24.
			if (data != null) {
				workspace.getFunctionManager().performFct(
					24, UserTracking.FctCaller.DnD);
			}
		}
		catch (Exception e) {
			log.warn("Exception creating a new reminder with DnD: ", e);
		}


	}


}
