package de.brivetor.client.function;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TaskType;
import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import java.util.ArrayList;

/**
 * Marks the selected appointments as unread in the active tasks view and then clears the
 * selection.
 */
public class FctMarkAppointmentAsUnread extends AbstractFunction {

	public FctMarkAppointmentAsUnread(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		AppointmentData[] appData = getSelectedAppointments();
		for (AppointmentData app : appData) {
			// Assumes a non-null array and non-null entries; isEnabled checks these before the
			// function can run.
			app.setUnseen();
		}
		getAppointmentList().clearSelection();
	}

	private TasksView getActiveTasksView() {
		TasksView tasksView = workspace.getViewManager().getTasksView();
		if (tasksView.isActive())
			return tasksView;

		ArrayList<TasksView> extraTaskViews = workspace.getViewManager().getTasksViewManager().getExtraTaskViews();
		for (TasksView tv : extraTaskViews) {
			if (tv.isActive())
				return tv;
		}

		// Falls back to the main tasks view when no tasks view is active.
		return tasksView;
	}

	private AppointmentList getAppointmentList() {
		return getActiveTasksView().getAppointmentList();

	}

	private AppointmentData[] getSelectedAppointments() {
		AppointmentList appointmentList = getAppointmentList();
		return appointmentList.getSelectedData();
	}

	/**
	 * True if at least one selected appointment is already seen.
	 */
	private boolean isSeen() {
		AppointmentData[] selectedsAppointments = getSelectedAppointments();
		if (selectedsAppointments != null) {
			for (AppointmentData app : selectedsAppointments) {
				if (app != null && app.isSeen())
					return true;
			}
		}
		return false;
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		AppointmentData[] selectedAppointments = getSelectedAppointments();
		boolean isValidSelection = true;
		if (selectedAppointments != null) {
			for (AppointmentData appData : selectedAppointments) {
				// A null entry or an activity makes the whole selection invalid.
				if (appData == null || appData.getTaskType() == TaskType.ACTIVITY) {
					isValidSelection = false;
					break;
				}
			}
		}
		return isSeen() && isValidSelection;
	}

}
