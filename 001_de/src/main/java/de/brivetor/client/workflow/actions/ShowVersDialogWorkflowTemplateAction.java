/*
 * Swing action that opens the template-versions dialog for the flow last selected in the design
 * dialog's workflow list. The call is bracketed by two dialog script events. The start event can
 * cancel it, in which case the end event is not sent either. The list panel remembers the versions
 * dialog, and a new one is created only when none exists or the stored one is hidden, so at most
 * one stored dialog is visible at a time. The action is enabled only while templates are edited,
 * exactly one item is selected and the loaded flow is readable.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.client.workflow.templateversiondialog.FlowTemplVersionsDialog;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowVersDialogWorkflowTemplateAction extends AbstractAction
{
	private static final long serialVersionUID = -1766314024685973873L;
	private static Log log = LogFactory.getLog(
			ShowVersDialogWorkflowTemplateAction.class );

	private final ResourceBundle workflowText = ResourceBundle.getBundle(
			"de.brivetor.client.translate.Workflow" );

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;

	public ShowVersDialogWorkflowTemplateAction( Workspace workspace ,
			FlowDesignDialog flowDesignDlg )
	{
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;

		putValue( Action.NAME , workflowText.getString( "TemplateVersions" ) );
		putValue( Action.SMALL_ICON , ImageCache.getImageIcon( "iconDocVersions" , 24 ) );
		putValue( Action.LARGE_ICON_KEY ,
				ImageCache.getImageIcon( "iconDocVersions" , 16 ) );
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		log.debug( "Show the versionsdialog for the selected workflow template "  );

		// The script result is used as a cancel flag: true returns at once, before the versions
		// dialog and before the end event.
		boolean skip = workspace.getScripting()
				.callEventScript( DialogScriptEvent.eloFlowDialogVersionsStart ,
						false );
		if ( skip ) { return; }

		// Only RemoteException is caught here. Any other exception leaves the method and skips the
		// end event below.
		try {
			showFlowTemplateVersions();
		} catch ( RemoteException exc ) {
			log.warn( "Exception while showing the template versions: " , exc );
			String dialogTitle = "ShowFlowTemplateVersionsErrorTitle";
			String dialogText = "ShowFlowTemplateVersionsErrorText";
			MessageDialog.showException( workspace , exc , dialogTitle ,
					dialogText );
		}

		// Reached after success or a handled RemoteException. The boolean result is ignored
		// because the work is already done.
		workspace.getScripting().callEventScript(
				DialogScriptEvent.eloFlowDialogVersionsEnd , false );

	}

	private void showFlowTemplateVersions() throws RemoteException
	{
		log.debug( "called" );

		WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();
		FlowTemplVersionsDialog templVersionsDialog = flowListPanel
				.getFlowTemplateVersionsDlg();

		// While the stored dialog is visible the method does nothing, so a second invocation
		// neither opens a copy nor re-creates the dialog.
		if ( templVersionsDialog == null || (templVersionsDialog != null
				&& !templVersionsDialog.isVisible()) ) {
			templVersionsDialog = new FlowTemplVersionsDialog( workspace ,
					flowDesignDlg ,
					flowListPanel.getLastSelectedFlow() );

			// The new dialog is stored before it is shown, so the visibility check in a later
			// invocation sees this instance.
			flowListPanel.setFlowTemplVersionsDialog( templVersionsDialog );

			templVersionsDialog.setVisible( true );
		}
	}

	@Override
	public boolean isEnabled()
	{
		// The && chain short-circuits, so the null test on getFlow() guards the
		// getWorkflow().getAccess() call after it. For example, EDIT_TEMPLATE mode with two
		// selected items yields false without touching the flow.
		return ( flowDesignDlg.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE
				&& flowDesignDlg.getSelectionCount() == 1
				&& flowDesignDlg.getFlowPanel().getFlow() != null
				&& AclUtil.canRead( flowDesignDlg.getFlowPanel().getFlow()
						.getWorkflow()
						.getAccess() ) );
	}

}
