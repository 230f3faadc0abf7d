/*
 * When the tasks view is the active navigation view, it fetches the task at the given row of the
 * appointment list and stores it in globals.indexedTask for later calls. Otherwise globals is left
 * unchanged. Any failure, such as a missing appointment view or a bad row, is only logged.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class SaveIsWFLine {
	private static final Log logger = LogFactory.getLog(SaveIsWFLine.class);

	private final int index;
	private final Globals globals;

	SaveIsWFLine(final int index, final Globals globals) {
		this.index = index;
		this.globals = globals;
	}

	void execute() {
		try {
			if (isTaskViewActive()) {
				final AppointmentList appointmentList = getAppointmentList();
				// The value is read directly from the model at column 1002, so index is a model
				// row, and the cell is cast to AppointmentData.
				final AppointmentData task = (AppointmentData) appointmentList.getModel().getValueAt(index, 1002);
				globals.indexedTask = task;
			}
		} catch (final Exception e) {
			logger.warn(e);
		}
	}

	private AppointmentList getAppointmentList() throws NavigationViewNotFoundException {
		final NavigationView appointmentView = globals.workspace.getNavigationBar().getViewForType(NavigationBar.APPOINTMENT_VIEW_TYPE);
		return (AppointmentList) appointmentView.getDisplayComponent();
	}

	private boolean isTaskViewActive() {
		return globals.workspace.getNavigationBar().getActive() instanceof TasksView;
	}
}
