package de.brivetor.client.workflow.templateversiondialog;

import de.brivetor.client.guiutil.table.EloTable;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Focus listener that starts editing in the flow template versions table
 * when it gains the focus and a cell is selected.
 */
public class FlowTemplVersionsFocusListener implements FocusListener {

	/** The log. */
	private static Log log = LogFactory.getLog(FlowTemplVersionsFocusListener.class);

	/** The flow templ versions panel. */
	private FlowTemplVersionsPanel flowTemplVersionsPanel;

	/**
	 * Instantiates a new flow templ versions focus listener.
	 * 
	 * @param flowTemplVersionsPanel
	 *            the flow templ versions panel
	 */
	public FlowTemplVersionsFocusListener(
			final FlowTemplVersionsPanel flowTemplVersionsPanel) {

		this.flowTemplVersionsPanel = flowTemplVersionsPanel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusGained(final FocusEvent event) {
		// Runs each time the table gains focus, including when focus comes back from another
		// window.
		log.debug("called");

		// The table is fetched from the panel on each focus event rather than stored here.
		EloTable flowTemplVersionsTable = flowTemplVersionsPanel
				.getFlowTemplateVersionsTable();

		int selRow = flowTemplVersionsTable.getSelectedRow();
		int selCol = flowTemplVersionsTable.getSelectedColumn();

		// getSelectedRow and getSelectedColumn return -1 when nothing is selected. Editing starts
		// only when both a row and a column are selected.
		if (selRow > -1 && selCol > -1) {
			flowTemplVersionsTable.editCellAt(selRow, selCol);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusLost(final FocusEvent event) {

	}
}
