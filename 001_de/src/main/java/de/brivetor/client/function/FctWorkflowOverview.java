/*
 * Opens a non-modal, resizable flow design dialog listing all workflows and keeps one instance in
 * a field. Later execute calls bring that dialog to the front. clearFlowDesignerDialog drops the
 * reference so the next execute builds a new dialog. remote reads from the kept dialog, so execute
 * must have created it first. instance fetches the function registered under a fixed number and
 * casts it to this class.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.WorkflowOptionsRemote;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctWorkflowOverview extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctWorkflowOverview.class);
	private FlowDesignDialog flowDesignDialog;

	public FctWorkflowOverview(Workspace workspace) {
		super(workspace);
	}

    @Override
	public void execute() throws Exception {
		log.debug("called");

		if (flowDesignDialog == null) {
			// FctWorkflowsOfElement passes a template id and the selected object id in these
			// positions; here 0 and -1 are passed, with no object selected.
			flowDesignDialog = new FlowDesignDialog(workspace, workspace.getConnectionInfo(), FlowDesignDialog.FlowDesignMode.SHOW_ALL_WORKFLOWS, 0, -1, null);
            flowDesignDialog.setResizable(true);
            flowDesignDialog.setModal(false);
            flowDesignDialog.setVisible(true);
		} else {
			flowDesignDialog.toFront();
		}
	}

	/**
	 * <p>gives a reference to the current FlowDesignDialog (steered remotely)</p>
	 *
	 * @return WorkflowOptionsRemote
	 */
	public WorkflowOptionsRemote remote() {
		log.debug("called");
		// The field is null before the first execute or after clearFlowDesignerDialog, and then
		// this call throws NullPointerException.
		return flowDesignDialog.getWorkflowOptionsRemote();
	}

	/**
	 * <p>clears the FlowDesignerDialog</p>
	 *
	 */
	public void clearFlowDesignerDialog() {
		log.debug("called");
		if (flowDesignDialog != null) {
			flowDesignDialog = null;
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// DMS desktop users never get this function; every other user gets it regardless of the
		// selection.
		if ( workspace.getConnectionInfo().isDmsDesktopUser() ) {
			return false;
		} else {
			return true;
		}
	}

    public static FctWorkflowOverview instance(Workspace workspace) {
        // The cast throws ClassCastException if the function manager holds a different type under
        // this number.
        return (FctWorkflowOverview) workspace.getFunctionManager().getFunction(78);
    }
}
