package de.brivetor.client.main.archiveprofiles;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dies ist die Profil-Panel-Klasse.
 * 
 */
public class ArchiveProfilesPanel extends EloPanel implements ListSelectionListener, DocumentListener {

	private static final long serialVersionUID = 7974125530125742034L;

	private static Log log = LogFactory.getLog(ArchiveProfilesPanel.class);

	private final ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText"); //$NON-NLS-1$
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog"); //$NON-NLS-1$
	private final ResourceBundle messageDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog"); //$NON-NLS-1$
	private ArchiveProfilesDialog archiveProfilesDlg;
	private ELODialog parentDialog;

	private CellConstraints cc = new CellConstraints();

	/**
	 * Hauptpanel fuer Titel, Liste und Buttons
	 */
	private EloPanel profilesListPanel;

	/** Label fuer die Liste */
	private JLabel profilesLabel;

	/** Liste fuer die Archiv-Profil-Auswahl */
	private RolloverList<ArchiveProfile> profilesList;
	private AbstractListListModel<ArchiveProfile> profilesListModel = new AbstractListListModel<ArchiveProfile>();
	private Vector<ArchiveProfile> prevArchiveProfiles = new Vector<ArchiveProfile>();
	private Vector<ArchiveProfile> currArchiveProfiles = new Vector<ArchiveProfile>();

	/** Scrollpane fuer die Archiv-Profil-Liste */
	private AdvancedJScrollPane profilesListScroll;

	/** Popupmenue fuer die Archiv-Profil-Liste */
	private EloPopupMenu profilesListMenu;

	/** Panel fuer die Buttons */
	private EloPanel buttonsPanel;

	/** Button zum Hinzufuegen eines Archiv-Profils */
	private JButton addProfileButton;

	/** Button zum Loeschen eines Archiv-Profils */
	private JButton removeProfileButton;

	/** Button zum Speichern der Archiv-Profile als PDF */
	private JButton pdfButton;

	/** Panel fuer die Eigenschaften des Profils */
	private EloPanel profilesPropertiesPanel;

	/** Label fuer das Profil-Name-Textfeld */
	private JLabel profileNameLabel;

	/** Textfeld fuer den Profil-Name */
	private JTextField profileNameField;

	/** Label fuer das Archiv-Profil-URL-Textfeld */
	private JLabel profileUrlLabel;

	/** Textfeld fuer die Archiv-Profil-URL */
	private JTextField profileUrlField;

	/** Textfeld fuer die zweite Archiv-Profil-Url */
	private JTextField profileUrlField2;

	/** Erlaeuterungstext */
	private JLabel helpTextLabel;
	
	/**
	 * Guards updateArchiveProfil so that text set by code (clearing fields, loading a selected
	 * profile) is not treated as a user edit; callers set it to false before programmatic setText
	 * and back to true afterwards.
	 */
	private boolean archiveProfileChanged = false;

	/**
	 * Konstruktor, legt das Layout und die Komponenten des Panels an.
	 */
	public ArchiveProfilesPanel(ArchiveProfilesDialog archiveProfilesDlg, ELODialog parentDialog) {
		super("5dlu, default, 10dlu, fill:default:grow, 5dlu", //$NON-NLS-1$
				"5dlu, fill:default:grow, 5dlu"); //$NON-NLS-1$

		this.archiveProfilesDlg = archiveProfilesDlg;
		this.parentDialog = parentDialog;

		// GUI-Komponenten anlegen
		createComponents();
	}

	/**
	 * Legt die einzelnen Komponenten an
	 */
	private void createComponents() {
		
		log.debug("called"); //$NON-NLS-1$
		// Panel mit Liste anlegen
		createProfilesListPanel();

		// Panel mit Profil-Eigenschaften anlegen
		createProfilesPropertiesPanel();
	}

	/**
	 * Legt das Panel an, das den Titel, die Liste und die Buttons anlegt
	 */
	private void createProfilesListPanel() {
		
		log.debug("called"); //$NON-NLS-1$
		profilesListPanel = new EloPanel("default", //$NON-NLS-1$
				"default, 2dlu, fill:default:grow, 3dlu, default"); //$NON-NLS-1$
		profilesListPanel.addKeyListener(archiveProfilesDlg);

		// Titel eintragen
		createProfilesLabel();

		// Profil-Liste anlegen
		createProfilesList();

		// Context-Menu erzeugen
		profilesListMenu = ArchiveProfilesMenuHelper.createProfilesListMenu(archiveProfilesDlg, this);

		// Buttonpanel anlegen
		createButtonsPanel();

		// Panel mit Liste und Buttons an festgelegter Stelle einsetzen
		add(profilesListPanel, cc.xy(2, 2));
	}

	/**
	 * Legt das Profil-Eigenschaften-Panel an
	 */
	private void createProfilesPropertiesPanel() {
		
		log.debug("called"); //$NON-NLS-1$
		profilesPropertiesPanel = new EloPanel("5dlu, default, fill:default:grow", //$NON-NLS-1$
					"5dlu, default, 2dlu, default, 10dlu, default, 2dlu, default, 5dlu, default," + //$NON-NLS-1$
					// 1 2 3 4 5 6 7 8 9 10
							" 2dlu, default, 10dlu, default, fill:default:grow, 5dlu" //$NON-NLS-1$
		// 11 12 13 14 15 16
				);
		profilesPropertiesPanel.addKeyListener(archiveProfilesDlg);

		// Label fuer Profile-Name anlegen
		createProfileNameLabel();

		// Textfeld fuer Profile-Name anlegen
		createProfileNameTextfield();

		// Label fuer die erste Archiv-Profil-URL anlegen
		createProfileUrlLabel(false);

		// Textfeld fuer die erste Archiv-Profil-URL anlegen
		createProfileUrlTextField(false);

		// Label fuer die zweite Archiv-Profil-URL anlegen
		createProfileUrlLabel(true);

		// Textfeld fuer die zweite Archiv-Profil-URL anlegen
		createProfileUrlTextField(true);

		// Label fuer Hilfetext erzeugen
		createHelpTextLabel();

		// Felder erst einmal deaktivieren
		setComponentsEnabled(false);

		// Dann das Panel an festgelegter Stelle positionieren
		add(profilesPropertiesPanel, cc.xy(4, 2));
	}

	/**
	 * Erzeugt ein Label für das Namenstextfeld und trägt es ein
	 */
	private void createProfileNameLabel() {
		
		log.debug("called"); //$NON-NLS-1$
		// Name des Archiv-Profils
		profileNameLabel = new JLabel(loginText.getString("QueryArcName")); //$NON-NLS-1$
		profileNameLabel.addKeyListener(archiveProfilesDlg);
		profilesPropertiesPanel.add(profileNameLabel, cc.xy(2, 2));
	}

	/**
	 * Erzeugt ein Textfeld für den Namen des Profils und trägt es ein
	 */
	private void createProfileNameTextfield() {
		
		log.debug("called"); //$NON-NLS-1$
		profileNameField = new SelectedTextField();
		profileNameField.addKeyListener(archiveProfilesDlg);
		profileNameField.getDocument().addDocumentListener(this);
		profilesPropertiesPanel.add(profileNameField, cc.xywh(2, 4, 2, 1));
	}

	/**
	 * Erzeugt ein Label für die jeweilige Archiv-Profil-URL und trägt sie ein
	 * 
	 * @param secondUrl
	 *            enthält das Flag, ob es sich um die erste oder zweite
	 *            URL-Beschreibung handelt
	 */
	private void createProfileUrlLabel(boolean secondUrl) {
		log.debug("called"); //$NON-NLS-1$
		String resourceName = "QueryArcUrl" + (secondUrl ? "2" : ""); //$NON-NLS-1$ //$NON-NLS-2$
		profileUrlLabel = new JLabel(loginText.getString(resourceName));
		profileUrlLabel.addKeyListener(archiveProfilesDlg);
		// Rows 6 and 10 match the properties panel row spec; the two URL blocks differ only in
		// this row and the resource key suffix "2".
		profilesPropertiesPanel.add(profileUrlLabel, cc.xy(2, secondUrl ? 10 : 6));
	}

	/**
	 * Erzeugt ein Textfeld für die jeweilige Archiv-Profil-URL und trägt sie
	 * ein
	 * 
	 * @param secondUrl
	 *            enthält das Flag, ob es sich um die erste oder zweite
	 *            URL-Beschreibung handelt
	 */
	private void createProfileUrlTextField(boolean secondUrl) {
		
		log.debug("called"); //$NON-NLS-1$
		SelectedTextField localProfileUrlField = new SelectedTextField();
		localProfileUrlField.addKeyListener(archiveProfilesDlg);
		localProfileUrlField.getDocument().addDocumentListener(
				createIxUrlDocumentListener(localProfileUrlField));
		
		// Rows 8 and 12 sit under the labels at rows 6 and 10.
		int row = secondUrl ? 12 : 8;
		profilesPropertiesPanel.add(localProfileUrlField, cc.xywh(2, row, 2, 1));
		
		if (secondUrl)
			profileUrlField2 = localProfileUrlField;
		else
			profileUrlField = localProfileUrlField;
	}

	/**
	 * Erzeugt einen Erlaeuterungstext
	 */
	private void createHelpTextLabel() {
		
		log.debug("called"); //$NON-NLS-1$
		helpTextLabel = new JLabel(loginText.getString("QueryArcExplanation")); //$NON-NLS-1$
		helpTextLabel.addKeyListener(archiveProfilesDlg);
		profilesPropertiesPanel.add(helpTextLabel, cc.xywh(2, 14, 2, 1));
	}

	/**
	 * Legt das Label für die Liste an
	 */
	private void createProfilesLabel() {
		
		log.debug("called"); //$NON-NLS-1$
		profilesLabel = new JLabel(loginText.getString("profiles")); //$NON-NLS-1$
		profilesLabel.addKeyListener(archiveProfilesDlg);
		profilesListPanel.add(profilesLabel, cc.xy(1, 1));
	}

	/**
	 * Legt die Liste mit den Archiv-Profilen an
	 */
	private void createProfilesList() {
		
		log.debug("called"); //$NON-NLS-1$
		profilesList = new RolloverList<ArchiveProfile>();
		profilesList.setModel(profilesListModel);
		profilesList.setCellRenderer(new ArchiveProfilesCellRenderer());
		profilesList.addKeyListener(createKeyListenerProfilesList());
		profilesList.addKeyListener(new ProfileListSearchKeyListener());
		profilesList.addMouseListener(createMouseListenerProfilesList());
		profilesList.addListSelectionListener(this);
		profilesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// In einem Scrollpane unterbringen
		profilesListScroll = new AdvancedJScrollPane(profilesList, 20, 30);
		profilesListScroll.addKeyListener(archiveProfilesDlg);
		profilesListPanel.add(profilesListScroll, cc.xy(1, 3));

		// Profile aus der Registry lesen und in Liste anzeigen
		RegistryHelper.loadArchiveProfilesFromRegistry(archiveProfilesDlg, this,messageDialogText);
	}

	/**
	 * Liefert einen KeyListener für die Liste der Archivprofile
	 * 
	 * @return KeyListener
	 */
	private KeyListener createKeyListenerProfilesList() {
		log.debug("called"); //$NON-NLS-1$
		KeyListener keyListener = new KeyListener() {
			public void keyPressed(KeyEvent keyEvent) {
				// Escape triggers the dialog's abort button as if clicked.
				if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
					archiveProfilesDlg.getButtonAbort().doClick();
				
				// 127 entspricht Delete-Taste auf Standard-Tastatur
				if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE)
					removeSelectedArchiveProfile();
			}
			
			public void keyReleased(KeyEvent ke) {
			}
			
			public void keyTyped(KeyEvent ke) {
			}
		};
		
		return keyListener;
	}

	/**
	 * Erzeugt einen MouseListener fuer die Liste der Archivprofile
	 * 
	 * @return MouseListener
	 */
	private MouseListener createMouseListenerProfilesList() {
		
		log.debug("called"); //$NON-NLS-1$
		final ArchiveProfilesPanel currArchProfilesPanel = this;

		MouseListener mouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					log.debug("Edit the selected archive prfile: "); //$NON-NLS-1$
					selectProfileNameText();
				}
				
				if (e.getButton() == MouseEvent.BUTTON3 && e.getClickCount() == 1
						&& profilesList.isEnabled()) {
					// aktuelle Position in Menu suchen und anzeigen
					profilesList.requestFocus();
					// Right click first selects the row under the pointer so the context menu acts
					// on that profile; locationToIndex gives the nearest row, or -1 for an empty
					// list.
					int indexToSelect = profilesList.locationToIndex(e.getPoint());
					profilesList.setSelectedIndex(indexToSelect);					
					ArchiveProfilesMenuHelper.updateArchiveListMenu(currArchProfilesPanel, profilesListMenu);
					profilesListMenu.show(profilesList, e.getX(), e.getY());
				}
			}
		};
		
		return mouseListener;
	}

	/**
	 * Legt das Panel mit den Buttons an und fuellt es
	 */
	private void createButtonsPanel() {
		
		log.debug("called"); //$NON-NLS-1$
		buttonsPanel = new EloPanel("default, 2dlu, default, 2dlu, default", //$NON-NLS-1$
				// 1 2 3 4 5
				"default"); //$NON-NLS-1$

		// Groups columns 1, 3 and 5 so the three buttons get equal widths.
		buttonsPanel.setColumnGroups(new int[][] { { 1, 3,5 } });
		buttonsPanel.addKeyListener(archiveProfilesDlg);

		// Button Archiv-Profil hinzufuegen (Bild, ohne Text, mit Tooltip)
		addProfileButton = new JButton(ImageCache.getImageIcon("iconNew")); //$NON-NLS-1$
		addProfileButton.addKeyListener(archiveProfilesDlg);
		addProfileButton.setAction(new NewArchiveProfileAction(this, true));
		buttonsPanel.add(addProfileButton, cc.xy(1, 1));
		
		// Button Profil loeschen (Bild, ohne Text, mit Tooltip)
		removeProfileButton = new JButton(ImageCache.getImageIcon("iconDelete")); //$NON-NLS-1$
		removeProfileButton.addKeyListener(archiveProfilesDlg);
		removeProfileButton.setAction(new DeleteArchiveProfileAction(this, true));
		buttonsPanel.add(removeProfileButton, cc.xy(3, 1));

		// Button zum Speichern der Archiv-Profile als PDF
		pdfButton = new JButton();
		pdfButton.addKeyListener(archiveProfilesDlg);
		pdfButton.setAction(new SaveProfilesAsPdfAction(archiveProfilesDlg, this, true));
		buttonsPanel.add(pdfButton, cc.xy(5, 1));
		updatePdfButton();

		// Panel mit den Buttons an festgelegter Stelle einsetzen
		profilesListPanel.add(buttonsPanel, cc.xy(1, 5));
	}

	/**
	 * Fuegt ein Archiv-Profil der Liste hinzu und fuellt alle Textfelder mit
	 * Standard-Vorgaben
	 * 
	 * @param archiveProfil
	 *            Archiv-Profil
	 */
	protected void addNewArchiveProfile(ArchiveProfile archiveProfil) {
		
		log.debug("called"); //$NON-NLS-1$

		// Off during the field clearing and reselection below, so those programmatic text changes
		// do not overwrite a profile; switched on again at the end.
		setArchiveProfileChanged(false);

		// Textfelder loeschen
		profileNameField.setText(""); //$NON-NLS-1$
		profileUrlField.setText(""); //$NON-NLS-1$
		profileUrlField2.setText(""); //$NON-NLS-1$

		// Archiv-Profil-Liste um neues Profil erweitern
		currArchiveProfiles.add(archiveProfil);
		// The list stays sorted by ArchiveProfilesComparator, so the new profile's index is looked
		// up by equals in selectArchiveProfile rather than assumed to be last.
		Collections.sort(currArchiveProfiles, new ArchiveProfilesComparator());
		profilesListModel.clearData();
		profilesListModel.setData(currArchiveProfiles);

		// Neu angelegtes Profil auswaehlen
		selectArchiveProfile(archiveProfil);

		// Die Namen in Edit-Mode geben
		selectProfileNameText();

		// Hintergrund auf editierbar stellen
		profileUrlField.setBackground(ELOColors.normalBackground);
		profileUrlField2.setBackground(ELOColors.normalBackground);

		// Pdf-Button aktualisieren
		updatePdfButton();

		// Zeile im Scrollbereich sichtbar machen
		Rectangle rectangle = profilesList.getCellBounds(profilesList.getSelectedIndex(),
				profilesList.getSelectedIndex());
		profilesList.scrollRectToVisible(rectangle);

		setArchiveProfileChanged(true);
	}

	/**
	 * Selektiert den Namen des Archiv-Profils zur Bearbeitung durch den Nutzer
	 */
	protected void selectProfileNameText() {
		
		log.debug("called"); //$NON-NLS-1$
		profileNameField.requestFocus();

		String profileNameText = profileNameField.getText();
		if (profileNameText.length() > 0)
			profileNameField.select(0, profileNameText.length());
	}

	/**
	 * Loescht das ausgewaehlte Archiv-Profil von der Liste
	 */
	protected void removeSelectedArchiveProfile() {
		
		log.debug("called"); //$NON-NLS-1$
		ArchiveProfile selArchProfile = profilesList.getSelectedValue();
		if (selArchProfile != null) {
			// Off while the fields are cleared so the cleared text is not written into whichever
			// profile the list index now points at.
			setArchiveProfileChanged(false);

			// Archiv-Profil-Liste um selektiertes Profil verkuerzen
			currArchiveProfiles.remove(selArchProfile);
			profilesListModel.clearData();
			profilesListModel.setData(currArchiveProfiles);

			// Textfelder loeschen
			profileNameField.setText(""); //$NON-NLS-1$
			profileUrlField.setText(""); //$NON-NLS-1$
			profileUrlField2.setText(""); //$NON-NLS-1$

			// Komponenten in Normalzustand setzen
			setNormalDialogState();

			// Hintergrund auf deaktiviert stellen
			profileNameField.setBackground(ELOColors.disabledBackground);
			profileUrlField.setBackground(ELOColors.disabledBackground);
			profileUrlField2.setBackground(ELOColors.disabledBackground);

			// Selektion loeschen
			profilesList.clearSelection();

			// Pdf-Button aktualisieren
			updatePdfButton();
			
			setArchiveProfileChanged(true);
		}
	}

	/**
	 * Setzt den Normalzustand fuer den Dialog.
	 */
	private void setNormalDialogState() {
		
		log.debug("called"); //$NON-NLS-1$
		profilesList.setEnabled(true);
		addProfileButton.setEnabled(true);
		profileNameField.setBackground(ELOColors.normalBackground);
		profileUrlField.setBackground(ELOColors.normalBackground);
		profileUrlField2.setBackground(ELOColors.normalBackground);
		archiveProfilesDlg.setStatusAndOk("", StatusInterface.Status.NORMAL); //$NON-NLS-1$
	}

	/**
	 * Setzt den Fehlerzustand fuer den Dialog.
	 */
	private void setErrorDialogState(String errorMessage) {
		
		log.debug("called"); //$NON-NLS-1$
		profilesList.setEnabled(false);
		addProfileButton.setEnabled(false);
		profileNameField.setBackground(ELOColors.unfinishedBackground);
		archiveProfilesDlg.setStatusAndOk(errorMessage, StatusInterface.Status.RED);
	}

	/**
	 * Liefert die Liste mit den Archiv-Profilen
	 * 
	 * @return Liste mit den Archiv-Profilen
	 */
	protected JList<ArchiveProfile> getArchiveProfilesList() {
		return profilesList;
	}
	
	/**
	 * Liefert die Liste mit den Archiv-Profilen
	 * 
	 * @return Liste mit den Archiv-Profilen
	 */
	protected Vector<ArchiveProfile> getCurrentArchiveProfiles() {
		return currArchiveProfiles;
	}

	/**
	 * Liefert die Archiv-Profile vor der Änderung der Liste
	 * 
	 * @return Liste mit den Archiv-Profilen
	 */
	protected Vector<ArchiveProfile> getPrevArchiveProfiles() {
		return prevArchiveProfiles;
	}
	
	/**
	 * Liefert das Namenstextfeld
	 * 
	 * @return Namenstextfeld
	 */
	protected JTextField getProfileNameField() {
		return profileNameField;
	}

	/**
	 * Liefert das Textfeld der Archiv-Profil-Url
	 * 
	 * @return Textfeld der Archiv-Profil-Url
	 */
	protected JTextField getProfileUrlField() {
		return profileUrlField;
	}

	/**
	 * Liefert das Textfeld der zweiten Archiv-Profil-Url
	 * 
	 * @return Textfeld der zweiten Archiv-Profil-Url
	 */
	protected JTextField getProfileUrlField2() {
		return profileUrlField2;
	}
	
	/**
	 * Liefert einen Profil-Namen, der standardmaessig vorgeschlagen wird.
	 * 
	 * @return Neuer Profil-Name
	 */
	protected String getNewProfileName() {
		
		log.debug("called"); //$NON-NLS-1$

		StringBuffer newProfileName = new StringBuffer();
		String newArchProfileText = loginText.getString("NewArchiveProfil"); //$NON-NLS-1$
		
		newProfileName.append(newArchProfileText);

		// Counts every name starting with the default prefix, not the highest suffix; with "New
		// Profile 1" and "New Profile 3" present the proposal is "New Profile 3" again, which the
		// duplicate check then rejects.
		int newProfileIndex = 1;
		ListModel<ArchiveProfile> listModel = profilesList.getModel();
		int elemCount = listModel.getSize();
		
		for (int i = 0; i < elemCount; i++) {
			ArchiveProfile archiveProfile = listModel.getElementAt(i);
			String archiveProfileName = archiveProfile.getProfileName();

			/*
			 * Jeder vorhandene Name, der mit dem Standard-Namen beginnt,
			 * erhoeht den Index um eins. (zB. "New Profile 5")
			 */
			if (archiveProfileName.startsWith(newArchProfileText)) {
				newProfileIndex++;
			}
		}

		newProfileName.append(" ").append(newProfileIndex); //$NON-NLS-1$

		return newProfileName.toString();
	}

	/**
	 * Sucht nach einem Archiv-Profil in der Liste und selektiert dieses, wenn
	 * es gefunden wurde
	 * 
	 * @param archiveProfile
	 *            Gesuchtes Archiv-Profil
	 */
	protected void selectArchiveProfile(ArchiveProfile archiveProfile) {
		
		log.debug("called"); //$NON-NLS-1$
		int elemCount = profilesListModel.getSize();
		for (int i = 0; i < elemCount; i++) {
			ArchiveProfile currArchiveProfile = profilesListModel.getElementAt(i);
			// Matches by equals, so the first profile equal to the argument is selected; if none
			// matches, the selection is left as it was.
			if (currArchiveProfile.equals(archiveProfile)) {
				profilesList.setSelectedIndex(i);
				return;
			}
		}
	}

	/**
	 * Wird bei Änderung der Selektion aufgerufen und zeigt im Dialog die
	 * Eigenschaften des selektierten Profils an
	 * 
	 * @param event
	 *            ListSelectionEvent
	 */
	public void valueChanged(ListSelectionEvent event) {
		
		log.debug("called"); //$NON-NLS-1$
		ArchiveProfile selArchProfile = profilesList.getSelectedValue();
		if (selArchProfile != null) {
			setNormalDialogState();
			
			// Cleared before setText so loading the selected profile into the fields is not taken
			// as an edit of it.
			setArchiveProfileChanged(false);

			// Aktivieren, falls Profil aus der Registry
			setComponentsEnabled(selArchProfile.isHkcuProfile());

			// Komponenten mit Archiv-Profil-Eigenschaften setzen 
			profileNameField.setText(selArchProfile.getProfileName());
			profileUrlField.setText(selArchProfile.getProfileIndexServerUrl());
			profileUrlField2.setText(selArchProfile.getProfileIndexServerUrl2());
			
			setArchiveProfileChanged(true);
		} else {
			// With nothing selected the fields are made read only and delete is disabled; their
			// text is left as it was.
			setComponentsEnabled(false);
		}
		//PDF-Button aktualisieren
		updatePdfButton();
	}

	/**
	 * Aktiviert oder deaktiviert alle Editierkomponenten je nach uebergebenem
	 * Flag
	 * 
	 * @param enabled
	 *            Flag, ob die Komponenten aktiv sein sollen
	 */
	private void setComponentsEnabled(boolean enabled) {
		
		log.debug("called"); //$NON-NLS-1$
		profileNameField.setEditable(enabled);
		profileUrlField.setEditable(enabled);
		profileUrlField2.setEditable(enabled);
		removeProfileButton.setEnabled(enabled);
	}

	/**
	 * Sperrt bzw. Aktiviert den PDF-Button.
	 */
	private void updatePdfButton() {
		log.debug("called"); //$NON-NLS-1$
		// PDF export is offered only while the list holds at least one profile.
		pdfButton.setEnabled(profilesList.getModel().getSize() > 0);
	}

	public void setArchiveProfileChanged(boolean archiveProfilChanged) {
		this.archiveProfileChanged = archiveProfilChanged;
	}

	/**
	 * Wird bei Aenderung eines Dokumenteninhalts aufgerufen.
	 * 
	 * @param event
	 *            DocumentEvent
	 */
	public void changedUpdate(DocumentEvent event) {
		updateArchiveProfil();
	}

	/**
	 * Prueft, ob der Text null ist oder nur aus Leerzeichen besteht
	 * 
	 * @param text
	 *            zu pruefender Text
	 * @return true, wenn der Text leer ist
	 */
	protected static boolean isEmptyText(String text) {
		
		log.debug("called"); //$NON-NLS-1$
		boolean empty = true;
		
		if (text == null)
			return empty;

		// Only the space character counts as blank; tabs or other whitespace make the text
		// non-empty. An empty string returns true.
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) != ' ')
				return false;

		return empty;
	}

	/**
	 * Wird bei Einfuegen von Text in ein Dokument aufgerufen.
	 * 
	 * @param event
	 *            DocumentEvent
	 */
	public void insertUpdate(DocumentEvent event) {
		changedUpdate(event);
	}

	/**
	 * Wird beim Loeschen von Text aus einem Dokument aufgerufen
	 * 
	 * @param event
	 *            DocumentEvent
	 */
	public void removeUpdate(DocumentEvent event) {
		changedUpdate(event);
	}

	/**
	 * Aktualisiert den Listeneintrag, wenn ein Name geaendert wurde
	 */
	private void updateArchiveProfil() {
		log.debug("called"); //$NON-NLS-1$
		// Action auf der Oberflaeche wurde durch den User ausgeloest
		if (archiveProfileChanged) {
			String newProfileName = profileNameField.getText();
			String newProfileUrl = profileUrlField.getText();
			String newProfileUrl2 = profileUrlField2.getText();
			
			// The duplicate check runs before the profile is written back, so a name clash leaves
			// the stored profile unchanged while the list and add button are disabled until the
			// name is made unique.
			if (profileNameExists(newProfileName)) {
				setErrorDialogState(loginText.getString("ProfileNameAlreadyExists")); //$NON-NLS-1$
				return;
			}
			
			// Archv-Profil-Liste aktualisieren
			int selIndex = profilesList.getSelectedIndex();
			// The selected list index is used directly as an index into currArchiveProfiles, which
			// holds only because the model is always filled from that same vector; with no
			// selection the index is -1 and get throws.
			ArchiveProfile selArchiveProfil = currArchiveProfiles.get(selIndex);
			selArchiveProfil.setProfileName(newProfileName);
			selArchiveProfil.setProfileIndexServerUrl(newProfileUrl);
			selArchiveProfil.setProfileIndexServerUrl2(newProfileUrl2);

			profilesListModel.clearData();
			profilesListModel.setData(currArchiveProfiles);
			
			// Refilling the model drops the selection, so it is restored here; that restore fires
			// valueChanged, which reloads the fields from the profile just written.
			profilesList.getSelectionModel().setSelectionInterval(selIndex, selIndex);

			// Length is checked only after the name has already been stored in the profile, so a
			// too short or too long name is kept while the error state blocks the list and OK.
			final int MIN_PROFILE_NAME_LENGTH = 1;
			final int MAX_PROFILE_NAME_LENGTH = 100;
			final String profileNameText = profileNameField.getText();
			final int profileNameLength = profileNameText.length();
			
			if ((profileNameLength < MIN_PROFILE_NAME_LENGTH)
					|| isEmptyText(profileNameText)) {
				setErrorDialogState(StringUtils.insertParameter(indexDialogText
						.getString("ToShort"), //$NON-NLS-1$
						MIN_PROFILE_NAME_LENGTH));
				return;
			}
			
			if (IllegalCharsHelper.containsIllegalChars(profileNameText)) {
				setErrorDialogState(loginText.getString("IllegalProfileName")); //$NON-NLS-1$
				return;
			}
			
			if (profileNameLength > MAX_PROFILE_NAME_LENGTH) {
				setErrorDialogState(StringUtils.insertParameter(indexDialogText
						.getString("ToLong"), //$NON-NLS-1$
						MAX_PROFILE_NAME_LENGTH));
				return;
			}

			// setNormalDialogState resets both URL backgrounds to normal; the previous colours are
			// saved and restored so any marking left by the URL checker is not lost on a name
			// edit.
			final Color prevBackgroundUrlField = profileUrlField
					.getBackground();
			final Color prevBackgroundUrlField2 = profileUrlField2
					.getBackground();
			
			setNormalDialogState(); // Hintergrund wird neu gesetzt
			
			profileUrlField.setBackground(prevBackgroundUrlField);
			profileUrlField2.setBackground(prevBackgroundUrlField2);
		}
	}

		private boolean profileNameExists(String profileName) {
			log.debug("profileName=" + profileName); //$NON-NLS-1$
			int selIndex = profilesList.getSelectedIndex();
			ListModel<ArchiveProfile> listModel = profilesList.getModel();

			int elemCount = listModel.getSize();
			for (int i = 0; i < elemCount; i++) {
				ArchiveProfile archiveProfile = listModel.getElementAt(i);

				if (i != selIndex) {
					if (archiveProfile.getProfileName().equals(profileName)) {
						// Profilname existiert bereits
						return true;
					}
				}
			}
			return false;
		}

	/**
	 * Liefert einen DocumentListener, der bei Aenderung der URL das Profil
	 * aktualisiert und die URL ueberprueft
	 * 
	 * @param textField
	 *            URL-TextField
	 * @return Neuer DocumentListener
	 */
	private DocumentListener createIxUrlDocumentListener(final JTextField textField) {
		
		log.debug("called"); //$NON-NLS-1$
		DocumentListener docListener = new DocumentListener() {
			// The name listener (this panel) and each URL listener both call updateArchiveProfil,
			// so any field edit writes all three field values back into the selected profile.
			public void changedUpdate(DocumentEvent e) {
				updateArchiveProfil();
				new IndexServerUrlChecker().checkIndexServerUrl(textField);
			}

			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}
		};

		return docListener;
	}

	/**
	 * Liefert den Button, um ein neues Profil hinzuzufuegen
	 * 
	 * @return Button, um ein neues Profil hinzuzufuegen
	 */
	public JButton getAddProfileButton() {
		log.debug("called"); //$NON-NLS-1$
		return addProfileButton;
	}

	/**
	 * Liefert den Button, um das ausgewaehlte Profil zu loeschen
	 * 
	 * @return Button, um das ausgewaehlte Profil zu loeschen
	 */
	public JButton getDeleteProfileButton() {
		log.debug("called"); //$NON-NLS-1$
		return removeProfileButton;
	}

	/**
	 * Liefert den Button, um die vorhandenen Profile als PDF zu speichern
	 * 
	 * @return Button, um die vorhandenen Profile als PDF zu speichern
	 */
	public JButton getPdfButton() {
		log.debug("called"); //$NON-NLS-1$
		return pdfButton;
	}

	/**
	 * Schreibt die Archiv-Profile in die Registry.
	 */
	protected void saveProfilesInRegistry() {
		
		log.debug("called"); //$NON-NLS-1$
		RegistryHelper.saveArchiveProfilesInRegistry(archiveProfilesDlg, this,
				parentDialog, messageDialogText);
	}

}
