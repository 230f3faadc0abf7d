/*
 * Drives a modal login dialog that swaps one work panel between pages: profile choice, a
 * browser-based auth page, a classic credential form, a loading page and an error page. A profile
 * is chosen directly when exactly one exists, otherwise from the profiles page, and
 * `selectProfile` then picks the auth, classic or error page. The classic path connects in
 * `actionPerformed`, shows the loading page, starts the workspace and marks success. Status
 * messages are routed to whichever page owns a status label, and red or yellow ones first switch
 * to the error page. Hiding the dialog without an OK result ends the process when
 * `showWorkspaceFrame` is set.
 */
package de.brivetor.client.main.authlogin;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ELODialogStatusPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.exception.BaseDirException;
import de.brivetor.client.guiutil.exception.NoInteractiveLoginException;
import de.brivetor.client.guiutil.exception.WrongMainReleaseException;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.authlogin.actions.CloseDialog;
import de.brivetor.client.main.authlogin.actions.OpenProfileEditor;
import de.brivetor.client.main.authlogin.actions.ReturnLastPage;
import de.brivetor.client.main.authlogin.pages.auth.Auth2Helper;
import de.brivetor.client.main.authlogin.pages.auth.AuthMessageHandler;
import de.brivetor.client.main.authlogin.pages.auth.TitleChangeListener;
import de.brivetor.client.main.authlogin.pages.common.CustomizedImages;
import de.brivetor.client.main.authlogin.pages.error.ErrorPage;
import de.brivetor.client.main.authlogin.pages.loading.LoadingPage;
import de.brivetor.client.main.authlogin.pages.old.ClassicLoginPage;
import de.brivetor.client.main.authlogin.pages.profiles.ProfilesPage;
import de.brivetor.client.main.login.WorkspaceInitStatusInterface;
import de.brivetor.client.main.settings.Registry;
import de.brivetor.client.maindialog.ApplicationIcon;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.plaf.ELOColors;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;

import javafx.application.Platform;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoginDialog extends ELODialog implements WorkspaceInitStatusInterface {

	private static final long serialVersionUID = 6250932837213951112L;

	private static final Log log = LogFactory.getLog(LoginDialog.class);

	/**
	 * Null until the first `setupPage` call; `setupPage` compares against it to skip rebuilding a
	 * page that is already shown.
	 */
	private Pages currentPage;
	/**
	 * Set only through `setSuccess`, which the classic path calls after the workspace has started.
	 */
	private boolean success;
	private ArchiveProfile archive;
	/**
	 * Created lazily on the first AUTH page and then reused, so later AUTH visits only navigate
	 * it.
	 */
	private BrowserComponent browserComponent;
	
	/**
	 * Also decides whether hiding the dialog without OK terminates the JVM.
	 */
	public final boolean showWorkspaceFrame;

	public enum Pages {
		PROFILES, AUTH, OLD, LOADING, ERROR
	}

	public LoginDialog(boolean showWorkspaceFrame) {
		super(LoginDlg.createDummyFrame(), null, null, DialogSize.LOGIN, true);
		this.showWorkspaceFrame = showWorkspaceFrame;

		init();
	}

	/**
	 * Initializes the dialog and the actionMap, then selects the only profile or shows the ProfilesPage.
	 */
	private void init() {
		this.setResizable(false);
		this.setIconImages(ApplicationIcon.getIconImages());
		ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");
		this.setTitle(loginText.getString("Header"));

		this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ctrl P"), "openProfileEditor");
		this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "returnPage");
		this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeDialog");
		this.getRootPane().getActionMap().put("openProfileEditor", new OpenProfileEditor(this));
		this.getRootPane().getActionMap().put("returnPage", new ReturnLastPage(this));
		this.getRootPane().getActionMap().put("closeDialog", new CloseDialog(this));

		this.getStatusPanel().setVisible(false);

		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resizeLayers();
			}
		});
		// Result unused; the call only forces the image singleton to load before any page is
		// built.
		CustomizedImages.getInstance(); // trigger the loading of the customized images
		List<ArchiveProfile> allProfiles = LoginDlg.getArchives();
		// Zero profiles also take the else branch and show the profiles page.
		if (allProfiles.size() == 1) {
			LoginDlg.initLocale();
			selectProfile(allProfiles.get(0));
		} else {
			setupPage(Pages.PROFILES);
		}

	}

	@Override
	public void hide() {
		log.debug("called");
		super.hide();

		// `closeWithoutExit` and `setSuccess` set `buttonPressed` to OK before hiding, which is
		// what keeps those paths from exiting here.
		if(!wasClosedByOK() && showWorkspaceFrame) {
			// The exit is queued on the event thread, so the current hide finishes first.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					Start.clearRunningFlag();
					System.exit(0);
				}
			});
		}
	}

	/**
	 * Gives every child of a layered work panel the full content rectangle, so all layers overlap
	 * exactly; other panel types are left to their own layout.
	 */
	public void resizeLayers() {
		if (getWorkPanel() instanceof JLayeredPane) {
			JLayeredPane pane = (JLayeredPane) getWorkPanel();
			Rectangle contentBounds = getContentSize();
			Arrays.stream(pane.getComponents()).forEach(c -> c.setBounds(contentBounds));
			pane.invalidate();
			pane.validate();
		}
	}

	/**
	 * Stores the profile and records it as last selected before deciding the page, so the choice
	 * is remembered even if the connection check fails.
	 */
	public void selectProfile(ArchiveProfile profile) {
		archive = profile;

		Registry registry = new Registry();
		registry.setLastSelectedArchive(profile);

		// An unreachable profile ends on the error page with a red ConnectFailed message naming
		// the profile.
		if (profile.isIXAvailable(true)) {
			if (profile.hasAuth2PlugIn() || profile.isAuth1Configured()) {

				setupPage(Pages.AUTH);
			} else {
				setupPage(Pages.OLD);
			}
		} else {
			setupPage(Pages.ERROR);
			setStatusResource("ConnectFailed", StatusInterface.Status.RED, archive.getProfileName());
		}
	}

	public ArchiveProfile getSelectedProfile() {
		return archive;
	}

	public void setupPage(Pages page) {
		setupPage(page, false);
	}

	/**
	 * Requesting the page already shown returns at once, so callers may request a page repeatedly
	 * without rebuilding it; passing null clears `currentPage` and changes nothing else.
	 */
	public void setupPage(Pages page, boolean immediate) {
		log.info(page);
		if (Objects.equals(currentPage, page)) {
			return;
		}
		currentPage = page;
		if (page == null) {
			return;
		}
		switch (page) {
			case PROFILES:
				setWorkPanel(new ProfilesPage(this));
				break;
			case AUTH:
				// When classic auth is not configured the helper builds the login URL; otherwise
				// the profile's index server URL is loaded directly.
				final String loginURL = !archive.isAuth1Configured() ? Auth2Helper.getLoginURL(archive) : archive.getProfileIndexServerUrl();
				if (browserComponent == null) {
					AuthMessageHandler messageHandler = new AuthMessageHandler(workspace, "Auth2");
					browserComponent = new BrowserComponent(null, this, false, messageHandler);
					// Listener registration and navigation happen together on the JavaFX thread, so
					// the title listener is already attached when the first page loads.
					Platform.runLater(() -> {
						browserComponent.getEngine().titleProperty()
								.addListener(new TitleChangeListener(this, browserComponent.getEngine()));
						browserComponent.navigateToUrl(loginURL);
					});
					setWorkPanel(browserComponent);
				} else {
					browserComponent.navigateToUrl(loginURL);
					setWorkPanel(browserComponent);
				}
				break;
			case OLD:
				setWorkPanel(new ClassicLoginPage(this));
				// Makes Enter trigger the OK button, which `actionPerformed` turns into a
				// connection attempt.
				this.getRootPane().setDefaultButton(this.getButtonOk());
				break;
			case LOADING:
				setWorkPanel(new LoadingPage(this));
				break;
			case ERROR:
				setWorkPanel(new ErrorPage(this));
				break;
		}

		// Runs after every page change because each new work panel starts without the layered
		// bounds.
		resizeLayers();
		invalidate();
		validate();
		// With `immediate` set, the dialog is repainted synchronously instead of waiting for the
		// next paint cycle.
		if (immediate && isShowing()) {
			ELODialogStatusPanel.paintDoubleBuffered(this);
		}
	}

	/**
	 * Validates first so bounds and insets are current, then subtracts the insets; for example
	 * bounds 600 by 400 with insets top 30, left 8, right 8, bottom 8 give a rectangle 584 by 362
	 * at the origin.
	 */
	public Rectangle getContentSize() {
		invalidate();
		validate();
		Rectangle bounds = getBounds();
		Insets insets = getInsets();
		return new Rectangle(0, 0, bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom);
	}

	@Override
	public void setStatusResource(String resourceString, StatusInterface.Status status, Object... params) {
		try {
			ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");
			String text = loginText.getString(resourceString);
			setStatusMessage(text, status, params);
		} catch (Exception exc) {
			log.warn("Exception while updating the dialog state: ", exc);
		}
	}

	@Override
	public void setStatusMessage(String string, StatusInterface.Status status, Object... params) {
		// At most three parameters are substituted; any beyond the third are ignored.
		String text = switch (params.length) {
			case 0 -> string;
			case 1 -> StringUtils.insertParameter(string, params[0]);
			case 2 -> StringUtils.insertParameter(string, params[0], params[1]);
			default -> StringUtils.insertParameter(string, params[0], params[1], params[2]);
		};
		// Wrapping in html tags makes the label render the text as HTML; text already starting
		// with the tag is left as is.
		if (!text.startsWith("<html>")) {
			text = "<html>" + text + "</html>";
		}
		// After this switch `currentPage` is ERROR for red and yellow, so the colour block below
		// is skipped for them and the error page keeps its own styling.
		if (StatusInterface.Status.RED.equals(status) || StatusInterface.Status.YELLOW.equals(status)) {
			setupPage(Pages.ERROR);
		}
		// Only the loading, error and classic pages provide a status label; other panels fall to
		// the default case.
		JLabel statusLabel = switch (getWorkPanel()) {
			case LoadingPage page -> page.getStatusLabel();
			case ErrorPage page -> page.getStatusLabel();
			case ClassicLoginPage page -> page.getStatusLabel();
			default -> null;
		};
		statusLabel.setText(text);
		statusLabel.setOpaque(true);
		// Contrast mode marks red, yellow and green with a 3-pixel border instead of a background
		// colour; NORMAL always gets the standard background plus a top grid line in contrast
		// mode.
		if (!Pages.ERROR.equals(currentPage)) {
			boolean isContrastMode = ELOColors.mode.isContrast();
			switch (status) {
				case NORMAL -> {
					statusLabel.setBackground(ELOColors.background);
					if (isContrastMode) {
						statusLabel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, ELOColors.TABLE_GRID));
					}
				}
				case RED -> {
					if (isContrastMode) {
						statusLabel.setBorder(new javax.swing.border.MatteBorder(3, 3, 3, 3, ELOColors.RED_CONTRAST));
					} else {
						statusLabel.setBackground(ELOColors.STATUS_RED);
					}
				}
				case YELLOW -> {
					if (isContrastMode) {
						statusLabel.setBorder(new javax.swing.border.MatteBorder(3, 3, 3, 3, ELOColors.YELLOW_CONTRAST));
					} else {
						statusLabel.setBackground(ELOColors.STATUS_YELLOW);
					}
				}
				case GREEN -> {
					if (isContrastMode) {
						statusLabel.setBorder(new javax.swing.border.MatteBorder(3, 3, 3, 3, ELOColors.GREEN_CONTRAST));
					} else {
						statusLabel.setBackground(ELOColors.STATUS_GREEN);
					}
				}
			}
		}
		// Painted immediately so the message appears even while the event thread is busy, for
		// example during a long connection attempt.
		ELODialogStatusPanel.paintDoubleBuffered(statusLabel);
	}

	@Override
	public void close() {
		setVisible(false);
	}

	@Override
	public void closeWithoutExit() {
        // Marking the result as OK keeps `hide` from exiting the process.
        this.buttonPressed = Button.OK; 
        setVisible(false);
	}

	public Pages getCurrentPage() {
		return currentPage;
	}

	public boolean getLoginSuccess() {
		return success;
	}

	/**
	 * While the dialog is still showing, the method reposts itself to the event queue and checks
	 * again later; only after it is hidden does the browser navigate away, so its content stays
	 * loaded until then.
	 */
	private void unloadWebPage() {
		if (isShowing()) {
			SwingUtilities.invokeLater(this::unloadWebPage);
		} else {
			if (browserComponent != null) {
				browserComponent.navigateToUrl("");
			}
		}
	}

	public void setSuccess(boolean success) {
		this.success = success;
		// Marking OK here keeps `hide` from ending the process once the dialog closes.
		buttonPressed = Button.OK;
		unloadWebPage();
	}

	// Classic login: connect with the entered credentials, then start the workspace.
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		// The base class handles the button first and sets `buttonPressed`; the login runs only
		// for OK on the classic page with a classic panel actually installed.
		if(buttonPressed == Button.OK && Pages.OLD.equals(currentPage) && getWorkPanel() instanceof ClassicLoginPage) {
			ClassicLoginPage loginPage = (ClassicLoginPage) getWorkPanel();
			UserLogin userLogin = loginPage.getCredentials();

			ConnectionInfo localConnectionInfo = GlobalInfo.lookupConnection(this.archive, userLogin);
			// When a matching connection already exists, nothing further happens and the dialog
			// stays as it is.
			if (localConnectionInfo == null) { // create a new connection
				log.info("Create new connection for " + userLogin.getUserName() + " : " + this.archive);
				log.debug("Connect: "+archive.getProfileIndexServerUrl());
				
				try {
					ConnectionInfo connection = ConnectionInfo.connect(archive, userLogin);
					LoginDlg.updateSernoInfo(connection);
                    Start.updateRegistryInfo();
					Registry registry = new Registry();
					registry.setLastLoginName(userLogin.getUserName());			
					// The steps run in order: connect, update serial and registry info, remember
					// the user name, show the loading page, start the workspace. Success is set
					// last, so it stays false if any earlier step throws.
					setupPage(Pages.LOADING);
					GlobalInfo.startWorkspace(connection, this, showWorkspaceFrame);
					setSuccess(true);
				} catch( WrongMainReleaseException e ) {
					log.info( "wrong version, abort by user" );
					// Returns to the profiles page so another profile can be chosen.
					setupPage(Pages.PROFILES);
				} catch( NoInteractiveLoginException e ) {
					log.info( "no interactive login allowed for user ["+e.getUserName()+"]" );
					setStatusResource("NoInteractiveLogin",getSelectedProfile().getProfileName());
				} catch(BaseDirException e) {
					log.info("BaseDirException : "+e);
					setStatusResource("BaseDirFailure");
				}catch (Throwable e) {
					// Any other failure is classified by the numeric type parsed from its text,
					// and each branch picks a status message; red and yellow messages switch to
					// the error page.
					IXExceptionData exData = IXExceptionParser.parse(e.toString());
					int extType = exData.getExceptionType();
					// Types 5023 and 3008 are both treated as an unknown user or a wrong password.
					if (extType == 5023 || extType == 3008) {

						log.info("unknown user or wrong password");
						setStatusResource("LoginFailure", this.archive.getProfileName());

					} else if (extType == 5024) {

						log.info("administration mode is active", e);
						// The server's own message is shown in yellow instead of a bundle text.
						setStatusMessage(exData.getMessage(), StatusInterface.Status.YELLOW);
					
					} else if (extType == 2) {
						
						log.info("could not create connection: ", e);
						setStatusResource("ConnectFailed", StatusInterface.Status.RED, this.archive.getProfileName());
						
					} else if (extType == 1001) {
						
						log.info("wrong main release, no login possible: ", e);
						setStatusResource("WrongMainRelease", StatusInterface.Status.RED, this.archive.getProfileName());

					} else if(extType >= 200 && extType < 1000) {
						log.warn("Connection error with HTTP code: " + extType);
						setStatusResource("HttpConnectionError", StatusInterface.Status.RED, this.archive.getProfileName(), extType);
						
					} else if(extType < 200) {
						
						// the connection could not be established
						log.warn("could not connect: ", e);
						setStatusResource("ConnectFailed", StatusInterface.Status.RED, this.archive.getProfileName());
						
						
					} else {
				
						// connection failed!
						log.warn("could not create connection: ", e);
						setStatusResource("ConnectFailed", StatusInterface.Status.RED, this.archive.getProfileName());
					}
				}
			}
		}
	}

}
