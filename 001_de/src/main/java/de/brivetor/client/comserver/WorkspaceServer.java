/*
 * Implements the COM automation interface that drives the desktop client's current workspace. It
 * covers logging in, jumping to objects by id, guid or ECD file, switching navigation views,
 * running client functions and script functions, clearing caches, and reconnecting to a different
 * archive. Every call resolves the workspace afresh through GlobalInfo. Much of the GUI work is
 * sent to the Swing event thread, using invokeAndWait when a result is needed and invokeLater in
 * showView. Most failures are logged and turned into FALSE, an empty BStr or a status code instead
 * of being thrown back to the COM caller.
 */
package de.brivetor.client.comserver;

import byps.RemoteException;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.compatibility.EloAutomationServerImpl;
import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.EcdUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.kerberos.KerberosProperties;
import de.brivetor.client.main.login.WorkspaceInitStatusInterface;
import de.brivetor.client.main.settings.Registry;
import de.brivetor.client.main.settings.Settings;
import de.brivetor.client.main.settings.SettingsFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.ix.client.EAuthenticationType;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkspaceServer extends DispatchComServer implements IWorkspace {

	private static final Log log = LogFactory.getLog(WorkspaceServer.class);

	/**
	 * Codes returned by login2: 0 for success and -1 for any failure.
	 */
	private static Int32 LOGIN_OK = new Int32(0);
	private static Int32 LOGIN_ERROR = new Int32(-1);

	public WorkspaceServer(final CoClassMetaInfo metaInfo) {
		super(metaInfo);
	}

	@Override
	public Int32 login2(BStr archiveName, BStr archivePath, BStr userName, BStr userPassword) {
		// An existing workspace counts as success without connecting again, so the caller cannot
		// tell a fresh login from an already running session.
		if (GlobalInfo.getWorkspaceCount() > 0) {
			log.warn("Login aborted: client has a running workspace");
			return new Int32(LOGIN_OK);
		}

		try {
			ArchiveProfile archive = new ArchiveProfile(archiveName.getValue(), archivePath.getValue(), "", true);
			UserLogin login = new UserLogin(userName.getValue(), userPassword.getValue());
			ConnectionInfo connectionInfo = ConnectionInfo.connect(archive, login);

			// The look and feel is configured from server options before the workspace is built.
			// switchToArchive repeats the same sequence after reconnecting.
			int fontSize = connectionInfo.getOptions().getInteger("EloJ.I.FontSize");
			int color = connectionInfo.getOptions().getInteger("EloJ.I.WorkspaceColor");
			ELOColors.COLOR_STYLE style = ELOColors.COLOR_STYLE.fromCode(connectionInfo.getOptions().getInteger("EloJ.I.WorkspaceColorStyle"));
			EloLookAndFeel.Mode mode = EloLookAndFeel.Mode.tryParse(connectionInfo.getOptions().getString("EloJ.S.ColorMode"));
			EloLookAndFeel.init(false, fontSize, color, style, mode);

			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					// Runs on the event thread and blocks until the workspace has started. The
					// login dialog reference kept in the compatibility globals is passed along and
					// may be null.
					GlobalInfo.startWorkspace(connectionInfo, EloAutomationServerImpl.globals.loginDialogRef.get());
				}
			});

			return new Int32(LOGIN_OK);
		} catch (Exception exc) {
			log.warn("Login failed: ", exc);
			return new Int32(LOGIN_ERROR);
		}
	}

	@Override
	public VariantBool loginWithDialog() {
		try {
			Start start = new Start(new String[0]);
			final AtomicBoolean result = new AtomicBoolean();
			// Login runs on the event thread. An exception inside it becomes false, while the
			// outer catch handles failures of invokeAndWait itself.
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(start.login());
				} catch (Exception e) {
					result.set(false);
				}
			});
			return new VariantBool(result.get());
		} catch (Throwable th) {
			log.warn("Login failed: ", th);
			return VariantBool.FALSE;
		}
	}

	@Override
	public VariantBool gotoObjectId(Int32 id) {
		log.debug("called");
		try {
			final EcdUtil.EcdData ecdData = new EcdUtil.EcdData();
			// The COM integer is narrowed to int and stored as a decimal string in the ECD data.
			ecdData.objId = Integer.toString((int) id.getValue());
			boolean showResult = gotoEcd(ecdData);
			return new VariantBool(showResult);
		} catch (Throwable th) {
			log.warn("Exception while showing the objid: ", th);
			return VariantBool.FALSE;
		}
	}

	@Override
	public VariantBool gotoGuid(BStr guid) {
		log.debug("guid=["+guid+"]");
		try {
			String sGuid = guid.getValue();
			// At most one trailing and one leading slash are removed before URL decoding; for
			// example, "/a%20b/" becomes "a b".
			if (sGuid.endsWith("/")) {
				sGuid = sGuid.substring(0,sGuid.length() - 1);
			}
			if (sGuid.startsWith("/")) {
				sGuid = sGuid.substring(1);
			}
			sGuid = URLDecoder.decode(sGuid, "UTF-8");
			final EcdUtil.EcdData ecdData = new EcdUtil.EcdData();
			ecdData.guid = sGuid;
			// The object id is set to "-1", so the target is described by the guid.
			ecdData.objId = "-1";
			boolean showResult = gotoEcd(ecdData);
			return new VariantBool(showResult);
		} catch (Throwable th) {
			log.warn("Exception while showing the guid: ", th);
			return VariantBool.FALSE;
		}
	}

	@Override
	public VariantBool gotoEcd(BStr filePath) {
		log.debug("filePath=[" + filePath + "]");
		try {
			// A missing or unreadable file ends up in the catch below and is reported as FALSE.
			final EcdUtil.EcdData ecdData = EcdUtil.read(new File(filePath.getValue()));
			boolean showResult = gotoEcd(ecdData);
			return new VariantBool(showResult);
		} catch (Throwable th) {
			log.warn("Exception while showing the ecd: ", th);
			return VariantBool.FALSE;
		}
	}

	/**
	 * Shared by the three goto methods. showEcd runs on the event thread while the caller waits,
	 * and an exception inside it is only logged, leaving the result false.
	 */
	private boolean gotoEcd(final EcdUtil.EcdData ecdData) throws Exception {
		log.debug("called");
		final AtomicBoolean result = new AtomicBoolean(false);
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// The workspace is looked up when the task runs on the event thread, not when the
				// COM call arrives.
				final EcdUtil.EcdGoto ecdGoto = new EcdUtil.EcdGoto(getWorkspace());
				try {
					log.debug("start goto");
					result.set(ecdGoto.showEcd(ecdData));
				} catch (Exception exc) {
					log.warn("Exception while showing the ecd file: ", exc);
				}
			}
		});
		return result.get();
	}

	@Override
	public void showAppointmentView() {
		log.debug("called");
		showView(NavigationBar.APPOINTMENT_VIEW_TYPE);
	}

	@Override
	public void showArchiveView() {
		log.debug("called");
		showView(NavigationBar.ARCHIVE_VIEW_TYPE);
	}

	@Override
	public void showCheckoutView() {
		log.debug("called");
		showView(NavigationBar.CHECKOUT_VIEW_TYPE);
	}

	@Override
	public void showClipboardView() {
		log.debug("called");
		showView(NavigationBar.CLIPBOARD_VIEW_TYPE);
	}

	@Override
	public void showIntrayView() {
		log.debug("called");
		showView(NavigationBar.INTRAY_VIEW_TYPE);
	}

	@Override
	public void showMyEloView() {
		log.debug("called");
		showView(NavigationBar.MY_ELO_VIEW_TYPE);
	}

	/**
	 * Not part of the overridden interface methods, and it calls the workspace directly on the COM
	 * caller's thread.
	 */
	public void showPreview(Int32 id) {
		log.debug("called");
		getWorkspace().setIdToView((int) id.getValue());
	}

	@Override
	public void showSearchView() {
		log.debug("called");
		showView(NavigationBar.SEARCH_VIEW_TYPE);
	}

	/**
	 * Public overload that narrows the COM integer and delegates to the private int version, which
	 * does the event-thread dispatch.
	 */
	public void showView(Int32 viewType) {
		log.debug("called");
		showView((int) viewType.getValue());
	}

	@Override
	public void startFunction(Int32 functionID) {
		log.debug("called");
		// The function runs on the calling COM thread, unlike the view switches, which are sent to
		// the event thread.
		getWorkspace().getFunctionManager().performFct((int) functionID.getValue(), UserTracking.FctCaller.COM);
	}

	@Override
	public void startFunction(BStr functionName) {
		log.debug("called");
		// The function name is turned into a function number through ScriptUtils, and that number
		// then runs like startFunction(Int32).
		int fctNr = ScriptUtils.getFctNr(getWorkspace(), functionName.toString());
		getWorkspace().getFunctionManager().performFct(fctNr, UserTracking.FctCaller.COM);
	}

	@Override
	public void updateKeywords() {
		log.debug("called");
		// Only clears the keyword cache; nothing is fetched here.
		getWorkspace().getConnectionInfo().getKeywordCache().clearKeywordCache();
	}

	@Override
	public void updateMasks() {
		log.debug("called");
		getListCache().clearMaskCache();
	}

	@Override
	public void updateUsers() {
		log.debug("called");
		getListCache().clearUserCache();
	}

	private ListCache getListCache() {
		return getWorkspace().getConnectionInfo().getListCache();
	}

	/**
	 * Uses invokeLater, so the COM call returns before the view changes. An unknown view type is
	 * only logged, and the caller never learns of it.
	 */
	private void showView(final int viewType) {
		log.debug("called");
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					getWorkspace().getNavigationBar().switchToNavigationView(getWorkspace().getNavigationBar().getViewForType(viewType),false);
				} catch (NavigationViewNotFoundException exc) {
					log.warn("Could not get the navigation view: ", exc);
				}
			}
		});
	}

	private Workspace getWorkspace() {
		return GlobalInfo.getCurrentWorkspace();
	}

	@Override
	public BStr getArchiveName() {
		Workspace workspace = getWorkspace();
		// With no workspace open, an empty string is returned instead of failing.
		return new BStr(workspace != null ? workspace.getConnectionInfo().getArchiveName() : "");
	}

	@Override
	public BStr getArchiveLocation() {
		Workspace workspace = getWorkspace();
		return new BStr(workspace != null ? workspace.getConnectionInfo().getArchiveLocation().toString() : "");
	}

	/**
	 * Order matters here. Find the profile, remember it as last selected, bail out if no workspace
	 * exists or it already points at the same index server, capture the authentication type and
	 * login, quit the workspace, reconnect the same way, then start a new workspace.
	 */
	@Override
	public Int32 switchToArchive(BStr archiveName) {
		log.debug("called");
		ArchiveProfile archive = findArchive(archiveName.toString());
		if (archive == null) {
			log.warn("Could not find archive " + archiveName.toString());
			return ARCHIVE_NOT_FOUND;
		}
		Registry registry = new Registry();
		// The profile is saved as last selected even when the method later returns
		// COULD_NOT_CONNECT or OK without switching.
		registry.setLastSelectedArchive(archive);
		try {
			if (GlobalInfo.getCurrentWorkspace() == null) {
				return COULD_NOT_CONNECT;
			}
			// Login and authentication type are read while the old workspace still exists, because
			// the reconnect below uses only these locals after quit.
			UserLogin login = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getUserLogin();
			if (archive.getProfileIndexServerURL().equals(GlobalInfo.getCurrentWorkspace().getConnectionInfo().getArchiveLocation())) {
				log.debug("already connected");
				return OK;
			}
			EAuthenticationType type = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getIxConnection().getAuthenticationType();
			SwingUtilities.invokeAndWait(() -> GlobalInfo.getCurrentWorkspace().quit(false, true));

			try {
				ConnectionInfo connectionInfo;
				switch (type) {
				case SSO:
					connectionInfo = ConnectionInfo.loginSso(archive);
					break;
				case KERBEROS:
					KerberosProperties properties = new KerberosProperties();
					connectionInfo = ConnectionInfo.loginKerberos(properties.getRealm(), properties.getKdc(), properties.getServicePrincipal(), archive);
					break;
				case NAME_PASSWORD:
					connectionInfo = ConnectionInfo.connect(archive, login);
					break;
				default:
					// Any other authentication type raises an exception that the inner catch turns
					// into COULD_NOT_CONNECT.
					throw new RemoteException("Reconnect not possible for login type " + type + ".");
				}

				int fontSize = connectionInfo.getOptions().getInteger("EloJ.I.FontSize");
				int color = connectionInfo.getOptions().getInteger("EloJ.I.WorkspaceColor");
				ELOColors.COLOR_STYLE style = ELOColors.COLOR_STYLE.fromCode(connectionInfo.getOptions().getInteger("EloJ.I.WorkspaceColorStyle"));
				EloLookAndFeel.Mode mode = EloLookAndFeel.Mode.tryParse(connectionInfo.getOptions().getString("EloJ.S.ColorMode"));
				EloLookAndFeel.init(false, fontSize, color, style, mode);

				final ConnectionInfo newConnectionInfo = connectionInfo;
				// Unlike login2, no login dialog reference is passed when the new workspace
				// starts.
				SwingUtilities.invokeAndWait(() -> GlobalInfo.startWorkspace(newConnectionInfo, null));
			} catch (Exception ex) {
				log.warn("Could not connect: ", ex);
				return COULD_NOT_CONNECT;
			}
		} catch (Exception exc) {
			log.warn("changeArchive failed: ", exc);
			return EXCEPTION;
		}
		return OK;
	}

	/**
	 * These accessors expose the inherited status constants so COM clients can compare against
	 * switchToArchive's results.
	 */
	@Override
	public Int32 ARCHIVE_NOT_FOUND() {
		return ARCHIVE_NOT_FOUND;
	}

	@Override
	public Int32 COULD_NOT_CONNECT() {
		return COULD_NOT_CONNECT;
	}

	@Override
	public Int32 EXCEPTION() {
		return EXCEPTION;
	}

	@Override
	public Int32 OK() {
		return OK;
	}

	/**
	 * The first profile that matches wins. The profile name is compared without regard to case,
	 * while the URL test is a case-sensitive substring check: for example, "Main" matches a URL
	 * containing "/ix-Main/ix".
	 */
	private ArchiveProfile findArchive(final String archiveName) {
		log.debug("archiveName=" + archiveName);
		final Settings settings = SettingsFactory.createSettings();
		for (ArchiveProfile archive : settings.getArchives()) {
			if (archive.getProfileName().equalsIgnoreCase(archiveName.toString())) {
				return archive;
			}
			if (archive.getProfileIndexServerUrl().contains("/ix-" + archiveName + "/ix")) {
				return archive;
			}
		}
		return null;
	}

	@Override
	public BStr getDelimiter() {
		// A fixed one-character string.
		return new BStr("¶");
	}

	@Override
	public void minimize() {
		log.debug("called");
		// Called directly on the COM thread and assumes a workspace exists.
		getWorkspace().getFrame().setExtendedState(Frame.ICONIFIED);
	}

	@Override
	public Int32 getActiveView() {
		// There is no null check, so this needs an open workspace with an active navigation view.
		return new Int32(GlobalInfo.getCurrentWorkspace().getNavigationBar().getActive().getType());
	}

	@Override
	public void toFront() {
		log.debug("called");
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					// While the login dialog is showing, the first LoginDlg window is raised.
					// Otherwise the workspace frame is restored if minimized and then brought
					// forward.
					if (isLoginVisible().getBooleanValue()) {
						for (Window w : Window.getWindows()) {
							if (w instanceof LoginDlg) {
								w.toFront();
								break;
							}
						}
					} else {
						int extendedState = getWorkspace().getFrame().getExtendedState();
						if (isMinimized(extendedState)) {
							getWorkspace().getFrame().setExtendedState(Frame.NORMAL);
						}
						getWorkspace().getFrame().toFront();
					}
				}
			});
		} catch (InvocationTargetException | InterruptedException exc) {
			log.warn("could not bring window to front", exc);
		}
	}

	private boolean isMinimized(int extendedState) {
		log.debug("called");
		// Tests only the ICONIFIED bit, so a frame that is both maximized and iconified still
		// counts as minimized.
		return (extendedState & Frame.ICONIFIED) != 0;
	}

	@Override
	public Int32 runScriptFunction(BStr functionName, BStr parameters) {
		log.debug("functionName="+functionName + ", parameters="+parameters);
		try {
			// Any exception while building or running the script call is reported as OTHER_ERROR.
			return new JavaScriptFunction(functionName, parameters).execute();
		} catch (Exception exc) {
			log.warn("Could not execute JavaScript function.",exc);
			return JavaScriptFunction.OTHER_ERROR;
		}
	}

	@Override
	public BStr runScriptFunctionEx(BStr functionName, BStr parameters) {
		log.debug("functionName="+functionName + ", parameters="+parameters);
		try {
			// Any exception yields an empty BStr instead of a result string.
			return new JavaScriptFunction(functionName, parameters).stringResult();
		} catch (Exception exc) {
			log.warn("Could not execute JavaScript function.",exc);
			return new BStr();
		}
	}

	@Override
	public BStr getLastScriptResult() {
		return JavaScriptFunction.getLastResult();
	}

	@Override
	public BStr getVersion() {
		return new BStr("23.06.001");
	}

	@Override
	public void startInstall(BStr importUrl) {
		// The string is passed through unchanged; nothing here decodes it.
		String urlB64 = importUrl.toString();
		WorkspaceHelper.startInstall(getWorkspace(), urlB64);
	}
	
	@Override
	public VariantBool isLoginVisible() {
		boolean result = false;
		// Without the compatibility server, the first open window implementing
		// WorkspaceInitStatusInterface decides the result. With it, the dialog kept in the
		// compatibility globals is checked. In both cases, no dialog means false.
		if (!GlobalInfo.withCompatibilityComServer) {
			for (Window window : Window.getWindows()) {
				if (window instanceof WorkspaceInitStatusInterface) {
					result = window.isVisible();
					break;
				}
			}
		} else {
			WorkspaceInitStatusInterface loginDialog = EloAutomationServerImpl.globals.loginDialogRef.get();
			if (null != loginDialog) {
				result = ((Window) loginDialog).isVisible(); 
			}
		}
		return result ? VariantBool.TRUE : VariantBool.FALSE;
	}
	
	@Override
	public VariantBool awaitLogin() {
		// Polls every 50 ms while no workspace exists and the login dialog is visible. If the
		// dialog is not visible, the loop ends at once, and an interrupt also stops it early.
		while ((null==GlobalInfo.getCurrentWorkspace()) && isLoginVisible().getBooleanValue()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		// True only if a workspace exists when the wait ends, whether login finished, the dialog
		// closed or the thread was interrupted.
		return new VariantBool(null!=GlobalInfo.getCurrentWorkspace());
	}
	
}
