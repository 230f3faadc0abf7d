/*
 * Wraps a workflow diagram, plus an optional Sord, and works out two things once in the
 * constructor: the diagram's active node and a single status text about time-limit overruns. The
 * text is picked by a fixed priority. First come the workflow itself and its first and second
 * escalations, then the same three checks on the active node, then a count of overdue nodes. If
 * none of these applies, a plain "no" label is used. Later changes to the wrapped diagram are not
 * reflected, because nothing recomputes these values.
 */
package de.brivetor.client.workflow.guiutils;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.workflow.helper.WorkflowNodesHelper;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTimeLimit;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExtendedWFDiagram {
	private static Log log = LogFactory.getLog (ExtendedWFDiagram.class);
	
	private ResourceBundle workflowText = ResourceBundle.getBundle ("de.brivetor.client.translate.Workflow");
	private ResourceBundle commonText = ResourceBundle.getBundle ("de.brivetor.client.translate.CommonText");
	
	private WFDiagram wfDiagram = null;
	private WFNode activeNode = null;
	/**
	 * Holds the text chosen by setOverTimeLimit; the getter returns it unchanged.
	 */
	private String overTimeLimit = "";
	
	private Sord sord = null;
	
	public ExtendedWFDiagram (WFDiagram wfDiagram) {
		super ();
		
		this.wfDiagram = wfDiagram;
		this.sord = null;
		// The active node must be resolved first, because the active-node checks in
		// setOverTimeLimit read activeNode.
		setActiveNode ();
		setOverTimeLimit ();
	}

	public ExtendedWFDiagram (WFDiagram wfDiagram, Sord sord) {
		super ();
		
		this.wfDiagram = wfDiagram;
		this.sord = sord;
		setActiveNode ();
		setOverTimeLimit ();
	}

	public Sord getSord () {
		return sord;
	}

	private void setActiveNode () {
		log.debug ("called");
		
		activeNode = WorkflowNodesHelper.getActiveNode (wfDiagram);
	}

	/**
	 * Each step returns true once it has set the text, and the first true ends the search.
	 * Example: the workflow and both its escalations are fine, but the active node's second
	 * escalation is overdue, so the text becomes ActiveNodeSecondEscalTimeLimit and no nodes are
	 * counted.
	 */
	private void setOverTimeLimit () {
		log.debug ("called");

		if (setOverTimeLimitWorkflow ()) {
			return;
		}
		if (setOverTimeLimitActiveNode ()) {
			return;
		}
		if (setCountOverTimeLimitNodes ()) {
			return;
		}

		this.overTimeLimit = commonText.getString ("NoButtonLabel");
	}

	private boolean setOverTimeLimitWorkflow () {
		log.debug ("called");

		if (wfDiagram.isOverTimeLimit ()) {
			this.overTimeLimit = workflowText.getString ("WorkflowOverTimeLimit");
			return true;
		}
		// Indices 0 and 1 are read directly, so the escalation array needs at least two slots; a
		// null slot is skipped.
		WFTimeLimit[] timeLimitEscalations = wfDiagram.getTimeLimitEscalations ();
		WFTimeLimit firstTimeLimitEscal = timeLimitEscalations[0];
		if (firstTimeLimitEscal != null && firstTimeLimitEscal.isOverTimeLimit ()) {
			this.overTimeLimit = workflowText.getString ("WorkflowFirstEscalTimeLimit");
			return true;
		}
		WFTimeLimit secTimeLimitEscal = timeLimitEscalations[1];
		if (secTimeLimitEscal != null && secTimeLimitEscal.isOverTimeLimit ()) {
			this.overTimeLimit = workflowText.getString ("WorkflowSecondEscalTimeLimit");
			return true;
		}

		return false;
	}

	private boolean setOverTimeLimitActiveNode () {
		log.debug ("called");
	
		// Without an active node this check is skipped, and setOverTimeLimit goes on to count
		// overdue nodes.
		if (activeNode == null) {
			log.debug ("active node is null, execution will be aborted");
			return false;
		}
		
		if (activeNode.isOverTimeLimit ()) {
			this.overTimeLimit = workflowText.getString ("ActiveNodeTimeLimit");
			return true;
		} 
		WFTimeLimit[] actNodeTimeEscalations = activeNode.getTimeLimitEscalations ();
		WFTimeLimit actNodeFirstTimeEscal = actNodeTimeEscalations[0];
		if (actNodeFirstTimeEscal != null && actNodeFirstTimeEscal.isOverTimeLimit ()) {
			this.overTimeLimit = workflowText.getString ("ActiveNodeFirstEscalTimeLimit");
			return true;
		} 
		WFTimeLimit actNodeSecondTimeEscal = actNodeTimeEscalations[1];
		if (actNodeSecondTimeEscal != null && actNodeSecondTimeEscal.isOverTimeLimit ()) {
			this.overTimeLimit = workflowText.getString ("ActiveNodeSecondEscalTimeLimit");
			return true;
		}
		
		return false;
	}

	private boolean setCountOverTimeLimitNodes () {
		log.debug ("called");

		WFNode[] nodes = wfDiagram.getNodes ();
		if (nodes == null) {
			log.debug ("nodes is null");
			return false;
		}
		
		int nodesOverTimeLimit = 0;
		// Only each node's own flag counts here, not its escalations. Example: three flagged nodes
		// insert 3 into the CountNodesOverTimeLimit text.
		for (WFNode node : nodes) {
			if (node.isOverTimeLimit ()) {
				nodesOverTimeLimit++;
			}
		}
		
		// If no node is overdue, the method returns false and the caller falls back to the
		// NoButtonLabel text.
		if (nodesOverTimeLimit > 0) {
			String countNodesOverTimeLimitText = workflowText.getString ("CountNodesOverTimeLimit");
			String countNodesOverTimeLimit = StringUtils.insertParameter (countNodesOverTimeLimitText, nodesOverTimeLimit);
			overTimeLimit = countNodesOverTimeLimit;
			return true;
		}
		
		return false;
	}

	public WFDiagram getWorkflowDiagram () {
		return wfDiagram;
	}
	
	public WFNode getActiveNode () {
		return activeNode;
	}
	
	public String getOverTimeLimit () {
		return overTimeLimit;
	}
}
