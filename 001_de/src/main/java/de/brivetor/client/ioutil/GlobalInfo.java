package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.compatibility.EloAutomationServerImpl;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.dropzone.Dropzone;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.HelpUtil;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.UndoManagerHelper;
import de.brivetor.client.ioutil.mobile.MobileConnect;
import de.brivetor.client.main.SplashScreen;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.authlogin.LoginDialog;
import de.brivetor.client.main.login.LoginManager;
import de.brivetor.client.main.login.WorkspaceInitStatusInterface;
import de.brivetor.client.main.osx.OSXAdapter;
import de.brivetor.client.main.settings.SettingsFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.ix.client.EAuthenticationType;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the (at most two) open workspaces and manages their start and shutdown.
 */
public class GlobalInfo {

    private static Log logger = LogFactory.getLog(GlobalInfo.class);

    /**
     * Both fields are volatile because they are read from the Swing thread and from worker threads
     * without locking.
     */
    private static volatile Workspace workspace1; // workspace1 was NOT(!) added lately
    private static volatile Workspace workspace2; // workspace2 was added later

    /**
     * When true, the compatibility automation server is initialized after login and told about the
     * current workspace after a close.
     */
    public static boolean withCompatibilityComServer = false;

    /**
     * Executes a login (or reuses the connection of an already open workspace).
     *
     * @param bAlwaysShowSomething passed to the LoginManager
     * @return false if no further workspace can be opened, otherwise the login result
     * @throws Exception
     */
    public static boolean doLogin(boolean bAlwaysShowSomething) throws Exception {
        boolean bNeedLogin = true;
        ConnectionInfo connectionInfo = null;

        logger.debug("Enter addWorkspace started.");

        // With one open workspace its connection is reused, so the second workspace shares the
        // session and no login dialog appears.
        switch (getWorkspaceCount()) {
            case 0: // first
                bNeedLogin = true;
                break;
            case 1:
                if (workspace1 != null) {
                    connectionInfo = workspace1.getConnectionInfo();
                } else {
                    connectionInfo = workspace2.getConnectionInfo();
                }

                if (connectionInfo != null)
                {
                    bNeedLogin = false;
                }

                break;
            case 2:
                // At most two workspaces are supported; a third request returns false without
                // asking the user.
                return false; // not supported, never ask the user at all
            default:
                break;
        }


        // connectionInfo is still null for the first workspace or when the open workspace has no
        // connection, so either case falls back to a login.
        if ((bNeedLogin) || (connectionInfo == null))
        {
            logger.debug("Now DoLogin.");
            return (new LoginManager(bAlwaysShowSomething)).login();
        } else {
            startWorkspace(connectionInfo, null);
            return getWorkspaceCount() == 2;
        }
    }

    public static int getWorkspaceCount() {
        int iOpenCount = 0;
        if (workspace1 != null) {
            iOpenCount += 1;
        }
        if (workspace2 != null) {
            iOpenCount += 1;
        }
        return iOpenCount;
    }

    /**
     * Starts a new workspace if a new connection has been created
     *
     * @param connectionInfo
     *            the new connection.
     * @param dlgadd
     *            the dialog shown, closed after connect
     */
    public static void startWorkspace(ConnectionInfo connectionInfo, final WorkspaceInitStatusInterface dlgadd) {
        startWorkspace(connectionInfo, dlgadd, true);
    }

    /**
     * Starts a new workspace if a new connection has been created
     *
     * @param connectionInfo
     *            the new connection
     * @param dlgadd
     *            the dialog shown, closed after connect
     * @param withFrame
     *            true if the workspace frame should be shown
     */
    public static void startWorkspace(ConnectionInfo connectionInfo, final WorkspaceInitStatusInterface dlgadd, final boolean withFrame) {
        if (connectionInfo == null) {
            logger.debug("Login failed, aborted.");
            return;
        }

        HelpUtil.updateHelpUrl(connectionInfo);

        logger.debug("Enter addWorkspace done: connect =" + connectionInfo);

        Workspace createdWorkspace = null;
        try {
            // The last argument is the slot index: 0 when the first slot is free, 1 otherwise; it
            // must match the assignment just below.
            final Workspace workspace = new Workspace(connectionInfo, dlgadd, withFrame, (workspace1 == null) ? 0 : 1);
            createdWorkspace = workspace;


            // A freed first slot is filled before the second, so after closing workspace1 the next
            // workspace becomes the main one again.
            if (workspace1 == null) {
                workspace1 = workspace;
            } else {
                workspace2 = workspace;
            }

            workspace.updateEnabledFunctions();

            // Init Mobile connect
            if (connectionInfo.getOptions().getBoolean("EloJ.B.MobileConnect") == true) {
                MobileConnect.init();
            }

            if (dlgadd != null)
            {
                dlgadd.setStatusResource("CreateGUI");
            }

            // Frame display, dialog disposal and view refresh touch Swing components and are
            // therefore queued to the event dispatch thread, after the setup that follows.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    if (withFrame) {
                        workspace.getFrame().setVisible(true);
                    }

                    if (dlgadd != null) {
                        if (dlgadd instanceof ELODialog) {
                            ELODialog dlg = (ELODialog) dlgadd;
                            if (dlg.getParent() != null) {
                                Window win = dlg.getParent();
                                win.dispose();
                            }
                        }
                        dlgadd.close();
                    }

                    SplashScreen.closeIfExists();

                    // Refresh Intray
                    workspace.getViewManager().getIntrayView().refresh(NavigationActions.REFRESH_INTRAY);
                    workspace.getViewManager().getIntrayView().setStatus(NavigationView.viewState.NORMAL);

                    if (EloLookAndFeel.isMacOSX() == true) {
                        OSXAdapter.setPreferencesHandler();
                    }
                } // end of run
            }); // end of invoke

            if (withCompatibilityComServer == true) {
                EloAutomationServerImpl.globals.initAfterLogin();
            }

            workspace.setActionKey(ActionKeys.START_CLIENT);
            workspace.executeScript(ScriptEvents.EVENT_ENTER_ARCHIVE);

            // all critical initialization has been done successfully
            // tell successful exit of login
            if (dlgadd instanceof LoginDialog) {
                LoginDialog dlg = (LoginDialog) dlgadd;
                dlg.setSuccess(true);
            }
        } // <- end of try
        catch (Exception ex) {
            logger.error("Error creating Workspace", ex);

            if (createdWorkspace != null) {
                if (workspace1 == createdWorkspace) {
                    workspace1 = null;
                } else if (workspace2 == createdWorkspace) {
                    workspace2 = null;
                }
            }

            if (dlgadd != null) {
                // Remote errors carry an encoded server exception; only its parsed details are
                // shown to the user.
                if (ex instanceof RemoteException) {
                    IXExceptionData data = IXExceptionParser.parse(ex.toString());
                    dlgadd.setStatusMessage(data.getDetails(), StatusInterface.Status.RED);
                } else {
                    dlgadd.setStatusMessage(ex.getLocalizedMessage(), StatusInterface.Status.RED);
                }
            }
        }
    }

    /**
     * Returns true only if one window was actually removed
     *
     * @param workspace the workspace to close
     * @param callSystemExit true if the login dialog or the program exit should follow when no workspace is left
     * @return true if a workspace was closed
     */
    static public boolean deleteWorkspace(Workspace workspace, boolean callSystemExit) {
        if (workspace == null) {
            return false;
        }

        boolean bFrameClosed = false;
        boolean bSSOLogin = false;

        // Options are fetched first because the workspace's connection may be disconnected below,
        // and they are still needed to choose between login and exit.
        Options options = workspace.getConnectionInfo().getOptions();

        // execute leave_archive script event
        workspace.setActionKey(ActionKeys.LEAVE_ARCHIVE);
        workspace.executeScript(ScriptEvents.EVENT_LEAVE_ARCHIVE);

        // The leave script and persist run before queryClose, so they also run when the user
        // cancels the close.
        SysInfo.IX.persist(workspace.getConnectionInfo());

        // first workspace
        if (workspace == workspace1) {
            if (!workspace1.queryClose()) {
                return false;
            }

            bSSOLogin = (workspace1.getConnectionInfo().getIxConnection().getAuthenticationType() == EAuthenticationType.SSO);
            workspace1.getFrame().setVisible(false);
            workspace1.dispose();

            // The shared connection is disconnected only if the other workspace does not use the
            // same ConnectionInfo, compared by identity.
            if ((workspace2 == null) || (workspace1.getConnectionInfo() != workspace2.getConnectionInfo())) {
                // a workspace wants to disconnect.
                if (workspace1.getConnectionInfo() != null) {
                    workspace1.getConnectionInfo().disconnect(workspace1);
                    logger.info("workspace 1 disconnected");
                }

            }

            workspace1 = null;

            bFrameClosed = true;
        } // second workspace
        else if (workspace == workspace2) {
            if (!workspace2.queryClose()) {
                return false;
            }

            // Unlike the first slot, workspace2 disconnects before its frame is hidden and
            // disposed.
            if ((workspace1 == null) || (workspace1.getConnectionInfo() != workspace2.getConnectionInfo())) {
                // a workspace wants to disconnect.
                if (workspace2.getConnectionInfo() != null) {
                    workspace2.getConnectionInfo().disconnect(workspace2);
                    logger.info("workspace 2 disconnected");
                }
            }

            workspace2.getFrame().setVisible(false);
            workspace2.dispose();
            workspace2 = null;

            bFrameClosed = true;
        }

        // no workspace left: show the login dialog again or end the program
        if (bFrameClosed && workspace1 == null && workspace2 == null) {
            // Only the last close releases the global services and decides between showing the
            // login again and ending the process.
            workspace = null;

            dispose();

            if (callSystemExit) {
                // SSO sessions never get the login dialog again; the program exits instead.
                if (options.getBoolean("EloJ.B.ShowLoginDialog") && !bSSOLogin) {
                    try {
                        options.dispose();

                        String lastColorMode = SettingsFactory.createSettings().getLastColorMode();

                        EloLookAndFeel.Mode colorMode = EloLookAndFeel.Mode.tryParse(lastColorMode);
                        EloLookAndFeel.initLogin(colorMode);
                        // The look and feel is reset to the last saved color mode before the login
                        // dialog is created.
                        GlobalInfo.doLogin(true); // show login dialog again

                        if (EloLookAndFeel.isMacOSX() == true) {
                            OSXAdapter.unsetPreferencesHandler();
                        }
                    } catch (Exception e) {
                        logger.error("Login failed.", e);
                    }

                } else {
                    // The running flag is cleared before System.exit, which does not return.
                    Start.clearRunningFlag();
                    System.exit(0);
                }
            }
        }

        // Runs after every close attempt that gets this far, so the automation server sees null
        // once no workspace is left.
        if (withCompatibilityComServer == true) {
            EloAutomationServerImpl.globals.workspace = GlobalInfo.getCurrentWorkspace();
        }

        if (workspace1 != null) {
            workspace1.updateEnabledFunctions();
        }

        if (workspace2 != null) {
            workspace2.updateEnabledFunctions();
        }

        return bFrameClosed;
    }

    static private void dispose() {
        // Disposes the mobile connect service
        MobileConnect.exit();

        // Disposes the Dropzone Service
        Dropzone.dispose();

        // dispose the UndoManagerHelper
        UndoManagerHelper.dispose();

        //dispose ThreadInfoObject
        ThreadInfoObject.dispose();
    }

    /**
     * Checks the first slot first, so if both match, workspace1's connection is returned.
     */
    static public ConnectionInfo lookupConnection(ArchiveProfile archive, UserLogin userLogin) {
        if (workspace1 != null && workspace1.getConnectionInfo() != null
                && workspace1.getConnectionInfo().isConnectedTo(archive, userLogin)) {
            return workspace1.getConnectionInfo();
        }

        if (workspace2 != null && workspace2.getConnectionInfo() != null
                && workspace2.getConnectionInfo().isConnectedTo(archive, userLogin)) {
            return workspace2.getConnectionInfo();
        }

        return null;
    }

    /**
     * Tests whether both workspaces are logged on to the same repository.
     *
     * @return true iff both workspaces are logged on to the same repository
     */
    static public boolean hasEqualConnections() {
        // Connections are compared by identity, which holds when the second workspace reused the
        // first one's ConnectionInfo in doLogin.
        if (workspace1 != null && workspace2 != null
                && workspace1.getConnectionInfo() == workspace2.getConnectionInfo()) {
            return true;
        }

        return false;
    }

    static public boolean isAllWorkspacesNull() {
        return (workspace1 == null && workspace2 == null) ? true : false;
    }

    static public boolean isValidWorkspace(Workspace workspace) {
        return (workspace != null && (workspace == workspace1 || workspace == workspace2)) ? true : false;
    }

    static public Workspace getCurrentWorkspace() {
        // return any workspace - prefer the one added later
        return (workspace2 != null) ? workspace2 : workspace1;
    }

    /**
     * For a workspace that is in neither slot this returns workspace1.
     */
    static public Workspace getOtherWorkspace(Workspace myWorkspace) {
        return (workspace1 == myWorkspace) ? workspace2 : workspace1;
    }

    static public boolean isMainWorkspace(Workspace myWorkspace) {
        return (workspace1 == myWorkspace);
    }

    /**
     * Arranges the frames of both workspaces side by side
     */
    static public void arrangeSide() {
        if ((workspace1 == null) || (workspace2 == null)) {
            return;
        }
        new DoubleFrameLayout(workspace1.getFrame(), workspace2.getFrame()).arrangeSide();
    }

    /**
     * Arranges the frames of both workspaces one above the other
     */
    static public void arrangeTop() {
        if ((workspace1 == null) || (workspace2 == null)) {
            return;
        }

        new DoubleFrameLayout(workspace1.getFrame(), workspace2.getFrame()).arrangeTop();
    }

}
