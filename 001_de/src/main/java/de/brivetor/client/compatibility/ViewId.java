/*
 * Translates between script view numbers and navigation bar view types. selectView switches the
 * workspace to the view for the stored number on the Swing event thread and reports success or an
 * invalid id. activeView maps the currently selected navigation type back to a script number.
 * isQuery is true only for the number 0.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.SearchTileButton;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents the view id in the java script statements
 * <code>oleUserinterface.ActiveView</code> or
 * <code>oleUserinterface.SwitchToView</code>.
 */
class ViewId {
    private static final Log logger = LogFactory.getLog(ViewId.class);

    private static final long QUERY = 0;
    private static final int ARCHIVE_VIEW = 1;
    private static final int CLIPBOARD_VIEW = 2;
    private static final int INTRAY_VIEW = 3;
    private static final int SEARCH_VIEW = 4;
    private static final int APPOINTMENT_VIEW = 5;
    private static final int CHECKOUT_VIEW = 8;
    /**
     * Reported by activeView but not accepted by selectView, which rejects 10 as invalid.
     */
    private static final int EXTRA_VIEW = 10;
    private static final int MY_ELO_VIEW = 11;
    /**
     * activeView returns -1 for an unknown navigation type; selectView returns -2 for an unknown
     * number and 1 for every accepted one.
     */
    private static final int ERROR = -1;
    private static final int INVALID_VIEW_ID = -2;
    private static final int OK = 1;
    private final int viewId;
    private final Globals globals;

    ViewId(Int32 viewId, Globals globals) {
        this.viewId = (int) viewId.getValue();
        this.globals = globals;
    }

    boolean isQuery() {
        return viewId == QUERY;
    }

    /**
     * Returns OK for every listed number even when the switch itself fails, because showView only
     * logs its errors: 3 maps to INTRAY_VIEW_TYPE, while 9 gives -2.
     */
    int selectView() {
        // Maps the view id to the navigation bar view type
        switch (viewId) {
            case ARCHIVE_VIEW:
                showView(NavigationBar.ARCHIVE_VIEW_TYPE, globals);
                break;
            case CLIPBOARD_VIEW:
                showView(NavigationBar.CLIPBOARD_VIEW_TYPE, globals);
                break;
            case INTRAY_VIEW:
                showView(NavigationBar.INTRAY_VIEW_TYPE, globals);
                break;
            case SEARCH_VIEW:
                showView(NavigationBar.SEARCH_VIEW_TYPE, globals);
                break;
            case APPOINTMENT_VIEW:
                showView(NavigationBar.APPOINTMENT_VIEW_TYPE, globals);
                break;
            case CHECKOUT_VIEW:
                showView(NavigationBar.CHECKOUT_VIEW_TYPE, globals);
                break;
            case MY_ELO_VIEW:
                showView(NavigationBar.MY_ELO_VIEW_TYPE, globals);
                break;
            default:
                logger.warn("Invalid view id: " + viewId);
                return INVALID_VIEW_ID;
        }

        return OK;
    }

    /**
     * The parameter carries whichever navigation view type was chosen, not only the archive type.
     */
    private void showView(int archiveViewType, Globals globals) {
        try {
            // invokeAndWait runs the switch on the event thread and blocks the caller until it
            // finishes, so selectView returns only after the view has changed or the failure was
            // logged.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    // A NavigationViewNotFoundException from either branch is logged here and not
                    // passed on.
                    try {
                        NavigationBar navigationBar = globals.workspace.getNavigationBar();
                        // The search root view is opened through its tile button
                        if (archiveViewType == NavigationBar.SEARCH_VIEW_TYPE) {
                            ((SearchTileButton) globals.workspace
                                    .getNavigationButtonManager()
                                    .getNavigationButton(SelectionInfo.ViewType.SearchRootView.getShortcut())
                                    ).switchToView();
                        } else {
                            navigationBar.switchToNavigationView(
                                    navigationBar.getViewForType(archiveViewType),
                                    true);
                        }
                    } catch (NavigationViewNotFoundException exc) {
                        logger.warn("can't get view: " + exc);
                    }
                }
            });
        } catch (Exception exc) {
            // Interruption, or an exception thrown inside the runnable such as a failed cast, ends
            // up here and is only logged.
            logger.warn("can't invoke ui: " + exc);
        }
    }

    /**
     * Returns the view id of the view selected in the navigation bar.
     *
     * @return the view id, or ERROR for an unknown view type
     */
    int activeView() {
        // The seven switchable views map back to the numbers selectView accepts; the extra view
        // reports 10, which selectView refuses.
        int viewType = globals.workspace.getNavigationBar().getSelectedType();
        switch (viewType) {
            case NavigationBar.ARCHIVE_VIEW_TYPE:
                return ARCHIVE_VIEW;
            case NavigationBar.INTRAY_VIEW_TYPE:
                return INTRAY_VIEW;
            case NavigationBar.CLIPBOARD_VIEW_TYPE:
                return CLIPBOARD_VIEW;
            case NavigationBar.APPOINTMENT_VIEW_TYPE:
                return APPOINTMENT_VIEW;
            case NavigationBar.CHECKOUT_VIEW_TYPE:
                return CHECKOUT_VIEW;
            case NavigationBar.SEARCH_VIEW_TYPE:
                return SEARCH_VIEW;
            case NavigationBar.EXTRA_VIEW_TYPE:
                return EXTRA_VIEW;
            case NavigationBar.MY_ELO_VIEW_TYPE:
                return MY_ELO_VIEW;
            default:
                return ERROR;
        }
    }

}
