/*
 * Drives the workflow options panel from code: each method first sets the user filter on the
 * panel, either all users or only the caller's own workflows, and then clicks the active or
 * finished flows button so the list reloads under that filter.
 */
package de.brivetor.client.workflow;

public class WorkflowOptionsRemote {

	private final WorkflowOptionsPanel workflowOptionsPanel;

	WorkflowOptionsRemote(WorkflowOptionsPanel workflowOptionsPanel) {
		this.workflowOptionsPanel = workflowOptionsPanel;
	}

	public void showActiveWorkflows() {
		workflowOptionsPanel.selectAllUsers();
		workflowOptionsPanel.getActiveFlowsButton().doClick();
	}

	public void showFinishedWorkflows() {
		workflowOptionsPanel.selectAllUsers();
		workflowOptionsPanel.getFinishedFlowsButton().doClick();
	}

	public void showMyOwnWorkflows() {
		workflowOptionsPanel.showMyOwnWorkflows();
		workflowOptionsPanel.getActiveFlowsButton().doClick();
	}

}
