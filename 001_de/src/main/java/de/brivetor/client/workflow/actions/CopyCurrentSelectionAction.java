/*
 * Copies the diagram items selected in the flow panel into FlowSelectionBuffer, together with only
 * those connections whose two end nodes are both selected, and tags them with the current flow id.
 * A start script event can cancel the copy; the end event fires only after a successful save. If
 * no flow is loaded, nothing is saved and the end event is skipped.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.guiutils.FlowSelectionBuffer;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeMatrix;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CopyCurrentSelectionAction extends AbstractAction {

	private static final long serialVersionUID = 6970993216217467625L;

	// local logger
	private static Log log = LogFactory.getLog(CopyCurrentSelectionAction.class);

	private final ResourceBundle workflowText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;

	public CopyCurrentSelectionAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		putValue(Action.NAME, workflowText.getString("CopyCurrentSelection"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconCopyId", 24));
		// The same icon is registered at size 24 as the small icon and at size 16 under the large
		// icon key.
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconCopyId", 16));
	}

	public void actionPerformed(ActionEvent e) {
		log.debug("Save current flow selection: ");
		copyCurrentSelection();
	}

	public void copyCurrentSelection() {
		log.debug("called");

		// Begin the script
		boolean skip = workspace.getScripting().callEventScript(
				DialogScriptEvent.eloFlowDialogCopyNodeStart, false);
		if (skip) {
			return;
		}

		FlowPanel flowPanel = flowDesignDlg.getFlowPanel();

		// Get the selected nodes in the display area of the diagram
		ArrayList<FlowDisplayItem> selItems = flowPanel.getSelectedItems();

		// The associations are computed before the flow null check below; for a missing flow the
		// helper already returns null on its own.
		WFNodeAssoc[] selNodeAssos = getSelectedNodeAssociations(selItems);

		// Copy the selected nodes in the FlowSelectionBuffer static object
		WorkflowIO flowIO = flowPanel.getFlow();
		// Returning here also skips the end script event.
		if (flowIO == null) {
			log.debug("flowIO is null, execution will be aborted");
			return;
		}
		// selNodeAssos can be null when no connection qualifies, and it is passed to the buffer
		// unchanged.
		FlowSelectionBuffer.saveFlowSelection(workspace, selItems, selNodeAssos, flowIO.getFlowId());

		// End the script
		workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogCopyNodeEnd, false);
	}

	/**
	 * Returns the associations from the current workflow matrix whose from and to node ids both
	 * belong to a selected item. It returns null, never an empty array, when there is no flow, no
	 * matrix, no associations or no match. Example: with selected ids 2 and 3 and associations
	 * 1→2, 2→3 and 3→4, only 2→3 is kept.
	 */
	private WFNodeAssoc[] getSelectedNodeAssociations(ArrayList<FlowDisplayItem> selItems) {
		log.debug("called");

		WorkflowIO flowIO = flowDesignDlg.getFlowPanel().getFlow();
		if (flowIO == null) {
			log.debug("flowIO is null, execution will be aborted");
			return null;
		}
		WFDiagram flow = flowIO.getWorkflow();
		// flow is checked for null before getMatrix is called on it.
		WFNodeMatrix nodeMatrix = flow != null ? flow.getMatrix() : null;
		if (flow == null || nodeMatrix == null) {
			log.debug("could not read the current workflow");
			return null;
		}

		// Get all node associations of the current workflow
		WFNodeAssoc[] allNodeAssoc = nodeMatrix.getAssocs();
		if (allNodeAssoc == null || allNodeAssoc.length == 0) {
			log.debug("no node associations exists");
			return null;
		}

		Vector<WFNodeAssoc> selNodeAssos = new Vector<WFNodeAssoc>();

		for (int i = 0; i < allNodeAssoc.length; i++) {
			WFNodeAssoc currNodeAssoc = allNodeAssoc[i];
			int currNodeFrom = currNodeAssoc.getNodeFrom();
			int currNodeTo = currNodeAssoc.getNodeTo();
			boolean nodeFromFound = false;
			boolean nodeToFound = false;

			// Each association scans every selected item, so the cost is the number of
			// associations times the number of selected items.
			for (int j = 0; j < selItems.size(); j++) {
				WFNode currNode = selItems.get(j).getNode();
				if (currNode.getId() == currNodeFrom)
					nodeFromFound = true;
				if (currNode.getId() == currNodeTo)
					nodeToFound = true;
			}

			// A connection with an unselected end is dropped, so the copied set has no links that
			// point outside the selection.
			if (nodeFromFound && nodeToFound)
				selNodeAssos.add(currNodeAssoc);
		}

		if (selNodeAssos.size() > 0)
			return selNodeAssos.toArray(new WFNodeAssoc[selNodeAssos.size()]);

		return null;
	}
}
