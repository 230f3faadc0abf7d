/*
 * Shows the workflows of one selected element in a single flow design dialog that is kept and
 * reused. The plain execute passes the last selection info and the workspace to the sidebar
 * variant, which takes the first selected id. execute(Object) takes the id of the Sord in an EView
 * instead. Both variants take a workflow id from the active task list only for a single-workflow
 * selection. Both build the dialog the first time and afterwards retarget and raise it.
 * clearFlowDesignerDialog resets the cache.
 */
package de.brivetor.client.function;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctWorkflowsOfElement extends AbstractFunction implements SidebarFunctionInterface {

	private static Log log = LogFactory.getLog(FctWorkflowsOfElement.class);
	private FlowDesignDialog flowDesignDlg;

	public FctWorkflowsOfElement(Workspace workspace) {
        super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
        this.execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }

    @Override
    public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
        log.debug("called");
        // Only the first id is used: with selected ids {12, 40} the dialog shows object 12.
        int[] selIds = selectionData.getSelectedIds();
        if (selIds != null && selIds.length != 0) {
            int wfTenplateId = 0;
            // For a single-workflow selection the template id is read from the first selected row
            // of the active task list; otherwise 0 is passed.
            if (selectionInfo.isSingleWorkflow()) {
                AppointmentList taskListSelector = workspace.getNavigationBar().getActiveAppointmentList();
                // This assumes the task list has at least one selected row; an empty array throws
                // ArrayIndexOutOfBoundsException here.
                AppointmentData taskListSelectionData = taskListSelector.getSelectedData()[0];
                wfTenplateId = taskListSelectionData.getWorkflowId();
            }

            if (flowDesignDlg == null) {
                flowDesignDlg = new FlowDesignDialog(workspace, workspace.getConnectionInfo(), FlowDesignDialog.FlowDesignMode.SHOW_ALL_WORKFLOWS, wfTenplateId, selIds[0], null);
                flowDesignDlg.setResizable(true);
                flowDesignDlg.setModal(false);
                flowDesignDlg.setVisible(true);
            } else {
                // On reuse only the object id is passed; the template id computed above reaches
                // the dialog only when it is first built.
                flowDesignDlg.updateDialogContent(selIds[0]);
                flowDesignDlg.toFront();
            }
        } else {
            // A null or empty id array is reported to the caller as an exception.
            throw new Exception("nothing selected");
        }

    }

    @Override
    public void execute(Object param) throws Exception {
        // The parameter must be an EView; any other type throws ClassCastException, and null
        // throws NullPointerException.
        EView eView = (EView) param;
        Sord selectedSord = eView.getViewData().getSord();
        SelectionInfo selectionInfo = eView.getSelectionInfo();
        log.debug("called");

        log.debug("called");

        if (selectedSord != null) {
            int wfTenplateId = 0;
            // Unlike the sidebar variant, a null selection info is accepted here and leads to
            // template id 0.
            if (selectionInfo != null && selectionInfo.isSingleWorkflow()) {
                AppointmentList taskListSelector = workspace.getNavigationBar().getActiveAppointmentList();
                AppointmentData taskListSelectionData = taskListSelector.getSelectedData()[0];
                wfTenplateId = taskListSelectionData.getWorkflowId();
            }

            if (flowDesignDlg == null) {
                flowDesignDlg = new FlowDesignDialog(workspace, workspace.getConnectionInfo(), FlowDesignDialog.FlowDesignMode.SHOW_ALL_WORKFLOWS, wfTenplateId, selectedSord.getId(), null);
                flowDesignDlg.setResizable(true);
                flowDesignDlg.setModal(false);
                flowDesignDlg.setVisible(true);
            } else {
                flowDesignDlg.updateDialogContent(selectedSord.getId());
                flowDesignDlg.toFront();
            }
        }
        else {
            throw new Exception("nothing selected");
        }
    }

    /**
	 * <p>clears the FlowDesignerDialog</p>
	 *
	 */
	public void clearFlowDesignerDialog() {
		log.debug("called");
		// Only the reference is cleared; the next call then constructs a fresh dialog.
		if (flowDesignDlg != null) {
			flowDesignDlg = null;
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selInfo) {
		if ( workspace.getConnectionInfo().isDmsDesktopUser() ) {
			return false;
		} else if (selInfo.isRootSelection()) {
		    return false;
        } else {
			boolean enabled = false;

			// Inside tray view enabled stays false. Outside it, one document with read access
			// gives true, a single selection counted without read access gives false, and two
			// selected items give false.
			if (!selInfo.isInTrayView()) {
				if ( selInfo.hasSingleSelection() ) {
					enabled = (selInfo.getNumDocumentWithoutReadAccess() == 0);
				} else {
					enabled = false;
				}
			}

			return enabled;
		}
	}
}
