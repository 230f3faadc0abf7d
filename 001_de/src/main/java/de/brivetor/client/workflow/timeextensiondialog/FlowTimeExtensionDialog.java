/*
 * Lets the user lengthen an active workflow's time limit and the limits of its first two
 * escalations by entered amounts. During construction the dialog picks the selected workflow,
 * which subclasses may source differently, and builds a FlowTimeExtensionPanel for it. If there is
 * no selection, the panel is never built. On OK the dialog hides itself, checks the workflow out
 * with a lock, adds each entered amount to the matching limit, checks it back in and refreshes the
 * workflow list. RemoteControl fills the same panel fields from code.
 */
package de.brivetor.client.workflow.timeextensiondialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.guiutils.ExtendedWFDiagram;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFTimeLimit;
import de.brivetor.ix.client.WFTypeC;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowTimeExtensionDialog extends ELODialog {
	private static final long serialVersionUID = -8937829027275561510L;
	private static Log log = LogFactory.getLog(FlowTimeExtensionDialog.class);

	/**
	 * Set by setSelectedWorkflow during construction. It stays null when no workflow can be found,
	 * and then no panel is created.
	 */
	protected WFDiagram selectedWorkflow;
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	/**
	 * The appointment variant passes null here and overrides both methods that read this field.
	 */
	private FlowDesignDialog flowDesignDlg;
	/**
	 * Created in initializeDialog only for a non-null selection. The save steps and RemoteControl
	 * read its fields, so they need the panel to exist.
	 */
	private FlowTimeExtensionPanel flowTimeExtensionPanel;

	public FlowTimeExtensionDialog(Workspace workspace, FlowDesignDialog flowDesignDlg) throws Exception {
		super(workspace, DialogSize.SMALL);
		this.flowDesignDlg = flowDesignDlg;
		// Runs inside the constructor, so an overriding setSelectedWorkflow executes before any
		// subclass field initializers.
		initializeDialog();
	}

	private void initializeDialog() throws Exception {
		log.debug("called");

		setTitle(workflowText.getString("TimeExtensionWorkflow"));
		setMinimumSize(new Dimension(570, 300));

		setSelectedWorkflow();
		if (selectedWorkflow == null) {
			log.debug("The selected workflow is null, execution will be aborted");
			return;
		}

		flowTimeExtensionPanel = new FlowTimeExtensionPanel(workspace, this, selectedWorkflow);
		setScrollingPanel(flowTimeExtensionPanel);
	}

	protected void setSelectedWorkflow() throws Exception {
		log.debug("called");
		EloTable activeFlowsTable = flowDesignDlg.getFlowListPanel().getActiveFlowsTable();
		int selRow = activeFlowsTable.getSelectedRow();
		// column 1002 holds the ExtendedWFDiagram object of the row
		selectedWorkflow = ((ExtendedWFDiagram) flowDesignDlg.getFlowListPanel().getActiveFlowsTable().getModel()
				.getValueAt(selRow, 1002)).getWorkflowDiagram();
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		super.actionPerformed(actionEvent);

		// checkButton maps the event source to a button kind, and only ABORT and OK act.
		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			log.debug("Close the dialog without setting the current time extension");
			setVisible(false);
			break;
		case OK:
			log.debug("Close the dialog and save the time extension");
			// The dialog is hidden before saving. A RemoteException is caught inside
			// saveTimeExtension, so the list refresh below still runs after a failed save.
			setVisible(false);
			saveTimeExtension();
			updateCurrentWorkflowTable();
			break;
		default:
			log.debug("nothing to do");
			break;
		}
	}

	protected void updateCurrentWorkflowTable() {
		log.debug("called");

		flowDesignDlg.getFlowListPanel().updateWorkflowList(flowDesignDlg.getFlowOptionsPanel().getFindWorkflowInfo(),
				true);
	}

	private void saveTimeExtension() {
		log.debug("called");

		try {
			// Only this flow's id is used; the object that is changed and saved is the one checked
			// out below.
			WFDiagram currentFlow = flowTimeExtensionPanel.getCurrentFlow();

			// try-with-resources closes the TemporaryDisableTranslation scope right after the
			// checkout, before any limit changes.
			try (WorkflowHelper.TemporaryDisableTranslation unused = new WorkflowHelper.TemporaryDisableTranslation(
					workspace)) {
				currentFlow = workspace.getConnectionInfo().getIx().checkoutWorkFlow(
						Integer.toString(currentFlow.getId()), WFTypeC.ACTIVE, WFDiagramC.mbAll, LockC.YES);
			}

			// Each step adds the amount read from its three fields to the current value rather
			// than replacing it.
			setNewTimeLimitInWorkflow(currentFlow);
			setNewTimeLimitInFirstEscalation(currentFlow);
			setNewTimeLimintInSecondEscalation(currentFlow);

			workspace.getConnectionInfo().getIx().checkinWorkFlow(currentFlow, WFDiagramC.mbAll, LockC.YES);
		} catch (RemoteException exc) {
			showSetTimeExtensionErrorDialog(workspace, exc);
		}
	}

	private void setNewTimeLimitInWorkflow(WFDiagram currentFlow) {
		log.debug("called");

		JTextField workTimeLimitDaysField = flowTimeExtensionPanel.getWorkTimeLimitDaysTextField();
		JTextField workTimeLimitHoursField = flowTimeExtensionPanel.getWorkTimeLimitHoursTextField();
		JTextField workTimeLimitMinutesField = flowTimeExtensionPanel.getWorkTimeLimitMinTextField();

		int newWorkTimeLimit = NewTimeLimitReader.getNewTimeLimit(workTimeLimitDaysField, workTimeLimitHoursField,
				workTimeLimitMinutesField);
		currentFlow.setTimeLimit(currentFlow.getTimeLimit() + newWorkTimeLimit);
	}

	private void setNewTimeLimitInFirstEscalation(WFDiagram currentFlow) {
		log.debug("called");

		// Index 0 is read without a length check, so the flow must carry at least one escalation
		// entry.
		WFTimeLimit[] timeEscalations = currentFlow.getTimeLimitEscalations();
		WFTimeLimit firstTimeEscal = timeEscalations[0];

		// Only an escalation with an assigned user (id not -1 and a non-null name) is extended.
		// Otherwise its entered values are ignored.
		if (firstTimeEscal.getUserId() != -1 && firstTimeEscal.getUserName() != null) {
			JTextField firstTimeEscalDaysField = flowTimeExtensionPanel.getFirstEscalDaysTextField();
			JTextField firstTimeEscalHoursField = flowTimeExtensionPanel.getFirstEscalHoursTextField();
			JTextField firstTimeEscalMinutesField = flowTimeExtensionPanel.getFirstEscalMinTextField();

			int newFirstEscalTimeLimit = NewTimeLimitReader.getNewTimeLimit(firstTimeEscalDaysField,
					firstTimeEscalHoursField, firstTimeEscalMinutesField);
			firstTimeEscal.setTimeLimit(firstTimeEscal.getTimeLimit() + newFirstEscalTimeLimit);
		}
	}

	private void setNewTimeLimintInSecondEscalation(WFDiagram currentFlow) {
		log.debug("called");

		WFTimeLimit[] timeEscalations = currentFlow.getTimeLimitEscalations();
		// Reads index 1, so at least two escalation entries are required.
		WFTimeLimit secondTimeEscal = timeEscalations[1];

		if (secondTimeEscal.getUserId() != -1 && secondTimeEscal.getUserName() != null) {
			JTextField secondTimeEscalDaysField = flowTimeExtensionPanel.getSecondEscalDaysTextField();
			JTextField secondTimeEscalHoursField = flowTimeExtensionPanel.getSecondEscalHoursTextField();
			JTextField secondTimeEscalMinutesField = flowTimeExtensionPanel.getSecondEscalMinutesTextField();

			int newSecondTimeEscal = NewTimeLimitReader.getNewTimeLimit(secondTimeEscalDaysField,
					secondTimeEscalHoursField, secondTimeEscalMinutesField);
			secondTimeEscal.setTimeLimit(secondTimeEscal.getTimeLimit() + newSecondTimeEscal);
		}
	}

	/**
	 * Static, so it can be called without a dialog instance. It logs the exception at warn level,
	 * then passes the two fixed strings to MessageDialog.showException.
	 */
	public static void showSetTimeExtensionErrorDialog(Workspace currWorkspace, Exception exc) {
		log.warn("Exception while setting the new time extension: ", exc);

		final String dlgTitle = "SetTimeExtensionErrorTitle";
		final String dlgText = "SetTimeExtensionErrorText";

		MessageDialog.showException(currWorkspace, exc, dlgTitle, dlgText);
	}

	@Override
	public String getHelpIDString() {
		return "FlowTimeExtensionDialog";
	}

	@Override
	public FlowTimeExtensionDialog.RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	/**
	 * Each setter replaces the whole text of one panel field. Because it dereferences
	 * flowTimeExtensionPanel, it needs a dialog that had a selected workflow.
	 */
	public class RemoteControl extends ELODialog.RemoteControl {

		public RemoteControl() {
			super();
		}

		public void setWorkLimitDays(String workLimitDays) {
			flowTimeExtensionPanel.getWorkTimeLimitDaysTextField().setText(workLimitDays);
		}

		public void setWorkLimitHours(String workLimitHours) {
			flowTimeExtensionPanel.getWorkTimeLimitHoursTextField().setText(workLimitHours);
		}

		public void setWorkLimitMinutes(String workLimitMin) {
			flowTimeExtensionPanel.getWorkTimeLimitMinTextField().setText(workLimitMin);
		}

		public void setFirstEscalDays(String firstEscalDays) {
			flowTimeExtensionPanel.getFirstEscalDaysTextField().setText(firstEscalDays);
		}

		public void setFirstEscalHours(String firstEscalHours) {
			flowTimeExtensionPanel.getFirstEscalHoursTextField().setText(firstEscalHours);
		}

		public void setFirstEscalMinutes(String firstEscalMin) {
			flowTimeExtensionPanel.getFirstEscalMinTextField().setText(firstEscalMin);
		}

		public void setSecondEscalDays(String secondEscalDays) {
			flowTimeExtensionPanel.getSecondEscalDaysTextField().setText(secondEscalDays);
		}

		public void setSecondEscalHours(String secondEscalHours) {
			flowTimeExtensionPanel.getSecondEscalHoursTextField().setText(secondEscalHours);
		}

		public void setSecondEscalMinutes(String secondEscalMin) {
			flowTimeExtensionPanel.getSecondEscalMinutesTextField().setText(secondEscalMin);
		}
	}
}
