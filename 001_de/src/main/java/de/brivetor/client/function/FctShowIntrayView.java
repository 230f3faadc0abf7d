/*
 * Brings the intray view to the front of the navigation bar. A minimized navigation makes execute
 * a silent no-op, and a deactivated intray view produces an information dialog instead of a
 * switch. Otherwise a non-intray active view is replaced by the view registered for the intray
 * type. If the intray view is already active, only a feedback message is shown.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The function shows an intray view.
 * 
 * 
 */
public class FctShowIntrayView extends AbstractFunction {
	private static final Log log = LogFactory.getLog(FctShowIntrayView.class);
	

	/**
	 * Loaded for the default locale at construction and read only by showErrorDialog.
	 */
	private final ResourceBundle messageDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.MessageDialog");

	public FctShowIntrayView(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");

		if (NavigationHelper.isNavigationMinimized(workspace)) {
			log.debug("Navigation is minimized, execution will be aborted");
			return;
		}

		NavigationBar navigationBar = workspace.getNavigationBar();
		NavigationView activeView = navigationBar.getActive();

		// Read after the active view but tested before it, so a deactivated intray view is
		// reported even when it is the active view.
		boolean intrayViewDeactivated = workspace.getViewManager().getDeactivateViewsHelper()
				.isIntrayViewDeactivated();

		if (intrayViewDeactivated) {
			showErrorDialog();
			return;
		}

		// Only the type of the active view decides whether a switch happens.
		if (!(activeView instanceof IntrayView)) {
			activateIntrayView(navigationBar);
		} else {
			workspace.getWorkspaceGlassPane().setFeedbackMessage(
					StatusInterface.Status.NORMAL, "IntrayViewAlreadyShown");
		}
	}

	private void showErrorDialog() {
		log.info("Intray view is deactivated, execution will be aborted");
		String dlgTitle = messageDialogText
				.getString("ShowIntrayViewErrorTitle");
		// A key missing from the bundle throws MissingResourceException and no dialog appears.
		String dlgText = messageDialogText.getString("ShowIntrayViewErrorText");
		MessageDialog.showText(workspace, dlgTitle, dlgText,
				MessageDialog.ICON_INFO, 0);
	}

	/**
	 * NavigationViewNotFoundException from the type lookup is declared here and passed on through
	 * execute.
	 */
	private void activateIntrayView(NavigationBar navigationBar)
			throws NavigationViewNotFoundException {
		log.debug("called");
		NavigationView intrayView = navigationBar
				.getViewForType(NavigationBar.INTRAY_VIEW_TYPE);
		navigationBar.switchToNavigationView(intrayView, false);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}

}
