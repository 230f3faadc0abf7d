/*
 * Copies the active flows table to the system clipboard as text, between a start and an end script
 * event; a start script that returns true cancels both the copy and the end event. CopyFilesHelper
 * appends the table header and then the cell contents to one StringBuffer, and the whole text is
 * placed on the clipboard in a single call. Any exception raised during this is logged and shown
 * in an error dialog rather than passed on. The action is enabled only outside template editing
 * mode and while the dialog reports at least one selection.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.functionshelper.CopyFilesHelper;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.WFDiagram;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CopyActiveFlowsAction extends AbstractAction {

	private static final long serialVersionUID = 8699531263280000472L;

	private static final Log log = LogFactory.getLog(CopyActiveFlowsAction.class);

	private final ResourceBundle fctText = ResourceBundle
			.getBundle("de.brivetor.client.translate.FctText");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;

	public CopyActiveFlowsAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		putValue(Action.NAME, fctText.getString("ExportSelectedTableElements"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconExportSelectedTableElements",
				24));
	}

	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		boolean skip = workspace.getScripting().callEventScript(
				DialogScriptEvent.eloFlowDialogCopyClipboardStart, false);
		if (skip) {
			return;
		}
		copyWorkflowsToClipboard();
		workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogCopyClipboardEnd,
				false);
	}

	private void copyWorkflowsToClipboard() {
		log.debug("called");

		// Begin test if any active flows are selected
		WFDiagram[] selFlows = flowDesignDlg.getFlowListPanel().getSelectedActiveFlows();
		// With no active flows selected, the method returns before the table is read, so the
		// clipboard keeps its old content; the end script event still fires because this return is
		// normal.
		if (selFlows.length == 0) {
			log.debug("No workflows selected, execution will be aborted");
			return;
		}
		// End test

		try {
			// The header has to be written before the cells because both helpers append to this
			// same buffer in order.
			StringBuffer tableSelection = new StringBuffer();
			EloTable activeFlowsTable = flowDesignDlg.getFlowListPanel().getActiveFlowsTable();

			// Create the table header for the clipboard export
			CopyFilesHelper.writeTableHeaderNames(activeFlowsTable, tableSelection);

			// Read the table content and write the data into the StringBuffer
			// object
			CopyFilesHelper.writeTableCellsContent(workspace, activeFlowsTable, tableSelection);

			// Write the tableSelection as string object in the clipboard
			CopyFilesHelper.copySelectionInClipboard(tableSelection.toString());

			workspace.glassPane.setFeedbackMessage("CopyTableContentInClipboard");
		} catch (Exception exc) {
			log.warn("Exception while coping the workflows in the system clipboard");
			MessageDialog.showException(workspace, exc, "ExportSelectedWorkflowsErrorTitle",
					"ExportSelectedWorkflowsErrorText");
		}
	}

	/**
	 * Enablement is computed on each call from the dialog's current mode and selection count
	 * rather than stored, so it follows the dialog without explicit setEnabled calls.
	 */
	public boolean isEnabled() {
		return flowDesignDlg.getDialogMode() != FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE
				&& flowDesignDlg.getSelectionCount() > 0;
	}

}
