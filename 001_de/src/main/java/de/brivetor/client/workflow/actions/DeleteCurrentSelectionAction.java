/*
 * Removes the nodes selected in the flow panel from both the flow model and the view panel, then
 * refreshes the bird view once. A start script event returning true cancels everything; otherwise
 * the end event always fires. The node editor panel is cleared unless one of the removed nodes has
 * type 1.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteCurrentSelectionAction extends AbstractAction {

	private static final long serialVersionUID = -2959405179376625536L;

	// local logger
	private static Log log = LogFactory.getLog(DeleteCurrentSelectionAction.class);

	private final ResourceBundle workflowText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;

	public DeleteCurrentSelectionAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		putValue(Action.NAME, workflowText.getString("DeleteCurrentSelection"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconDelete", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconDelete", 16));
	}

	public void actionPerformed(ActionEvent e) {
		log.debug("Delete current flow selection");
		deleteCurrentSelection();
	}

	public void deleteCurrentSelection() {
		log.debug("called");

		boolean skip = workspace.getScripting().callEventScript(
				DialogScriptEvent.eloFlowDialogDeleteNodeStart, false);
		if (skip)
			return;

		FlowPanel flowPanel = flowDesignDlg.getFlowPanel();

		// Get the selected nodes in the display area of the diagram
		ArrayList<FlowDisplayItem> selItems = flowPanel.getSelectedItems();
		// A null or empty selection skips the removal and the bird view refresh, but the end
		// script event still fires.
		if (selItems != null && selItems.size() > 0) {
			WorkflowIO flowIO = flowPanel.getFlow();

			FlowDisplayItem startNode = null;
			for (int i = 0; i < selItems.size(); i++) {
				FlowDisplayItem item = selItems.get(i);
				// Holds the last removed item of type 1; only its presence keeps the node editor
				// from being cleared below.
				if (item.getNode().getType() == 1) {
					startNode = item;
				}
				// Each node is removed from the model by id and from the view by node object in
				// the same pass, which keeps the two in step.
				flowIO.removeNode(item.getNode().getId());
				flowPanel.getFlowViewPanel().removeNode(item.getNode());
			}

			// The node editor is cleared only when no type 1 node was among the removed items.
			if (startNode == null) {
				flowPanel.getNodeEditorPanel().clear();
			}

			// Update the bird view panel content
			flowPanel.getFlowDetailsPanel().getBirdViewDetailsPanel().getBirdViewPanel()
					.updateContent();
		}

		// This runs whether or not anything was removed.
		workspace.getScripting().callEventScript(
				DialogScriptEvent.eloFlowDialogDeleteNodeEnd, false);
	}
}
