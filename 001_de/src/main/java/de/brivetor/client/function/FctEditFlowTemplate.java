/*
 * Opens one flow design dialog in template-edit mode and reuses it. Later executions only bring
 * that instance to front while the field is set. clearFlowDesignDialog drops the reference, so the
 * next execute builds a new dialog.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctEditFlowTemplate extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctEditFlowTemplate.class);

	private FlowDesignDialog flowDesignDlg;

	public FctEditFlowTemplate(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");

		if (flowDesignDlg == null) {
			flowDesignDlg = new FlowDesignDialog(workspace,
					workspace.getConnectionInfo(),
					FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE,
					0,
					-1,
					null);
			flowDesignDlg.setVisible(true);
		} else {
			flowDesignDlg.toFront();
		}
	}

	public void clearFlowDesignDialog() {
		log.debug("called");

		if (flowDesignDlg != null) {
			flowDesignDlg = null;
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		
		// switch of workflow editing function for dms desktop
		if(workspace.getConnectionInfo().isDmsDesktopUser())
		{
			return false;
		}
		
		// The selection is ignored; the function depends only on the user type and the workflow
		// edit right.
		return workspace.getConnectionInfo().hasEditWorkflowRight();
	}
}
