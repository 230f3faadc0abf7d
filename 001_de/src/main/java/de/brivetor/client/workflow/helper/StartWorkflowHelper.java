package de.brivetor.client.workflow.helper;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.selecttemplatedialog.SelectFlowTemplateDialog;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFTypeC;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StartWorkflowHelper {

	private static Log log = LogFactory.getLog(StartWorkflowHelper.class);

	private static MaskName lastUsedMaskName;

	/**
	 * Checks if the document mask has a linked workflow.
	 * 
	 * @param mask
	 *            the document mask.
	 * @return true if the document mask has a linked workflow.
	 */
	public static boolean hasWorkflow(DocMask mask) {
		// A flow ID of -1 or below means no workflow is linked; 0 counts as a linked workflow.
		return mask.getFlowId() > -1;
	}

	/**
	 * Start a workflow for an archive object.
	 * 
	 * @param workspace
	 *            the workspace object.
	 * @param objectId
	 *            the ID of the archive object.
	 * @param flowName
	 *            the name of the new workflow, which should be started.
	 * @param flowTemplateId
	 *            the ID of the used workflow template.
	 * @return true if the workflow was started.
	 */
	private static boolean startFlow(Workspace workspace, int objectId,
			String flowName, int flowTemplateId) {
		log.debug("objectId=" + objectId + ", flowName=" + flowName
				+ ", flowTemplateId=" + flowTemplateId);
		try {
			WorkflowIO flowIO = new WorkflowIO(workspace);
			flowIO.read(flowTemplateId, WFTypeC.TEMPLATE, false);

			// Only the name of node 0 is cut to 120 characters; the untrimmed name is still passed
			// to start.
			if (flowName.length() > 120) {
				flowIO.getNode(0).setName(flowName.substring(0, 120));
			} else {
				flowIO.getNode(0).setName(flowName);
			}
			flowIO.start(objectId, flowName, flowTemplateId);
			return true;
		} catch (RemoteException exc) {
			log.warn("Exception while starting the new workflow: ", exc);
			MessageDialog.showException(workspace, exc,
					"StartWorkflowExceptionTitle", "StartWorkflowExceptionText");
       		return false;
        }
    }

    /**
     * Start a new workflow by taking all settings from the workflow template.
     * 
     * @param workspace
     *            the workspace object.
	 * @param objIds
	 *            the archive object IDs for which the workflow should be
	 *            started.
	 * @throws Exception
	 *             if the workflow can't be started.
	 */
	public static void startWorkflowInNormalMode(Workspace workspace, int[] objIds)
			throws Exception {
		// Opens one design dialog per object in order; cancelling any dialog skips all the objects
		// after it.
		for (int objId : objIds) {
			//dont start workflow for next element if user canceled/closes workflow dialog before or it can't start the workflow for other reasons
			if (!startOneWorkflowInNormalMode(workspace, objId)) break;
		}
	}

	private static boolean startOneWorkflowInNormalMode(Workspace workspace, int objId)
			throws Exception {

		log.debug("objId=" + objId);

		FlowDesignDialog flowDialog = new FlowDesignDialog(workspace, workspace
				.getConnectionInfo(), FlowDesignDialog.FlowDesignMode.START_WORKFLOW, objId, -1,
				null);
		flowDialog.setVisible(true);

		if (flowDialog.wasClosedByOK()) {
			// The list cache, feedback message and workflow view are refreshed only after the
			// dialog is closed with OK.
			workspace.getConnectionInfo().getListCache().appointmentAdded();

			workspace.getWorkspaceGlassPane()
					.setFeedbackMessage("FeedbackWorkflowStarted");
			workspace.getView().updateWorkflows();
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Start a new workflow directly - ask the user for the basic settings.
	 * 
	 * @param workspace
	 *            the workspace object.
	 * @param objIds
	 *            the archive object IDs for which the workflow should be
	 *            started.
	 * @throws RemoteException
	 *             if the workflow can't be started.
	 * @throws NotFoundException
	 *             if the workflow can't be started.
	 */
	public static void startWorkflowInDirectMode(Workspace workspace, int[] objIds)
			throws RemoteException, NotFoundException {
		// The first ID drives the template dialog, so objIds must not be empty; the template
		// chosen is then used for every object.
		int objId = objIds[0];
		log.debug("objId=" + objId);

		SelectFlowTemplateDialog selFlowTemplDlg = new SelectFlowTemplateDialog(
				workspace, objId);
		selFlowTemplDlg.setVisible(true);

		if (selFlowTemplDlg.wasClosedByOK()) {
			// Each object is started independently; a failure is reported for that object and the
			// loop goes on to the next one.
			for (int nextId : objIds) {
				startNewFlowWithSelectedTemplate(workspace, selFlowTemplDlg,
						nextId);
			}
		}
	}

	/**
	 * Starts a new workflow using the selected workflow template.
	 * 
	 * @param workspace
	 *            the workspace object.
	 * @param selFlowTemplDlg
	 *            the select workflow template dialog.
	 * @param objId
	 *            the ID of the archive object for which the workflow should
	 *            be started.
	 */
	public static void startNewFlowWithSelectedTemplate(Workspace workspace,
			SelectFlowTemplateDialog selFlowTemplDlg, int objId) {
		log.debug("objId=" + objId);
		try {
			WFDiagram selFlow = selFlowTemplDlg.getSelectedFlow();
			String flowName = selFlowTemplDlg.getFlowName(objId);
			int flowTemplId = selFlow.getId();

			boolean startResult = startFlow(workspace, objId, flowName,
					flowTemplId);

			if (startResult) {
				workspace.getConnectionInfo().getListCache()
						.appointmentAdded();
				workspace.getWorkspaceGlassPane().setFeedbackMessage(
						"FeedbackWorkflowStarted");
				workspace.getView().updateWorkflows();
			}
		} catch (Exception exc) {
			log.warn("Exception while starting the new workflow: ", exc);
			MessageDialog.showException(workspace, exc,
					"StartWorkflowExceptionTitle", "StartWorkflowExceptionText");
		}
	}

	public static MaskName getLastUsedMaskName() {
		return lastUsedMaskName;
	}

	public static void setLastUsedMaskName(MaskName lastUsedMaskName) {
		log.debug("lastUsedMaskName=" + lastUsedMaskName);
		StartWorkflowHelper.lastUsedMaskName = lastUsedMaskName;
	}

	/**
	 * Create the mouse listener for the specified template list.
	 * 
	 * @param flowTemplList
	 *            the template list.
	 * @return the created mouse listener.
	 */
	public static MouseListener createSelectFlowMouseListener(
			final JList<WFDiagram> flowTemplList) {
		log.debug("called");
		return new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				int pressedButton = event.getButton();
				int clickCount = event.getClickCount();
				// Reacts only to a single right-button press; left-button selection is left to the
				// list's default handling.
				if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) {
					if (flowTemplList.isEnabled() == true) {
						// set the item selected which was clicked on with right
						// mouse button
						int indexToSelect = flowTemplList.locationToIndex(event
								.getPoint());
						flowTemplList.setSelectedIndex(indexToSelect);
						// set the focus to the list to make the selection more
						// clear
						flowTemplList.requestFocus();
					}
				}
			}
		};
	}

}
