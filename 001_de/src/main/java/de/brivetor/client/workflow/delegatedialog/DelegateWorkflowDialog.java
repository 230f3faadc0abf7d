/*
 * Shows the delegation panel and, on OK, delegates every task currently selected in the active
 * task list to the chosen users. The constructor builds the panel, which attaches the input
 * listener that keeps the status and the OK button up to date; the dialog opens with the no-user
 * status and OK disabled. Pressing OK first fires a scripting event that can cancel the action. It
 * then stores the inform-on-end choice, builds and sends one delegation request per selected task,
 * stores the used users and hides the dialog. The inner remote-control class reads and sets the
 * panel's fields from outside.
 */
package de.brivetor.client.workflow.delegatedialog;

import byps.RemoteException;

import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.function.FctDelegateWorkflowNode;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFDelegateNodeInfo;
import de.brivetor.ix.client.WFNodeAssoc;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Der Dialog zur Delegation eines Flows dient zunaechst dazu,
 * die Zustaendigkeit fuer den aktuellen Knoten nun einer anderen Person zuzuordnen.
 * Darueber hinaus kann man auch anfordern, informiert zu werden, wenn der
 * Knoten weiterverarbeitet wurde.
 */
public class DelegateWorkflowDialog extends ELODialog
{
	private static final long serialVersionUID = -7619454140878154930L;

	private static Log log = LogFactory.getLog( DelegateWorkflowDialog.class );

	private final ResourceBundle workflowText = ResourceBundle.getBundle( "de.brivetor.client.translate.Workflow" );

    private Workspace workspace;
    private TasksSelectionInfo[] taskSelectionInfos;
	private DelegateWorkflowPanel delegatePanel;

	
	public DelegateWorkflowDialog( 
			Workspace currentWorkspace, 
			TasksSelectionInfo[] infos ) throws RemoteException
	{
        super( currentWorkspace, DialogSize.SQUARE );
        
		this.workspace = currentWorkspace;
        this.taskSelectionInfos = infos;
        
        // workspace and taskSelectionInfos must be set before this call, since the panel reads
        // both while it is built and queries the server. A RemoteException from that query leaves
        // this constructor.
        initializeDialog();
	}


	private void initializeDialog() throws RemoteException
	{
		log.debug( "called" );

		setTitle( workflowText.getString( "delegateWorkflowDialogTitle" ) );
		
		delegatePanel = new DelegateWorkflowPanel( this, workspace, taskSelectionInfos );
		
		setScrollingPanel( delegatePanel );
				
		// This matches the state the input listener sets for an empty user selection, so the
		// dialog is consistent before any input event arrives.
		setStatus( workflowText.getString( "NoUser" ), StatusInterface.Status.YELLOW );
		getButtonOk().setEnabled( false );
	}


	public void setFocusInFilter() {
		log.debug( "called" );

		delegatePanel.getUserSelPanel().requestFocusInFilter();
	}


	@Override
	public void actionPerformed( ActionEvent e )
	{
		log.debug( "called" );

		super.actionPerformed( e );

		// checkButton maps the event source to a button kind. Any kind other than abort or OK is
		// only logged.
		switch( checkButton( e.getSource() ) ) 
		{
			case ABORT : 
			{
				setVisible( false );
				break;
			}
			case OK : 
			{
				delegateFlowNodeAndCloseDialog();
				break;
			}
			default:
			{
				log.error( "unexpected button : " + e );
			}
		}
	}


	private void delegateFlowNodeAndCloseDialog()
	{
		log.debug( "called" );

		boolean scriptRun = this.workspace.callScripting( ScriptEvents.SimpleScriptEvent.FlowDelegateDialogOkStart );
		
		// A script may ask to skip this OK. The flag is reset here so the next start event is not
		// skipped as well, and the dialog stays open.
		if( scriptRun && this.workspace.getScripting().getRunner().isSkipUntilNextStart() ) {
			log.info( "OK aborted by scripting" );
			this.workspace.getScripting().getRunner().setSkipUntilNextStart( false );
		}
		else {
			// If the dialog is already hidden, for example after an earlier OK, nothing is
			// delegated a second time.
			if( isVisible() ) {
				// stores setting for informByEnd-Option
				boolean informByEnd = delegatePanel.getInformByEndCheckbox().isSelected();
				// The checkbox state is saved before delegating, so the panel pre-selects it the
				// next time it is built.
				workspace.getConnectionInfo().getOptions().setBoolean( "EloJ.B.DelegateWorkflowInformByEnd", informByEnd );
				
				delegateWorkflowNode();
				
				// store selected users in options
				this.delegatePanel.getUserSelPanel().storeLastUsed( "EloJ.S.LastUsedUsersAndGroups" );
				
				setVisible( false );
			}
			else {
				log.info( "skipped, because dialog is not visible anymore" );
			}
		}
	}


	private void delegateWorkflowNode() 
	{
		log.debug( "called" );
		
		// The selection is read from the active task list at OK time, not from the infos the
		// dialog was built with. A null result covers both the case with no task view and the case
		// with an empty selection.
		final TasksSelectionInfo[] taskSelInfos = getTasksSelectionInfos();
		
		if( taskSelInfos == null || taskSelInfos.length == 0 ) {
			log.info( "No selection in the appointment list, execution will be aborted" );
			return;
		}
		
		for( TasksSelectionInfo taskSelInfo : taskSelInfos ) {
			int flowId = taskSelInfo.workflowId;
			int activeNodeId = taskSelInfo.nodeId;
			// With more than one task the last argument is true, so each task keeps its own node
			// name instead of taking the name field, which the panel disables in that case.
			WFDelegateNodeInfo wfDelegNodeInfo = createWfDelegateNodeInfo( flowId, activeNodeId, taskSelInfo.nodeName, taskSelInfos.length > 1 );

			FctDelegateWorkflowNode.delegateWorkflowNode( workspace, flowId, activeNodeId, wfDelegNodeInfo );
		}
	}


	private TasksSelectionInfo[] getTasksSelectionInfos()
	{
		log.debug( "called" );
		
		AppointmentList appointmentList = workspace.getNavigationBar().getActiveAppointmentList();

		// Without an active appointment list this is not the tasks view, so there is nothing to
		// delegate.
		if( appointmentList == null ) {
			log.error( "function only designed for tasks view" );
			return null;
		}
		
		TasksSelectionInfo[] taskSelInfos = appointmentList.getTasksSelectionInfo();
		// An empty array is returned as null too, so callers see one value for "nothing selected".
		if( taskSelInfos == null || taskSelInfos.length == 0 ) {
			return null;
		}
		return taskSelInfos;
	}


	private WFDelegateNodeInfo createWfDelegateNodeInfo( 
			int flowId, 
			int activeNodeId,
			String nodeName,
			boolean delegateMultiple 
		)
	{
		log.debug( "flowId=" + flowId + ", activeNodeId=" + activeNodeId );
		
		WFDelegateNodeInfo wfDelegNodeInfo = new WFDelegateNodeInfo();
		wfDelegNodeInfo.setFlowId( Integer.toString( flowId ) );
		wfDelegNodeInfo.setNodeId( activeNodeId );
		
		// The user names of the selected entries become the delegate ids. Three selected entries
		// give three ids and parallel delegation; one entry gives a plain delegation.
		List<UserName> selUsers = delegatePanel.getUserSelPanel().getSelectedItems();
		List<String> selIds = new ArrayList<String>( selUsers.size() );
		for( UserName user : selUsers ) {
			selIds.add( user.getName() );
		}
		wfDelegNodeInfo.setDelegateToUserIds( selIds );
		wfDelegNodeInfo.setDelegateParallel( selIds.size() > 1 );
		
		String newNodeName;
		if( ! delegateMultiple ) {
			newNodeName = delegatePanel.getDescriptionTextFeld().getText();
		}
		else {
			newNodeName = nodeName;
		}
		wfDelegNodeInfo.setDelegateNodeName( newNodeName );

		String delegNodeComment = delegatePanel.getDetailTextArea().getText();
		wfDelegNodeInfo.setDelegateNodeComment( delegNodeComment );
		
		boolean informByEnd = delegatePanel.getInformByEndCheckbox().isSelected();
		
		// A return node is described only when inform-on-end is ticked. Its name is the localized
		// prefix, a space and the delegated node name, and its offsets are set alongside.
		if( informByEnd ) {
			String retNodeName = workflowText.getString( "delegateWorkflowRetour" ) + " " + newNodeName;
			wfDelegNodeInfo.setBackNodeName( retNodeName );
			wfDelegNodeInfo.setBackNodeMoveX( 0 );
			wfDelegNodeInfo.setBackNodeMoveY( 75 );
		}
		
		// The delegated node's offsets are set in every case, whether or not a return node exists.
		wfDelegNodeInfo.setDelegateNodeMoveX( 250 );
		wfDelegNodeInfo.setDelegateNodeMoveY( 0 );

		return wfDelegNodeInfo;
	}
	
	
	/**
	 * Builds a bare association that leads from node nodeFrom to node nodeTo.
	 */
	public WFNodeAssoc createNodeAssoc( int nodeFrom, int nodeTo )
	{
		log.debug( "nodeFrom=" + nodeFrom + ", nodeTo=" + nodeTo );
		
		WFNodeAssoc newAssos = new WFNodeAssoc();
		newAssos.setNodeFrom( nodeFrom );
		newAssos.setNodeTo( nodeTo );
		return newAssos;
	}


	@Override
	public String getHelpIDString()
	{
		return "DelegateWorkflowDialog";
	}


	/**
	 * This is an inner, non-static class, so each instance works on this dialog's current panel.
	 * getRemoteControl creates a new one on each call.
	 */
	public class RemoteControl extends ELODialog.RemoteControl
	{
		public RemoteControl()
		{
			super();
		}
		
		/**
		 * Replaces the whole selection with this single user.
		 */
		public void setSelectedUser( UserName userName ) 
		{
			delegatePanel.getUserSelPanel().setSelectedItems( Arrays.asList( userName ) );
		}
		
		/**
		 * Returns only the first selected entry, even when several are selected.
		 */
		public UserName getSelectedUser() 
		{
			return delegatePanel.getUserSelPanel().getSelectedItems().get( 0 );
		}
		
		public void setInformByEndSelected( boolean selected ) 
		{
			delegatePanel.getInformByEndCheckbox().setSelected( selected );
		}
		
		public boolean isInformByEndSelected() 
		{
			return delegatePanel.getInformByEndCheckbox().isSelected();
		}
		
		public void setNodeName( String nodeName ) 
		{
			delegatePanel.getDescriptionTextFeld().setText( nodeName );
		}
		
		public String getNodeName() 
		{
			return delegatePanel.getDescriptionTextFeld().getText();
		}
		
		public void setNodeMemo( String nodeMemo ) 
		{
			delegatePanel.getDetailTextArea().setText( nodeMemo );
		}
		
		public String getNodeMemo() 
		{
			return delegatePanel.getDetailTextArea().getText();
		}
	}


	@Override
	public RemoteControl getRemoteControl()
	{
		return new RemoteControl();
	}
	
}
