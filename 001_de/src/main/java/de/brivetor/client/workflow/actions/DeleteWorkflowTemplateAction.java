package de.brivetor.client.workflow.actions;

import de.brivetor.client.dialogs.elementselectiondialog.ElementSelectionDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFTypeC;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An action for deletion of the workflow-templates from the list of templates.
 *
 */
public class DeleteWorkflowTemplateAction extends AbstractAction {

	private static final long serialVersionUID = 7119412860613491214L;
	private static Log log = LogFactory.getLog(DeleteWorkflowTemplateAction.class);
	
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;
	/**
	 * Reset at the start of every run and set when an admin confirms a forced delete; it decides
	 * whether the single-selection error dialog is shown.
	 */
	private boolean adminForcedDelete = false; // flag if admin confirmed to force deletion
	
	
	/**
	 * Default constructor
	 *
	 * @param workspace the Workspace of the calling FlowDesignDialog
	 * @param flowDesignDlg the parent FlowDesignDialog this action belongs to
	 */
	public DeleteWorkflowTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		super();
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		
		putValue(AbstractAction.NAME, workflowText.getString("DeleteTemplate"));
		putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));		
	}

	
	@Override
	public boolean isEnabled(){
		if(flowDesignDlg.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE
			&& flowDesignDlg.getSelectionCount() != 0)
		{
			WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();
			if(flowListPanel == null || flowListPanel.getFlowTemplateList() == null){
				return false;
			}
			
			boolean canEditWorkflows = workspace.getConnectionInfo().hasEditWorkflowRight();
			if(!canEditWorkflows){
				return false;
			}
		
			List<WFDiagram> selTemplates = flowListPanel.getFlowTemplateList().getSelectedValuesList();
			for(WFDiagram wfDiagram : selTemplates){
				log.info(wfDiagram.getName() + ": " + wfDiagram.getAccess());
				if(!AclUtil.canDelete(wfDiagram.getAccess())){
					return false;
				}
			}
			return true;
			
		}
		return false;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("Delete the selected workflow-templates from the templateslist");

		// call script event
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogDeleteTemplateStart, false);
		if(skip){
			return;
		}

		// initialize
		adminForcedDelete = false;
		WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();
		// Taken before deletion and later compared with the count actually deleted to detect
		// failures.
		int selFlowsCount = flowListPanel.getFlowTemplateList().getSelectedIndices().length;
		
		// display confirmation dialog
		String dialogTextID = "DeleteTemplate";
		if (selFlowsCount > 1)
			dialogTextID = "DeleteTemplates"; // use plural title if more than one
		
		List<WFDiagram> selTemplates = flowListPanel.getFlowTemplateList().getSelectedValuesList();
		String[] selFlowNames = new String[selTemplates.size()];
		int i = 0;
		for(Object object : selTemplates){
			WFDiagram flowDiagram = (WFDiagram)object;
			selFlowNames[i] = flowDiagram.getName();
			i++;
		}
		ElementSelectionDialog elemSelDlg = new ElementSelectionDialog(workspace, dialogTextID, "QueryDeleteWFTemplates", selFlowNames);			
		elemSelDlg.setVisible(true);
		
		// perform delete if user confirmed
		if(elemSelDlg.wasClosedByOK()){
			deleteSelFlowsAndUpdate(selFlowsCount);
		}
		
		// call script event
		workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogDeleteTemplateEnd, false);
	}

	
	/**
	 * Delete selected flows from template list and update user interface.
	 * 
	 * @param selFlowsCount number of selected flows (required for error message)
	 */
	private void deleteSelFlowsAndUpdate(int selFlowsCount) {
		log.debug("selFlowsCount=" + selFlowsCount);
		
		FlowPanel flowPanel = flowDesignDlg.getFlowPanel();
		WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();
		
		// execute deletion and update tables
		flowListPanel.setSuppressUpdate(true);
		int delFlowsCount = deleteSelectedFlows();
		flowListPanel.setSuppressUpdate(false);
		
		// no items removed? Some error occured...
		if(delFlowsCount == 0){
			log.debug("no workflow templates deleted, execution will be aborted");
			showErrorDialogIfNeeded(selFlowsCount, delFlowsCount);
			return;
		}
		
		flowListPanel.getFlowTemplateList().clearSelection();
		flowListPanel.refreshFlowTempList();
		
		// update user interface
		flowListPanel.setComponentsEnabled(false);
		flowListPanel.setLastSelectedActiveFlow(null);
		flowListPanel.refreshFlowTempList();
		flowPanel.setToolButtonsEnabled(false);
		flowPanel.clear();
		flowPanel.getFlowViewPanel().getNodeMap().clear();
		flowPanel.getFlowDetailsPanel().getBirdViewDetailsPanel().getBirdViewPanel().updateContent();
		
		// delete also the status-text from this dialog
		flowDesignDlg.setStatus("");
		
		// show delete error message if required
		showErrorDialogIfNeeded(selFlowsCount, delFlowsCount);
	}


	/**
	 * Display delete error message if any selected flow could not be deleted.
	 * 
	 * @param selFlowsCount number of selected flows
	 * @param delFlowsCount number of really deleted flows
	 */
	private void showErrorDialogIfNeeded(int selFlowsCount, int delFlowsCount) {
		log.debug("selFlowsCount=" + selFlowsCount + ", delFlowsCount=" + delFlowsCount);
		
		// display error message if not all selected flows could be deleted
		if(delFlowsCount < selFlowsCount){
			int failedCount = selFlowsCount - delFlowsCount;
			if(selFlowsCount > 1){
				MessageDialog.showResource(workspace, 
						"DeleteTemplateErrorTitle", 
						"DeleteTemplateErrorMultipleSelection", 
						MessageDialog.ICON_EXCLAMATION, 
						0, 
						failedCount, selFlowsCount);
			} else if(workspace.getConnectionInfo().hasAdminRight() && adminForcedDelete){
				MessageDialog.showResource(workspace, 
						"DeleteTemplateErrorTitle", 
						"DeleteTemplateErrorSingleSelection", 
						MessageDialog.ICON_EXCLAMATION, 
						0);
			}
		}
	}
	
	
	/**
	 * Delete all selected workflows from template list
	 * 
	 * @return amount of really deleted templates.
	 */
	private int deleteSelectedFlows() {
		log.debug("called");
		WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();
		List<WFDiagram> selFlowDiagrams = flowListPanel.getFlowTemplateList().getSelectedValuesList();
		int delDiagramCount = 0; 
		
		for (WFDiagram flowDiagram : selFlowDiagrams) {
			boolean result = deleteSingleFlow(flowDiagram);
			if(result){
				// Only templates deleted on the server are removed from the dialog's template
				// collection.
				flowDesignDlg.getFlowTemplates().remove(flowDiagram);
				delDiagramCount++;
			}
			
		}

		return delDiagramCount;
	}


	/**
	 * Delete the given flow diagram.
	 * 
	 * @param wfDiagram flow to delete
	 * @return true if template was deleted successfully
	 */
	private boolean deleteSingleFlow(WFDiagram wfDiagram) {
		log.debug("called");
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		int flowId = wfDiagram.getId();
		String flowName = wfDiagram.getName();
		
		try {
			// The first attempt deletes only under a normal lock; forcing is offered only on the
			// path below.
			ix.deleteWorkFlow(Integer.toString(flowId), WFTypeC.TEMPLATE, LockC.YES);
			return true;
		} catch(RemoteException re){
			log.error("Could not delete the template: ", re);
			
			// remote exception can be caused by locked workflow
			try {
				IXExceptionData exd = IXExceptionParser.parse(re.toString());
				int exceptionType = exd.getExceptionType();
				
				// if not admin or exception type neither 5022 nor 5024, show generic error message
				if(!(exceptionType == 5022
					|| exceptionType == 5024)
				    || !workspace.getConnectionInfo().hasAdminRight()){
					MessageDialog.showResource(workspace,
							"DeleteTemplateErrorTitle",
							"DeleteTemplateLocked",
							MessageDialog.ICON_EXCLAMATION,
							0,
							flowName,
							exd.getMessage());
					return false;
				}
				
				// user is admin, so we confirm to delete locked workflow
				ELODialog.Button result = MessageDialog.showResource(workspace, 
								"DeleteTemplateErrorTitle",
								"DeleteTemplaedLockedAdmin",
								MessageDialog.ICON_EXCLAMATION,
								2,
								flowName,
								exd.getMessage());
				if(result != ELODialog.Button.OK){
					return false;
				} else {
					// Set before the forced call, so it stays true even if that forced delete then
					// throws.
					adminForcedDelete = true;
				}
				
				// user confirmed to delete, so perform delete
				ix.deleteWorkFlow(Integer.toString(flowId), WFTypeC.TEMPLATE, LockC.FORCE);
				return true;
			} catch (RemoteException re1) {
				log.error("Forced delete failed: ", re1);
				return false;
			}
		}
	}

}
