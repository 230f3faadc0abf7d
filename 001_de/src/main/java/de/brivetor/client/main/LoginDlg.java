/*
 * Runs the modal login dialog. It gathers archive profiles from the settings into a static list
 * with duplicates removed, sorted for display. The user enters a name and password, or uses
 * plug-in login, and picks an archive and a language. A connection is then opened and handed to
 * the workspace start. The static fields (archive list, last selected archive, remembered name,
 * serno, serno type) outlive each dialog instance, so collectArchives must run before the archive
 * combo box is built. doLogin drives testConnection, stores the choices through
 * Start.updateRegistryInfo and maps failures to colored status messages. Closing the dialog other
 * than by OK exits the program when showWorkspaceFrame is set.
 */
package de.brivetor.client.main;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ELODialogStatusPanel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloTitlePanel;
import de.brivetor.client.guiutil.HelpUtil;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.SelectedPasswordField;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.exception.BaseDirException;
import de.brivetor.client.guiutil.exception.NoInteractiveLoginException;
import de.brivetor.client.guiutil.exception.WrongMainReleaseException;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.archiveprofiles.ArchiveProfilesDialog;
import de.brivetor.client.main.archiveprofiles.RegistryHelper;
import de.brivetor.client.main.components.ArchiveComboBox;
import de.brivetor.client.main.languages.LanguageBox;
import de.brivetor.client.main.languages.LocaleRenderer;
import de.brivetor.client.main.languages.LocaleScanner;
import de.brivetor.client.main.login.AuthDialog;
import de.brivetor.client.main.login.WorkspaceInitStatusInterface;
import de.brivetor.client.main.settings.ArchiveComparator;
import de.brivetor.client.main.settings.ComposedSettings;
import de.brivetor.client.main.settings.Settings;
import de.brivetor.client.main.settings.SettingsFactory;
import de.brivetor.client.maindialog.ApplicationIcon;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.ServerInfo;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Login dialog that also serves as the status sink during workspace start, because doLogin passes
 * this instance to GlobalInfo.startWorkspace and the status methods below write into its own
 * status area.
 */
public class LoginDlg extends ELODialog implements WorkspaceInitStatusInterface {

	private static final long serialVersionUID = 632570612593560232L;

	private static Log log = LogFactory.getLog(LoginDlg.class);

	/**
	 * Set by testConnection after a successful credential login, so a later dialog in the same JVM
	 * preloads this name instead of the stored last login name.
	 */
	private static String rememberName;
	/**
	 * Null until collectArchives first runs. Afterwards it holds the de-duplicated, sorted
	 * profiles shared by the combo box, getArchives and RemoteControl.setArchive.
	 */
	private static List<ArchiveProfile> archives = null;
	/**
	 * Loaded from the settings in collectArchives, replaced by the chosen profile in
	 * testConnection or by reloadArchives, and read by doLogin for the registry update.
	 */
	private static ArchiveProfile lastSelectedArchive;
	/**
	 * Read from the settings when archives are collected, then overwritten with the license value
	 * of the server after a connection; serno and sernotype choose the logo and layout of the
	 * title panel.
	 */
	private static String serno;
	private static String sernotype;

	/**
	 * Collects lazily, so the first caller triggers the settings read and its side effects on
	 * serno, sernotype and the help URL.
	 */
	public static List<ArchiveProfile> getArchives() {
		if (archives == null) {
			collectArchives();
		}
		return archives;
	}

	/**
	 * Resolved against the default locale at the moment getBundle runs, which is why it is fetched
	 * again after initLocale and after every language change.
	 */
	private ResourceBundle loginText = ResourceBundle
			.getBundle("de.brivetor.client.translate.LoginText");
	/**
	 * Result of the last testConnection. It is passed to the workspace start and to the help URL
	 * update, and is set back to null in the generic failure branch of doLogin.
	 */
	private ConnectionInfo localConnectionInfo;

	private EloPanel optionsPanel;
	private SelectedTextField userName;
	private SelectedPasswordField userPassword;
	private JCheckBox optionsCheckbox = new JCheckBox();

	private ArchiveComboBox archiveComboBox;
	private LanguageBox languageComboBox;

	private JLabel archiveLabel;
	private JLabel languageLabel;
	private JLabel sernoLabel;

	/**
	 * Status text shown inside the login panel; the setStatus overrides write here instead of the
	 * inherited status bar.
	 */
	private SelectedTextArea statusLabel = new SelectedTextArea();

	/**
	 * Becomes true only after a connection was made and the registry info was written, just before
	 * the workspace is started.
	 */
	private boolean loginSuccess = false;
	private KeyListener archiveProfilesListener;
	private ArchiveProfilesDialog archiveProfilesDlg;
	/**
	 * Passed on to the workspace start and checked by hide(), where true means closing without OK
	 * ends the program.
	 */
	private boolean showWorkspaceFrame = true;

	private CellConstraints cc = new CellConstraints();

	/**
	 * If the index server URL of a profile contains either plug-in path,
	 * createProfileSelectionField hides the name and password fields and testConnection logs in
	 * through AuthDialog instead.
	 */
	public static final String ELO_AUTH_PLUGIN = "/plugin/de.brivetor.ix.plugin.auth";
	public static final String ELO_AUTH2_PLUGIN = "/plugin/de.brivetor.ix.plugin.rest/auth2/";
	public static final String IX_ENDPOINT = "/ix";

	/**
	 * Only on Windows does the modal dialog get an invisible owner frame, titled with the
	 * localized header. Elsewhere it is ownerless. abortLogin and windowClosing dispose this owner
	 * when the dialog goes away.
	 */
	public static Frame createDummyFrame() {
		if (EloLookAndFeel.isWindows()) {
			log.info("creating frame (windows)");
			ResourceBundle currLoginText = ResourceBundle
					.getBundle("de.brivetor.client.translate.LoginText");
			return new DummyFrame(currLoginText.getString("Header"));
		}
		log.info("no frame");
		return null;
	}

	public boolean getLoginSuccess() {
		return loginSuccess;
	}

	/**
	 * Expects archives to have been collected already. Clearing the list makes the size check in
	 * collectArchives read again, and resetting the settings makes that read fresh. The selection
	 * is assigned last so it overrides the value collectArchives just loaded from the settings.
	 */
	public static void reloadArchives(ArchiveProfile select) {
		archives.clear();
		SettingsFactory.createSettings().reset();
		LoginDlg.collectArchives();
		// and restore last selection:
		lastSelectedArchive = select;
	}

	/**
	 * An empty stored language leaves the JVM default untouched. Otherwise the locale, filled by
	 * injectRegionIfEmpty when it has no region, becomes the default for Java, DateUtil and newly
	 * created Swing components.
	 */
	public static void initLocale() {
		String language = SettingsFactory.createSettings().getDefaultLanguage();
		String country = SettingsFactory.createSettings().getDefaultCountry();
		if (!StringUtils.isEmpty(language)) {
			Locale locale = LocaleScanner.getLocale(language, country);
			locale = LocaleScanner.injectRegionIfEmpty(locale);
			Locale.setDefault(locale);
			DateUtil.setLocale(locale);
			JComponent.setDefaultLocale(locale);
		}
	}

	/**
	 * Rebuilds the combo box from the freshly reloaded static list and selects the former profile
	 * again.
	 */
	public void reloadArchiveList(ArchiveProfile lastSelectedArchProfile) {
		log.debug("called");
		reloadArchives(lastSelectedArchProfile);
		// 1. remove data from model
		archiveComboBox.removeAllItems();
		// 2. add data to model
		for (ArchiveProfile archive : archives) {
			archiveComboBox.addItem(archive);
		}
		// 3. redraw combo box
		archiveComboBox.revalidate();
		archiveComboBox.repaint();
		// 4. lastSelectedArchive still exists?
		// if yes, make it selected
		if (lastSelectedArchProfile != null) {
			// Matching is by profile name, because the list was rebuilt from the settings and the
			// old object need not be in it. If no name matches, the loop selects nothing itself.
			int archProfCount = archiveComboBox.getModel().getSize();
			for (int i = 0; i < archProfCount; i++) {
				// currArchProf compared with lastSelectedArchProfile
				ArchiveProfile currArchProf = archiveComboBox
						.getModel().getElementAt(i);
				if (currArchProf.getProfileName().equals(
						lastSelectedArchProfile.getProfileName())) {
					archiveComboBox.setSelectedIndex(i);
					break;
				}
			}
		} else {
			// else, make first element selected
			if (archiveComboBox.getModel().getSize() > 0) {
				archiveComboBox.setSelectedIndex(0);
			}
		}
		// 5. put focus to password field so all data can be entered with
		// keyboard
		userPassword.requestFocus();
	}

	/**
	 * Reads the settings only while the list is null or empty, so a populated list returns true
	 * without any settings access. Profiles are de-duplicated by server URL plus name. Two
	 * profiles called "Main" with the same URL keep only the first; the same name with different
	 * URLs keeps both. Serno, serno type, last selection and help URL are loaded only on this
	 * reading path. Synchronized because the list and these values are static.
	 */
	public static synchronized boolean collectArchives() {
		if (archives == null || archives.size() < 1) {
			log.debug("no archives, try collecting");
			Settings settings = SettingsFactory.createSettings();
			List<ArchiveProfile> allArchives = settings.getArchives();
			HashSet<String> listedArchives = new HashSet<String>();
			archives = new Vector<ArchiveProfile>();
			for (ArchiveProfile archive : allArchives) { // remove duplicates
				// The separator keeps pairs such as "ab"+"c" and "a"+"bc" apart, which plain
				// concatenation would merge.
				String uniqueID = archive.getProfileIndexServerUrl() + "¶"
						+ archive.getProfileName();
				if (!listedArchives.contains(uniqueID)) {
					listedArchives.add(uniqueID);
					archives.add(archive);
					log.debug("new archive [" + uniqueID + "]");
				} else {
					log.debug("archive already in list [" + uniqueID + "]");
				}
			}
			// Sorting after de-duplication means the first occurrence in the settings order is the
			// one kept, and only then does ArchiveComparator decide the display order.
			Collections.sort(archives, new ArchiveComparator());

			lastSelectedArchive = settings.getLastSelectedArchive();
			log.info("lastSelectedArchive was: " + lastSelectedArchive);
			serno = settings.getSernoInfo();
			sernotype = settings.getSernoType();

			// update help url:
			if (settings instanceof ComposedSettings) {
				HelpUtil.setHelpUrl(((ComposedSettings) settings).getHelpUrl());
			}
		}
		return (archives.size() > 0);
	}

	/**
	 * Uses the platform owner frame and keeps showWorkspaceFrame true, so cancelling exits the
	 * program.
	 */
	public LoginDlg() {
		this(createDummyFrame());
	}

	/**
	 * Passing false lets the dialog be cancelled without hide() ending the program.
	 */
	public LoginDlg(boolean showWorkspaceFrame) {
		super(createDummyFrame(), null, null, ELODialog.DialogSize.LOGIN, true);
		this.showWorkspaceFrame = showWorkspaceFrame;
		createDialog();
	}

	private LoginDlg(Frame parent) {
		super(parent, null, null, ELODialog.DialogSize.LOGIN, true);
		createDialog();
	}

	/**
	 * The order of steps matters. The key listener must exist before createContent attaches it to
	 * every field. initLocale must run before the bundle is loaded so texts match the stored
	 * language. The archive list must be collected before the combo box is built from it. The
	 * dialog is centered using the bounds it already has at this point, before the content is
	 * created.
	 */
	private void createDialog() {
		setResizable(false);
		setIconImages(ApplicationIcon.getIconImages());
		addWindowListener(new MyWindowListener());
		archiveProfilesListener = createArchiveProfilesKeyListener();
		addKeyListener(archiveProfilesListener);
		boolean oldR2L = LayoutUtils.isRight2Left();
		initLocale();
		boolean newR2L = LayoutUtils.isRight2Left();
		// A locale read from the settings can flip the text direction, and the status panel is
		// rebuilt so it matches the new orientation.
		if (oldR2L != newR2L) { // need new orientation of statusbar
			createStatusPanel();
		}
		loginText = ResourceBundle
				.getBundle("de.brivetor.client.translate.LoginText");
		reloadButtonText();
		setTitle(loginText.getString("Header"));

		// INIT STATUS LINE
		setDefaultStatusString();

		// The return value is ignored: the combo box is built even when no archive exists.
		collectArchives();
		centerOnScreen();

		createContent();
		registerCaps();

	}

	/**
	 * Clears the inherited default status string, so the dialog starts without a status message.
	 */
	private void setDefaultStatusString() {
		defaultStatusString = "";
		setStatus(defaultStatusString);
	}

	@Override
	protected Color getNormalBackground() {
		return super.getNormalBackground();
	}

	/**
	 * Reads the persisted value fresh from the settings, not the static field that testConnection
	 * updates.
	 */
	public static ArchiveProfile getLastSelectedArchive() {
		return SettingsFactory.createSettings().getLastSelectedArchive();
	}

	public static String getSerno() {
		return LoginDlg.serno;
	}

	public static String getSernoType() {
		return sernotype;
	}

	/**
	 * The key is looked up in the current login bundle; an unknown key makes getString throw.
	 */
	@Override
	public void setStatusResource(final String resourceString) {
		String text = loginText.getString(resourceString);
		setStatusText(text, false);
	}

	@Override
	public void setStatusResource(final String resourceString,
			final Object parameter1) {
		String text = loginText.getString(resourceString);
		text = StringUtils.insertParameter(text, parameter1);
		setStatusText(text, true);
	}

	/**
	 * Paints the label at once with double buffering so progress text becomes visible while the
	 * event thread is busy. Any failure is only logged, so a status update cannot break the
	 * caller.
	 */
	private void setStatusText(String text, boolean instantUpdate) {
		try {
			setStatus(text, Status.NORMAL);
			ELODialogStatusPanel.paintDoubleBuffered(statusLabel);
		} catch (Exception exc) {
			log.warn("Exception while updating the dialog state: ", exc);
		}
	}

	@Override
	public void setStatusResource(final String resourceString,
			final Status status, final Object... params) {
		String text = loginText.getString(resourceString);
		setStatusMessage(text, status, params);
	}

	/**
	 * At most three parameters are inserted: with four arguments the fourth is ignored. Exceptions
	 * are logged, not rethrown, so that workspace initialization reporting through this method
	 * keeps going.
	 */
	@Override
	public void setStatusMessage(final String message, final Status status,
			final Object... params) {
		try {
			String s;
			switch (params.length) {
			case 0:
				s = message;
				break;
			case 1:
				s = StringUtils.insertParameter(message, params[0]);
				break;
			case 2:
				s = StringUtils.insertParameter(message, params[0], params[1]);
				break;
			default:
				s = StringUtils.insertParameter(message, params[0], params[1],
						params[2]);
				break;
			}
			final String text = s;

			setStatus(text, status);
			ELODialogStatusPanel.paintDoubleBuffered(statusLabel);
		} catch (Exception exc) {
			log.warn("Exception while updating the dialog state: ", exc);
		}
	}

	/**
	 * Centers on the full screen size. Example: screen 1920x1080 and dialog 600x400 give location
	 * (660, 340).
	 */
	public void centerOnScreen() {
		Dimension dim = getToolkit().getScreenSize();
		Rectangle abounds = getBounds();
		int x = (dim.width - abounds.width) / 2;
		int y = (dim.height - abounds.height) / 2;
		setLocation(x, y);
	}

	/**
	 * The label shows plain single-line text, so line breaks are turned into separators: "A\nB"
	 * becomes "A  -  B".
	 */
	private void updateSernoLabel() {
		String htmlSerno;
		// \R matches any Unicode line break sequence.
		htmlSerno = serno.replaceAll("\\R", "  -  ");
		// This pattern matches a literal backslash followed by n, for a serno that holds escaped
		// line breaks.
		htmlSerno = htmlSerno.replaceAll("\\\\n", "  -  ");
		sernoLabel.setText(htmlSerno);
		sernoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// A near-white foreground, because the label lies over the title image layer.
		sernoLabel.setForeground(new Color(254, 254, 254));
	}

	@Override
	public void initHelp() {
		// No help at the Login Dialog
	}

	/**
	 * Labels and fields are created first, because createWorkPanel and createOptionsPanel add
	 * these existing instances. A help initialization failure is only logged, so the dialog is
	 * still built.
	 */
	private void createContent() {
		// create maindialog content for login dialog
		archiveLabel = new JLabel(loginText.getString("Archive"));
		archiveLabel.setVerticalAlignment(SwingConstants.TOP);
		languageLabel = new JLabel(loginText.getString("Language"));

		sernoLabel = new JLabel("");
		sernoLabel.setFont(EloFonts.SMALL);
		updateSernoLabel();

		createCredentialFields();
		createProfileSelectionField();
		createLanguageSelectionField();

		try {
			super.initHelp();
		} catch (Throwable t) {
			log.warn(t);
		}

		log.debug("setWorkPanel");
		setWorkPanel(createWorkPanel());

		log.debug("done");
	}

	/**
	 * The name remembered from an earlier successful login in this JVM takes precedence over the
	 * stored last login name. If the settings fail, the field stays empty.
	 */
	private void createCredentialFields() {
		userName = new SelectedTextField();
		userName.addKeyListener(archiveProfilesListener);

		userPassword = new SelectedPasswordField(50);
		userPassword.addKeyListener(archiveProfilesListener);

		// The password field takes the text field's font so both inputs look alike.
		userPassword.setFont(userName.getFont());
		if (rememberName != null) {
			userName.setText(rememberName);
		} else {
			try {
				Settings settings = SettingsFactory.createSettings();
				userName.setText(settings.getLastLoginName());
			} catch (Exception e) {
				log.warn("Exception by creating the dialog context: ", e);
			}
		}
	}

	/**
	 * Profiles reached through an auth plug-in need no typed credentials, so the fields are
	 * hidden. testConnection later uses userName.isVisible() to choose between the credential path
	 * and the plug-in path. A null profile keeps the fields visible.
	 */
	private void createProfileSelectionField() {
		Consumer<ArchiveProfile> updateLoginType = (ArchiveProfile profile) -> {
			boolean webAuthLogin = profile != null
					&& (profile.getProfileIndexServerUrl().contains(ELO_AUTH_PLUGIN)
							|| profile.getProfileIndexServerUrl().contains(ELO_AUTH2_PLUGIN));

			userName.setVisible(!webAuthLogin);
			userPassword.setVisible(!webAuthLogin);
			// invalidate and validate re-run the layout so hidden fields free their rows.
			invalidate();
			validate();
		};
		// Only SELECTED events are handled; the DESELECTED event that precedes each change is
		// ignored.
		ItemListener selectProfileListener = e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				ArchiveProfile item = (ArchiveProfile) e.getItem();
				updateLoginType.accept(item);
			}
		};

		archiveComboBox = new ArchiveComboBox(archives);
		archiveComboBox.addKeyListener(archiveProfilesListener);
		archiveComboBox.addItemListener(selectProfileListener);

		// Applies the rule to whatever the new combo box preselected, since no item event has
		// fired yet.
		updateLoginType.accept((ArchiveProfile) archiveComboBox.getSelectedItem());
	}

	/**
	 * The orientation comes from the current default locale. The renderer gets it separately,
	 * because a cell renderer is not part of the dialog's component tree that
	 * applyComponentOrientation walks.
	 */
	private void createLanguageSelectionField() {
		languageComboBox = new LanguageBox(false);
		languageComboBox.addItemListener(new LanguageSelectionListener());
		languageComboBox.addKeyListener(archiveProfilesListener);
		languageComboBox.selectDefaultLanguage();
		ComponentOrientation orientation = ComponentOrientation
				.getOrientation(Locale.getDefault());
		applyComponentOrientation(orientation);
		((LocaleRenderer) languageComboBox.getRenderer())
				.applyComponentOrientation(orientation);
	}

	/**
	 * Stacks a background title panel (layer 0) under a transparent form panel (layer 1) with
	 * identical bounds. A JLayeredPane has no layout manager, so both need explicit bounds or they
	 * would not be shown.
	 */
	private JComponent createWorkPanel() {
		JPanel imagePanel = new EloTitlePanel("fill:90dlu", "fill:60dlu",
				EloTitlePanel.isELOenterprise(sernotype), true);
		Rectangle insideBounds = new Rectangle(0, 0,
				ELODialog.DialogSize.LOGIN.getDimension().width - 6,
				ELODialog.DialogSize.LOGIN.getDimension().height - 20);
		imagePanel.setBounds(insideBounds);
		mainPanel.add(imagePanel, "Center");

		// The growing outer columns center the login column (2) and the options column (3) next to
		// each other; row 4 spans the serno label across all four columns.
		String colSpec = "20dlu:grow, fill:pref, fill:pref, 20dlu:grow";
		String rowSpec = "12dlu:grow, fill:pref, 8dlu:grow, pref, 18dlu";
		JPanel workPanel = new EloPanel(colSpec, rowSpec);
		workPanel.setBounds(insideBounds);
		workPanel.setOpaque(false);
		workPanel.add(createLoginPanel(), cc.xy(2, 2));
		workPanel.add(createOptionsPanel(), cc.xy(3, 2));
		workPanel.add(sernoLabel, cc.xyw(1, 4, 4));

		JLayeredPane layer = new JLayeredPane();
		layer.add(imagePanel, Integer.valueOf(0));
		layer.add(workPanel, Integer.valueOf(1));

		return layer;
	}

	/**
	 * Builds the left column. The logo chosen by serno type sits above name, password, options
	 * checkbox, OK button, status area and a bottom image. In dark mode both logo resolutions are
	 * gray-inverted to stay readable.
	 */
	private EloPanel createLoginPanel() {
		IconFactory iconFactory = new IconFactory(null);
		String imageName;

		imageName = "ELO"
				+ (EloTitlePanel.isELOenterprise(sernotype) ? "enterprise"
						: "professional") + "-logo";
		BufferedImage bufImg = iconFactory.getImageSave(imageName);
		BufferedImage bufImg2x = iconFactory.getImageSave(imageName + "@2x");
		if (ELOColors.mode.isDark()) {
			bufImg = JAIHelper.invertGray(bufImg);
			bufImg2x = JAIHelper.invertGray(bufImg2x);
		}
		ImageIcon eloProductLogoIcon = new ELOImageIcon(bufImg, bufImg2x);

		imageName = "eloWedge";
		ImageIcon eloWedgeIcon = new ELOImageIcon(
				iconFactory.getImageSave(imageName),
				iconFactory.getImageSave(imageName + "@2x"));

		// The side columns center the logo over the wider bottom image. Example: image 300px and
		// logo 200px give 50px on each side.
		int lrBorder = (eloWedgeIcon.getIconWidth() - eloProductLogoIcon
				.getIconWidth()) / 2;
		String colSpec = lrBorder + "px , " + eloProductLogoIcon.getIconWidth()
				+ "px, " + lrBorder + "px";

		// The zero-height rows 4 and 7 add no space; the fields go to rows 5 and 8, the checkbox
		// to 10, OK to 12, the status area to the fixed 32dlu row 14 and the bottom image to 16.
		String rowSpec = "40dlu, pref, 10dlu, 0, pref, 8dlu, 0, pref, 8dlu, pref, 8dlu, pref, 8dlu, fill:32dlu, 8dlu, pref";
		EloPanel loginPanel = new EloPanel(colSpec, rowSpec);

		JLabel eloProductLogo = new JLabel(eloProductLogoIcon);
		loginPanel.add(eloProductLogo, cc.xy(2, 2));

		loginPanel.add(userName, cc.xy(2, 5));
		userName.setPromptText(loginText.getString("Name"));
		loginPanel.add(userPassword, cc.xy(2, 8));
		userPassword.setPromptText(loginText.getString("Password"));
		optionsCheckbox.setText(loginText.getString("ShowLogonOptions"));
		// The initial state comes from the settings, toggling shows or hides the options panel
		// immediately, and doLogin stores the final state.
		optionsCheckbox.setSelected(SettingsFactory.createSettings()
				.isLoginOptionsVisible());
		optionsCheckbox.addKeyListener(archiveProfilesListener);
		optionsCheckbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				optionsPanel.setVisible(optionsCheckbox.isSelected());
			}
		});

		loginPanel.add(optionsCheckbox, cc.xy(2, 10));

		JButton okButton = getButtonOk();
		okButton.setText(loginText.getString("DoLogin").toUpperCase());
		okButton.addKeyListener(archiveProfilesListener);
		// A stable component name that does not depend on the translated button text.
		okButton.setName("ELO_LOGIN_BUTTON");
		loginPanel.add(okButton, cc.xy(2, 12));

		// Read-only and not focusable, so tab traversal skips it; word wrapping keeps long
		// messages inside the fixed-height row.
		statusLabel.setComponentPopupMenu(null);
		statusLabel.setEditable(false);
		statusLabel.setFocusable(false);
		statusLabel.setWrapStyleWord(true);
		statusLabel.setLineWrap(true);
		statusLabel.setFont(EloFonts.SMALL);
		loginPanel.add(statusLabel, cc.xy(2, 14));

		JLabel eloWedge = new JLabel(eloWedgeIcon);
		loginPanel.add(eloWedge, cc.xyw(1, 16, 3));
		return loginPanel;
	}

	/**
	 * Called during construction and after each language switch, so both texts follow the current
	 * bundle.
	 */
	@Override
	public void reloadButtonText() {
		getButtonOk().setText(loginText.getString("DoLogin"));
		optionsCheckbox.setText(loginText.getString("ShowLogonOptions"));
	}

	/**
	 * Archive and language choosers, hidden unless the options checkbox is selected when the panel
	 * is created.
	 */
	private EloPanel createOptionsPanel() {
		String colSpec = "40dlu, 130dlu, 40dlu";
		String rowSpec = "50dlu, pref, pref, 10dlu, pref, pref, 10dlu, pref, pref, 10dlu:grow";
		optionsPanel = new EloPanel(colSpec, rowSpec);
		optionsPanel.setOpaque(true);
		optionsPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
		optionsPanel.add(archiveLabel, cc.xy(2, 2));
		optionsPanel.add(archiveComboBox, cc.xy(2, 3));
		optionsPanel.add(languageLabel, cc.xy(2, 5));
		optionsPanel.add(languageComboBox, cc.xy(2, 6));
		optionsPanel.setVisible(optionsCheckbox.isSelected());
		return optionsPanel;
	}

	/**
	 * A single listener attached to the dialog and to every input, so the shortcuts work wherever
	 * the focus is. Escape aborts. Ctrl+P, or Cmd+P on macOS, opens the profile editor unless the
	 * registry hides profiles. The modifiers must match exactly, so Ctrl+Shift+P does nothing.
	 */
	private KeyListener createArchiveProfilesKeyListener() {
		final LoginDlg currLoginDlg = this;
		return new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent keyEvent) {
				int keyCode = keyEvent.getKeyCode();
				int keyModifiers = keyEvent.getModifiersEx();
				// ESC
				if (keyCode == KeyEvent.VK_ESCAPE) {
					// Marks the close as not OK before hiding, so hide() treats it as a cancel.
					buttonPressed = Button.ABORT;
					abortLogin();
				}
				// (CTRL+P) for Windows and LINUX or (CMD+P) for MAC OS X
				// AND if all profiles aren't hidden by the registry
				if (keyCode == KeyEvent.VK_P
						&& ((EloLookAndFeel.isMacOSX() ? keyModifiers == KeyEvent.META_DOWN_MASK
								: keyModifiers == KeyEvent.CTRL_DOWN_MASK))
						&& !RegistryHelper.hasHiddenProfiles()) {
					archiveProfilesDlg = new ArchiveProfilesDialog(currLoginDlg);
					archiveProfilesDlg.setVisible(true);
				}
			}
		};
	}

	/**
	 * Takes the serno and type from the server license. A leading "{...}" prefix is cut:
	 * "{abc}123" becomes "123", while "{abc" without a closing brace stays unchanged. The type
	 * defaults to professional and becomes enterprise when the license is not professional. On
	 * RemoteException the error is logged and the values assigned so far remain.
	 */
	public static synchronized void updateSernoInfo(
			final ConnectionInfo connectionInfo) {
		try {
			ServerInfo serverInfo = connectionInfo.getServerInfo();
			serno = serverInfo.getLicense().getSerno();
			// strip a leading {hash} prefix from the serno
			if ((serno != null) && serno.startsWith("{")) {
				int ps = serno.indexOf("}");
				if (ps > 0) {
					serno = serno.substring(ps + 1); // without the {hash}
				}
			}
			sernotype = Settings.SernoTypes.professional.name();
			if (!serverInfo.getLicense().isProfessional()) {
				sernotype = Settings.SernoTypes.enterprise.name();
			}
		} catch (RemoteException ex) {
			log.error("Cannot read license information: ", ex);
		}
	}

	/**
	 * With visible credential fields it first looks for an existing connection for this archive
	 * and login, and connects anew only if none exists. Hidden fields mean plug-in login through
	 * AuthDialog, which can throw AbortByUserException. On success it records the archive,
	 * remembers the typed name (credential path only) and refreshes the serno. It returns false
	 * only when no connection came back without an exception.
	 */
	private boolean testConnection() throws RemoteException,
			UnknownHostException, WrongMainReleaseException,
			BaseDirException, AuthDialog.AbortByUserException,
			NoInteractiveLoginException {
		ArchiveProfile archive = (ArchiveProfile) archiveComboBox
				.getSelectedItem();
		log.debug("Test connection: " + archive.getProfileIndexServerUrl());

		if (userName.isVisible()) { // first see if we can use existing connection...
			UserLogin userLogin = new UserLogin(userName.getText(),
					this.getPassword());
			localConnectionInfo = GlobalInfo.lookupConnection(archive,
					userLogin);

			if (localConnectionInfo == null) { // no, establish new one...
				log.info("Create new connection for "
						+ userLogin.getUserName() + " : " + archive);
				log.debug("Connect: " + archive.getProfileIndexServerUrl());
				localConnectionInfo = ConnectionInfo.connect(archive, userLogin);
			}
		} else {
			localConnectionInfo = AuthDialog.loginAuthPlugin(archive);
		}

		if (localConnectionInfo != null) {
			log.debug("Connect done");
			// save last archive selection
			lastSelectedArchive = archive;
			log.info("lastSelectedArchive changed to: " + archive);

			if (userName.isVisible()) {
				rememberName = userName.getText();
			}
			updateSernoInfo(localConnectionInfo);

			log.debug("Connection created.");
		} else {
			log.debug("Use existing connection.");
		}
		return localConnectionInfo != null;

	}

	/**
	 * AWT routes setVisible(false) through hide(), so this override sees every way the dialog
	 * closes. Unless the close was by OK and a workspace frame was requested, the exit is queued
	 * with invokeLater so the current event finishes first, and the running flag is cleared before
	 * exiting.
	 */
	@Override
	public void hide() {
		log.debug("called");
		super.hide();
		// quit the program unless the dialog was closed by OK
		if (!this.wasClosedByOK()) {
			if (showWorkspaceFrame) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						Start.clearRunningFlag();
						System.exit(0);
					}
				});
			}
		}
	}

	/**
	 * Setting OK first makes hide() skip the program exit.
	 */
	@Override
	public void closeWithoutExit() {
		// pretend as we are ok (so hide() doesn't exit)
		buttonPressed = Button.OK;
		setVisible(false);
	}

	private String getPassword() {
		String password = String.valueOf(this.userPassword.getPassword());
		if (password == null) {
			password = "";
		}
		return password;
	}

	/**
	 * Disabled while a connection is being made. On re-enable the focus goes to the name when it
	 * is empty, otherwise to the password.
	 */
	public void setFieldsEnabled(boolean enabled) {
		userName.setEnabled(enabled);
		userPassword.setEnabled(enabled);
		archiveComboBox.setEnabled(enabled);
		languageComboBox.setEnabled(enabled);
		getButtonOk().setEnabled(enabled);
		getButtonAbort().setEnabled(enabled);
		getButtonHelp().setEnabled(enabled);
		if (enabled) {
			if (userName.getText().isEmpty()) {
				userName.requestFocus();
			} else {
				userPassword.requestFocus();
			}
		}
	}

	class MyWindowListener extends WindowAdapter {

		@Override
		public void windowOpened(WindowEvent e) {
			// Same focus rule as setFieldsEnabled, applied when the window first opens.
			if (userName.getText().isEmpty()) {
				userName.requestFocus();
			} else {
				userPassword.requestFocus();
			}
			MouseRobot.clickOnDialog(getBounds());
		}

		/**
		 * Disposes the owner frame, if any, and marks the close as ABORT; hide() then decides
		 * about exiting.
		 */
		@Override
		public void windowClosing(WindowEvent e) {
			Window parentWindow = getParent();
			if (parentWindow != null) {
				parentWindow.dispose();
			}
			buttonPressed = Button.ABORT; // handled in hide()
		}
	}

	/**
	 * The base class handles the event first; then only ABORT and OK trigger login-specific work
	 * here.
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		Button button = checkButton(actionEvent.getSource());
		switch (button) {
		case ABORT:
			abortLogin();
			break;
		case OK:
			doLogin();
			break;
		default:
		}
	}

	/**
	 * Runs on the event thread and blocks until the connection attempt ends. On success it stores
	 * name, archive, serno, language, country and option visibility, then starts the workspace
	 * with this dialog as status sink. Each failure re-enables the fields and shows a localized,
	 * colored message.
	 */
	public void doLogin() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String ixText = loginText.getString("WaitForConnect");
		setStatus(ixText, Status.NORMAL);

		setFieldsEnabled(false);
		// Painting directly shows the wait message and the disabled fields before the blocking
		// connection starts.
		paint(getGraphics()); // Let the changes come to the screen...

		// Captured before testConnection, which may replace serno, so a change can be detected
		// afterwards.
		String oldSerNo = serno;
		ArchiveProfile archive = (ArchiveProfile) archiveComboBox
				.getSelectedItem();
		// An empty profile name is used in messages when nothing is selected.
		String profileName = archive != null ? archive.getProfileName() : "";

		try {
			log.debug("building connection");
			boolean result = testConnection();
			// No connection and no exception: the form is restored with an empty status.
			if (!result) {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				setFieldsEnabled(true);
				setStatus("");
				return;
			}

			updateSernoLabel();
			if (!oldSerNo.equals(serno)) { // repaint only when the serno
											// has changed
				sernoLabel.paint(getGraphics());
			}

			log.info("Remember lastSelectedArchive: " + lastSelectedArchive);

			// remember language:
			String language = languageComboBox.getSelectedLocale().getLanguage();
			log.debug("language: [" + language + "]");

			// remember country:
			String country = languageComboBox.getSelectedLocale().getCountry();
			log.debug("country:  [" + languageComboBox.getSelectedLocale().getCountry() + "]");

			// ...but "dialect" has precedence:
			if (!StringUtils.isEmpty(languageComboBox.getSelectedLocale().getScript())) {
				country = languageComboBox.getSelectedLocale().getScript();
			}
			
			boolean showOptions = optionsCheckbox.isSelected();
			// lastSelectedArchive was just set by testConnection, so the profile actually used is
			// the one stored.
			Start.updateRegistryInfo(rememberName, lastSelectedArchive.getProfileName(), serno, sernotype, language, country, showOptions);

			setStatusResource("StartingWorkspace");
			// The flag is set before the workspace start, which receives this dialog to report its
			// progress.
			this.loginSuccess = true;
			GlobalInfo.startWorkspace(localConnectionInfo, this, this.showWorkspaceFrame);
		} catch (WrongMainReleaseException e) {
			log.info("wrong version, abort by user");
			setStatusAndOk("", Status.NORMAL);
			setFieldsEnabled(true);
		} catch (NoInteractiveLoginException e) {
			log.info("no interactive login allowed for user [" + this.userName.getText() + "]");
			setStatus(
					StringUtils.insertParameter(
							loginText.getString("NoInteractiveLogin"),
							profileName), StatusInterface.Status.YELLOW);
			setFieldsEnabled(true);
		} catch (BaseDirException e) {
			log.info("BaseDirException : " + e);
			setStatus(loginText.getString("BaseDirFailure"), Status.RED);
			setFieldsEnabled(true);
		} catch (java.lang.Throwable e) {
			IXExceptionData exData = IXExceptionParser.parse(e.toString());
			int extType = exData.getExceptionType();
			if (extType == 5023 || extType == 3008) { // unknown user or
														// wrong password
				log.info("unknown user or wrong password");
				setStatus(
						StringUtils.insertParameter(
								loginText.getString("LoginFailure"),
								profileName), Status.YELLOW);
			} else if (extType == 5024) { // 5024: in administration mode
				log.info("administration mode is active", e);
				setStatus(exData.getMessage(), Status.YELLOW);
			} else if (extType == 2) { // connection failure
				log.info("could not create connection: ", e);
				setStatus(
						StringUtils.insertParameter(
								loginText.getString("ConnectFailed"),
								profileName), Status.RED);
			} else if (extType == 1001) {
				log.info("wrong main release, no login possible: ", e);
				setStatus(
						StringUtils.insertParameter(
								loginText.getString("WrongMainRelease"),
								profileName), Status.RED);
			} else if (extType >= 200 && extType < 1000) { // HTTP status codes
				log.warn("Connection error with HTTP code: " + extType);
				String errorState = StringUtils.insertParameter(loginText.getString("HttpConnectionError"), profileName, extType);
				setStatusAndOk(errorState, Status.RED);
			} else if (extType < 200) {
				log.warn("could not create connection: ", e);
				setStatus(
						StringUtils.insertParameter(
								loginText.getString("ConnectFailed"),
								profileName), Status.RED);
			} else {
				log.warn("could not create connection: ", e);
				setStatus(
						StringUtils.insertParameter(
								loginText.getString("ConnectFailed"),
								profileName), Status.RED);
			}
			// In this branch the connection is cleared so it is not used again.
			localConnectionInfo = null;
			setFieldsEnabled(true);
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Queued with invokeLater so the key or action event completes first. Then it hides the dialog
	 * (hide() may exit), disposes the owner frame, and disposes the parent of any open profile
	 * editor.
	 */
	private void abortLogin() {
		log.debug("login canceled");
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				setVisible(false);
				Window parentWindow = getParent();
				if (parentWindow != null) {
					parentWindow.dispose();
				}
				if (archiveProfilesDlg != null) {
					archiveProfilesDlg.getParent().dispose();
				}
			}
		});
	}

	@Override
	public String getHelpIDString() {
		return "LoginDialog";
	}

	/**
	 * Drops the old status panel from mainPanel before creating a new one, so the old and new
	 * panels are never both in mainPanel; the new one is not added here.
	 */
	@Override
	protected void createStatusPanel() {
		if (statusPanel != null) {
			mainPanel.remove(statusPanel);
			statusPanel.removeAll();
			statusPanel = null;
		}
		statusPanel = new ELODialogStatusPanel(this);
	}

	@Override
	public void setStatus(String text) {
		setStatus(text, Status.NORMAL);
	}

	/**
	 * Writes to the login panel's status area and colors its background by mode; the given mode is
	 * returned unchanged.
	 */
	@Override
	public Status setStatus(String text, Status mode) {
		statusLabel.setText(text);
		switch (mode) {
		case NORMAL:
			statusLabel.setBackground(ELOColors.normalBackground);
			break;
		case RED:
			statusLabel.setBackground(ELOColors.STATUS_RED);
			break;
		case YELLOW:
			statusLabel.setBackground(ELOColors.STATUS_YELLOW);
			break;
		case GREEN:
			statusLabel.setBackground(ELOColors.STATUS_GREEN);
			break;
		}
		repaint();
		return mode;
	}

	/**
	 * isStatusOk, inherited from the base dialog, decides from the mode whether OK stays enabled.
	 */
	@Override
	public void setStatusAndOk(String text, Status mode) {
		setStatus(text, mode);
		enableOkButton(isStatusOk(mode));
	}

	/**
	 * Switches the default locale as soon as a language is picked, so that getBundle returns the
	 * new language. When the text direction flips, the work panel is rebuilt and re-oriented, then
	 * every visible text is reloaded and the help is set up again. localConnectionInfo can still
	 * be null here.
	 */
	class LanguageSelectionListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			boolean oldR2L = LayoutUtils.isRight2Left();
			Locale.setDefault(languageComboBox.getSelectedLocale());
			DateUtil.setLocale(languageComboBox.getSelectedLocale());
			boolean newR2L = LayoutUtils.isRight2Left();
			if (oldR2L != newR2L) { // need new position of options panel...
				setWorkPanel(createWorkPanel());
				ComponentOrientation orientation = ComponentOrientation
						.getOrientation(Locale.getDefault());
				applyComponentOrientation(orientation);
				((LocaleRenderer) languageComboBox.getRenderer())
						.applyComponentOrientation(ComponentOrientation
								.getOrientation(Locale.getDefault()));
			}
			loginText = ResourceBundle
					.getBundle("de.brivetor.client.translate.LoginText");
			setTitle(loginText.getString("Header"));
			setDefaultStatusString();
			archiveLabel.setText(loginText.getString("Archive"));
			languageLabel.setText(loginText.getString("Language"));
			reloadButtonText();
			reloadFieldText();

			HelpUtil.updateHelpUrl(localConnectionInfo);
			// Qualified super call, because this class overrides initHelp to do nothing.
			LoginDlg.super.initHelp();
		}

		private void reloadFieldText() {
			userName.setPromptText(loginText.getString("Name"));
			userPassword.setPromptText(loginText.getString("Password"));
		}
	}

	/**
	 * Creates a new control object on each call; it reads and writes the live fields of this
	 * dialog.
	 */
	@Override
	public RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	public class RemoteControl extends ELODialog.RemoteControl {

		public RemoteControl() {
		}

		public String getUserName() {
			return userName.getText();
		}

		public void setUsername(String username) {
			userName.setText(username);
		}

		public String getPassword() {
			return userPassword.getText();
		}

		public void setPassword(String pwd) {
			userPassword.setText(pwd);
		}

		public Object getArchive() {
			return archiveComboBox.getSelectedItem();
		}

		public int getArchiveCount() {
			return archiveComboBox.getModel().getSize();
		}

		/**
		 * Searches the static list for an exact profile name and selects the first match, which
		 * fires the item listener that shows or hides the credential fields. Returns false when no
		 * name matches.
		 */
		public boolean setArchive(String archiveName) {
			for (ArchiveProfile archive : archives) {
				if (archive.getProfileName().equals(archiveName)) {
					archiveComboBox.setSelectedItem(archive);
					return true;
				}
			}
			return false;
		}

		public Object getLanguage() {
			return languageComboBox.getSelectedItem();
		}

		public int getLanguageCount() {
			return languageComboBox.getModel().getSize();
		}

		public boolean setLanguage(String language) {
			return languageComboBox.setLanguage(language);
		}
	}

	/**
	 * Hides the dialog, and hide() still decides about exiting from buttonPressed. The fields are
	 * then re-enabled so the dialog can be shown again.
	 */
	@Override
	public void close() {
		setVisible(false);
		setFieldsEnabled(true);
	}

}
