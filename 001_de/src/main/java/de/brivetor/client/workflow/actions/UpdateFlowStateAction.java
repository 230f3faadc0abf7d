/*
 * Swing action for one workflow-state filter choice that reloads the design dialog's workflow list
 * from the options panel's current search settings. The FLOW_STATE given at construction only
 * selects the action's label and is not kept. Every instance therefore performs the same reload
 * when triggered.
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

public class UpdateFlowStateAction extends AbstractAction
{
	private static final long serialVersionUID = 2293286673313514353L;
	private static Log log = LogFactory.getLog( UpdateFlowStateAction.class );
	private final ResourceBundle workflowText = ResourceBundle.getBundle( "de.brivetor.client.translate.Workflow" );
	/**
	 * Four state choices, each matched below to its own label key.
	 */
	public enum FLOW_STATE { ACTIVE , FINISHED , ALL , OVER_TIME_LIMIT };
	private FlowDesignDialog flowDesignDlg;

	public UpdateFlowStateAction( Workspace workspace , FLOW_STATE flowState , FlowDesignDialog flowDesignDlg )
	{
		this.flowDesignDlg = flowDesignDlg;

		// Each value has its own test and at most one can match. A null state matches none and
		// leaves the action without a NAME.
		if ( flowState == FLOW_STATE.ACTIVE ) {
			putValue( Action.NAME , workflowText.getString( "FlowStateActive" ) );
		}
		if ( flowState == FLOW_STATE.FINISHED ) {
			putValue( Action.NAME , workflowText.getString( "FlowStateFinished" ) );
		}
		if ( flowState == FLOW_STATE.ALL ) {
			putValue( Action.NAME , workflowText.getString( "FlowStateAll" ) );
		}
		if ( flowState == FLOW_STATE.OVER_TIME_LIMIT ) {
			putValue( Action.NAME , workflowText.getString( "FlowStateOverTimeLimit" ) );
		}
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		log.debug( "called" );
		WorkflowOptionsPanel flowOptionsPanel = flowDesignDlg.getFlowOptionsPanel();
		WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();

		// The search criteria come only from the options panel, not from the state this action was
		// built with.
		flowListPanel.updateWorkflowList( flowOptionsPanel.getFindWorkflowInfo() , true );
	}
}
