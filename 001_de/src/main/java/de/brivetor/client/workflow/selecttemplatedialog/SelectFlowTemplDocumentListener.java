package de.brivetor.client.workflow.selecttemplatedialog;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This document listener could be registered on the document of the flow name text
 * box to observe changes of the flow name. If an illegal
 * flow name is detected, the ok-button will be disabled. 
 * See also SelectFlowTemplListSelectionListener. 
 *
 */
public class SelectFlowTemplDocumentListener implements DocumentListener {
	private static Log log = LogFactory.getLog(SelectFlowTemplDocumentListener.class);
	private ResourceBundle inputDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.InputDlgText");
	private ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private SelectFlowTemplateDialog selFlowTemplDialog;
	private SelectFlowTemplatePanel selFlowTemplPanel;
	
	/** Minimum length of a flow name */
	private final int MIN_FLOW_NAME_LENGTH = 1;

	public SelectFlowTemplDocumentListener(Workspace workspace,
			SelectFlowTemplateDialog selFlowTemplDialog,
			SelectFlowTemplatePanel selFlowTemplPanel) {
		this.workspace = workspace;
		this.selFlowTemplDialog = selFlowTemplDialog;
		this.selFlowTemplPanel = selFlowTemplPanel;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void insertUpdate(DocumentEvent de) {
		log.debug("called");
		// Insert and remove are routed through changedUpdate so all three document events apply
		// the same length checks.
		changedUpdate(de);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void removeUpdate(DocumentEvent de) {
		log.debug("called");
		changedUpdate(de);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void changedUpdate(DocumentEvent de) {
		log.debug("called");
		// The limit comes from the server constants for the workflow name, so it can differ per
		// connection and is read again on every edit.
		int maxTemplateLength = workspace.getConnectionInfo().getConst().getWORKFLOW().getLnName();
		int textLength = selFlowTemplPanel.getFlowNameField().getText().length();
		// An empty field is the only too-short case; MIN_FLOW_NAME_LENGTH is used just for the
		// message text and is not compared here.
		if (textLength == 0) {
			setTooShortFlowNameState();
		} else if (textLength > maxTemplateLength) {
			setTooLongFlowNameState(maxTemplateLength);
		} else {
			setNormalDialogState();
		}
	}

	/**
	 * Sets state for the input dialog, which is shown if flow name is too short.
	 */
	private void setTooShortFlowNameState() {
		log.debug("called");
		selFlowTemplPanel.getFlowNameField().setBackground(ELOColors.unfinishedBackground);
    selFlowTemplDialog.setStatusAndOk(
    		StringUtils.insertParameter(inputDlgText.getString("min_length_error"), MIN_FLOW_NAME_LENGTH),
    		StatusInterface.Status.RED);
	}

	/**
	 * Sets state for the input dialog, which is shown if flow name is too long.
	 */
	private void setTooLongFlowNameState(int maxTemplateLength) {
		log.debug("maxTemplateLength=" + maxTemplateLength);
		selFlowTemplPanel.getFlowNameField().setBackground(ELOColors.unfinishedBackground);
    selFlowTemplDialog.setStatusAndOk(
    		StringUtils.insertParameter(inputDlgText.getString("max_length_error"), maxTemplateLength),
    		StatusInterface.Status.RED);		
	}
	
	/**
	 * Set default state for the input dialog.
	 */
	private void setNormalDialogState() {
		log.debug("called");
		// Without a selected template the dialog stays red even for a valid name, and the field
		// background is left as it was.
		int selIndex = selFlowTemplPanel.getFlowTemplateList().getSelectedIndex();
		if (selIndex < 0) {
			selFlowTemplDialog.setStatusAndOk(
					this.workflowText.getString("StartWorkflowStart"),
					StatusInterface.Status.RED);
			return;			
		}

		// Show if the flow template is locked
  	WFDiagram selFlow = selFlowTemplPanel.getFlowTemplates().get(selIndex);
  	// A lock id of -1 means unlocked; any other value, including one held by the current user,
  	// blocks OK here.
  	if (selFlow.getLockId() > -1) {
  		String dlgState = StringUtils.insertParameter(this.workflowText.getString("FlowTemplateLocked"), selFlow.getLockName());
  		this.selFlowTemplDialog.setStatusAndOk(dlgState, StatusInterface.Status.RED);
  		return;		
  	}    

		// The normal background is restored only after both the selection and the lock checks
		// pass, so a locked template keeps the unfinished colour left by an earlier length error.
		selFlowTemplPanel.getFlowNameField().setBackground(ELOColors.normalBackground);
		// An empty status text is what the mouse listener checks before starting a flow on double
		// click.
		selFlowTemplDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
	}

} // class SelectFlowTemplDocumentListener
