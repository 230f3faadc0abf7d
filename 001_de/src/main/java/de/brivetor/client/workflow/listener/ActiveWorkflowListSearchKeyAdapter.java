/*
 * Adds type-to-search to a list of ExtendedWFDiagram entries, matching on the name of each wrapped
 * diagram. Typed keys are ignored while the flow panel is in edit-flow mode.
 */
package de.brivetor.client.workflow.listener;

import de.brivetor.client.guiutil.listener.SearchKeyAdapter;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.guiutils.ExtendedWFDiagram;

import java.awt.event.KeyEvent;

public class ActiveWorkflowListSearchKeyAdapter extends
		SearchKeyAdapter<ExtendedWFDiagram> {

	private FlowPanel	flowPanel	= null;

	/**
	 * Constructor for ActiveWorkflowListSearchKeyAdapter.
	 * 
	 * @param flowPanel
	 */
	public ActiveWorkflowListSearchKeyAdapter(FlowPanel flowPanel) {
		super(true);
		this.flowPanel = flowPanel;
	}

	@Override
	public String GetDisplayedString(ExtendedWFDiagram item) {
		// Throws NullPointerException if the item wraps no diagram.
		return item.getWorkflowDiagram().getName();
	}

	/**
	 * Invoked when a key has been typed.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
		// A null panel counts as not editing, so search stays active.
		if (flowPanel != null && flowPanel.getEditFlow()) {
			return;
		}

		super.keyTyped(e);
	}

}
