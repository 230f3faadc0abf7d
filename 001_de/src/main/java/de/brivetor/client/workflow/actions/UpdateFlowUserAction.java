/*
 * Swing action for one workflow-user filter choice. Its label comes from one of two resource
 * bundles according to the FLOW_USER value. When triggered, it turns the options panel's radio
 * buttons off for ALL and on for SINGLE_USER. It then reloads the design dialog's workflow list
 * from the panel's search settings.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.client.workflow.WorkflowOptionsPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateFlowUserAction extends AbstractAction
{
	private static final long serialVersionUID = -6614452448876674951L;
	private static Log log = LogFactory.getLog( UpdateFlowUserAction.class );
	/**
	 * Holds the labels for ALL and OWNER; the node-related labels come from workflowText.
	 */
	private final ResourceBundle commonText = ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText" );
	private final ResourceBundle workflowText = ResourceBundle.getBundle( "de.brivetor.client.translate.Workflow" );
	public enum FLOW_USER { ALL , SINGLE_USER , OWNER , NODE_USER , NODE_ACTIVE_USER };
	/**
	 * Stored, unlike in the state action, because actionPerformed branches on it.
	 */
	private FLOW_USER flowUser;
	private FlowDesignDialog flowDesignDlg;

	public UpdateFlowUserAction( Workspace workspace , FLOW_USER flowUser , FlowDesignDialog flowDesignDlg )
	{
		this.flowUser = flowUser;
		this.flowDesignDlg = flowDesignDlg;

		// SINGLE_USER has no test here, so that action receives no NAME from this constructor; a
		// null value likewise matches nothing.
		if ( flowUser == FLOW_USER.ALL )             putValue( Action.NAME , commonText.getString( "ButtonThreeLabel" ) );
		if ( flowUser == FLOW_USER.OWNER )           putValue( Action.NAME , commonText.getString( "HeaderFLOW_OWNER" ) );
		if ( flowUser == FLOW_USER.NODE_USER )       putValue( Action.NAME , workflowText.getString( "NodeUser" ) );
		if ( flowUser == FLOW_USER.NODE_ACTIVE_USER) putValue( Action.NAME , workflowText.getString( "NodeActiveUser" ) );
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		log.debug( "called" );
		WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();
		WorkflowOptionsPanel flowOptionsPanel = flowDesignDlg.getFlowOptionsPanel();
		// OWNER, NODE_USER and NODE_ACTIVE_USER match neither test and leave the radio buttons as
		// they are. The buttons are updated before getFindWorkflowInfo is read for the reload.
		if ( flowUser == FLOW_USER.ALL )         flowOptionsPanel.setRadioButtonsEnabled( false );
		if ( flowUser == FLOW_USER.SINGLE_USER ) flowOptionsPanel.setRadioButtonsEnabled( true );

		flowListPanel.updateWorkflowList( flowOptionsPanel.getFindWorkflowInfo() , true );
	}
}
