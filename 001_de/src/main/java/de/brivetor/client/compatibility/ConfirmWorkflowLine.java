/*
 * Holds a row number read from an Int32 and selects that row in a TasksView, where -1 keeps the
 * current selection.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.appointment.TasksView;

class ConfirmWorkflowLine {
	private static final int USE_SELECTED_LINE = -1;
	
	private final int line;

	ConfirmWorkflowLine(Int32 iLine) {
		this.line = (int) iLine.getValue();
	}

	void select(TasksView tasksView) {
		if (!useSelectedLine()) {
			tasksView.selectRow(line);
		}
	}

	private boolean useSelectedLine() {
		return line == USE_SELECTED_LINE;
	}
}
