/*
 * Brings a tasks view forward in the navigation bar. If the active view is not a TasksView, it
 * switches to the view found for the appointment view type. Otherwise it steps to the next entry
 * in the bar's tasks view list and wraps to the first. A minimized navigation ends the call
 * silently, and a deactivated appointment view shows an information dialog.
 */
package de.brivetor.client.function;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctShowTasksView extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctShowTasksView.class);

	/**
	 * Source of the localized title and text for the deactivation dialog.
	 */
	private final ResourceBundle messageDialogText = ResourceBundle
	        .getBundle("de.brivetor.client.translate.MessageDialog");

	public FctShowTasksView(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		//do nothing, if navigation or mini navigation is minimized.
		if (NavigationHelper.isNavigationMinimized(workspace)) {
			log.debug("Navigation is minimized, execution will be aborted");
			return;
		}
		
		NavigationBar navigationBar = workspace.getNavigationBar();
		NavigationView activeView = navigationBar.getActive();

		boolean appointViewDeactivated = workspace.getViewManager()
				.getDeactivateViewsHelper().isAppointmetViewDeactivated();
		log.debug("appointViewDeactivated="+appointViewDeactivated);
		if (appointViewDeactivated) {
			showErrorDialog();
			return;
		} 
		
		if (!(activeView instanceof TasksView)) {
			// 4 is the view type of the appointment views
			NavigationView appointmentView = workspace.getNavigationBar().getViewForType(NavigationBar.APPOINTMENT_VIEW_TYPE);
			navigationBar.switchToNavigationView(appointmentView, false);
		} else {
			//if a appointment view is already selected, than activate the next one.
			activateNextTasksView(navigationBar, activeView);
		}
	}

	/**
	 * Cycles by comparing names with the active view. Example: with views X and Y and X active, i
	 * is 0 and 2 > 1 holds, so Y is activated; with Y active, i is 1 and 2 > 2 fails, so X is
	 * activated. If no name matches, nothing switches.
	 */
	private void activateNextTasksView(NavigationBar navigationBar, NavigationView activeView) {
		log.debug("called");
		ArrayList<TasksView> tasksViews = navigationBar.getTasksViews();
		TasksView currTasksView;
		int tasksViewsCount = tasksViews.size();

		// With a single tasks view or none, only the TasksViewAlreadyShown feedback appears on the
		// glass pane.
		if (tasksViewsCount > 1) {
			for (int i = 0; i < tasksViewsCount; i++) {
				currTasksView = tasksViews.get(i);
				if (currTasksView.getName().equals(activeView.getName())) {
					//if true - activate the next tasks view.
					if (tasksViewsCount > (i + 1)) {
						navigationBar.switchToNavigationView(tasksViews.get(i + 1), false);
					} else {
						//on last entry return to the first one.
						navigationBar.switchToNavigationView(tasksViews.get(0), false);
					}
				}
			}
		} else {
			//if only one tasks view only show a feedback message.
			workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL,
			        "TasksViewAlreadyShown");
		}
	}

	/**
	 * Info dialog whose title and text come from the appointment-view keys of the MessageDialog
	 * bundle.
	 */
	private void showErrorDialog() {
		log.info("Appointment view is deactivated, execution will be aborted");
		String dlgTitle = messageDialogText
				.getString("ShowAppointmentViewErrorTitle");
		String dlgText = messageDialogText
				.getString("ShowAppointmentViewErrorText");
		MessageDialog.showText(workspace, dlgTitle, dlgText, MessageDialog.ICON_INFO, 0);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Always enabled, so a deactivated appointment view is reported through the dialog in
		// execute rather than by disabling the function.
		return true;
	}
}
