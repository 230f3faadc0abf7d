/*
 * Swing action that shows the content of the flow template currently selected in a
 * template-selection panel in its own dialog. The selection is read when the action fires, not
 * when it is built. Any exception raised while building or showing the dialog is logged and
 * reported through MessageDialog, so nothing reaches the event dispatcher.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.guiutils.FlowIcons;
import de.brivetor.client.workflow.selecttemplatedialog.SelectFlowTemplatePanel;
import de.brivetor.client.workflow.selecttemplatedialog.ShowFlowTemplateDialog;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowFlowTemplateAction extends AbstractAction
{
	private static final long serialVersionUID = -1697559562759543245L;
	private static final Log log = LogFactory.getLog( ShowFlowTemplateAction.class );
	private final ResourceBundle workflowText = ResourceBundle.getBundle( "de.brivetor.client.translate.Workflow" );
	private Workspace workspace;
	/**
	 * Kept so that the selected flow can be fetched anew on every invocation.
	 */
	private SelectFlowTemplatePanel selFlowTemplPanel;

	public ShowFlowTemplateAction( Workspace workspace , SelectFlowTemplatePanel selFlowTemplatePanel )
	{
		this.workspace = workspace;
		this.selFlowTemplPanel = selFlowTemplatePanel;


		putValue( Action.NAME , workflowText.getString( "ShowFlowTemplate" ) );
		putValue( Action.SHORT_DESCRIPTION , workflowText.getString( "ShowFlowTemplateTooltip" ) );
		putValue( Action.SMALL_ICON , FlowIcons.getInstance().getIcon( "iconShowTemplate_16" , 24 ) );
		putValue( Action.LARGE_ICON_KEY , FlowIcons.getInstance().getIcon( "iconShowTemplate_16" , 16 ) );
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		log.debug( "called" );
		showFlowTemplContentDialog();
	}

	/**
	 * Shows the content of the selected workflow template.
	 */
	private void showFlowTemplContentDialog()
	{
		log.debug( "called" );
		try {
			// The selected flow is passed as it stands, with no check here; if the dialog
			// constructor throws on it, the catch below handles it.
			ShowFlowTemplateDialog showFlowTemplDlg = new ShowFlowTemplateDialog( workspace , selFlowTemplPanel.getSelectedFlow() );
			showFlowTemplDlg.setVisible( true );
		} catch ( Exception exc ) {
			log.warn( "Exception while showing the content of the workflow diagram: " , exc );
			MessageDialog.showException( workspace , exc , "ShowFlowDesignDialogErrorTitel" , "ShowFlowDesignDialogErrorText" );
		}
	}
}
