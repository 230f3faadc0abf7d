/*
 * Saves the first selected node of the design dialog's flow panel as a node template through
 * NodeTemplatesHelper. If the save returns true, it refreshes the node templates toolbar. The work
 * runs between a start and an end script event, and the start event can cancel it.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.helper.NodeTemplatesHelper;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveNodeAsTemplateAction extends AbstractAction {

	private static final long serialVersionUID = -2808210567431330687L;

	private static Log log = LogFactory.getLog(SaveNodeAsTemplateAction.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDialog;

	public SaveNodeAsTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDialog) {
		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDialog;

		putValue(Action.NAME, workflowText.getString("SaveAsTemplate"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("saveNodeAsTemplate", 24));
		putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("saveNodeAsTemplate", 16));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("Save the selected workflow node as a template");
		saveSelectedNodeAsTemplate();
	}

	/**
	 * save the first selected node as a template and update the node templates toolbar
	 */
	public void saveSelectedNodeAsTemplate() {
		log.debug("called");

		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogSaveAsTemplateStart, false);
		// Cancelling here returns before any save, and no end event is fired.
		if (skip)
			return;

		FlowPanel flowPanel = flowDesignDialog.getFlowPanel();
		ArrayList<FlowDisplayItem> selectedNodes = flowPanel.getSelectedItems();
		// An empty selection returns after the start event but before the end event, so the end
		// event is fired only when a node was selected.
		if (selectedNodes == null || selectedNodes.size() == 0) {
			log.debug("no workflow node selected, execution will be aborted");
			return;
		}

		try {
			// With several nodes selected, only the first one is saved.
			boolean saveResult = NodeTemplatesHelper.saveNodeInTemplatesDiagram(workspace, selectedNodes.get(0));
			log.debug("saveResult=" + saveResult);

			// A false result skips the toolbar refresh and shows no message.
			if (saveResult) {
				// update the node templates toolbar
				NodeTemplatesHelper.updateNodeTemplatesToolbar(workspace, flowDesignDialog, flowPanel, workflowText);
			}
		} catch (RemoteException exc) {
			// The caught type is java.rmi.RemoteException; after the message dialog, execution
			// continues to the end event.
			log.warn("Exception while saving the workflow node as a template: ", exc);
			MessageDialog.showException(workspace, exc, "SaveNodeAsTemplateErrorTitel", "SaveNodeAsTemplateErrorText");
		}

		// Reached after a successful save, a false result or a caught RemoteException.
		workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogSaveAsTemplateEnd, false);
	}
}
