/*
 * Unselects a row of the tasks view and returns its own codes, 0 for OK and -1 for any exception;
 * it makes no user check.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.navigation.NavigationBar;

class UnSelectWvListLine {

	private static final Int32 ERROR = new Int32(-1);
	
	private static final Int32 OK = new Int32(0);
	
	private final int lineNo;
	
	private final Globals globals;
	
	UnSelectWvListLine(Int32 lineNo, Globals globals) {
		this.lineNo = (int)lineNo.getValue();
		this.globals = globals;
	}

	Int32 execute() {
		try {
			// switch to the tasks view (view type 4) before unselecting
			globals.workspace.getNavigationBar().switchToNavigationView(
					globals.workspace.getNavigationBar().getViewForType(NavigationBar.APPOINTMENT_VIEW_TYPE), true);
			// The view is switched before the row is unselected, and a failure in either step
			// returns ERROR.
			globals.workspace.getNavigationBar().getTasksView().unSelectRow(lineNo);
		} catch (Exception e) {
			return ERROR;
		}
		return OK;
	}
}
