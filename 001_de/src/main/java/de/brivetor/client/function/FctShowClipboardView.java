/*
 * Brings the clipboard view to the front of the navigation bar. Execution stops silently while
 * navigation is minimized. It stops with an information dialog when the clipboard view is
 * deactivated. Otherwise the view looked up for the clipboard type replaces any other active view.
 * If the clipboard view is already active, only a feedback message appears. The deactivation flag
 * is read after the active view and logged before it is acted on.
 */
package de.brivetor.client.function;

import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The function shows the clipboard view.
 * 
 * 
 */
public class FctShowClipboardView extends AbstractFunction {
	private static final Log log = LogFactory
			.getLog(FctShowClipboardView.class);

	/**
	 * Resolved for the default locale when the function is created and used only to build the
	 * error dialog texts.
	 */
	private final ResourceBundle messageDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.MessageDialog");

	public FctShowClipboardView(Workspace workspace) {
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
		
		// The deactivation check precedes the view switch, so a deactivated clipboard view cannot
		// be opened through this function.
		boolean clipboardViewDeactivated = workspace.getViewManager().getDeactivateViewsHelper()
				.isClipboardViewDeactivated();

		log.debug("clipboardViewDeactivated=" + clipboardViewDeactivated);

		if (clipboardViewDeactivated) {
			showErrorDialog();
			return;
		}

		// Only the type of the active view is tested, so an active clipboard view of any name
		// counts as already shown.
		if (!(activeView instanceof ClipboardView)) {
			// activate first clipboard view
			NavigationView clipboardView = workspace.getNavigationBar()
					.getViewForType(NavigationBar.CLIPBOARD_VIEW_TYPE);

			// An exception from getViewForType above is not caught and propagates out of execute.
			navigationBar.switchToNavigationView(clipboardView, false);
		} else {
			workspace.getWorkspaceGlassPane().setFeedbackMessage(
					StatusInterface.Status.NORMAL, "ClipboardViewAlreadyShown");
		}
	}

	private void showErrorDialog() {
		log.info("Clipboard view is deactivated, execution will be aborted");
		// Both strings come from the bundle, and a missing key throws MissingResourceException
		// before the dialog is shown.
		String dlgTitle = messageDialogText
				.getString("ShowClipboardViewErrorTitle");
		String dlgText = messageDialogText
				.getString("ShowClipboardViewErrorText");
		MessageDialog.showText(workspace, dlgTitle, dlgText,
				MessageDialog.ICON_INFO, 0);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}
}
