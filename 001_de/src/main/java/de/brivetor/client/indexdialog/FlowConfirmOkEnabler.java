/*
 * Enables or disables a workflow confirmation dialog's successor buttons and successor list
 * together, in place of a single OK button. Nothing changes while the dialog has no flow confirm
 * panel.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.workflow.FlowConfirmDialog;
import de.brivetor.ix.client.WFNode;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowConfirmOkEnabler extends OkButtonEnabler {
	
	/// the logger for this class
	private static Log log = LogFactory
			.getLog(FlowConfirmOkEnabler.class);

	private FlowConfirmDialog parentDialog;
	
	private JList<WFNode> successList;
	
	public FlowConfirmOkEnabler(FlowConfirmDialog parentDialog) 
	{
		this.parentDialog = parentDialog;
	}
	
	@Override
	public void setOkEnabled(boolean enabled) {
		log.debug("called, enabled="+enabled);

		if (parentDialog.getFlowConfirmPanel() == null)
		{
			return;
		}
		
		parentDialog.enableSuccessorButtons(enabled);
		
		// Fetched again on every call, so the current panel's list is used; a missing list is
		// skipped.
		successList = parentDialog.getFlowConfirmPanel().getSuccessorList();
		if (successList != null)
		{
			successList.setEnabled(enabled);
		}
	}

}
