package de.brivetor.client.workflow.actions;

import de.brivetor.client.dialogs.elementselectiondialog.ElementSelectionDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFTypeZ;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Action to delete currently selected workflow from Designer
 */
public class DeleteWorkflowActiveFlowAction
		extends AbstractAction {
	
	private static final long	serialVersionUID	= 8968625080414800631L;
	private static Log						log	= LogFactory.getLog(DeleteWorkflowActiveFlowAction.class);

	private final ResourceBundle			workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	private Workspace					workspace;
	private FlowDesignDialog 			flowDesignDlg;
	private FlowPanel 					flowPanel;
	private WorkflowIO					flowIO;	
	
	
	/**
	 * Default constructor
	 *
	 * @param workspace the Workspace of the calling FlowDesignDialog
	 * @param flowDesignDlg the parent FlowDesignDialog this action belongs to
	 */
	public DeleteWorkflowActiveFlowAction(Workspace workspace, FlowDesignDialog flowDesignDlg){
		super();
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		// The panel is read once here, so the dialog must already hold its flow panel when this
		// action is built.
		this.flowPanel = this.flowDesignDlg.getFlowPanel();
		this.flowIO = new WorkflowIO(workspace);

		putValue(AbstractAction.NAME, workflowText.getString("DeleteActiveFlow"));
		putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconDeletePermanent", 24));
		putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconDeletePermanent", 16));
	}


	/**
	 * Returns if flow diagram has a parent, i.e. is a sub-workflow
	 * 
	 * @param wfDiagram flow diagram to check
	 * @return true if diagram is a sub-workflow
	 */
	private boolean isSubWorkflow(
			WFDiagram wfDiagram) {
		// A parent flow id of 0 means the flow is top-level; any other value marks it as a
		// sub-workflow.
		return wfDiagram.getParentFlowId() != 0;
	}
	
	@Override
	public boolean isEnabled(){
		if(flowDesignDlg.getFlowListPanel() == null){
			return false;
		}
		
		boolean canEditWorkflows = workspace.getConnectionInfo().hasEditWorkflowRight();
		if(!canEditWorkflows){
			return false;
		}

		WFDiagram[] selFlows = flowDesignDlg.getFlowListPanel().getSelectedActiveFlows();
		for(WFDiagram wfDiagram : selFlows){
			// Any one selected flow that may not be deleted, or that is a sub-workflow, disables
			// the action for the whole selection; an empty selection leaves it enabled.
			if(!AclUtil.canDelete(wfDiagram.getAccess()) || isSubWorkflow(wfDiagram)){
				return false;
			}
		}
		
		return true;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		// call script event
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogDeleteFlowStart, false);
		if(skip){
			return;
		}
		
		// perform delete action
		executeDeleteSelectedFlows();
		
		// call script event
		workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogDeleteFlowEnd, false);
	}

	
	/**
	 * Handle user interaction and execute the deletion of all selected flows
	 */
	private void executeDeleteSelectedFlows(){
		log.debug("called");
		
		// find selected flows from 'Active' tab
		int errorFlowId = -1;
		try{
			WFDiagram[] selFlows = flowDesignDlg.getFlowListPanel().getSelectedActiveFlows();
			
			// display confirmation dialog
			ElementSelectionDialog elemSelDlg = createElemSelDialog(selFlows);
			elemSelDlg.setVisible(true);
			
			if(elemSelDlg.wasClosedByOK()){
				for(int i = 0; i < selFlows.length; i++){
					
					WFDiagram selFlow = selFlows[i];
					// Set before each delete so the error message names the flow that was in
					// progress when an exception escaped.
					errorFlowId = selFlow.getId();
					try {
						deleteWorkflow(selFlow.getId(), selFlow.getType(), LockC.IF_FREE);
						
					} catch (RemoteException rexc){
						// remote exception can be caused by locked workflow
						IXExceptionData exd = IXExceptionParser.parse(rexc.toString());
						int exceptionType = exd.getExceptionType();
												
						// 5022: workflow is locked
						if(!workspace.getConnectionInfo().hasAdminRight() || exceptionType != 5022){
							throw rexc;
						}
						
						// user is admin, so we confirm to delete locked workflow
						ELODialog.Button result = MessageDialog.showResource(workspace, 
										"DeleteWorkflowErrorTitle",
										"DeleteWorkflowLockedAdmin",
										MessageDialog.ICON_EXCLAMATION,
										2,
										selFlow.getName(),
										exd.getMessage());
						// Any answer other than OK skips this flow without error and the loop
						// continues with the next one.
						if(result == ELODialog.Button.OK){
							// user confirmed to delete, so perform delete
							deleteWorkflow(selFlow.getId(), selFlow.getType(), LockC.FORCE);
						}
					}
				}
				
				// Runs only if every flow was handled without an escaping exception; after an
				// error the designer is not cleared and tasks are not refreshed.
				clearFlowDesignerComponents();
				workspace.refreshTasks();
			}
		}catch(Exception exc){
			showDeleteErrorMessage(exc, errorFlowId);
		}
	}

	
	/**
	 * Deletes the specified flow via IXConnector API
	 * 
	 * @param flowId flow id to delete
	 * @param flowType flow type to delete
	 * @param lock LockC.IF_FREE or LockC.FORCE
	 * 
	 * @throws RemoteException
	 */
	private void deleteWorkflow(int flowId, WFTypeZ flowType, LockZ lock)
			throws RemoteException{
		log.debug("flowId=" + flowId);
		
		// clear flow designer
		flowPanel.clear();
		
		// delete the active flow
		flowIO.deleteFlow(flowId, flowType, lock);
		
		// update 'Active' flow table
		flowDesignDlg.getFlowListPanel().removeActiveFlow(flowId);
	}

	
	/**
	 * Clear Flow Designer and button status
	 */
	private void clearFlowDesignerComponents(){
		log.debug("called");
		
		// Clears the designer only when nothing is selected in the active table any more.
		if(flowDesignDlg.getFlowListPanel().getActiveFlowsTable().getSelectedRow() < 0){
			// clear flow view panel
			flowPanel.clear();
			
			// disable components of the flow list panel
			flowDesignDlg.getFlowListPanel().setComponentsEnabled(false);
			
			// clear birdview panel
			flowPanel.getFlowDetailsPanel().getBirdViewDetailsPanel().getBirdViewPanel().updateContent();
		}
	}
	

	
	/**
	 * Creates the delete confirmation dialog
	 *
	 * @param selFlows array of selected workflows
	 * @return configured ElementSelectionDialog
	 */
	private ElementSelectionDialog createElemSelDialog(WFDiagram[] selFlows){
		log.debug("called");
		String dlgTitle = "DeleteWorkflow"; // use singular title
		// An empty or single selection uses the singular title.
		if(selFlows.length > 1){
			dlgTitle = "DeleteWorkflows"; // use plural title if more than one
		}
		
		String[] selFlowNames = getFlowNames(selFlows);
		return new ElementSelectionDialog(workspace, dlgTitle, "QueryDeleteWorkflows", selFlowNames);			
	}
	

	
	/**
	 * Get the names of the given flows
	 *
	 * @param selFlows array of selected flows
	 * @return array of flow names as strings
	 */
	public static String[] getFlowNames(WFDiagram[] selFlows) {
		log.debug("called");
		
		ArrayList<String> flowNames = new ArrayList<String>();
		
		for (WFDiagram flow : selFlows) {
			flowNames.add(flow.getName());
		}
		
		// The array is sized to the input length, so the returned array has exactly one name per
		// flow, in input order.
		return flowNames.toArray(new String[selFlows.length]);
	}

	/**
	 * Get comma separated string of flow names
	 *
	 * @param selFlows array of selected flows
	 * @return string with comma separated flow names
	 */
	public static String getFlowsDescription(WFDiagram[] selFlows) {
		log.debug("called");
		
		StringBuffer selFlowsDescr = new StringBuffer();
		for(int i = 0; i < selFlows.length; i++){
			// The first name gets no separator; an empty input gives an empty string.
			if(i<1){
				selFlowsDescr.append(selFlows[i].getName());
			} else {
				selFlowsDescr.append(", ").append(selFlows[i].getName());
			}
		}
		
		return selFlowsDescr.toString();
	}
	
	
	/**
	 * Display error message caused during workflow deletion
	 * 
	 * @param exc exception to display
	 * @param flowId workflow id that caused the error
	 */
	private void showDeleteErrorMessage(Exception exc, int flowId){
		log.warn("Exception while deleting workflow with id: " + flowId);
		
		String dlgTitle = "DeleteActiveWorkflowErrorTitle";
		String dlgText = "DeleteActiveWorkflowErrorText";		
		MessageDialog.showException(workspace, exc, dlgTitle, dlgText);
	}	

}
