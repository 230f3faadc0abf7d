/*
 * Swing action that opens a permissions dialog on the active-workflow ACL of the flow currently
 * loaded in the owning design dialog's flow panel. It writes the edited ACL back only when the
 * dialog is closed with OK. The dialog is put into the active-workflow editor mode and given fixed
 * user flags before the ACL is loaded. Outside edit mode it becomes read-only unless the flow's
 * access value grants the permission right. The action reports itself enabled at all times.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.PermissionsDialog;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.WFDiagram;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowActiveAclWorkflowAction extends AbstractAction
{
	private static final long serialVersionUID = 4145220021010964813L;
	private static Log log = LogFactory.getLog( ShowActiveAclWorkflowAction.class );
	private final ResourceBundle workflowText = ResourceBundle.getBundle( "de.brivetor.client.translate.Workflow" );
	/**
	 * Passed to the permissions dialog as its workspace; the action never replaces it after
	 * construction.
	 */
	private Workspace workspace;
	/**
	 * Source of the flow being edited, the edit-mode state and the owner window of the permissions
	 * dialog.
	 */
	private FlowDesignDialog flowDesignDlg;

	public ShowActiveAclWorkflowAction( Workspace workspace , FlowDesignDialog flowDesignDlg )
	{
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		putValue( Action.NAME , workflowText.getString( "AclPermissions" ) );
		putValue( Action.SMALL_ICON , ImageCache.getImageIcon( "iconActiveFlowPermissions" ) );
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		log.debug( "Show the permissions dialog for the selected workflow template" );
		showAclDialog();
	}

	/**
	 * Always returns true, so callers that ask isEnabled see the action as available even with no
	 * flow loaded.
	 */
	@Override
	public boolean isEnabled()
	{
		return true;
	}

	private void showAclDialog()
	{
		log.debug( "called" );

		// The flow is read from the panel on each invocation, so the dialog always shows the
		// currently loaded flow.
		WorkflowIO flowIO = flowDesignDlg.getFlowPanel().getFlow();
		WFDiagram flow = flowIO.getWorkflow();

		PermissionsDialog templPermDialog = new PermissionsDialog( workspace , flowDesignDlg , workflowText.getString( "EditActiveAclPermissions" ) );
		templPermDialog.getPermissionsPanel().setEditorMode( PermissionsPanel.EditorMode.ActiveWorkflow );
		// 267 has no bit in common with 0x400 (1024), so the OR adds it: 267 | 1024 = 1291 is the
		// value passed to setUserFlags.
		int userFlags = 267;
		userFlags |= 0x400;
		templPermDialog.getPermissionsPanel().setUserFlags( userFlags );
		AclItem[] aclItems = flow.getActiveAclItems();
		templPermDialog.setAcl( aclItems );

		// In edit mode this branch is skipped and the dialog stays editable whatever the flow's
		// access value is.
		if ( !flowDesignDlg.isEditModeActive() ) {
			templPermDialog.setReadOnly( !AclUtil.canPermission( flow.getAccess() ) );
		}

		// Show the permission dialog
		templPermDialog.show();

		// Apply the edited ACL to the workflow
		if ( templPermDialog.wasClosedByOK() ) {
			// Runs only after OK. triggerChange follows setActiveAclItems so the change is
			// signalled after the new items are stored.
			aclItems = templPermDialog.getAcl();
			flow.setActiveAclItems( aclItems );
			flowIO.triggerChange();
		}
	}
}
