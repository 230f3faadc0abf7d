/*
 * Drives login and logout from automation calls that pass user name, password and archive as BStr
 * values. A user name of LOGOUT, in any case, quits the workspace. The exact name LOGOUTNOQUIT
 * quits and then reopens the internal login. Any other name goes to loginUser, which either checks
 * an already valid session or fills in the login dialog held in globals.loginDialogRef and presses
 * OK. Results are 1 after logout, 0 after a dialog login, the active user id when the session
 * already matches, and -1 otherwise.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.authlogin.LoginDialog;
import de.brivetor.client.main.authlogin.pages.old.ClassicLoginPage;
import de.brivetor.client.main.login.WorkspaceInitStatusInterface;

import java.util.Optional;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoginServer {

    private static final Log logger = LogFactory.getLog(LoginServer.class);
    private static final Int32 LOGOUT_OK = new Int32(1);
    private static final Int32 LOGIN_OK = new Int32(0);
    private static final Int32 LOGIN_ERROR = new Int32(-1);

    private final Globals globals;

    LoginServer(Globals globals) {
        this.globals = globals;
    }

    public Int32 login(BStr UserName, BStr Password, BStr ArchiveName) {
        if(isLogout(UserName))
            return logout();

        if(isLogoutNoQuit(UserName))
            return logoutNoQuit();

        return loginUser(UserName, Password, ArchiveName);
    }

    private Int32 logoutNoQuit() {
        // Unlike logout, this passes false and starts the internal login again right away.
        globals.quitWorkspace(false);
        InternalLogin.internalLogin(globals);
        return LOGOUT_OK;
    }

    private boolean isLogoutNoQuit(BStr userName) {
        return userName.getValue().equals("LOGOUTNOQUIT");
    }

    private Int32 logout() {
        globals.quitWorkspace(true);
        return LOGOUT_OK;
    }

    private Int32 loginUser(final BStr UserName, final BStr Password, final BStr ArchiveName) {
        String userName = UserName.getValue();
        // With a valid session no dialog is used: if both the active user name and the archive
        // name match, the active user id is returned, and any other pair gives -1.
        if(globals.isValidUser()) {
            if(matches(UserName, ArchiveName))
                return activeUserId();
            return LOGIN_ERROR;
        }

        try {
            // The internal login is started only when no dialog is showing; the next line reads
            // the dialog from loginDialogRef, and a null reference makes the switch throw.
            if(!globals.isLoginDialogVisible()) {
                InternalLogin.internalLogin(globals);
            }
            WorkspaceInitStatusInterface login = globals.loginDialogRef.get();
            switch(login) {
                case final LoginDlg oldDlg: {
                    // invokeAndWait blocks until the event thread has filled the fields and
                    // clicked OK, so getLoginSuccess below reads the outcome of that click. The
                    // user name is set only when it is non-empty.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            LoginDlg.RemoteControl remote = oldDlg.getRemoteControl();
                            if(userName != null && userName.length() > 0) {
                                remote.setUsername(UserName.getValue());
                            }
                            remote.setPassword(Password.getValue());
                            remote.setArchive(ArchiveName.getValue());
                            remote.clickOK();
                        }
                    });
                    if(oldDlg.getLoginSuccess())
                        return LOGIN_OK;
                    break;
                }
                case final LoginDialog newDlg: {
                    // The first profile whose name equals ArchiveName exactly is used. Credentials
                    // are entered only when the dialog then shows the classic page.
                    Optional<ArchiveProfile> profile = LoginDlg.getArchives().stream().filter(p -> p.getProfileName().equals(ArchiveName.getValue())).findFirst();
                    if(profile.isPresent()) {
                        newDlg.selectProfile(profile.get());

                        if(LoginDialog.Pages.OLD.equals(newDlg.getCurrentPage()) && newDlg.getWorkPanel() instanceof ClassicLoginPage page) {
                            page.setCredentials(UserName.getValue(), Password.getValue());
                            newDlg.getButtonOk().doClick();

                            if(newDlg.getLoginSuccess()) {
                                logger.warn("Login failed.");
                                return LOGIN_OK;
                            }
                        }
                    }
                    break;
                }
                default:
            }
        } catch(Throwable e) {
            // Any Throwable, including an interrupted invokeAndWait, is logged here and ends in
            // LOGIN_ERROR.
            logger.warn("Login failed: ", e);
        }
        return LOGIN_ERROR;
    }

    private Int32 activeUserId() {
        return new Int32(globals.workspace.getConnectionInfo().getActiveUserId());
    }

    private boolean matches(BStr userName, BStr archiveName) {
        ConnectionInfo connectionInfo = globals.workspace.getConnectionInfo();
        return connectionInfo.getActiveUser().getName().equals(userName.getValue()) && connectionInfo.getArchiveName().equals(archiveName.getValue());
    }

    private boolean isLogout(BStr userName) {
        return userName.getValue().equalsIgnoreCase("LOGOUT");
    }
}
