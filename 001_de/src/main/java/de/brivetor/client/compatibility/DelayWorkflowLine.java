/*
 * Selects a row in the navigation bar's tasks view before a workflow action, leaving the current
 * selection alone for -1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.navigation.NavigationViewNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class DelayWorkflowLine {
	private static final int USE_CURRENT_LINE = -1;
	private static final Log logger = LogFactory
			.getLog(DelayWorkflowLine.class);

	private final int line;

	DelayWorkflowLine(Int32 iLine) {
		this.line = (int) iLine.getValue();
	}

	void select(Globals globals) {
		try {
			if (line == USE_CURRENT_LINE)
				return;
			globals.workspace.getNavigationBar().getTasksView()
					.selectRow(line);
		} catch (NavigationViewNotFoundException e) {
			logger.warn(e);
		}
	}
}
