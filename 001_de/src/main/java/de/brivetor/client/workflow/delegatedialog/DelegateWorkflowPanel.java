/*
 * Builds the delegation form: a user and group selector, an inform-on-end checkbox, a node name
 * field and a comment area, placed on a form grid. The constructor asks the server, task by task,
 * whether the active node has more than one successor. That flag later decides whether selecting
 * several users requires the checkbox. Name and comment edits go to one shared input listener, and
 * selection and checkbox changes call that listener's check directly, so every input leads to the
 * same validation. The dialog reads the widgets back through the protected getters when OK is
 * pressed.
 */
package de.brivetor.client.workflow.delegatedialog;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionPanel;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFEditNode;

import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DelegateWorkflowPanel extends EloPanel implements ListDataListener
{
	private static final long serialVersionUID = -4151609928636271901L;

	private static Log log = LogFactory.getLog( DelegateWorkflowPanel.class );

	private final ResourceBundle workflowText = ResourceBundle.getBundle( "de.brivetor.client.translate.Workflow" );

	private DelegateWorkflowDialog parentDialog;
    private Workspace workspace;
    private TasksSelectionInfo[] taskSelectionInfos;

	private UserSelectionPanel userSelPanel;
    private JTextField descrTextField;
    private JCheckBox informByEnd;
	private JTextArea detailTextArea;
	private JScrollPane detailScroll;
	
	private DelegateFlowDocumentListener delFlowDocListener;
	
	private final boolean hasMultipleSuccesors;
	

    private CellConstraints cc  = new CellConstraints();
	private JLabel detailLabel;
	
	public DelegateWorkflowPanel( 
			DelegateWorkflowDialog delegateDialog, 
			Workspace workspace, 
			TasksSelectionInfo[] taskSelectionInfos ) throws RemoteException 
	{
		// Widgets sit in columns 2 and 4 and in even rows; the 5dlu columns and odd rows are gaps.
		// The user selector row (4) and the comment row (10) grow with the dialog.
		super( 
				"5dlu, fill:default, 5dlu, fill:60dlu:grow, 5dlu",
				"5dlu, default, 5dlu, fill:[100dlu,min]:grow, 5dlu, fill:default, 5dlu, default, 5dlu, fill:default:grow, 5dlu"
			);

		this.parentDialog = delegateDialog;
    	this.workspace = workspace;
    	this.taskSelectionInfos = taskSelectionInfos;
		
		boolean hasMultipleSuccesors = false;
		for (TasksSelectionInfo tasksSelectionInfo : taskSelectionInfos) {
			// One server call per task, made without locking. A RemoteException stops
			// construction.
			WFEditNode editNode = workspace.getConnectionInfo().getIx().beginForwardWorkflowNode( 
					tasksSelectionInfo.workflowId, 
					tasksSelectionInfo.nodeId, 
					null, 
					LockC.NO );
			// Once the flag is true it stays true, and the loop stops at the first task whose node
			// has more than one successor. For example, successor counts 1, 3, 2 stop after the
			// second task with true.
			hasMultipleSuccesors |= editNode.getSuccNodes().length > 1;
			if( hasMultipleSuccesors ) {
				break;
			}
		}
		this.hasMultipleSuccesors = hasMultipleSuccesors;
		
		createContent();
	}


	private void createContent()
	{
		log.debug( "called" );
		
		// The order matters here. The name field creates the shared listener before the comment
		// area attaches to it, and the detail label must exist before setLabelFor is called on the
		// text area.
		createFunctionDescrLabel();
		createReceiverLabel();
		createUserSelectionPanel();
		createInformByEndCheckBox();
		createDescrLabel();
		createDescrTextField();
		createDetailsLabel();
		createDetailsTextArea();
		
		log.debug( "done" );
	}


	private void createFunctionDescrLabel()
	{
		log.debug( "called" );
		
		String descText;
		if( taskSelectionInfos.length == 1 ) {
			descText = workflowText.getString( "delegateWorkflowFunctDescr" );
		}
		else {
			descText = workflowText.getString( "delegateWorkflowFunctDescrMultiple" );
		}

		JLabel functDescrLabel = new JLabel( descText );
		functDescrLabel.addKeyListener( parentDialog ); // dlg-Shortcuts
		add( functDescrLabel, cc.xyw( 2, 2, 3 ) );
	}


	private void createReceiverLabel()
	{
		log.debug( "called" );
		
		JLabel receiverLabel = new JLabel( workflowText.getString( "delegateWorkflowReceiverLabel" ) );
		receiverLabel.setVerticalAlignment( SwingConstants.TOP );
		receiverLabel.addKeyListener( parentDialog ); // dlg-Shortcuts
		add( receiverLabel, cc.xy( 2, 4 ) );
	}


	private void createUserSelectionPanel()
	{
		log.debug( "called" );
		
		userSelPanel = createUserSelPanel();
		// Pre-fills the selection from the option key the dialog writes after a completed OK.
		userSelPanel.loadLastUsed( "EloJ.S.LastUsedUsersAndGroups" );
		add( userSelPanel, cc.xy( 4, 4 ) );
	}


	private void createInformByEndCheckBox()
	{
		log.debug( "called" );
		
		informByEnd = new JCheckBox( workflowText.getString( "delegateWorkflowEndCheckbox" ) );
		informByEnd.addKeyListener( parentDialog ); // dlg-Shortcuts
		// Restores the choice the dialog stored on the last OK.
		boolean informByEndValue = workspace.getConnectionInfo().getOptions().getBoolean( "EloJ.B.DelegateWorkflowInformByEnd" );
		informByEnd.setSelected(informByEndValue);
		// The listener is added only after setSelected because the shared input listener is
		// created later, in createDescrTextField, and is still null at this point.
		informByEnd.addItemListener( e -> delFlowDocListener.checkCurrentUserInput() );
		add( informByEnd, cc.xy( 4, 6 ) );
	}


	private void createDescrLabel()
	{
		log.debug( "called" );
		
		JLabel descrLabel = new JLabel( workflowText.getString("delegateWorkflowDescrLabel") );
		descrLabel.setVerticalAlignment( SwingConstants.TOP );
		descrLabel.addKeyListener( parentDialog ); // dlg-Shortcuts
		add( descrLabel, cc.xy( 2, 8 ) );
	}


	private void createDescrTextField()
	{
		log.debug( "called" );
		
		descrTextField = new SelectedTextField();
		String nodeDescr = getActiveNodeDescription();
		// The text is set before the listener is attached, so the initial value triggers no check.
		// The field is enabled only for a single task, because with several tasks each keeps its
		// own node name.
		descrTextField.setText( nodeDescr );
		descrTextField.addKeyListener( parentDialog ); // dlg-Shortcuts
		descrTextField.setEnabled( taskSelectionInfos.length == 1 );
		delFlowDocListener = new DelegateFlowDocumentListener( workspace, parentDialog, this );
		descrTextField.getDocument().addDocumentListener( delFlowDocListener );
		add( descrTextField, cc.xy( 4, 8 ) );
	}


	private String getActiveNodeDescription() 
	{
		log.debug( "called" );

		// A single task with no node name yields an empty field. Several tasks show a fixed
		// localized text.
		if( taskSelectionInfos.length == 1 ) {
			if( taskSelectionInfos[0].nodeName != null ) {
				return taskSelectionInfos[0].nodeName;
			}
			else {
				return "";
			}
		}
		else {
			return workflowText.getString( "delegateWorkflowDesrcForMultiple" );
		}
	}


	private void createDetailsLabel()
	{
		log.debug( "called" );
		
		detailLabel = new JLabel( workflowText.getString( "DetailMemo" ) );
		detailLabel.setVerticalAlignment( SwingConstants.TOP );
		detailLabel.addKeyListener( parentDialog ); // dlg-Shortcuts
		add( detailLabel, cc.xy( 2, 10 ) );
	}


	private void createDetailsTextArea()
	{
		log.debug( "called" );
		
		detailTextArea = new SelectedTextArea( 4, 30 );
		detailTextArea.setLineWrap( true );
		detailTextArea.setWrapStyleWord( true );
		detailTextArea.setEditable( true );
		detailTextArea.setOpaque( true );

		detailTextArea.addKeyListener( parentDialog ); // dlg-Shortcuts
		detailTextArea.getDocument().addDocumentListener( delFlowDocListener );
		detailLabel.setLabelFor( detailTextArea );

		detailScroll = new JScrollPane( detailTextArea );
		detailScroll.addKeyListener( parentDialog ); // dlg-Shortcuts
		
		add( detailScroll, cc.xy( 4, 10) );
	}


    private UserSelectionPanel createUserSelPanel() 
    {
		log.debug( "called" );

		UserSelectionParameters params = new UserSelectionParameters();
    	params.addUsers().addGroups();
    	// Between 1 and 20 entries may be selected. Invisible entries are offered only when the
    	// connection has admin rights.
    	params.setMinSelectionCount( 1 ).setMaxSelectionCount( 20 );
    	if(workspace.getConnectionInfo().hasAdminRight()) {
    		params.showInvisible();
    	}
    	
        // This panel listens to the selection model, so every add, remove or change of selected
        // entries re-runs validation.
        UserSelectionPanel panel = new UserSelectionPanel( parentDialog, params );
        
        // Auswahl geaendert
        panel.getSelectionList().getModel().addListDataListener( this );

        return panel;
    }


	@Override
	public void contentsChanged( ListDataEvent e )
	{
		log.debug( "selected user changed" );

		// The check is queued with invokeLater, so it runs after the current model event has been
		// handled and reads the updated selection.
		SwingUtilities.invokeLater( () -> delFlowDocListener.checkCurrentUserInput() );
	}


	@Override
	public void intervalAdded( ListDataEvent e )
	{
		log.debug( "selected user changed" );
		
		SwingUtilities.invokeLater( () -> delFlowDocListener.checkCurrentUserInput() );
	}


	@Override
	public void intervalRemoved( ListDataEvent e )
	{
		log.debug( "selected user changed" );
		
		SwingUtilities.invokeLater( () -> delFlowDocListener.checkCurrentUserInput() );
	}


	protected UserSelectionPanel getUserSelPanel() 
	{
		return this.userSelPanel;
	}


	protected JTextField getDescriptionTextFeld() 
	{
		return this.descrTextField;
	}


	protected JTextArea getDetailTextArea()
	{
		return this.detailTextArea;
	}


	protected JCheckBox getInformByEndCheckbox()
	{
		return this.informByEnd;
	}


	/**
	 * Computed once in the constructor. Changes on the server while the dialog is open are not
	 * seen.
	 */
	protected boolean hasMultipleSuccesors()
	{
		return this.hasMultipleSuccesors;
	}
	
}
