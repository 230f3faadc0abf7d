/*
 * Writes the workflow shown in the design dialog to a PDF file through PdfHelper, between a start
 * and an end script event. The events depend on the dialog mode: template events in EDIT_TEMPLATE,
 * active-flow events in SHOW_ALL_WORKFLOWS or SHOW_SUBWORKFLOWS. isEnabled is overridden so that
 * the action is usable only while a flow is loaded.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowDesignDialog.FlowDesignMode;
import de.brivetor.client.workflow.helper.PdfHelper;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action for saving a Pdf file for the workflow template dialog and workflow
 * active dialog
 * 
 */
public class SaveAsPdfWorkflowTemplateAction extends AbstractAction {

	private static final long serialVersionUID = 7797655709453642303L;

	private static Log log = LogFactory.getLog(SaveAsPdfWorkflowTemplateAction.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;

	public SaveAsPdfWorkflowTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		putValue(Action.NAME, workflowText.getString("SaveAsPdfFile"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconSaveTemplatePdf", 24));
		putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconSaveTemplatePdf", 16));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("Write the current workflow in the selected pdf-file");

		// check what mode the Flow design dialog is
		FlowDesignMode dlgMode = flowDesignDlg.getDialogMode();
		DialogScriptEvent startScriptEvent = null;
		// In any other mode, such as EDIT_ACTIVE, startScriptEvent stays null and is passed to
		// callEventScript as null.
		if (dlgMode == FlowDesignMode.EDIT_TEMPLATE) {
			startScriptEvent = DialogScriptEvent.eloFlowDialogPdfTemplateStart;
		} else if (dlgMode == FlowDesignMode.SHOW_ALL_WORKFLOWS || dlgMode == FlowDesignMode.SHOW_SUBWORKFLOWS) {
			startScriptEvent = DialogScriptEvent.eloFlowDialogPdfActiveFlowStart;
		}

		// A true result cancels the export, and the end event is then not fired.
		boolean skip = workspace.getScripting().callEventScript(startScriptEvent, false);
		if (skip)
			return;

		// Both resource bundles are passed on so the helper can use the workflow and common texts.
		PdfHelper.saveWorkflowAsPdf(workspace, flowDesignDlg, workflowText, commonText);

		DialogScriptEvent endScriptEvent = null;
		// The mode is checked again instead of reusing the first result, so the end event always
		// pairs with the start event of the same mode.
		if (dlgMode == FlowDesignMode.EDIT_TEMPLATE) {
			endScriptEvent = DialogScriptEvent.eloFlowDialogPdfTemplateEnd;
		} else if (dlgMode == FlowDesignMode.SHOW_ALL_WORKFLOWS || dlgMode == FlowDesignMode.SHOW_SUBWORKFLOWS) {
			endScriptEvent = DialogScriptEvent.eloFlowDialogPdfActiveFlowEnd;
		}

		workspace.getScripting().callEventScript(endScriptEvent, false);
	}

	/**
	 * disable this action if no data flow was loaded
	 */
	@Override
	public boolean isEnabled() {
		// Enablement is computed on each call instead of stored, so it follows the dialog's
		// current flow without any setEnabled calls.
		return flowDesignDlg.getFlowPanel().getFlow() != null;
	}
	
}
