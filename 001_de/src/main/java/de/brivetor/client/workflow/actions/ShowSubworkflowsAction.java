/*
 * Swing action that opens a second FlowDesignDialog in SHOW_SUBWORKFLOWS mode for the flow shown
 * in the owning design dialog, linked to that dialog as its parent. It is enabled only when the
 * owning dialog is not editing templates and has a flow loaded. Failures are logged and shown
 * through ExceptionDialog instead of propagating.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.guiutils.FlowIcons;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowSubworkflowsAction extends AbstractAction
{
	private static final long serialVersionUID = 8699531263280000472L;
	private static final Log log = LogFactory.getLog( ShowSubworkflowsAction.class );
	private final ResourceBundle workflowText = ResourceBundle.getBundle( "de.brivetor.client.translate.Workflow" );
	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;

	public ShowSubworkflowsAction( Workspace workspace , FlowDesignDialog flowDesignDlg )
	{
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		putValue( Action.NAME , workflowText.getString( "ShowSubworkflows" ) );
		putValue( Action.SMALL_ICON , FlowIcons.getInstance().getIcon( "flowSubworkflow" , 24 ) );
		putValue( Action.LARGE_ICON_KEY , FlowIcons.getInstance().getIcon( "flowSubworkflow" , 16 ) );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		log.debug( "called" );

		try {
			// The flow id is taken from the owning dialog's current flow at click time. A null
			// flow here throws, and the catch below reports it.
			FlowDesignDialog subFlowListDialog = new FlowDesignDialog( workspace , workspace.getConnectionInfo() , FlowDesignDialog.FlowDesignMode.SHOW_SUBWORKFLOWS , flowDesignDlg
					.getFlowPanel().getFlow().getFlowId() , -1 , null );

			// The parent link is set before setVisible, so the new dialog already has it when it
			// is shown.
			subFlowListDialog.setParent( flowDesignDlg );
			subFlowListDialog.setVisible( true );
		} catch ( Exception exc ) {
			// Send warning to the log
			log.warn( "can't show subworkflows" , exc );
			// Show an error dialog
			ExceptionDialog.showExceptionDialog( workspace , "ShowSubworkflowsErrorTitle" , "ShowSubworkflowsErrorText" , exc );
		}
	}

	@Override
	public boolean isEnabled()
	{
		// Evaluated anew on each call. The mode test comes first, so in EDIT_TEMPLATE mode the
		// flow panel is never queried.
		return ( ( flowDesignDlg.getDialogMode() != FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE ) && ( flowDesignDlg.getFlowPanel().getFlow() != null ) );
	}
}
