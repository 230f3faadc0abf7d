/*
 * Builds, runs and tears down one main window for a single server connection, with a navigation
 * bar on the left and a preview view on the right inside a split pane. The constructor calls init,
 * which sets up option-based models, look and feel, server config files and the optional frame,
 * and then calls createContent. createContent builds the preview, status bar, glass pane, function
 * manager, navigation, ribbon, scripts, tiles and shortcuts in a fixed order. Other parts of the
 * client read the selection, refresh views and change the layout through the public methods, while
 * updateViews applies changed options either in place or through restartWorkspace, which re-runs
 * init on the same frame. quit stores the configuration and releases timers, the HTTP server,
 * dialogs and browser components, and a JVM shutdown hook calls it too.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.compatibility.ActionKey;
import de.brivetor.client.compatibility.ScriptEvent;
import de.brivetor.client.compatibility.VBScriptLoader;
import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.dialogs.changepassworddialog.ChangePasswordDialog;
import de.brivetor.client.dialogs.changepassworddialog.UserPasswordHelper;
import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.dialogs.serverlostdialog.ServerLostDialog;
import de.brivetor.client.dialogs.versionsdialog.CompareVersionsDialog;
import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.contentpanels.DocumentPanel;
import de.brivetor.client.eloview.ocr.ShiftKeyDispatcher;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.panelmanager.conf.managepreviewprofiles.PreviewProfileMaskAssignmentsModel;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.PreviewMappingModel;
import de.brivetor.client.eloview.preview.communication.MessageHelper;
import de.brivetor.client.eloview.preview.components.JFXCookieAccessor;
import de.brivetor.client.function.AbstractFunction;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.function.FctRefreshView;
import de.brivetor.client.function.FctShowFormularDesigner;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SelectionHelper;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.function.basic.WorkspaceFunctionManager;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.DialogOptionsDelegate;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloDateFormat;
import de.brivetor.client.guiutil.EloNumberFormat;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.EloTableDateFormat;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.OpenAttachmentModel;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.SplitPositions;
import de.brivetor.client.guiutil.dnd.EloTransferHandler;
import de.brivetor.client.guiutil.dnd.OutlookHelper;
import de.brivetor.client.guiutil.exception.EmptySelectionException;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.indexdialog.FilteringPopupTextField;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.AclItemSerializer;
import de.brivetor.client.ioutil.BarcodeScanDevice;
import de.brivetor.client.ioutil.ClientInfoManager;
import de.brivetor.client.ioutil.ClientReport;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.mobile.DeviceCache;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.toolbar.SelectedScanProfile;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.httpinterface.EloHttpServerHelper;
import de.brivetor.client.main.login.WorkspaceInitStatusInterface;
import de.brivetor.client.main.osx.OSXAdapter;
import de.brivetor.client.main.settings.Registry;
import de.brivetor.client.maindialog.context.ContextManager;
import de.brivetor.client.maindialog.menus.CreationDecision;
import de.brivetor.client.maindialog.ribbon.WorkspaceRibbon;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.navigation.buttons.model.NavigationButtonManager;
import de.brivetor.client.navigation.history.History;
import de.brivetor.client.navigation.history.HistoryAction;
import de.brivetor.client.navigation.history.SmartHistory;
import de.brivetor.client.navigation.tiles.model.TilesManager;
import de.brivetor.client.newoptiondialog.annotations.NoteOptionsHelper;
import de.brivetor.client.newoptiondialog.deactivednavigationviews.DeactivatedNavigationViewsModel;
import de.brivetor.client.newoptiondialog.functionlist.FctShortcutObserverModel;
import de.brivetor.client.newoptiondialog.logger.LoggerConfigurationModel;
import de.brivetor.client.newoptiondialog.ocr.OcrLanguagesHelper;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.ScriptButtonManager;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.searchResult.model.SearchHistory;
import de.brivetor.client.sync.SyncDlg;
import de.brivetor.client.sync.SyncManager;
import de.brivetor.ix.client.ArcPath;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ServerInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.plaf.components.SplitPaneDivider;
import de.brivetor.plaf.swing.SplitPaneUI;
import de.brivetor.ribbon.components.RibbonRootPane;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.BindException;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.WindowConstants;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A Workspace is the main pane of the Elo Client, it has a navigationbar on the
 * left and an EView window on the right.
 */
public class Workspace implements MouseListener, SelectionData, ViewController {

	/**
	 * Shared by every workspace instance for general messages; timing and memory output go to the
	 * two separate categories below.
	 */
	private static Log logger = LogFactory.getLog(Workspace.class);
	/**
	 * The "time." prefix puts startup and exit durations in their own category, so they can be
	 * switched on or off apart from the general log.
	 */
	private static Log timelog = LogFactory.getLog("time." + Workspace.class.getCanonicalName());

	/**
	 * The "memory." prefix category is written at debug level through logMemory after every
	 * updateEnabledFunctions call.
	 */
	private static Log memorylog = LogFactory.getLog("memory." + Workspace.class.getCanonicalName());

	/**
	 * Set once during field initialization, before the constructor body runs.
	 */
	public final Date workspaceStarted = new Date();

	private final History<HistoryAction> history = new SmartHistory();

	/**
	 * The Connection-Info for the client
	 */
	private ConnectionInfo connectionInfo;

	/**
	 * The number of the Connection in this Session so far.
	 */
	private int connectionNumber;

	/**
	 * The CommonText Resourcebundle
	 */
	public ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	/**
	 * The Panel where error/status-messages are shown
	 */
	private StatusBar statusBar;
	/**
	 * The split pane between the navigation bar and the preview
	 */
	private EloSplitPane navSplit;

	/**
	 * The right part of the main window showing the preview.
	 */
	private EView eview;

	/**
	 * Created in the constructor with this workspace before init runs; handed out through
	 * getAclConverter.
	 */
	private AclItemSerializer aclConv;

	/**
	 * The Navigation-Bar
	 */
	private NavigationBar navBar;

	/** Control of the header on the left side(navigator) */
	private ViewManager viewMan;

	/**
	 * The Functionmanager for this workspace</br>
	 * All Functionfunctions that work on a Workspace are called here.
	 */
	private FunctionManager workspaceFunctionManager;

	/** Popup menus of the workspace */
	private ProcessMenu processMenu;

	/** the Model for the assignment of masks to preview-profiles */
	private PreviewProfileMaskAssignmentsModel previewProfileMaskAssignmentsModel;

	/** the Model for the assignment of mime-types to preview-components */
	private PreviewMappingModel previewMappingModel;

	private FctShortcutObserverModel fctShortcutObserverModel;

	private LoggerConfigurationModel loggerConfigurationModel;

	private DeactivatedNavigationViewsModel deactNavigationViewsModel;

	private OpenAttachmentModel openAttachmentModel;

	/**
	 * Created on demand by getIndexDialog. clearIndexDialog, quit and restartWorkspace set it back
	 * to null, so the next getIndexDialog call builds a new dialog.
	 */
	private IndexDialog indexDialog = null;

	private ClientReport clientReport = null;

	private SplitPositions splitPositions = new SplitPositions();

	/** The Glasspane for this workspace */
	public WorkspaceGlassPane glassPane;

	private EloScript scripting;

	/**
	 * Holds -1 until setLastInsertedDocument is called; this class only stores and returns the
	 * value.
	 */
	private int lastInsertedDocument = -1;

	private CreationDecision create;

	private EloRibbonFrame workspaceFrame;

	private WorkspaceContentPane workspaceContentPanel;

	private CompareVersionsDialog compareVersionsDialog;

	/**
	 * Written by setEditReplSetsForArchive from the root element during init; stays at its earlier
	 * value, false at first start, when reading that element fails.
	 */
	private boolean canEditReplSetsForArchive = false;

	private UserTracking userTracking;

	private OutlookHelper outlookHelper;

	private ScriptButtonManager scriptButtonManager;

	private ClientInfoManager clientInfoManager;

	private RibbonRootPane rootPane;

	private WorkspaceRibbon ribbon;
	/**
	 * Every manager registered through addFunctionManager; updateEnabledFunctions calls
	 * enableFunctions on each one in insertion order. createContent adds the workspace function
	 * manager.
	 */
	private ArrayList<FunctionManager> functionManagers = new ArrayList<FunctionManager>();
	private ActionKey actionKey = new ActionKey();
	private VBScriptLoader vbScriptLoader;

	private EloDateFormat dateFormat;
	private EloTableDateFormat tableDateFormat;
	private EloNumberFormat numberFormat;
	private NotifyServer notifyServer;
	/**
	 * Created once by startTimer and left running across restartWorkspace, which does not stop it;
	 * quit stops it and sets the field to null.
	 */
	private Timer updateIntrayTimer = null;
	/**
	 * True when this workspace started the embedded HTTP server or found the other workspace
	 * already reporting it started. quit and restartWorkspace shut the server down only while this
	 * is true.
	 */
	private boolean haiServerStarted;
	private SearchHistory searchHistory;
	/**
	 * While true, the intray timer in startTimer keeps counting minutes but skips the refresh.
	 */
	private boolean intrayRefreshTempDisabled = false;
	/**
	 * quit writes this profile's user id and name back to the options when it is not null.
	 */
	private ScanProfileModel selectedScanProfile = null;
	/**
	 * Minutes counted by the intray timer since the last timed refresh; reset to 0 on each
	 * refresh.
	 */
	private int intrayMinutesCounter = 0;

	/**
	 * Holds the components for tiles.
	 */
	private TilesManager tilesManager;

	/**
	 * Holds the components for special navigation button handling.
	 */
	private NavigationButtonManager navigationButtonManager;

	/**
	 * Set to false only at the very end of a quit that passed the unsaved-changes check.
	 */
	private boolean running = true;

	private ShiftKeyDispatcher ocrDispatcher;

	private SyncManager syncManager;

	/**
	 * Constructed during field initialization with this, so ContextManager receives the workspace
	 * before the constructor body has set connectionInfo or any other field.
	 */
	private ContextManager contextManager = new ContextManager(this);

	/**
	 * Set at the start of init and cleared at its end, so status text reaches the login dialog
	 * only during startup and the reference never keeps that dialog alive.
	 */
	private WeakReference<WorkspaceInitStatusInterface> loginDialogRef;

	/**
	 * The constructor creates the Workspace for the given Connection.
	 * 
	 * @param connectionInfo
	 *            The CInfo for the ELO-Server-Connection
	 * @param loginDialog
	 *            The LoginDialog for this workspace
	 * @param withFrame
	 *            create a frame for the workspace
	 * @param connectionNumber
	 *            the number of the Connection in this Session
	 * @throws Exception
	 *             if the initialization of the workspace fails
	 */
	public Workspace(ConnectionInfo connectionInfo, WorkspaceInitStatusInterface loginDialog, boolean withFrame, int connectionNumber)
			throws Exception {
		logger.debug("Starting new Workspace.");
		// connectionInfo and connectionNumber must be set before init, which reads the options,
		// directories and the "Workspace.<n>" size key from them. The shutdown hook is registered
		// last, so when init throws, no hook for this half-built workspace gets registered.
		this.connectionInfo = connectionInfo;
		this.connectionNumber = connectionNumber;
		aclConv = new AclItemSerializer(this);
		notifyServer = new NotifyServer(connectionInfo);
		init(loginDialog, withFrame, false);
		// SyncManager is created only after init returns, so during init getSyncManager returns
		// null.
		syncManager = new SyncManager(this);
		// Timers start after the content exists, because the intray timer calls the workspace
		// function manager built in createContent.
		startTimer();

		Runtime.getRuntime().addShutdownHook(shutDown);
	}

	public SyncManager getSyncManager() {
		return syncManager;
	}

	/**
	 * Starts a repeating one-minute intray timer and a one-shot five-second timer for the sync
	 * auto start. The intray timer is only created when the field is null, but setRepeats and
	 * start run on every call.
	 */
	private void startTimer() {
		final Options options = getConnectionInfo().getOptions();
		if (updateIntrayTimer == null) {
			updateIntrayTimer = new Timer(60000, new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// The interval option is read on each tick, so a new value takes effect
					// without restarting the timer; 0 turns timed refresh off and also stops the
					// counter. Example: with 5 the counter reaches 5 on the fifth tick, about five
					// minutes after start, the intray refreshes and the counter goes back to 0.
					int updateMinutes = options.getInteger("EloJ.I.IntrayUpdateMinutes");
					if (updateMinutes != 0) {
						intrayMinutesCounter++;
						// While refresh is temporarily disabled the counter keeps rising past the
						// limit, so the first tick after re-enabling refreshes at once.
						if (intrayMinutesCounter >= updateMinutes && !intrayRefreshTempDisabled) {
							intrayMinutesCounter = 0;
							// Function 4 is cast to FctRefreshView; any exception here, including
							// a failed cast or a missing function, is only logged at info level,
							// and the next matching tick tries again.
							try {
								((FctRefreshView) workspaceFunctionManager.getFunction(4)).executeIntray();
							} catch (Exception e) {
								logger.info("Error collecting intray view: " + e);
							}
						}
					}
				}
			});
		}
		updateIntrayTimer.setRepeats(true);
		updateIntrayTimer.start();

		// Fires once, five seconds after start, on the event dispatch thread like every Swing
		// timer, and hands this workspace to SyncDlg.doAutoStart.
		Timer autoRunTimer = new Timer(5000, e -> {
			SyncDlg.doAutoStart(this);
		});
		autoRunTimer.setRepeats(false);
		autoRunTimer.start();
	}

	public void tickScanner() {
		// The scanner counter kept by NotifyServer is written to the server by
		// notifyServer.persist in quit.
		notifyServer.tickScanner();
	}

	public AclItemSerializer getAclConverter() {
		return aclConv;
	}

	/**
	 * Initializes the configuration and the content of the workspace.
	 */
	private void init(WorkspaceInitStatusInterface loginDialog, boolean withFrame, boolean restartWorkspace) throws Exception {
		// restartWorkspace calls this with a null loginDialog, withFrame false and
		// restartWorkspace true: the existing frame and root pane are reused, and the hint manager
		// is only initialized, not started again.
		logger.info("Start init");
		loginDialogRef = new WeakReference<>(loginDialog);

		// prevent image cache in users home dir
		boolean useImageIOcache = ImageIO.getUseCache();
		// The previous ImageIO cache flag is kept in useImageIOcache and restored near the end of
		// init, so disk caching is off only while startup runs. The cache directory becomes
		// "imageio" under the system temp directory, created if missing, and is set only when it
		// is writable.
		ImageIO.setUseCache(false);
		File userCache = new File(System.getProperty("java.io.tmpdir"));
		File imageIOCacheDir = new File(userCache, "imageio");
		if (imageIOCacheDir.isDirectory() || imageIOCacheDir.mkdir()) {
			if (Files.isWritable(imageIOCacheDir.toPath())) {
				ImageIO.setCacheDirectory(imageIOCacheDir);
			}
		}

		// Start of the startup timing that goes to the time log and to user tracking further down.
		long startTime = System.currentTimeMillis();

		// Looked up before this workspace builds anything; it decides whether a running HTTP
		// server is reused and whether the desktop shortcut question may be shown.
		Workspace otherWorkspace = GlobalInfo.getOtherWorkspace(this);

		logger.debug("Move old files");
		// When moving the old files fails, the running flag is cleared and the JVM exits with
		// status 0 right here, so nothing after this runs.
		boolean moveFilesOK = connectionInfo.getDirectories().moveOldFiles(this);
		if (!moveFilesOK) {
			logger.warn("move files not possible, exiting client");
			Start.clearRunningFlag();
			System.exit(0);
		}

		logger.debug("Init Format");
		Options options = connectionInfo.getOptions();
		// Date, table date and number formats are built only here from the options; updateViews
		// therefore answers changes to their options with a full restartWorkspace, which runs this
		// again.
		dateFormat = new EloDateFormat(options);
		tableDateFormat = new EloTableDateFormat(options);
		numberFormat = new EloNumberFormat(options);
		logger.debug("Prepare configuration");
		// These models read their configuration from the same options; updateViews reloads several
		// of them in place when their entries change.
		previewMappingModel = new PreviewMappingModel(options);
		previewProfileMaskAssignmentsModel = new PreviewProfileMaskAssignmentsModel(options, this);
		loggerConfigurationModel = new LoggerConfigurationModel(this, options);
		deactNavigationViewsModel = new DeactivatedNavigationViewsModel(this, options);
		openAttachmentModel = new OpenAttachmentModel(options);
		logger.debug("Create Outlook Helper");
		outlookHelper = new OutlookHelper();

		logger.debug("Create script loader");
		vbScriptLoader = new VBScriptLoader(this);
		searchHistory = new SearchHistory(this);

		// The archive logger configuration is applied only when Start.initRegistryLogger returns
		// false.
		if (!Start.initRegistryLogger()) {
			loggerConfigurationModel.initArchiveLogger();
		}

		// logRunningState reports a leftover running flag to the server health check, logIXversion
		// logs the server version, then memory use is logged at info level.
		logRunningState();
		logIXversion();
		logMemory(logger, true);

		logger.debug("Fonts and colors");

		int fontSize = options.getInteger("EloJ.I.FontSize");
		int color = options.getInteger("EloJ.I.WorkspaceColor");
		ELOColors.COLOR_STYLE style = ELOColors.COLOR_STYLE.fromCode(options.getInteger("EloJ.I.WorkspaceColorStyle"));
		EloLookAndFeel.Mode mode = EloLookAndFeel.Mode.tryParse(options.getString("EloJ.S.ColorMode"));

		// The look and feel gets font size, color, color style and color mode from the options
		// before the borders, thumbnail borders and file chooser are initialized and before any
		// workspace component is built.
		EloLookAndFeel.init(false, fontSize, color, style, mode);

		EloBorders.createBorders();
		ArchiveThumbnail.updateBorders();
		new FileChooserUtil().initFileChooser();

		logger.debug("Start client report");
		// The same report instance is also handed to the connection's document cache.
		clientReport = new ClientReport(this);
		connectionInfo.getDocumentCache().setClientReport(clientReport);
		setEditReplSetsForArchive();

		logger.debug("init checkout");
		// Server configuration files are loaded twice, first with false and then with true as the
		// second argument; both calls receive the login dialog, which is null on restart.
		TransferHelper.loadServerConfigFiles(this, false, loginDialog);
		TransferHelper.loadServerConfigFiles(this, true, loginDialog);

		connectionInfo.getCheckOutManager().setWorkspace(this);

		// CreationDecision exists before the frame and ribbon; createFrame runs only when
		// withFrame is true, so on restart the old frame stays.
		create = new CreationDecision(this);
		if (withFrame) {
			createFrame();
		}

		logger.info("Start ribbon");
		// The ribbon object exists before createContent, which later calls createRibbon on it and
		// sets its minimized state.
		ribbon = new WorkspaceRibbon(this);
		createContent(loginDialog, restartWorkspace);

		// The frame is undecorated only when createFrame saw the uimode system property set to
		// modernui; the helper is then registered on that frame.
		if (workspaceFrame != null && workspaceFrame.isUndecorated()) {
			// register helper for the undecorated workspace frame
			new UndecoratedWindowHelper(workspaceFrame).register();
		}

		// check user tracking
		logger.debug("check user tracking");
		// getUserTracking creates the tracker lazily if createContent has not already done so.
		getUserTracking().checkUpload();

		logger.debug("New Workspace started.");
		logMemory(logger, true);

		// track time for starting workspace
		long time = System.currentTimeMillis() - startTime;
		// The measured time covers init from the cache setup through createContent, but not the
		// password check, HTTP server start or dialogs below.
		timelog.debug(time + " ms starting workspace");
		getUserTracking().addTime(UserTracking.TimeTrackEvent.TimeStartup, time);

		if (connectionInfo.isDmsDesktopUser()) {
			logger.info("connected user is DMS Desktop User");
		}

		logger.debug("check password");
		// checkPasswordRules throws when a required password change is not confirmed; the
		// exception leaves init and the constructor, so no workspace is completed.
		checkPasswordRules();

		// check for dynamic ocr languages
		OcrLanguagesHelper.loadOcrLanguages(this);

		logger.debug("Start http server");

		// start embedded http server
		if (this.getConnectionInfo().getOptions().getBoolean("EloJ.B.HAIServerPort")) {
			// A second workspace does not start another server when the other workspace reports
			// one started; it only sets its own flag, so quit of the last workspace can still shut
			// the server down.
			if (otherWorkspace != null && otherWorkspace.haiServerStarted) {
				haiServerStarted = true;
			} else {
				int port = 0;
				try {
					String haiPort = this.getConnectionInfo().getOptions().getString("EloJ.S.HAIServerPort");
					// The port option is a string; a non-numeric value lands in the
					// NumberFormatException branch. The registry entry is written before the
					// server is started.
					port = Integer.parseInt(haiPort);

					EloHttpServerHelper.updateRegistry(port);
					EloHttpServerHelper.startHttpServer(port);
					haiServerStarted = true;
				} catch (NumberFormatException e) {
					logger.error("Serverport is not an integer value", e);
				} catch (RuntimeException e) {
					// A RuntimeException caused by a BindException means the port is already taken
					// and is logged as a warning with the port; any other runtime failure is
					// logged as an error.
					if (e.getCause() instanceof BindException) {
						logger.warn("Error starting up Socketserver. Port " + port + " is already in use.", e);
					} else {
						logger.error("Error starting Socketserver.", e);
					}
					haiServerStarted = false;
				} catch (NoSuchMethodError err) {
					// On NoSuchMethodError the code looks up which code source loaded the logging
					// class named below and logs that path; if this lookup fails for any reason,
					// only a plain error is logged.
					String path = null;
					try {
						final String loggerName = "org.jboss.logging.Logger";
						ProtectionDomain domain = Class.forName(loggerName).getProtectionDomain();
						CodeSource source = domain.getCodeSource();
						path = source.getLocation().getPath();
						logger.error("incompatible class in path: " + path, err);
					} catch (Throwable t) {
						logger.debug("could not detect source", t);
						logger.error("incompatible class", err);
					}
				}
			}
		} else {
			// With the server option off, the flag is cleared and the port entry is removed from
			// the registry.
			haiServerStarted = false;
			EloHttpServerHelper.deletePortInRegistry();
		}

		if (this.getConnectionInfo().getOptions().getBoolean("EloJ.B.DetectBarcodesFromKeyInput")) {
			// Barcode detection from key input starts here; updateViews starts or stops it when
			// the option changes later.
			BarcodeScanDevice.start();
		}

		// offer to create a WebStart desktop shortcut
		boolean hasWebstartShortcutOptionsEntry = this.getConnectionInfo().getOptions()
				.hasEntry("EloJ.B.AlwaysAskForWebstartDesktopShortcut");

		// The shortcut question appears only under web start, only when no other workspace exists,
		// only when the option is true or absent, and only when no desktop shortcut exists yet.
		boolean showWebstartShortcutDialog = this.getConnectionInfo().getOptions().getBoolean("EloJ.B.AlwaysAskForWebstartDesktopShortcut");
		if (EloLookAndFeel.isWebStart() && otherWorkspace == null && // only for
																		// first
																		// workspace
				(showWebstartShortcutDialog || !hasWebstartShortcutOptionsEntry) && !WorkspaceHelper.hasWebStartDesktopShortcut()) {
			MessageDialog createShortcutDlg = MessageDialog.createDialog(this,
					commonText.getString("WebstartDesktopShortcutDialogTitle"),
					commonText.getString("WebstartDesktopShortcutDialogText"), DialogIcons.ICON_QUESTION, 2);

			// The option is later set to the negation of isDeactivated(), so ticking the
			// deactivation stores false; with the entry now present and false, the question is not
			// shown again.
			createShortcutDlg.setDeactivatableSaveSelection(commonText.getString("WebstartDesktopShortcutDialogTextCheckbox"));
			createShortcutDlg.show();

			ELODialog.Button pressedButton = createShortcutDlg.getButtonPressed();
			// Only the OK button creates the shortcut; any other answer just records the checkbox
			// state.
			if (pressedButton == ELODialog.Button.OK) {
				WorkspaceHelper.createWebStartDesktopShortcut(true, false, null);
			}
			this.getConnectionInfo().getOptions().setBoolean("EloJ.B.AlwaysAskForWebstartDesktopShortcut", !createShortcutDlg.isDeactivated());
		}

		logger.debug("cleanup options");
		// Runs after everything above has read the options, so the old scan setting is migrated
		// for the next read.
		cleanUpOptions(this.getConnectionInfo().getOptions());

		// Restores the ImageIO cache flag saved at the start of init.
		ImageIO.setUseCache(useImageIOcache);

		// activate the navigation
		navBar.activate();
		// The navigation is activated only after content, ribbon and server setup, and the main
		// navigation panel is then updated.
		this.getNavigationBar().getMainNavigationPanel().update();

		logger.debug("Start workspace started script");
		// WorkspaceStarted fires after the content exists; scripting itself is created inside
		// createContent.
		scripting.callEventScript(ScriptEvents.SimpleScriptEvent.WorkspaceStarted, false);

		logger.debug("Init hint manager");
		this.getWorkspaceGlassPane().getHintManager().init();
		// On restart the hint manager is only initialized, not started a second time.
		if (!restartWorkspace) {
			getWorkspaceGlassPane().getHintManager().start();
		}

		// add additional user tracking points
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Screen size, screen count and resolution are added as tracking points, for example
		// "1920x1080" for the size.
		String screenSize = screenDimension.width + "x" + screenDimension.height;
		userTracking.addTrackpoint(UserTracking.SystemTrackEvent.ScreenSize, UserTracking.FctCaller.Workspace, screenSize);
		userTracking.addTrackpoint(UserTracking.SystemTrackEvent.ScreenCount, UserTracking.FctCaller.Workspace,
				Integer.toString(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length));
		userTracking.addTrackpoint(UserTracking.SystemTrackEvent.ScreenResolution, UserTracking.FctCaller.Workspace,
				Integer.toString(Toolkit.getDefaultToolkit().getScreenResolution()));

		// After the reference is cleared, setLoginMessage and setLoginMessageInstant do nothing.
		loginDialogRef.clear();
	}

	/**
	 * rename option entry of removed config option ScanWithEloScanTool both
	 * "ScanWithEloScanTool" and "ScanMethod" were used
	 */
	private void cleanUpOptions(Options options) {
		// Migrates the old boolean: when it is true, ScanMethod is set to 1 and the boolean is
		// reset to false, so each stored true value is migrated once.
		if (options.getBoolean("EloJ.B.ScanWithEloScanTool")) {
			options.setInteger("EloJ.I.ScanMethod", 1);
			options.setBoolean("EloJ.B.ScanWithEloScanTool", false);
		}
	}

	private void checkPasswordRules() throws Exception {
		logger.debug("called");
		// forceChange is true whenever the dialog opens, so closing it other than by OK always
		// throws and aborts init; an unexpired password skips the dialog.
		boolean showDialog = false;
		boolean forceChange = true;

		boolean passwordExpired = UserPasswordHelper.passwordExpired(this);
		if (passwordExpired) {
			showDialog = true;
			forceChange = true;
		}

		if (showDialog) {
			ChangePasswordDialog dlg = new ChangePasswordDialog(this);
			dlg.setVisible(true);

			if (!dlg.wasClosedByOK()) {
				if (forceChange) {
					logger.info("Forced password change was canceled by user.");
					throw new Exception("Forced password change was canceled by user.");
				}
			}
			logger.debug("change password canceled by user");
		}
	}

	private void setEditReplSetsForArchive() {
		try {
			// Reads the element with rootNodeId, with all members and without a lock; editing
			// replication sets is allowed only when archive replication is not enabled on that
			// element.
			String rootNodeId = Integer.toString(1);
			SordC sordC = connectionInfo.getConst().getSORD();
			Sord rootElement = connectionInfo.getIx().checkoutSord(rootNodeId, sordC.getMbAll(), LockC.NO);
			canEditReplSetsForArchive = !rootElement.getDetails().isArcReplEnabled();
		} catch (RemoteException exc) {
			logger.warn("Exception reading the root element: ", exc);
		}
	}

	/**
	 * @return true if the user can edit replication sets of server managed
	 *         archives for folder, document and additional document
	 */
	public boolean canEditReplSetsForArchive() {
		return canEditReplSetsForArchive;
	}

	public WorkspaceRibbon getRibbon() {
		return ribbon;
	}

	public StatusBar getStatusBar() {
		return statusBar;
	}

	/**
	 * Creates the JFrame for the normal Workspace
	 */
	private void createFrame() {
		workspaceFrame = new EloRibbonFrame(this);
		workspaceFrame.setMinimumSize(ELODialog.DialogSize.NORMAL.getDimension());

		// Closing the window does not dispose it: windowClosing runs workspace function 1 through
		// performFct with DialogClose as the caller.
		workspaceFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		workspaceFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				getFunctionManager().performFct(1, UserTracking.FctCaller.DialogClose);
			}

			@Override
			public void windowActivated(WindowEvent we) {
				// The dispatcher is set through setKeyEventDispatcher and may still be null when
				// the window is first activated.
				if (ocrDispatcher != null) {
					ocrDispatcher.activated();
				}
			}
		});

		// Default preferred size; setInitialSize later restores stored bounds when there are any.
		workspaceFrame.setPreferredSize(new Dimension(1200, 700));
		ApplicationIcon.setIcons(workspaceFrame);
		// getRootPane, getContentPane and the cursor methods all go through this field, so the
		// frame's root pane must be a RibbonRootPane.
		rootPane = (RibbonRootPane) workspaceFrame.getRootPane();
		
		// setUndecorated only works while a frame is not displayable, so it is done here before
		// the frame is shown; any other property value keeps the decorations.
		if (System.getProperty("de.brivetor.client.uimode", "").equals("modernui")) {
			workspaceFrame.setUndecorated(true);
		}

		// Orientation follows the default locale, so right-to-left locales mirror the frame.
		workspaceFrame.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
	}

	public void setKeyEventDispatcher(ShiftKeyDispatcher dispatcher) {
		this.ocrDispatcher = dispatcher;
	}

	public RibbonRootPane getRootPane() {
		return rootPane;
	}

	public JPanel getContentPane() {
		// Relies on the root pane's content pane being a JPanel.
		return (JPanel) getRootPane().getContentPane();
	}

	/**
	 * Creates the content of the workspace (buttons, views)
	 */
	private void createContent(WorkspaceInitStatusInterface loginDialog, boolean restartWorkspace) {
		// The preview is created first because createNavigation builds navSplit around it and the
		// process menu registers a popup observer on it.
		eview = new EView(this);
		JPanel contentPane = getContentPane();
		contentPane.setBackground(ELOColors.WORKSPACE_TOP);
		statusBar = new StatusBar(this);
		// The glass pane is installed on the root pane; hasModalDialogOpened and the hint manager
		// use it.
		glassPane = new WorkspaceGlassPane(this);
		getRootPane().setGlassPane(glassPane);

		AcceleratorKeys.registerHelpDialogKeyStroke(this);
		AcceleratorKeys.registerRibbonFocusKeyStroke(this);
		AcceleratorKeys.registerOptionDialogKeyStroke(this);
		AcceleratorKeys.registerFancyFocusHandler(this);
		AcceleratorKeys.registerFunctionKey(this);

		// The root-level transfer handler refuses every import and drop, see
		// WorkspaceTransferHandler.
		getRootPane().setTransferHandler(new WorkspaceTransferHandler(this));

		setLoginMessage("StartFunctions");
		// The workspace function manager must exist before getProcessMenu is first called, since
		// the lazily created ProcessMenu receives it in its constructor.
		workspaceFunctionManager = new WorkspaceFunctionManager(this, this);
		addFunctionManager(workspaceFunctionManager);

		String osName = System.getProperty("os.name", "unknown");
		getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.WorkspaceStarted, UserTracking.FctCaller.Workspace,
				"ELO Java Client 23.06.001\t" + osName);
		String runtimeVersion = System.getProperty("java.runtime.version", "");
		String dataModel = System.getProperty("sun.arch.data.model", "?");
		getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.JavaVersion, UserTracking.FctCaller.Workspace,
				runtimeVersion + "\t" + dataModel);
		getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.WorkspaceColor, UserTracking.FctCaller.Workspace,
				EloLookAndFeel.getColorTheme().toString());
		Options options = getConnectionInfo().getOptions();
		getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.ConfigActivatedFunctions, UserTracking.FctCaller.Workspace,
				options.getString("EloJ.S.FctActivation"));

		setLoginMessage("CreateContextmenu");
		getProcessMenu().createPopupMenus();

		// create views
		setLoginMessage("CreateNavigation");
		// createNavigation builds navBar, viewMan and navSplit; every later step here relies on
		// them.
		createNavigation(restartWorkspace);
		getProcessMenu().registerPopupObserver(eview, 2);
		// set initial buttonstates
		setLoginMessage("UpdateFunctions");
		// This runs before createRibbon below; the ribbon steps in updateEnabledFunctions are
		// wrapped in null checks.
		updateEnabledFunctions();
		// set initial size of frame
		if (workspaceFrame != null) {
			setLoginMessage("SetFrameSize");
			// Title format: default title, " - ", archive name, then the active user in
			// parentheses.
			workspaceFrame.setTitle(commonText.getString("DefaultTitle") + " - " + connectionInfo.getArchiveName() + " ("
					+ connectionInfo.getActiveUserName() + ")");
			// setInitialSize fills splitPositions from the stored options and
			// setInitialSplitPosition then applies them; without a frame the default
			// SplitPositions is applied.
			setInitialSize();
		}
		setInitialSplitPosition();

		setLoginMessage("CreateContentArea");
		// WorkspaceContentPane holds navSplit and the status bar; the layout methods later swap
		// its center component between navSplit, navBar and the preview.
		workspaceContentPanel = new WorkspaceContentPane(navSplit, statusBar);
		contentPane.add(workspaceContentPanel, BorderLayout.CENTER);
		// set the scripting-objects for this workspace
		setLoginMessage("LoadScripts");
		scriptButtonManager = new ScriptButtonManager(this);
		// Scripts are loaded before their keystrokes are registered, and their counts are tracked
		// right after.
		scripting = new EloScript(this, scriptButtonManager);
		scripting.loadScripts(false, false);
		AcceleratorKeys.registerLoadScriptKeyStroke(this);
		AcceleratorKeys.registerDebuggerKeyStroke(this);

		getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.ScriptCount, UserTracking.FctCaller.Workspace,
				Integer.toString(scripting.getScriptStorage().getScripts().size()));
		getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.ScriptButtonCount, UserTracking.FctCaller.Workspace,
				Integer.toString(scripting.getScriptButtonManager().getScriptButtonCount()));
		getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.Language, UserTracking.FctCaller.Workspace,
				Locale.getDefault().getLanguage());
		getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.MainLayout, UserTracking.FctCaller.Workspace,
				Integer.toString(options.getInteger("EloJ.I.NavigatorOrder")));

		setLoginMessage("CreateRibbon");
		// The ribbon is built and then minimized or not from the option that storeInitialSize
		// writes back on quit.
		ribbon.createRibbon();
		ribbon.getRibbon().setMinimized(options.getBoolean("EloJ.B.MinimizedRibbon"));

		// Popup menus are updated after the ribbon exists, having been created before the
		// navigation.
		getProcessMenu().updatePopupMenus();

		setLoginMessage("CreateTiles");
		// Search tiles are created only when the search view is not deactivated; scripting and
		// special tiles are always created.
		if (!viewMan.getDeactivateViewsHelper().isSearchViewDeactivated()) {
			viewMan.createMainSearchTile();
			viewMan.createSearchFavoriteTiles();
		}
		viewMan.createScriptingTiles();

		viewMan.createSpecialTiles();

		setLoginMessage("CreateShortcuts");

		// keys for functions in list and process menu
		fctShortcutObserverModel = new FctShortcutObserverModel(connectionInfo.getOptions(), this);
		AcceleratorKeys.registerFunctionsKeyStrokes(this, fctShortcutObserverModel);

		viewMan.startupDone();

		contentPane.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));

		// The device cache is initialized last, after all content exists.
		DeviceCache.init(this);
	}

	public void setLoginMessage(String messageResource) {
		// Both checks are needed: the reference is null before the first init, and its referent is
		// null after init clears it or when init ran with a null dialog.
		if (loginDialogRef != null) {
			WorkspaceInitStatusInterface loginDialog = loginDialogRef.get();
			if (loginDialog != null) {
				loginDialog.setStatusResource(messageResource);
			}
		}
	}

	public void setLoginMessageInstant(String messageResource, Object parameter1) {
		// Same as setLoginMessage but passes one parameter with the resource key.
		if (loginDialogRef != null) {
			WorkspaceInitStatusInterface loginDialog = loginDialogRef.get();
			if (loginDialog != null) {
				loginDialog.setStatusResource(messageResource, parameter1);
			}
		}
	}

	public void toggleAppMenu() {
		navBar.toggleAppMenu();
	}

	private void logRunningState() {
		// report a former client abort
		if (Start.testRunningFlag()) {
			try {
				this.connectionInfo.getIxConnection().getHealthCheckService().updateDoubleValue("elo.client.javaclient.nbTerminated", 1.0);
			} catch (byps.RemoteException e) {
				logger.info("Cannot report former abort: " + e);
			}
		}
	}

	private void logIXversion() {
		// Server info is fetched only when info logging is enabled, so the server call is skipped
		// otherwise.
		if (logger.isInfoEnabled()) {
			try {
				ServerInfo serverInfo = this.connectionInfo.getServerInfo();

				logger.info("IX: " + serverInfo.getVersion());

			} catch (Exception ex) {
				logger.error("error loading serverInfo : ", ex);
			}
		}
	}

	public static void logMemory(Log log, boolean useInfo) {
		// useInfo picks the log level and the method returns at once when that level is off.
		if (useInfo && !log.isInfoEnabled()) {
			return;
		} else if (!useInfo && !log.isDebugEnabled()) {
			return;
		}
		long free = Runtime.getRuntime().freeMemory();
		long max = Runtime.getRuntime().maxMemory();
		long total = Runtime.getRuntime().totalMemory();
		// Values are whole megabytes by integer division, for example a max of 805306368 bytes
		// shows as 768.
		String text = "vm memory (MB) max:" + max / 1024 / 1024 + " total:" + total / 1024 / 1024 + " free:" + free / 1024 / 1024;
		if (useInfo) {
			log.info(text);
		} else {
			log.debug(text);
		}
	}

	/**
	 * Registered in the constructor and removed by removeShutdownHook.
	 */
	private ShutdownRunner shutDown = new ShutdownRunner();

	private class ShutdownRunner extends Thread {
		@Override
		public void run() {
			// Runs on the JVM shutdown thread and passes callSystemExit false, since Runtime.exit
			// called from a shutdown hook blocks forever, and synchron true so deleteWorkspace
			// runs on this thread. removeShutdownHook inside quit does nothing here because this
			// is not the event dispatch thread.
			logger.warn("forced shutdown");
			Workspace.this.quit(false, true);
		}
	}

	public void removeShutdownHook() {
		try {
			// Removal happens only on the event dispatch thread; the IllegalStateException that
			// Runtime throws once shutdown has begun is ignored.
			if (SwingUtilities.isEventDispatchThread()) {
				Runtime.getRuntime().removeShutdownHook(shutDown);
			}
		} catch (IllegalStateException e) {
			// ignore
		}
	}

	/**
	 * The method called by the function to quit workspace. Returns without
	 * quitting if not all changes of the view are saved.
	 * 
	 * @param synchron
	 *            <code>true</code> to close workspace with waiting
	 */
	public void quit(boolean callSystemExit, boolean synchron) {
		// Removal comes after the unsaved-changes check. After a cancelled quit, the shutdown
		// hook therefore stays registered.
		// Unsaved changes in the view abort the whole quit. No state is stored and running stays
		// true.
		if (!getView().isAllChangesSaved()) {
			return;
		}
		removeShutdownHook();
		// Requires a frame; the final window size is tracked, for example "1200x700".
		Dimension frameDimension = workspaceFrame.getSize();
		String frameSize = frameDimension.width + "x" + frameDimension.height;
		userTracking.addTrackpoint(UserTracking.SystemTrackEvent.MainWindowSize, UserTracking.FctCaller.Workspace, frameSize);
		long startTime = System.currentTimeMillis();

		// The intray timer is stopped and dropped so no refresh runs while the workspace is torn
		// down.
		if (updateIntrayTimer != null) {
			updateIntrayTimer.stop();
			updateIntrayTimer = null;
		}

		// Ribbon settings are saved and WorkspaceClosing fires before any state is torn down, so
		// scripts still see the full workspace.
		getRibbon().getFactory().save();
		getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.WorkspaceClosing, false);
		setWaitCursor();
		getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.WorkspaceClosed, UserTracking.FctCaller.Workspace,
				getUserTracking().getHash());

		// The client version written here and by storeConfigData lands in the options before they
		// are stored.
		connectionInfo.getOptions().setString("EloJ.S.JavaClientVersion", "23.06.001");
		// The view is deselected and hints are closed before storeConfigData writes sizes, split
		// positions and view data; clearView then empties the preview.
		navBar.deselectSelectedView();
		getWorkspaceGlassPane().getHintManager().close(true, true);
		storeConfigData();
		Registry registry = new Registry();
		// The current color mode is saved to the Registry for the next start.
		registry.setLastColorMode(ELOColors.mode.name());
		getView().clearView();
		getView().closeDocumentPreviewDialog();

		// Function 160 may be absent; when present it is cast to FctShowFormularDesigner and its
		// dialog is closed.
		AbstractFunction function = workspaceFunctionManager.getFunction(160);
		if (function != null)
			((FctShowFormularDesigner) function).closeFormularDesignerDialog();

		// Close modeless dialogs
		if (indexDialog != null) {
			if (indexDialog.isVisible()) {
				indexDialog.setVisible(false);
			}
			indexDialog = null;
		}

		// Other modeless dialogs owned by the frame are hidden, not disposed; modal dialogs are
		// left alone.
		Arrays.stream(getFrame().getOwnedWindows()).forEach(childWindow -> {
			if (childWindow instanceof Dialog) {
				Dialog dialog = (Dialog) childWindow;
				if (!dialog.isModal()) {
					logger.info("closing dialog on quit: " + dialog.getName());
					dialog.setVisible(false);
				}
			}
		});

		getUserTracking().saveTrack();

		// Browser components anywhere in the frame's component tree are disposed, see
		// closeBrowserComponents.
		closeBrowserComponents(getFrame().getComponents());

		// The OCR and scanner counters are persisted; a RemoteException is only logged.
		try {
			notifyServer.persist();
		} catch (RemoteException ex) {
			logger.warn("Cannot write OCR and Scanner Counter.");
		}
		connectionInfo.getCheckOutManager().stopUpdater();
		scripting.close();
		BarcodeScanDevice.stop();

		// A count of 1 means this is the only workspace still registered, since deleteWorkspace
		// runs further down; cookies and the HTTP server are handled only then. Cookies are saved
		// or their persistent file is deleted depending on StoreCookiesPermanent.
		if (GlobalInfo.getWorkspaceCount() == 1) {
			if (getConnectionInfo().getOptions().getBoolean("EloJ.B.StoreCookiesPermanent")) {
				JFXCookieAccessor.saveCookies();
			} else {
				JFXCookieAccessor.deletePersistentFile();
			}
			if (haiServerStarted) {
				EloHttpServerHelper.shutdownHttpServer();
				haiServerStarted = false;
			}
		}

		// Clears the dock icon badge on macOS.
		if (EloLookAndFeel.isMacOSX()) {
			OSXAdapter.setDockIconBadge("");
		}

		if (selectedScanProfile != null) {
			SelectedScanProfile.writeToOptions(this, selectedScanProfile.getUserId(), selectedScanProfile.getProfileName());
		}

		getTilesManager().serialize();

		// With synchron, server-side files are saved when this is the last workspace and
		// deleteWorkspace runs on this thread; otherwise a CloseWorkspaceThread does the removal
		// and quit carries on at once. callSystemExit is passed on in both cases.
		if (synchron) {
			if (GlobalInfo.getWorkspaceCount() == 1) {
				TransferHelper.saveFilesOnServerIfNeeded(this, null);
			}
			GlobalInfo.deleteWorkspace(this, callSystemExit);
		} else {
			new CloseWorkspaceThread(this, callSystemExit).start();
		}

		// The exit time covers only the steps above; in the asynchronous case the background
		// thread's work is not included.
		long time = System.currentTimeMillis() - startTime;
		getUserTracking().addTime(UserTracking.TimeTrackEvent.TimeExit, time);

		running = false;
	}

	/**
	 * Disposes this Workspace, its frame and removes all occupied resources.
	 */
	public void dispose() {
		// Disposal order is glass pane, ribbon, view manager, navigation bar, process menu, then
		// the frame. Afterwards getRootPane returns null, so the cursor methods and getContentPane
		// must not be called.
		glassPane.dispose();
		ribbon.clear();
		viewMan.dispose();
		navBar.dispose();
		processMenu.dispose();
		workspaceFrame.dispose();
		workspaceFrame = null;
		rootPane = null;
		statusBar = null;
	}

	public boolean isRunning() {
		return running;
	}

	private static void closeBrowserComponents(Component[] components) {
		// Walks the component tree depth first: a BrowserComponent is disposed and its children
		// are not visited, other containers are searched recursively. resetIds runs at the end of
		// every call, including the recursive ones.
		Stream.of(components).forEach(c -> {
			if (c instanceof BrowserComponent) {
				BrowserComponent browser = (BrowserComponent) c;
				browser.disposeBrowser();
			} else if (c instanceof Container) {
				closeBrowserComponents(((Container) c).getComponents());
			}
		});

		BrowserComponent.resetIds();
	}

	public UserTracking getUserTracking() {
		// Lazily created on first call; init and quit use the field directly only after a
		// getUserTracking call has already created it.
		if (userTracking == null) {
			userTracking = new UserTracking(this);
		}
		return userTracking;
	}

	public PreviewProfileMaskAssignmentsModel getPreviewProfileMaskAssignmentsModel() {
		return previewProfileMaskAssignmentsModel;
	}

	public PreviewMappingModel getPreviewMappingModel() {
		return previewMappingModel;
	}

	public LoggerConfigurationModel getLoggerConfigurationModel() {
		return loggerConfigurationModel;
	}
	
	public DeactivatedNavigationViewsModel getDeactivatedNavigationViewsModel() {
		return deactNavigationViewsModel;
	}

	public OpenAttachmentModel getOpenAttachmentModel() {
		return openAttachmentModel;
	}

	public SearchHistory getSearchHistory() {
		return searchHistory;
	}

	private void setInitialSize() {
		logger.debug("called");
		// Stored bounds are keyed by "Workspace.<connectionNumber>", so each connection number has
		// its own frame size; the stored split positions are read into splitPositions.
		new DialogOptionsDelegate(connectionInfo.getOptions()).restoreDialogPositionAndSize(workspaceFrame, null,
				"Workspace." + Integer.toString(connectionNumber), splitPositions, true);

	}

	private void setInitialSplitPosition() {
		logger.debug("called");
		// Applies the positions setInitialSize loaded, or the defaults when there is no frame.
		navSplit.updateDividerLocation(splitPositions);
	}

	public void setPreviewMinimized(boolean minimized) {
		if (minimized) {
			// A hidden navigation is shown first, so getNavigationSplitPosition reads the divider
			// of a split pane that is in the layout.
			boolean minimizedNavigation = isNavigationMinimized();
			if (minimizedNavigation) {
				setNavigationVisible(true);
			}

			int splitPos = getNavigationSplitPosition();
			// The divider position is saved in the active view's config, from where the restore
			// branch reads it back.
			navBar.getActive().getViewConfig().setPreviewSplitPos(splitPos);
			// With a header panel the navigation bar alone fills the center; without one navSplit
			// stays the center and LayoutUtils adjusts it.
			if (navBar.getActive().getHeaderPanel() != null) {
				workspaceContentPanel.setCenterComponent(navBar);
			} else {
				if (workspaceContentPanel.getCenterComponent() != navSplit) {
					workspaceContentPanel.setCenterComponent(navSplit);
				}
				LayoutUtils.updateNavSplit(navSplit);
			}
			workspaceContentPanel.invalidate();
			workspaceContentPanel.validate();
		} else {
			// Restoring: navSplit becomes the center again with navBar on the left; without a
			// header panel this only happens when navSplit is not already the center, and the
			// resize weight goes to 0.
			if (navBar.getActive().getHeaderPanel() != null) {
				workspaceContentPanel.setCenterComponent(navSplit);
				navSplit.setLeftComponent(navBar);
			} else {
				if (workspaceContentPanel.getCenterComponent() != navSplit) {
					workspaceContentPanel.setCenterComponent(navSplit);
					navSplit.setLeftComponent(navBar);
				}
				navSplit.setResizeWeight(0, true);
			}
			((SplitPaneUI) navSplit.getUI()).setEnabled(true);
			workspaceContentPanel.invalidate();
			workspaceContentPanel.validate();
			// The stored position is applied only after validate, once the split pane has been
			// laid out.
			int splitPos = navBar.getActive().getViewConfig().getPreviewSplitPos();
			navSplit.validate();
			setNavigationSplitPos(splitPos);
			navBar.validate();
		}
		// The header panel buttons reflect the new minimized state.
		if (navBar.getActive().getHeaderPanel() != null) {
			this.navBar.getActive().getHeaderPanel().updateButtons();
		}
	}

	public void setPreviewAvailable(boolean available) {
		// Without a preview the current divider is saved to the view config and navBar alone fills
		// the center, which takes navSplit out of the hierarchy, so isNavigationMinimized then
		// returns true.
		if (!available) {
			int splitPos = getNavigationSplitPosition();
			navBar.getActive().getViewConfig().setPreviewSplitPos(splitPos);
			workspaceContentPanel.setCenterComponent(navBar);
			workspaceContentPanel.invalidate();
			workspaceContentPanel.validate();
		} else {
			// With a preview both children are put back into navSplit before the saved position
			// from the view config is applied.
			workspaceContentPanel.setCenterComponent(navSplit);
			workspaceContentPanel.invalidate();
			workspaceContentPanel.validate();
			navSplit.setLeftComponent(navBar);
			navSplit.setRightComponent(eview);
			int splitPos = navBar.getActive().getViewConfig().getPreviewSplitPos();
			navSplit.validate();
			setNavigationSplitPos(splitPos);
			navBar.validate();
		}
	}

	public void setNavigationVisible(boolean visible) {
		if (!visible) {
			// Hiding: a minimized preview is reactivated because it becomes the whole center;
			// otherwise the current divider is remembered as the last split position.
			if ((eview.isMinimized())) {
				logger.info("reactivate");
				eview.reactivatePreview();
			} else {
				NavigationHelper.setLastSplitPosition(this);
			}
			// navBar is hidden only while it is still navSplit's left component.
			if (navBar.equals(navSplit.getLeftComponent())) {
				navBar.setVisible(false);
			}
			workspaceContentPanel.setCenterComponent(eview);
			eview.updateArrowButtons();
		} else {

			// Showing: navBar goes back to the left at the last remembered divider, the divider is
			// enabled and resize weight 1.0 gives extra width to the left side.
			navSplit.setLeftComponent(navBar);
			navSplit.setDividerLocation(NavigationHelper.getLastSplitPosition(this), true);
			navBar.setVisible(true);
			((SplitPaneUI) navSplit.getUI()).setEnabled(true);
			navSplit.setResizeWeight(1.0, true);
			// The preview is put back as the right component only when navSplit was not the
			// center, that is after the preview had been the center by itself.
			if (!workspaceContentPanel.getCenterComponent().equals(navSplit)) {
				navSplit.setRightComponent(eview);
			}
			workspaceContentPanel.setCenterComponent(navSplit);
			eview.updateArrowButtons();
			if (navBar.getActive() != null && navBar.getActive().getHeaderPanel() != null) {
				this.navBar.getActive().getHeaderPanel().updateButtons();
			}
		}
		workspaceContentPanel.invalidate();
		workspaceContentPanel.validate();
	}

	public boolean isNavigationMinimized() {
		// True whenever navSplit has no parent: after setNavigationVisible(false), but also after
		// setPreviewAvailable(false) or setPreviewMinimized(true) with a header panel, when navBar
		// alone is the center.
		return navSplit.getParent() == null;
	}

	private void storeInitialSize() {
		// Does nothing without a connection or a frame, so a frameless workspace stores no size.
		if (connectionInfo != null && workspaceFrame != null) {
			splitPositions.setSplitPosition(navSplit.getDividerLocation(true));
			Options options = connectionInfo.getOptions();
			boolean minimizedNavigation = isNavigationMinimized();
			boolean noPreview = eview.isMinimized();
			// With navigation or preview minimized, the view split position comes from the last
			// remembered split; with both visible, the current divider is remembered as the last
			// split instead.
			if (minimizedNavigation || noPreview) {
				splitPositions.setViewSplitPosition(NavigationHelper.getLastSplitPosition(this));
			}
			if (!minimizedNavigation && !noPreview) {
				NavigationHelper.setLastSplitPosition(this);
			}
			// The ribbon's minimized state is written so createContent restores it at the next
			// start.
			options.setBoolean("EloJ.B.MinimizedRibbon", ribbon.getRibbon().isMinimized());
			new DialogOptionsDelegate(connectionInfo.getOptions()).storeDialogPositionAndSize(workspaceFrame, null,
					"Workspace." + Integer.toString(connectionNumber), splitPositions);
		}
	}

	/**
	 * Stores the current configuration on this workspace to the options of the
	 * connection. Config includes beside others the size and position of the
	 * workspace frame and the split positions.
	 */
	private void storeConfigData() {
		storeInitialSize();

		getViewManager().storeViewData(connectionInfo.getOptions());
		getView().storeConfig(connectionInfo.getOptions());

		int dialogButtonStyle = connectionInfo.getOptions().getInteger("EloJ.I.DialogButtonStyle");
		// The dialog button style is copied as a string into ClientConstants.ELO_PREFERENCES under
		// "dialogbuttonstyle", in addition to the connection options.
		ClientConstants.ELO_PREFERENCES.put("dialogbuttonstyle", Integer.toString(dialogButtonStyle));

		connectionInfo.getOptions().setString("EloJ.S.LastVersion", "23.06.001");
	}

	public boolean queryClose() {
		// Always allows closing; unsaved changes are checked in quit instead.
		return true;
	}

	/**
	 * Creates the navigation bar, the view manager and the navigation split
	 * pane.
	 * 
	 * @param restartWorkspace
	 *            true if the workspace is restarted
	 */
	public void createNavigation(boolean restartWorkspace) {
		// Tiles and navigation button managers exist before the NavigationBar, which gets the
		// navigator order option; prepareViews gets the connection number and the restart flag.
		tilesManager = new TilesManager(this);
		navigationButtonManager = new NavigationButtonManager(this);
		navBar = new NavigationBar(this, connectionInfo.getOptions().getInteger("EloJ.I.NavigatorOrder"));

		viewMan = new ViewManager(this, navBar);
		viewMan.prepareViews(connectionNumber, restartWorkspace);

		clientInfoManager = new ClientInfoManager(this);

		// navSplit holds navBar on the left and the preview on the right, so the preview must
		// already exist.
		navSplit = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT, navBar, eview);

		navSplit.setBorder(null);
		navSplit.setPaintHeaderLine(true);
		((SplitPaneDivider) ((BasicSplitPaneUI) navSplit.getUI()).getDivider()).setLightWhite(true);

	}

	public ClientInfoManager getClientInfoManager() {
		return clientInfoManager;
	}

	/**
	 * @return the SelectedId
	 */
	public SelectedId[] getSelectedIdsAndParents() {

		// A non-empty preview selection wins; otherwise the navigation bar's result is returned as
		// it is, which may be empty or null.
		SelectedId[] tmpList = eview.getSelectedIdsAndParents();
		if (tmpList != null && tmpList.length > 0) {
			return tmpList;
		}

		tmpList = navBar.getSelectedIdsAndParents();

		return tmpList;
	}

	/**
	 * @return the list of selected IDs in the view
	 */
	public int[] getSelectedIds() {
		// The preview selection is only consulted when the active view has a preview; an empty
		// preview selection falls back to the navigation bar.
		if ((navBar.getActive() != null) && navBar.getActive().hasPreview()) {
			int[] tmpList = eview.getSelectedIds();
			if (tmpList != null && tmpList.length > 0) {
				return tmpList;
			}
		}
		return navBar.getSelectedIds();
	}

	public boolean refreshFolderById(int objectId) {
		return navBar.refreshFolderById(objectId);
	}

	@Override
	public List<Sord> getSelectedSords() {
		return SelectionHelper.getSelectedSords(this, getSelectedIds());
	}

	public Sord getFirstSelectedSord() throws Exception {
		int[] ids = getSelectedIds();
		// An empty selection throws EmptySelectionException; otherwise only the first id is loaded
		// from the list cache.
		if (ids.length == 0) {
			throw new EmptySelectionException("nothing selected");
		}
		return connectionInfo.getListCache().getEditInfo(ids[0], false, false).getSord();
	}

	public IntrayList getInTrayList() throws NavigationViewNotFoundException {
		// Throws NavigationViewNotFoundException when there is no intray view; the display
		// component is cast to IntrayList.
		NavigationView navView = navBar.getViewForType(NavigationBar.INTRAY_VIEW_TYPE);
		return (IntrayList) navView.getDisplayComponent();
	}

	public boolean isCyclic(int sourceId, int targetId) {
		// Ids of 1 or less are never cyclic. Otherwise only the target's first reference path is
		// searched for the source id, for example a path 1, 7, 12 with source 7 gives true and
		// source 20 gives false.
		if (targetId <= 1) {
			return false;
		}
		Sord target = connectionInfo.getListCache().getEditInfo(targetId, false).getSord();
		ArcPath[] refPaths = target.getRefPaths();
		IdName[] idNames = refPaths[0].getPath();
		for (IdName idName : idNames) {
			if (idName.getId() == sourceId) {
				return true;
			}
		}
		return false;
	}

	public boolean hasModalDialogOpened() {
		// An active dialog answers by its own modality, so an active modeless dialog gives false
		// without asking the glass pane; any other active window defers to the glass pane.
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Window win = kfm.getActiveWindow();
		if (win instanceof Dialog) {
			return ((Dialog) win).isModal();
		} else {
			return glassPane.isModalDialogsOpened();
		}
	}

	/**
	 * Restart workspace after editing workspace properties
	 */
	public void restartWorkspace() {
		// WorkspaceClosing fires and the configuration is stored first, so init can restore the
		// current layout from the options.
		getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.WorkspaceClosing, false);
		setWaitCursor();
		storeConfigData();

		getView().deactivateView();
		getView().closeDocumentPreviewDialog();
		// The preview and active navigation view are deactivated and the checkout updater is
		// stopped before the content is rebuilt.
		getNavigationBar().getActive().deactivate();
		connectionInfo.getCheckOutManager().stopUpdater();

		// Mask, user, sord list and last-used caches are cleared so the new content reloads them.
		connectionInfo.getListCache().clearMaskCache();
		connectionInfo.getListCache().clearUserCache();
		connectionInfo.getListCache().clearSordListCache();
		connectionInfo.getListCache().clearLastUsedSordCache();
		// The HTTP server is shut down here; init starts it again when the option is on.
		if (haiServerStarted) {
			EloHttpServerHelper.shutdownHttpServer();
			haiServerStarted = false;
		}
		try {
			// processMenu, indexDialog and scripting are set to null so createContent builds new
			// ones; getProcessMenu recreates its menu lazily.
			processMenu = null;
			indexDialog = null;
			scripting = null;

			MessageHelper.clearPopup();
			BrowserComponent.resetIds();

			// The content pane is emptied and init runs with no login dialog, no new frame and
			// restart mode.
			getContentPane().removeAll();
			init(null, false, true);
			// refreshIntray also refreshes the other workspace's navigation bar when there is one.
			refreshIntray();

			getRootPane().revalidate();
			getRootPane().repaint();

		} catch (Exception ex) {
			// Any exception, including a cancelled forced password change during init, is only
			// logged; the normal cursor is restored in every case.
			logger.error("Exception: ", ex);
		}
		setNormalCursor();
	}

	public void updateViews(Options opts) {
		// Collects changes that need a rebuild in this flag while applying the others in place;
		// the restart happens once at the end after an information dialog.
		boolean restartWorkspaceFrameNeeded = false;

		// A null options object means nothing changed, so nothing is applied.
		if (opts == null) {
			return;
		}

		// A changed script compiler setting reloads the scripts with both flags true.
		if (opts.isDirty("EloJ.B.EnableScriptCompiler")) {
			this.scripting.loadScripts(true, true);
		}
		if (opts.isDirty("EloJ.B.ShowDocVersionColumns")) {
			restartWorkspaceFrameNeeded = true;
			logger.info("workspace restart because of ShowDocVersionColumns");

		}

		if (opts.isDirty("QuickstartConfiguration")) {
			this.ribbon.getFactory().reload();
		}
		if (opts.isDirty("EloJ.S.LoggerConfigurationModel")) {
			this.loggerConfigurationModel.loadOptions();
			this.loggerConfigurationModel.initArchiveLogger();
		}
		if (opts.isDirty("EloJ.S.DeactivatedNavigationViews")) {
			restartWorkspaceFrameNeeded = true;
			logger.info("workspace restart because of DeactivatedNavigationViews");
		}
		
		if (opts.isDirty("EloJ.S.OpenAttachmentConfiguration")) {
			openAttachmentModel.load();
		}
		
		// Numbered options are checked through isDirty, which walks the indexes of the given
		// prefix.
		if (isDirty("EloJ.S.PreviewMappingModel", opts)) {
			this.previewMappingModel.load();
		}

		if (isDirty("EloJ.S.PreviewProfileMaskModel", opts)) {
			this.previewProfileMaskAssignmentsModel.load();
		}

		// The ribbon settings reload is skipped when the quickstart change above already reloaded
		// the factory, so it reloads once.
		if (isDirty("EloJ.S.RibbonSettings", opts) && !opts.isDirty("QuickstartConfiguration")) {
			this.ribbon.getFactory().reload();
		}

		if (isDirty("EloJ.S.FctShortcutConfigModel", opts)) {
			// Old keystrokes are unregistered while the model still holds the previous settings;
			// then the model loads, ribbon and process menu shortcuts are updated and the new
			// keystrokes are registered.
			AcceleratorKeys.unregisterOldKeyStrokes(this, fctShortcutObserverModel);
			this.fctShortcutObserverModel.load();
			ribbon.getManager().updateShortcutOptions(ribbon.getFactory());
			getProcessMenu().readShortcutOptions();
			getProcessMenu().updatePopupMenus();
			AcceleratorKeys.registerFunctionsKeyStrokes(this, fctShortcutObserverModel);
		}

		// The prefix ends with a dot, so the numbered entries are "EloJ.S.TileShortcutConfig.0",
		// "...1" and so on; all tile shortcuts are unregistered and registered again.
		if (isDirty("EloJ.S.TileShortcutConfig.", opts)) {
			this.getNavigationButtonManager().getShortcutManager().unregisterAll();
			this.getNavigationButtonManager().getShortcutManager().registerAll();
		}

		// The mask mapping is reloaded only when its own entries changed; for either change the
		// intray default indexing is updated and refreshed, and failures are only logged.
		if (opts.isDirty("EloJ.I.NewDocumentMask") || isDirty("EloJ.S.MaskMappingModel", opts)) {
			if (isDirty("EloJ.S.MaskMappingModel", opts)) {
				connectionInfo.getMaskMappingModel().load();
			}
			try {
				this.getInTrayList().updateDefaultIndexing();
				refreshIntray();
			} catch (Exception exc) {
				logger.warn("Exception refreshing the intray list");
			}
		}

		if (opts.isDirty("EloJ.I.SordUpdateSeconds")) {
			connectionInfo.getListCache().buildSordCaches();
		}

		if (opts.isDirty("EloJ.B.ShowDescPreview")) {
			this.eview.updateContent(false);
		}

		// Any failure here, including a missing clipboard view, is only logged at debug level.
		if (opts.isDirty("EloJ.B.SaveClipboard")) {
			try {
				ClipboardView clipView;
				NavigationView tmpView = navBar.getViewForType(NavigationBar.CLIPBOARD_VIEW_TYPE);
				if (tmpView != null) {
					clipView = (ClipboardView) tmpView;
					clipView.store();
				}
			} catch (Exception ex) {
				logger.debug("no clipboard found");
			}
		}

		// The new layout is applied, the first view is selected, and a divider left of the
		// navigation bar's minimum width is moved to that width plus 30, for example a minimum of
		// 200 and divider 150 give 230.
		if (opts.isDirty("EloJ.I.NavigatorOrder")) {
			navBar.setNavigationLayout(opts.getInteger("EloJ.I.NavigatorOrder"));
			navBar.switchToNavigationView(0);
			// if the current SplitPos is below the minimumWidth, change it
			int minNavBarWidth = navBar.getMinimumSize().width;
			int dividerLoc = navSplit.getDividerLocation(true);
			if (dividerLoc < minNavBarWidth) {
				navSplit.setDividerLocation(minNavBarWidth + 30, true);
			}
			navSplit.validate();
			navBar.validate();
		}

		if (opts.isDirty("EloJ.I.TasksUpdateMinutes")) {
			this.viewMan.setTasksUpdateCycle(opts.getInteger("EloJ.I.TasksUpdateMinutes"), false);
		}

		if (opts.isDirty("EloJ.I.ShowIndexPreview")) {
			this.eview.updateContent(false);
		}

		// Each changed popup configuration updates only its own menu number.
		if (opts.isDirty("EloJ.S.MenuMap.PopupMenuConfiguration.Intray")) {
			this.getProcessMenu().updatePopupMenu(5);
		}

		if (opts.isDirty("EloJ.S.MenuMap.PopupMenuConfiguration.Archive")) {
			this.getProcessMenu().updatePopupMenu(2);
		}

		if (opts.isDirty("EloJ.S.MenuMap.PopupMenuConfiguration.Appointment")) {
			this.getProcessMenu().updatePopupMenu(1);
		}

		// The thumbnail directory is emptied before the view is refreshed.
		if (opts.isDirty("EloJ.I.ThumbSize")) {
			connectionInfo.clearTempDir(connectionInfo.getDirectories().getThumbsDir());
			this.refresh(NavigationActions.REFRESH_VIEW);
		}

		if (opts.isDirty("EloJ.I.PrioColumnsCount")) {
			restartWorkspaceFrameNeeded = true;
			logger.info("workspace restart because of PrioColumnsCount");
		}

		if (opts.isDirty("EloJ.I.MaxLastUsedDocumentsCount")) {
			LastUsedSordsHelper.updateLastUsedSordsCount(this);
		}

		if (NoteOptionsHelper.isDirty(opts)) {
			logger.info("notes configuration changed");
			this.refresh(NavigationActions.REFRESH_VIEW);
		}

		if (opts.isDirty("EloJ.I.WorkspaceColor") || opts.isDirty("EloJ.I.WorkspaceColorStyle") || opts.isDirty("EloJ.S.ColorMode")) {
			logger.info("workspace color is dirty");
			restartWorkspaceFrameNeeded = true;
		}

		if (opts.isDirty("EloJ.I.FontSize")) {
			restartWorkspaceFrameNeeded = true;
		}

		if (opts.isDirty("EloJ.B.SortKeywordsInCache")) {
			connectionInfo.getKeywordCache().clearKeywordCache();
		}

		if (opts.isDirty("EloJ.I.DialogButtonStyle")) {
			restartWorkspaceFrameNeeded = true;
		}

		// Date and number formats are built only in init, so these changes go through
		// restartWorkspace.
		if (opts.isDirty("EloJ.B.UseEloDateformat") || opts.isDirty("EloJ.S.DateFormat") || opts.isDirty("EloJ.S.AdditionalDateFormat")
				|| opts.isDirty("EloJ.S.TimeFormat") || opts.isDirty("EloJ.I.UseDefaultDateformat") || opts.isDirty("EloJ.I.FirstDayOfWeek")) {
			restartWorkspaceFrameNeeded = true;
		}

		if (opts.isDirty("EloJ.I.UseDefaultSystemSeparator") || opts.isDirty("EloJ.S.ThousandSeparator")
				|| opts.isDirty("EloJ.S.DecimalSeparator")) {
			restartWorkspaceFrameNeeded = true;
		}

		if (opts.isDirty("EloJ.S.FctActivation")) {
			restartWorkspaceFrameNeeded = true;
			logger.info("workspace restart because of deactivation of function");
		}

		if (opts.isDirty("EloJ.B.EnableScriptDebugger")) {
			this.scripting.setDebuggerVisible(false);
			this.scripting.loadScripts(true, true);
		}

		if (opts.isDirty("EloJ.B.HAIServerPort") || opts.isDirty("EloJ.S.HAIServerPort")) {
			restartWorkspaceFrameNeeded = true;
		}

		// Barcode detection is switched on or off immediately, without a restart.
		if (opts.isDirty("EloJ.B.DetectBarcodesFromKeyInput")) {
			if (opts.getBoolean("EloJ.B.DetectBarcodesFromKeyInput")) {
				BarcodeScanDevice.start();
			} else {
				BarcodeScanDevice.stop();
			}
		}
		
		// Tile data options are matched by prefix, including deleted ones; a reload failure is
		// only logged.
		if (isDirtyStartingWith("elo.tilesData.", opts)) {
			try {
				getTilesManager().reload();
			} catch (de.brivetor.utils.net.RemoteException ex) {
				logger.debug("Exception in reloading Tiles", ex);
			}
		}

		// The information dialog is shown before restartWorkspace rebuilds the content.
		if (restartWorkspaceFrameNeeded) {
			MessageDialog.showResource(this, "RestartWorkspaceTitle", "RestartWorkspaceText", MessageDialog.ICON_INFO,
					0);
			restartWorkspace();
		}
	}

	private boolean isDirty(String optionIdentifier, Options opts) {
		// Walks prefix+0, prefix+1 and so on in the connection's current options, stops at the
		// first index without a valid value and returns true as soon as one index is dirty in
		// opts. Example: valid entries 0 and 1 and an invalid 2 check only 0 and 1; an invalid 0
		// gives false whatever comes after.
		int i = 0;
		while (true) {
			String optionName = optionIdentifier + i;
			String optionValue = connectionInfo.getOptions().getString(optionName);
			if (!Options.isValid(optionValue)) {
				return false;
			}
			if (opts.isDirty(optionName)) {
				return true;
			}
			i++;
		}
	}

	/**
	 * Checks whether an option starting with the given prefix was deleted or
	 * changed.
	 */
	private boolean isDirtyStartingWith(String optionIdentifierStart, Options opts) {
		// Any deleted option with the prefix counts as a change at once; otherwise an option with
		// the prefix must have a valid value in the current options and be dirty in opts.
		for (String optionName : opts.getDelOptionList().keySet()) {
			if (optionName.startsWith(optionIdentifierStart)) {
				return true;
			}
		}
		for (String optionName : opts.getOptionList().keySet()) {
			if (!optionName.startsWith(optionIdentifierStart)) {
				continue;
			}
			String optionValue = connectionInfo.getOptions().getString(optionName);
			if (!Options.isValid(optionValue)) {
				continue;
			}
			if (opts.isDirty(optionName)) {
				return true;
			}
		}
		return false;
	}

	public SelectionInfo getLastSelectionInfo() {
		return workspaceFunctionManager.getLastSelectionInfo();
	}

	public void updateEnabledFunctions() {
		// Before the context changes, the active tab is remembered for the current context hash,
		// unless the ribbon is minimized or the clipboard tab is active.
		if (ribbon != null && ribbon.getRibbon() != null) {
			if (!ribbon.getRibbon().isMinimized()) {
				RibbonTab activeTab = ribbon.getRibbon().getActiveTab();
				if (activeTab != null && !"clipboard".equals(activeTab.getName())) {
					ribbon.getLastUsedTabMap().put(contextManager.getActiveHash(), ribbon.getRibbon().getActiveTab().getName());
				}
			}
		}
		// Every registered function manager updates its enabled functions before the context
		// manager sees the new selection.
		for (FunctionManager functionManager : functionManagers) {
			functionManager.enableFunctions();
		}
		contextManager.updateState(workspaceFunctionManager.getLastSelectionInfo(), workspaceFunctionManager.getSelectionData());

		if (ribbon != null && ribbon.getRibbon() != null) {
			// The last tab used in the new context is chosen, but a visible clipboard tab
			// overrides it; a tab is activated only if visible and the ribbon is not minimized.
			RibbonTab tab = ribbon.getLastUsedTab(contextManager.getActiveHash());
			Optional<RibbonTab> clipboardTab = ribbon.getRibbon().getTabs().stream().filter(t -> t.isVisible() && "clipboard".equals(t.getName())).findAny();
			if (clipboardTab.isPresent()) {
				tab = clipboardTab.get();
			}
			if (tab != null && tab.isVisible() && !ribbon.getRibbon().isMinimized()) {
				ribbon.getRibbon().setActiveTab(tab);
			}
		}
		NavigationView currentView = navBar.getActive();

		// Without an active view the status texts are cleared.
		if (currentView == null) {
			setStatusMsg("", "");
		} else {
			SelectionInfo selection = workspaceFunctionManager.getLastSelectionInfo();
			setStatusMsg(currentView.getElementCountStatusMsg(selection), currentView.getElementPathStatusMsg(selection));
		}

		if (eview.getEViewToolbar().getBreadcrumpNavigation() != null) {

			// In a folder preview showing the sub-items table, the focus is shown only when
			// nothing is selected or the first selected id is the folder itself.
			boolean isFolderPreview = eview.getPanelManager().isActive(PreviewProfile.PreviewContent.DocumentPreview)
					&& DocumentPanel.PreviewComponent.SUBITEMS_TABLE.equals(eview.getDocumentPanel().getPreviewComponent());

			boolean showFocus = true;
			if (isFolderPreview) {
				int parentId = eview.getDocumentPanel().getFolderPreview().getDisplayComponent().getParentId();
				int[] selectedIds = eview.getDocumentPanel().getFolderPreview().getSelectedIds();
				// Example: with parent 42, a selection of [] or [42] shows the focus, [57] hides
				// it.
				showFocus = selectedIds.length == 0 || selectedIds[0] == parentId;
			}

			eview.getEViewToolbar().setShowFocus(showFocus);
		}

		// Memory is logged at debug level on the memory category after each update.
		logMemory(memorylog, false);
	}

	public ContextManager getContextManager() {
		return contextManager;
	}

	public void addFunctionManager(FunctionManager m) {
		functionManagers.add(m);
	}

	/**
	 * Returns the modeless IndexDialog of this workspace. If none exists yet, a
	 * new IndexDialog is created.
	 */
	public IndexDialog getIndexDialog() {
		if (indexDialog == null) {
			indexDialog = new IndexDialog(this);
		}
		return indexDialog;
	}

	/** Clears the IndexDialog if it is no longer displayable */
	public void clearIndexDialog() {
		logger.debug("called");

		// An index dialog that is no longer displayable is dropped, so the next getIndexDialog
		// builds a new one; a displayable one is kept.
		if (indexDialog != null && !indexDialog.isDisplayable()) {
			indexDialog = null;
		}
	}

	public void refresh(int refreshAction) {
		logger.debug("called: " + refreshAction);

		navBar.refresh(refreshAction);
	}

	public void refreshClipboard() throws NavigationViewNotFoundException {
		navBar.refreshClipboard();

	}

	public void refreshTasks() throws NavigationViewNotFoundException {
		navBar.refreshTasks();

	}

	public void refreshCheckout() throws NavigationViewNotFoundException {
		navBar.refreshCheckout();

	}

	public void refreshIntray() throws NavigationViewNotFoundException {
		// The other workspace's navigation bar is refreshed too, when one exists.
		navBar.refreshIntray();
		Workspace otherWorkspace = GlobalInfo.getOtherWorkspace(this);
		if (otherWorkspace != null) {
			otherWorkspace.getNavigationBar().refreshIntray();
		}
	}

	public void refreshMyElo() throws NavigationViewNotFoundException {
		navBar.refreshMyElo();
	}

	public void setStatusMsg(String countText, String pathText) {
		// Tolerates a null navigation bar and status bar, such as before createNavigation or after
		// dispose.
		NavigationView view = null;
		if (navBar != null) {
			view = navBar.getActive();
		}
		if (statusBar != null) {
			statusBar.setStatusText(view, countText, pathText);
		}
	}

	public boolean setIdToView(final int objId) {

		boolean found = false;
		try {
			SelectedId[] currSelection = getSelectedIdsAndParents();
			// The preferred parent is the first selected item itself when it is a structure
			// element, its parent otherwise, and -1 when nothing is selected.
			SelectedId firstSelected = (currSelection.length > 0) ? currSelection[0] : null;
			int prefParent;
			if (firstSelected != null) {
				EditInfo ei = getConnectionInfo().getListCache().getEditInfo(firstSelected.getId(), false);
				if (ei != null && SordUtil.isStructure(ei.getSord())) {
					prefParent = firstSelected.getId();
				} else {
					prefParent = firstSelected.getParentId();
				}
			} else {
				prefParent = -1;
			}

			// FctGoto is tried first; only when it finds nothing does the preview try to show the
			// id.
			found = FctGoto.gotoId(this, objId, false, prefParent, true);
			if (!found) {
				found = eview.setObjId(objId);
			}

			if (!found) {
				logger.info("could not setIdToView id=" + objId);
			}
		} catch (Exception ex) {
			logger.debug("Exception in getParentList", ex);
		}

		return found;
	}

	public ConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}

	public ProcessMenu getProcessMenu() {
		// Lazily created with the workspace function manager, which must already be set.
		if (processMenu == null) {
			processMenu = new ProcessMenu(this, this.workspaceFunctionManager);
		}
		return processMenu;
	}

	public ViewManager getViewManager() {
		return viewMan;
	}

	public NavigationBar getNavigationBar() {
		return navBar;
	}

	public EView getView() {
		return eview;
	}

	public FunctionManager getFunctionManager() {
		return workspaceFunctionManager;
	}

	public EloScript getScripting() {
		return this.scripting;
	}

	public boolean callScripting(ScriptEvents.SimpleScriptEvent event) {
		// Returns false while scripting is null, such as during restartWorkspace before
		// createContent rebuilds it.
		if (this.scripting != null) {
			return getScripting().callEventScript(event, true);
		}
		return false;
	}

	public EloDateFormat getDateFormat() {
		return dateFormat;
	}

	public EloTableDateFormat getTableDateFormat() {
		return tableDateFormat;
	}

	public EloNumberFormat getNumberFormat() {
		return numberFormat;
	}

	/**
	 * @return Returns the lastInsertedDocument.
	 */
	public int getLastInsertedDocument() {
		return lastInsertedDocument;
	}

	/**
	 * @param lastInsertedDocument
	 *            The lastInsertedDocument to set.
	 */
	public void setLastInsertedDocument(int lastInsertedDocument) {
		this.lastInsertedDocument = lastInsertedDocument;
	}

	public ClientReport getClientReport() {
		return this.clientReport;
	}

	public WorkspaceGlassPane getWorkspaceGlassPane() {
		return glassPane;
	}

	public SplitPositions getSplitPositions() {
		return splitPositions;
	}

	public int getNavigationSplitPosition() {
		// The divider position goes through invertScale here and through getScaled in
		// setNavigationSplitPos, so values stored in view configs pass through the same pair of
		// conversions.
		return ELODPIScaler.invertScale(navSplit.getDividerLocation(true));
	}

	public void setNavSplitLeftToolbar(boolean hasToolbar) {
		this.navSplit.setMidLeftToolbar(hasToolbar);
		this.navSplit.repaint();
	}

	public void setNavSplitRightToolbar(boolean hasToolbar) {
		this.navSplit.setMidRightToolbar(hasToolbar);
		this.navSplit.repaint();
	}

	public void setNavigationSplitPos(int naviSplitPos) {
		logger.debug("naviSplitPos=" + naviSplitPos);
		boolean minimNavigation = isNavigationMinimized();
		// Nothing is set while preview or navigation is minimized. A position of 0 means default:
		// 435 is scaled and applied, then remembered as the last split position.
		if (eview.isMinimized() || minimNavigation) {
			// nothing to do, in this cases the splitpaneposition cannot be set.
		} else {
			boolean useDefault = naviSplitPos == 0;
			if (useDefault) {
				naviSplitPos = 435;
			}
			this.navSplit.setDividerLocation(ELODPIScaler.getScaled(naviSplitPos), true);
			if (useDefault) {
				NavigationHelper.setLastSplitPosition(this);
			}
		}
	}

	public boolean dealWithRemoteException(RemoteException re) {
		logger.warn("RemoteException found : ", re);
		setWaitCursor();

		String dialogTitel;
		String dialogText;
		// The exception type is parsed from the exception text. Types -1, 2001, 19 and 2 restore
		// the normal cursor, open the server-lost dialog if needed and return true; any other type
		// shows the exception dialog, returns false and leaves the wait cursor set above.
		IXExceptionData exd = IXExceptionParser.parse(re.toString());
		int type = exd.getExceptionType();
		if (type != -1 && type != 2001 && type != 19 && type != 2) {
			dialogTitel = "IXServerExceptionTitle";
			dialogText = "IXServerExceptionText";
			MessageDialog.showException(this, re, dialogTitel, dialogText);
		} else {
			setNormalCursor();
			ServerLostDialog.openDialogIfNeeded(re);
			return true;
		}
		return false;
	}

	public void setWaitCursor() {
		getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void setNormalCursor() {
		getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void setTextCursor() {
		getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	}

	public CreationDecision getCreationDecision() {
		return create;
	}

	public History<HistoryAction> getHistory() {
		return history;
	}

	public void setFocusToDisplayComponent() {
		// if focus is currently on the search-field of the search-list
		// select the value in resultlist
		Component currentFocusedComponent = getFrame().getFocusOwner();
		// Focus moves to the active view's display component only when it currently sits in a
		// filtering text field or a list.
		if (currentFocusedComponent instanceof FilteringPopupTextField || currentFocusedComponent instanceof JList) {
			NavigationView activeView = getNavigationBar().getActive();
			JComponent displayComponent = activeView.getDisplayComponent();
			displayComponent.requestFocus();
		}
	}

	public void mouseClicked(MouseEvent e) {
		logger.debug(e);
		// Only a left-button click moves the focus.
		if (e.getButton() == MouseEvent.BUTTON1) {
			logger.debug("set focus in current display component");
			setFocusToDisplayComponent();
			
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public int getConnectionNumber() {
		return connectionNumber;
	}

	public Frame getFrame() {
		// Returns null when the root pane is not inside a Frame, for example after dispose has set
		// it to null.
		return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, getRootPane());
	}

	public OutlookHelper getOutlookHelper() {
		return this.outlookHelper;
	}

	public FctShortcutObserverModel getShortcutObserverModel() {
		return fctShortcutObserverModel;
	}

	public boolean isNotesClient() {
		// Always false for this class.
		return false;
	}

	public int getActionKeyValue() {
		return this.actionKey.getValue();
	}

	public void setActionKey(ActionKey actionKey) {
		// The key value is logged in hexadecimal before the new key replaces the old one.
		logger.debug("ActionKey: " + actionKey + ", " + Integer.toHexString(actionKey.getValue()));
		this.actionKey = actionKey;
	}

	public void executeScript(ScriptEvent scriptEvent) {
		try {
			// A RemoteException from the script loader is only logged as a warning.
			vbScriptLoader.executeScript(scriptEvent);
		} catch (RemoteException e) {
			logger.warn(e);
		}
	}

	public CompareVersionsDialog getCompareVersionsDialog() {
		logger.debug("called");

		// Created on first call and reused afterwards, so one comparison dialog exists per
		// workspace.
		if (compareVersionsDialog == null) {
			compareVersionsDialog = new CompareVersionsDialog(this);
		}
		return compareVersionsDialog;
	}

	public void setIntrayRefreshTempDisabled(boolean intrayRefreshTempDisabled) {
		this.intrayRefreshTempDisabled = intrayRefreshTempDisabled;
	}

	public ScanProfileModel getSelectedScanProfile() {
		return selectedScanProfile;
	}

	public void setSelectedScanProfile(ScanProfileModel selectedScanProfile) {
		this.selectedScanProfile = selectedScanProfile;
	}

	public TilesManager getTilesManager() {
		return tilesManager;
	}

	public NavigationButtonManager getNavigationButtonManager() {
		return navigationButtonManager;
	}

	public boolean isNavigationVisible() {
		// Mirrors navBar's visibility, which setNavigationVisible(false) clears only while navBar
		// is navSplit's left component.
		return navBar.isVisible();
	}

	private static final class WorkspaceTransferHandler extends EloTransferHandler {
		private static final long serialVersionUID = -2581380517661204285L;

		private WorkspaceTransferHandler(Workspace workspace) {
			super(workspace);
		}

		@Override
		public boolean isAcceptImport(TransferHandler.TransferSupport support) {
			// The root pane accepts no import and performs no drop.
			return false;
		}

		@Override
		public boolean doDrop(TransferHandler.TransferSupport support) {
			return false;
		}
	}
}
