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

    /**
     * Id 0 asks for the active view, not a view to switch to.
     */
    private static final long QUERY = 0;
    private static final int ARCHIVE_VIEW = 1;
    private static final int CLIPBOARD_VIEW = 2;
    private static final int INTRAY_VIEW = 3;
    private static final int SEARCH_VIEW = 4;
    private static final int APPOINTMENT_VIEW = 5;
    private static final int CHECKOUT_VIEW = 8;
    /**
     * The extra view can be reported by activeView() but cannot be selected; selectView() rejects
     * id 10.
     */
    private static final int EXTRA_VIEW = 10;
    private static final int MY_ELO_VIEW = 11;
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
     * Script ids and navigation bar types differ, for example clipboard is id 2 but type 3 and
     * in-tray is id 3 but type 2; activeView() maps them back.
     */
    int selectView() {
        // Maps the view id to the navigation bar view type
        switch (viewId) {
            case ARCHIVE_VIEW:
                showView(1, globals);
                break;
            case CLIPBOARD_VIEW:
                showView(3, globals);
                break;
            case INTRAY_VIEW:
                showView(2, globals);
                break;
            case SEARCH_VIEW:
                showView(6, globals);
                break;
            case APPOINTMENT_VIEW:
                showView(4, globals);
                break;
            case CHECKOUT_VIEW:
                showView(5, globals);
                break;
            case MY_ELO_VIEW:
                showView(8, globals);
                break;
            default:
                logger.warn("Invalid view id: " + viewId);
                return INVALID_VIEW_ID;
        }

        // OK is returned even when the switch itself failed, since showView() only logs errors.
        return OK;
    }

    private void showView(int archiveViewType, Globals globals) {
        try {
            // Blocks until the view has switched on the event thread; calling this from the event
            // thread itself throws, and that is only logged.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        NavigationBar navigationBar = globals.workspace.getNavigationBar();
                        // The search root view is opened through its tile button
                        if (archiveViewType == 6) {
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
            logger.warn("can't invoke ui: " + exc);
        }
    }

    /**
     * Returns the view id of the view selected in the navigation bar.
     *
     * @return the view id, or ERROR for an unknown view type
     */
    int activeView() {
        int viewType = globals.workspace.getNavigationBar().getSelectedType();
        switch (viewType) {
            case 1:
                return ARCHIVE_VIEW;
            case 2:
                return INTRAY_VIEW;
            case 3:
                return CLIPBOARD_VIEW;
            case 4:
                return APPOINTMENT_VIEW;
            case 5:
                return CHECKOUT_VIEW;
            case 6:
                return SEARCH_VIEW;
            case 7:
                return EXTRA_VIEW;
            case 8:
                return MY_ELO_VIEW;
            default:
                return ERROR;
        }
    }

}
