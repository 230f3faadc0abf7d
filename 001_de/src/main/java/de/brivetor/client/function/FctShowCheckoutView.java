/*
 * Brings the checkout view to the front of the navigation bar. The checks run in a fixed order.
 * First, nothing happens while navigation is minimized. Second, a deactivated checkout view
 * produces an information dialog and stops execution. Only then is the active view tested: any
 * other view is replaced by the view looked up for the checkout type, and an already active
 * checkout view just produces a feedback message.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckoutView;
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
 * The function shows a checkout view.
 * 
 * 
 */
public class FctShowCheckoutView extends AbstractFunction {
	private static final Log log = LogFactory
			.getLog(FctShowCheckoutView.class);

	/**
	 * Loaded with the default locale when the function is constructed; showErrorDialog reads the
	 * dialog title and text from it.
	 */
	private final ResourceBundle messageDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.MessageDialog");

	public FctShowCheckoutView(Workspace workspace) {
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

		// Checked before any switch so that a deactivated checkout view is never activated, even
		// when another view is active.
		boolean checkoutViewDeactivated = workspace.getViewManager().getDeactivateViewsHelper()
				.isCheckoutViewDeactivated();

		if (checkoutViewDeactivated) {
			showErrorDialog();
			return;
		}

		if (!(activeView instanceof CheckoutView)) {
			// activate first checkout view
			NavigationView checkoutView = workspace.getNavigationBar()
					.getViewForType(NavigationBar.CHECKOUT_VIEW_TYPE);

			// A NavigationViewNotFoundException from the lookup above is not caught and leaves
			// execute.
			navigationBar.switchToNavigationView(checkoutView, false);
		} else {
			workspace.getWorkspaceGlassPane().setFeedbackMessage(
					StatusInterface.Status.NORMAL, "CheckoutViewAlreadyShown");
		}
	}

	private void showErrorDialog() {
		log.info("Checkout view is deactivated, execution will be aborted");
		// getString throws MissingResourceException if a key is absent from the bundle, which
		// would end execute without a dialog.
		String dlgTitle = messageDialogText
				.getString("ShowCheckoutViewErrorTitle");
		String dlgText = messageDialogText
				.getString("ShowCheckoutViewErrorText");
		MessageDialog.showText(workspace, dlgTitle, dlgText,
				MessageDialog.ICON_INFO, 0);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}
}
