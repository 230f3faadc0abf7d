/*
 * Checks the delegation dialog's inputs each time the name field or comment area changes. The
 * panel also calls the same check directly when the user selection or the inform-on-end checkbox
 * changes. The check reads the panel's widgets and writes a status message to the dialog. It runs
 * its checks in a fixed order and stops at the first failure, so only one message shows at a time.
 * When every check passes, the status is cleared, both fields get the normal background and OK is
 * enabled.
 */
package de.brivetor.client.workflow.delegatedialog;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Prueft die Eingaben im Dialog zur Delegation eines Flows und
 * setzt Status und OK-Button entsprechend.
 */
public class DelegateFlowDocumentListener implements DocumentListener 
{
	private static final Log log = LogFactory.getLog( DelegateFlowDocumentListener.class );

	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private DelegateWorkflowDialog delegFlowDlg;
	private DelegateWorkflowPanel delegFlowPanel;
	/**
	 * Upper bounds in characters for the node name and comment. They are read once from the
	 * connection's workflow-node constants when the listener is built, so later changes to those
	 * constants are not seen here.
	 */
	private int MAX_NAME_LENGTH = 1;
	private int MAX_COMMENT_LENGTH = 1;
	
	
	public DelegateFlowDocumentListener( 
			Workspace workspace, 
			DelegateWorkflowDialog delegFlowDlg, 
			DelegateWorkflowPanel delegFlowPanel ) 
	{
		this.delegFlowDlg = delegFlowDlg;
		this.delegFlowPanel = delegFlowPanel;
		this.MAX_NAME_LENGTH = workspace.getConnectionInfo().getConst().getWORKFLOW_NODE().getLnName();
		this.MAX_COMMENT_LENGTH = workspace.getConnectionInfo().getConst().getWORKFLOW_NODE().getLnComment();
    }
	
	
	@Override
	public void insertUpdate( DocumentEvent e )
	{
		log.debug( "called" );

		// Inserts and removals both lead into changedUpdate, so every edit re-runs the whole
		// check, whatever the event contains.
		changedUpdate( e );
	}


	@Override
	public void removeUpdate( DocumentEvent e )
	{
		log.debug( "called" );

		changedUpdate( e );
	}


	@Override
	public void changedUpdate( DocumentEvent e )
	{
		log.debug( "called" );
		
		checkCurrentUserInput();
	}


	/**
	 * Checks run in this order: at least one user; the inform-on-end box when several users are
	 * chosen and a task has several successors; name length; comment length. Each failing check
	 * sets its own status and returns, so later checks do not run. The method is protected so the
	 * panel can call it for selection and checkbox changes.
	 */
	protected void checkCurrentUserInput()
	{
		log.debug( "called" );
		
		int numOfSelUsers = delegFlowPanel.getUserSelPanel().getSelectedItems().size();
		if( numOfSelUsers <= 0 ) 
		{
			delegFlowDlg.setStatus( workflowText.getString( "NoUser" ), StatusInterface.Status.YELLOW );
			setOkButtonEnabled( false );
			return;
		}
		else if( delegFlowPanel.hasMultipleSuccesors() && numOfSelUsers > 1 ) {
			if( ! delegFlowPanel.getInformByEndCheckbox().isSelected() ) {
				delegFlowDlg.setStatusAndOk(
						workflowText.getString("delegateWorkflowMultiselectDelegateMustInform"),
						StatusInterface.Status.RED
					);
				return;
			}
		}
		
		boolean nodeNameLegal = checkNodeName();
		if( ! nodeNameLegal ) {
			return;
		}
		
		boolean nodeCommentLegal = checkNodeComment();
		if( ! nodeCommentLegal ) {
			return;
		}
		
		setNormalDialogState();
	}


	private boolean checkNodeName()
	{
		log.debug( "called" );
		
		JTextField descrTextField = delegFlowPanel.getDescriptionTextFeld();

		int currNameLength = descrTextField.getText().length();
		boolean currNameLegal = true;
		// With a limit of 10, a 12-character name fails here: the status shows the too-long text
		// with 10 inserted and the field is tinted. A name of exactly 10 characters passes.
		if( currNameLength > MAX_NAME_LENGTH ) 
		{
			delegFlowDlg.setStatusAndOk( 
					StringUtils.insertParameter( indexDialogText.getString( "ToLong" ), MAX_NAME_LENGTH ), 
					StatusInterface.Status.RED );
			
			descrTextField.setBackground( ELOColors.unfinishedBackground );
			currNameLegal = false;
		}
		else {
			descrTextField.setBackground( ELOColors.normalBackground );
		}
		return currNameLegal;
	}


	private boolean checkNodeComment()
	{
		log.debug( "called" );

		JTextArea commentTextArea = delegFlowPanel.getDetailTextArea();
		
		int currCommentLength = commentTextArea.getText().length();
		boolean currCommentLegal = true;
		if( currCommentLength > MAX_COMMENT_LENGTH ) 
		{
			delegFlowDlg.setStatusAndOk( 
					StringUtils.insertParameter( indexDialogText.getString( "ToLong" ), MAX_COMMENT_LENGTH ), 
					StatusInterface.Status.RED );
			
			commentTextArea.setBackground( ELOColors.unfinishedBackground );
			currCommentLegal = false;
		}
		else {
			commentTextArea.setBackground( ELOColors.normalBackground );
		}
		return currCommentLegal;
	}


	private void setNormalDialogState()
	{
		log.debug( "called" );
		
		delegFlowDlg.setStatus( "", StatusInterface.Status.NORMAL );
		// Both backgrounds are reset because an earlier failing check may have tinted either
		// field.
		delegFlowPanel.getDescriptionTextFeld().setBackground( ELOColors.normalBackground );
		delegFlowPanel.getDetailTextArea().setBackground( ELOColors.normalBackground );
		
		setOkButtonEnabled( true );
	}


	private void setOkButtonEnabled( boolean enabled )
	{
		log.debug( "enabled=" + enabled );
		
		this.delegFlowDlg.getButtonOk().setEnabled( enabled );
	}
	
}
