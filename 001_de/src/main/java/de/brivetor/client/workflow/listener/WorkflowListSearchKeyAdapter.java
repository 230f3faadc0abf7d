/*
 * Adds type-to-search to the workflow diagram list by diagram name. Search is skipped while the
 * designer is editing a flow, except in START_WORKFLOW mode.
 */
package de.brivetor.client.workflow.listener;

import de.brivetor.client.guiutil.listener.SearchKeyAdapter;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.WFDiagram;

import java.awt.event.KeyEvent;

public class WorkflowListSearchKeyAdapter extends SearchKeyAdapter<WFDiagram> {
	private FlowDesignDialog	flowDesignDialog;

	public WorkflowListSearchKeyAdapter(FlowDesignDialog flowDesignDialog) {
		super();
		this.flowDesignDialog = flowDesignDialog;
	}

	@Override
	public String GetDisplayedString(WFDiagram wfDiagram) {
		return wfDiagram.getName();
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Search runs when there is no dialog or when the dialog is in START_WORKFLOW mode,
		// whatever the edit state. Otherwise it runs only outside edit-flow mode.
		if (flowDesignDialog == null
				|| flowDesignDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.START_WORKFLOW
				|| !flowDesignDialog.getFlowPanel().getEditFlow()) {
			super.keyTyped(e);
		}
	}
}
