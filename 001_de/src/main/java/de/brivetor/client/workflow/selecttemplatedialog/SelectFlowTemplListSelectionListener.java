package de.brivetor.client.workflow.selecttemplatedialog;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.WFDiagram;

import java.util.ResourceBundle;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectFlowTemplListSelectionListener implements ListSelectionListener {
	private static final Log log = LogFactory.getLog(SelectFlowTemplListSelectionListener.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private SelectFlowTemplateDialog selFlowTemplDialog;
	private SelectFlowTemplatePanel selFlowTemplPanel;
	private Workspace workspace;
	
	public SelectFlowTemplListSelectionListener(Workspace workspace,
			SelectFlowTemplateDialog selFlowTemplDlg,
			SelectFlowTemplatePanel selFlowTemplPanel) {
		this.workspace = workspace;
		this.selFlowTemplDialog = selFlowTemplDlg;
		this.selFlowTemplPanel = selFlowTemplPanel;
	}

	/**
	 * Updates the flow name if new flow template name is selected and enables the 
	 * ok button depending on the state of the flow template.  
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		log.debug("called");
		int row = selFlowTemplPanel.getFlowTemplateList().getSelectedIndex();
		// A negative index means the selection was cleared, so OK and the show-template button are
		// both disabled.
		if(row >= 0) {
			setFlowNameInFlowNameField(row);
			selFlowTemplPanel.setShowFlowTemplButtonEnabled(true);
		}	else {
			deactivateOkButton();
			selFlowTemplPanel.setShowFlowTemplButtonEnabled(false);
	  }
	}

	/**
	 * Sets flow name and shows an error status if template is locked. 
	 */
	private void setFlowNameInFlowNameField(int row) {
		log.debug("called");
		WFDiagram selName = selFlowTemplPanel.getFlowTemplates().get(row); 
  	String newFlowName = SelectFlowTemplatePanel.getFlowNameFromOptions(workspace, selName.getName(), 
  			selFlowTemplPanel.getObjName()); 
 		// Setting the text fires the document listener, which already sets the status for the new
 		// name and the lock; the lock check below repeats that.
 		selFlowTemplPanel.getFlowNameField().setText(newFlowName);
  	
  	// If the flow template is locked
  	WFDiagram selFlow = selFlowTemplPanel.getFlowTemplates().get(row);
  	// Any lock id above -1 turns the status red, also when the current user holds the lock.
  	if (selFlow.getLockId() > -1) {
  		String dlgState = StringUtils.insertParameter(this.workflowText.getString("FlowTemplateLocked"), selFlow.getLockName());
  		this.selFlowTemplDialog.setStatusAndOk(dlgState, StatusInterface.Status.RED);
  	}    
	}

	/**
	 * Disables the ok button if no flow template is selected. 
	 */
	private void deactivateOkButton() {
		log.debug("called");
		// Only the OK button is touched; the status text and field colour stay as they were.
		selFlowTemplDialog.getButtonOk().setEnabled(false);
	}

} // class SelectFlowTemplListSelectionListener
