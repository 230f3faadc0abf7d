/*
 * Modal dialog that asks for an archive profile name and an index server URL, prefilled from the
 * preference keys "name1" and "archive1". A document listener on both fields re-validates after
 * each edit. It enables OK only for a non-empty name without illegal characters, then runs a URL
 * check on the URL field. OK writes both values back to the preferences and reloads the settings,
 * and doQueryIx reports whether that happened. Abort, or closing the window, may end the process
 * when showWorkspaceFrame is set. Ctrl+P, or Cmd+P on macOS, opens the archive-profiles dialog.
 * RemoteControl reads and writes both fields.
 */
package de.brivetor.client.main;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloTitlePanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.main.archiveprofiles.ArchiveProfilesDialog;
import de.brivetor.client.main.archiveprofiles.IllegalCharsHelper;
import de.brivetor.client.main.archiveprofiles.IndexServerUrlChecker;
import de.brivetor.client.main.settings.SettingsFactory;
import de.brivetor.client.maindialog.ApplicationIcon;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @brief Dialog zum Anlegen bzw. Bearbeiten eines Archiv-Profils
 */
public class QueryIxDlg extends ELODialog
{
	private static final long serialVersionUID = -8972442085349624543L;
	private static Log log = LogFactory.getLog(QueryIxDlg.class);
	private final ResourceBundle localResources = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");

	/**
	 * Set only by the OK action, so it stays false after abort or after the window is closed.
	 */
	private boolean setArcName = false;

	private final JTextField archiveName = new SelectedTextField();
	private final JTextField archiveUrl = new SelectedTextField();

	private ArchiveProfilesDialog archiveProfilesDlg;
	/**
	 * Created in createWorkPanel, which runs from initWorkPanel; initTextFields adds it to both
	 * fields, so initWorkPanel must run first or the fields would not react to the shortcut.
	 */
	private KeyListener archProfilesKeyListener;

	/**
	 * setModal(true) makes setVisible block until OK, abort or a window close hides the dialog, so
	 * the flag read afterwards reflects the outcome.
	 */
	public static boolean doQueryIx(boolean showWorkspaceFrame) {
		QueryIxDlg dlg = new QueryIxDlg(null, showWorkspaceFrame);
		dlg.setModal(true);
		dlg.setVisible(true);
		return dlg.setArcName;
	}

	@Override
	public Dimension getMinimumSize() {
		return new Dimension(620, 520);
	}

	@Override
	public String getHelpIDString() {
		return "QueryIxDialog";
	}

	private boolean showWorkspaceFrame = false;

	/**
	 * Order matters: the work panel creates the shared key listener, the buttons get their
	 * actions, and filling the fields fires the validation that sets OK; pack sizes the result.
	 */
	private QueryIxDlg(Frame parent, boolean showWorkspaceFrame) {
		super(parent, null, null, DialogSize.LOGIN, true);
		this.showWorkspaceFrame = showWorkspaceFrame;

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		addWindowListener(new MyWindowListener());
		setTitle(localResources.getString("QueryHeader"));
		setStatus(localResources.getString("QueryStatus"), StatusInterface.Status.YELLOW);
		setResizable(false);

		setIconImages(ApplicationIcon.getIconImages());

		initWorkPanel();
		initButtons();
		initTextFields();
		pack();
	}

	private void initTextFields() {
		// ArchivName und Archiv-Server-URL aus den Preferences
		Preferences prefs = ClientConstants.ELO_PREFERENCES;
		DocumentListener documentListener = new FieldValueListener();

		// OK-Button initial deaktiviert
		getButtonOk().setEnabled(false);

		archiveName.getDocument().addDocumentListener(documentListener);
		// A non-empty stored value fires insertUpdate, so checkIXdata runs here and enables OK for
		// a valid stored name; an empty value fires nothing and OK stays disabled.
		archiveName.setText(prefs.get("name1", ""));
		archiveName.addKeyListener(archProfilesKeyListener);

		archiveUrl.getDocument().addDocumentListener(documentListener);
		archiveUrl.setText(prefs.get("archive1", ""));
		archiveUrl.addKeyListener(archProfilesKeyListener);

		archiveUrl.setBackground(ELOColors.unfinishedBackground);
	}

	private void initButtons() {
		// Läuft vor initTextFields; enthält das gespeicherte Profil einen gültigen Namen, schaltet
		// setText dort den Button danach ein.
		getButtonOk().setEnabled(false);
		getButtonOk().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Set before setVisible(false), so the flag is already true when the blocked
				// doQueryIx call resumes and returns it.
				setArcName = true;

				Preferences prefs = ClientConstants.ELO_PREFERENCES;
				// Same keys that initTextFields reads, so the next dialog starts with these
				// values.
				prefs.put("archive1", archiveUrl.getText());
				prefs.put("name1", archiveName.getText());
				// Aktuelle Instanz aus Preferences laden...
				SettingsFactory.createSettings().reset();
				// Dialog beenden
				setVisible(false);
			}
		});
		getButtonAbort().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				log.info("IX dialog aborted");
				setVisible(false);
				// Only when started with showWorkspaceFrame does abort end the application;
				// otherwise the dialog just hides and doQueryIx returns false.
				if (showWorkspaceFrame) {
					// Deferred with invokeLater so the current event handling finishes first; the
					// running flag is cleared before System.exit.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							Start.clearRunningFlag();
							System.exit(0);
						}
					});
				}
			}
		});
	}

	// ein panel mit ELO logo und das Arbeitspanel im Layer uebereinander
	private void initWorkPanel() {
		JPanel imagePanel = new EloTitlePanel("fill:90dlu", "fill:60dlu", true, true);
		// The LOGIN size minus 6 in width and minus 20 in height. Both layered panels get these
		// bounds, because a JLayeredPane has no layout manager to size them.
		Rectangle insideBounds = new Rectangle(0, 0, DialogSize.LOGIN.getDimension().width - 6,
				DialogSize.LOGIN.getDimension().height - 20);
		imagePanel.setBounds(insideBounds);
		mainPanel.add(imagePanel, BorderLayout.CENTER);

		String colSpec = "20dlu:grow, fill:pref, 20dlu:grow";
		String rowSpec = "40dlu, fill:pref, 18dlu:grow";

		JPanel workPanel = new EloPanel(colSpec, rowSpec);
		CellConstraints cc = new CellConstraints();
		// Column 2 and row 2 take the form's preferred size between growing outer cells, which
		// keeps the form centered.
		workPanel.add(createWorkPanel(), cc.xy(2, 2));
		workPanel.setBounds(insideBounds);
		// Non-opaque so the title panel in the lower layer stays visible behind the form.
		workPanel.setOpaque(false);

		JLayeredPane layer = new JLayeredPane();
		layer.add(imagePanel, Integer.valueOf(0)); // unten das Logo
		layer.add(workPanel, Integer.valueOf(1)); // oben das Arbeitspanel

		setWorkPanel(layer);
	}

	private EloPanel createWorkPanel() {
		IconFactory iconFactory = new IconFactory(null);
		String imageName = "ELOenterprise-logo";
		ImageIcon eloProductLogoIcon = new ELOImageIcon(iconFactory.getImageSave(imageName), iconFactory.getImageSave(imageName + "@2x"));

		// The second column is exactly as wide as the logo in pixels. Fields span columns 2 and 3
		// through xyw, so they also fill the growing column.
		String colSpec = "20dlu, " + eloProductLogoIcon.getIconWidth() + "px, pref:grow, 20dlu";
		// Components sit in the even rows 2 to 14; the odd rows are fixed gaps.
		String rowSpec = "20dlu, pref, 10dlu, pref, 8dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 8dlu, pref, 20dlu";
		EloPanel workPanel = new EloPanel(colSpec, rowSpec);
		CellConstraints cc = new CellConstraints();

		// Bild
		JLabel eloProductLogo = new JLabel(eloProductLogoIcon);
		workPanel.add(eloProductLogo, cc.xy(2, 2));

		// restliche Komponenten/ Labels, Texte
		JLabel archiveNameLabel = new JLabel(localResources.getString("QueryArcName"));
		JLabel archiveUrlLabel = new JLabel(localResources.getString("QueryArcUrl"));
		JLabel archiveInstructionLabel = new JLabel(localResources.getString("QueryArcInstruction"));
		JLabel archiveExplanationLabel = new JLabel(localResources.getString("QueryArcExplanation"));

		// Kept in a field so initTextFields can also attach it to both text fields; the panel
		// itself gets it too.
		archProfilesKeyListener = createArchiveProfilesKeyListener();
		workPanel.addKeyListener(archProfilesKeyListener);

		workPanel.add(archiveInstructionLabel, cc.xyw(2, 4, 2));
		workPanel.add(archiveNameLabel, cc.xyw(2, 6, 2));
		workPanel.add(archiveName, cc.xyw(2, 8, 2));
		workPanel.add(archiveUrlLabel, cc.xyw(2, 10, 2));
		workPanel.add(archiveUrl, cc.xyw(2, 12, 2));
		workPanel.add(archiveExplanationLabel, cc.xyw(2, 14, 2));

		return workPanel;
	}

	/**
	 * @return KeyListener, der mit CTRL + P (Mac: CMD + P) den Archiv-Profile-Dialog öffnet
	 */
	private KeyListener createArchiveProfilesKeyListener() {

		final QueryIxDlg currQueryIxDlg = this;
		// KeyListener, um mit CTRL + P (Mac: CMD + P) den Archiv-Profile-Dialog zu öffnen
		KeyListener keyListener = new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent ke) {
				
			}

			@Override
			public void keyReleased(KeyEvent keyEvent) {
				
			}

			@Override
			public void keyPressed(KeyEvent keyEvent) {
				// Every key press is first forwarded to the dialog's own keyPressed, before the
				// shortcut check.
				currQueryIxDlg.keyPressed(keyEvent);
				int keyCode = keyEvent.getKeyCode();
				int keyModifiers = keyEvent.getModifiersEx();
				if (keyCode == KeyEvent.VK_P) {
					// Modifiers are compared with ==, so the match must be exact: Ctrl+Shift+P,
					// for example, does not open the dialog.
					if ((!(EloLookAndFeel.isMacOSX()) && keyModifiers == InputEvent.CTRL_DOWN_MASK)
							|| (EloLookAndFeel.isMacOSX() && keyModifiers == InputEvent.META_DOWN_MASK)) {
						// A new profiles dialog is created on each press, replacing the stored
						// reference.
						archiveProfilesDlg = new ArchiveProfilesDialog(currQueryIxDlg);
						archiveProfilesDlg.setVisible(true);
					}
				}
			}
		};
		return keyListener;
	}

	class MyWindowListener extends WindowAdapter
	{
		@Override
		public void windowClosing(WindowEvent e) {
			Window window = e.getWindow();
			if (window != null) {
				// Window disposen!!
				window.dispose();
			}
			// The window is disposed either way. The process exits only when GlobalInfo reports
			// all workspaces null and the dialog was started with showWorkspaceFrame.
			if (GlobalInfo.isAllWorkspacesNull() && showWorkspaceFrame) {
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

	final class FieldValueListener implements DocumentListener
	{
		/**
		 * All three document events lead into checkIXdata, so validation runs on every insert,
		 * removal or attribute change in either field.
		 */
		@Override
		public void changedUpdate(DocumentEvent e) {
			checkIXdata();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			checkIXdata();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			checkIXdata();
		}

		/**
		 * Prüft, ob ein nicht leerer Archivname (OBLIGATORISCH!) eingegeben wurde und ob die eingegebene
		 * Archiv-Server-URL zu einem Archiv führt.
		 */
		private void checkIXdata() {
			log.debug("called");
			// Checks run in order, empty name first and then illegal characters. Each failing
			// check sets a yellow status, disables OK and returns before the URL check. The URL is
			// not required for OK.
			if (StringUtils.isEmpty(archiveName.getText())) {
				setStatus(localResources.getString("QueryStatus"), StatusInterface.Status.YELLOW);
				getButtonOk().setEnabled(false);
				return;
			}
			if (IllegalCharsHelper.containsIllegalChars(archiveName.getText())) {
				setStatus(localResources.getString("IllegalProfileName"), StatusInterface.Status.YELLOW);
				getButtonOk().setEnabled(false);
				return;
			}
			// Statustext löschen und speichern erlauben
			setStatus("", StatusInterface.Status.NORMAL);
			getButtonOk().setEnabled(true);
			// optional: Erreichbarkeit unter URL testen
			IndexServerUrlChecker indexServerUrlChecker = new IndexServerUrlChecker();
			indexServerUrlChecker.checkIndexServerUrl(archiveUrl);
		}

	}

	/**
	 * Bound to this dialog instance and works on its two fields. Setting text goes through the
	 * document listener, so validation and the OK state update as with typing.
	 */
	public class RemoteControl extends ELODialog.RemoteControl
	{
		public RemoteControl() {
			super();
		}

		public String getArchiveName() {
			return archiveName.getText();
		}

		public void setArchiveName(String newArchiveName) {
			log.debug("newArchiveName=" + newArchiveName);
			// Null is ignored and the field keeps its text; an empty string is applied and
			// disables OK through the listener.
			if (newArchiveName == null) {
				log.debug("newArchiveName is null, execution will be aborted");
				return;
			}
			archiveName.setText(newArchiveName);
		}

		public String getIndexServerUrl() {
			return archiveUrl.getText();
		}

		public void setIndexServerUrl(String ixUrl) {
			log.debug("ixUrl=" + ixUrl);
			if (ixUrl == null) {
				log.debug("ixUrl is null, execution will be aborted");
				return;
			}
			archiveUrl.setText(ixUrl);
		}
	}

	@Override
	public QueryIxDlg.RemoteControl getRemoteControl() {
		// Each call returns a new RemoteControl; all of them share this dialog's fields.
		return new QueryIxDlg.RemoteControl();
	};

}
