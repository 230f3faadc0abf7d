/*
 * Adapts the time extension dialog to the tasks view. The workflow comes from the row selected in
 * the active appointment list rather than from a workflow design dialog. After saving, a client
 * function runs instead of a flow table reload. Both overrides avoid flowDesignDlg, which this
 * constructor sets to null.
 */
package de.brivetor.client.workflow.timeextensiondialog;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFTypeC;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * variant for the my tasks view in the client
 * 
 */
public class FlowTimeExtensionDialogAppointment extends FlowTimeExtensionDialog {
	private static final long serialVersionUID = 1452128810281697947L;
	private static Log log = LogFactory.getLog(FlowTimeExtensionDialogAppointment.class);

	public FlowTimeExtensionDialogAppointment(Workspace workspace) throws Exception {
		super(workspace, null);
	}

	@Override
	protected void setSelectedWorkflow() throws Exception {
		log.debug("called");

		AppointmentList appointmentList = workspace.getNavigationBar().getActiveAppointmentList();
		if (appointmentList == null) {
			log.error("the function is designed only for the tasks view");
			return;
		}
		
		int selRow = appointmentList.getSelectedRow();
		log.debug("selRow=" + selRow);

		if (selRow > -1) {
			// column 1002 holds the AppointmentData object of the row
			AppointmentData selAppointmentData = (AppointmentData) appointmentList.getModel().getValueAt(selRow,
					1002);

			String flowId = Integer.toString(selAppointmentData.getWorkflowId());
			// Checked out without a lock only to fill the panel; saving checks the flow out again
			// with LockC.YES.
			selectedWorkflow = workspace.getConnectionInfo().getIx().checkoutWorkFlow(flowId, WFTypeC.ACTIVE,
					WFDiagramC.mbAll, LockC.NO);
		}
	}

	@Override
	protected void updateCurrentWorkflowTable() {
		log.debug("called");

		workspace.getFunctionManager().performFct(4, UserTracking.FctCaller.DialogOK);
	}
}
