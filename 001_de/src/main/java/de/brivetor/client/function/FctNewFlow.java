/*
 * Starts a workflow on the selected objects, either letting the user edit the flow first or
 * starting it at once, chosen by a boolean connection option. The no-argument execute uses the
 * last selection info and the workspace as selection data. In the intray view execute only logs an
 * error and returns. isEnabled hides the function for one user type, for root selection and the
 * intray, and when a selection holds deleted or unreadable items or the start workflow right is
 * missing.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.helper.StartWorkflowHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Start new flow.
 */
public class FctNewFlow extends AbstractFunction implements SidebarFunctionInterface {

	private static final Log log = LogFactory.getLog(FctNewFlow.class);

	public FctNewFlow(Workspace workspace) {
		super(workspace);
	}

	/**
	 * Implementation for new flow function.
	 * 
	 * @throws Exception 
	 */
	@Override
	public void execute() throws Exception {
		log.debug("called");
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}
	
	@Override
	public void execute(final SelectionInfo selectionInfo, final SelectionData selectionData, final ViewController viewController) throws Exception {
		log.debug("called");
		if (selectionInfo.getViewType() == SelectionInfo.ViewType.InTrayView) {
			log.error("The function is not available in the intray");
			return;
		}
		startNewWorkflow(selectionData);
	}

	private void startNewWorkflow(SelectionData selectionData) throws Exception {
		log.debug("called");

		int[] selObjIds = selectionData.getSelectedIds();
		
		if (selObjIds.length < 1) {
			// Forbidden, if nothing selected.
			throw new Exception("nothing selected");
		}
		
		// Only the first id is checked for being positive; the whole array is passed on to the
		// helper.
		int selObjId = selObjIds[0];
		
		if (selObjId < 1) {
			throw new Exception("nothing selected");
		}

		boolean editFlowBeforeStart = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.EditFlowBeforeStart");
		log.debug("editFlowBeforeStart=" + editFlowBeforeStart);

		if (editFlowBeforeStart) {
			// let the user edit the flow before it is started
			StartWorkflowHelper.startWorkflowInNormalMode(workspace, selObjIds);
		} else {
			// start the flow directly
			try {
				// A NotFoundException here ends the function without a log entry or message, while
				// any other exception propagates to the caller.
				StartWorkflowHelper.startWorkflowInDirectMode(workspace, selObjIds);
			} catch (NotFoundException ex) {
				// ignore this exception
			}
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Checked before the selection so this user type never sees the function, whatever is
		// selected.
		if (workspace.getConnectionInfo().isDmsDesktopUser()) return false;
		if (selection.isRootSelection() || selection.isInTrayView()) return false;

		// No selection means, there is nothing to process.
		// Start workflow requires the start workflow right.
		return selection.hasSelection() && selection.getNumDeletedElements() == 0 && selection.getNumDocumentWithoutReadAccess() == 0 && workspace.getConnectionInfo().hasStartWorkflowRight();
	}
}
