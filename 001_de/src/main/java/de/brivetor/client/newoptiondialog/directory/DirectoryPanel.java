package de.brivetor.client.newoptiondialog.directory;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.intrayobserver.IntrayObserverPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse erzeugt einen Panel fuer die Aufnahme von Verzeichnissen und speichert alle aktuellen Verzeichnisse ab.
 */
public class DirectoryPanel extends EloPanel {

	private static final long serialVersionUID = 1324891224068485749L;

	private static final Log log = LogFactory.getLog(DirectoryPanel.class);

	// Resource Bundle
	private final ResourceBundle optDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

	// Der Name des Verzeichnisses
	private String directoryName;

	// Options Dialog
	private NewOptionsDialog optionsDialog;

	// IntrayObserverPanel
	private IntrayObserverPanel intrayObserverPanel;

	// Label
	private JLabel directoryLabel;

	// Textfeld, in welches das Verzeichnis gesetzt wird
	private JTextField directoryField;

	private CellConstraints cc = new CellConstraints();

	/**
	 * Der Konstruktor welches das Hauptpanel vom IntrayObserver im Options Dialog bauen wird.
	 *
	 * @param directoryName Der Verzeichnissname
	 * @param intrayObserverPanel Das IntrayObserverPanel
	 * @param optionsDialog Der Options Dialog
	 */
	public DirectoryPanel(final String directoryName, final IntrayObserverPanel intrayObserverPanel,
			final NewOptionsDialog optionsDialog) {

		// Konstruktor und Layout setzen
		super("5dlu, pref, 5dlu, default:grow, 5dlu, pref, 5dlu",
				"3dlu, pref, 3dlu");

		// Validation runs after this log line, so a null name is still logged before the
		// exception.
		log.debug("directoryName=" + directoryName + ", observerModel=");

		// Null-Pruefung
		Validate.notNull(directoryName, "The directory name must not be null");

		this.directoryName = directoryName;
		this.optionsDialog = optionsDialog;
		this.intrayObserverPanel = intrayObserverPanel;

		createComponents();
	}

	/**
	 * Erzeugt Labels, Buttons und das Textfeld, welches angezeigt wird vom Options-Dialog
	 */
	private void createComponents() {

		log.debug("called");

		setOpaque(false);

		// Eigenschaften des Eltern Panels bekommen
		IntrayObserverPanel intrayObsPanel = intrayObserverPanel;

		// Components bauen mit KeyListener
		createDirectoryLabel();
		// The label must exist before the field, since the field registers itself via setLabelFor.
		createDirectoryField(intrayObsPanel);
		createRemoveButton(intrayObsPanel);
	}

	/**
	 * Methode, die das Label zeichnet
	 */
	private void createDirectoryLabel() {

		log.debug("called");

		directoryLabel = new JLabel(optDialogText.getString("IntrayObserverPanel.DirectoryPanel.DirectoryLabel"));

		// The dialog gets this component's key events as well.
		directoryLabel.addKeyListener(optionsDialog);

		add(directoryLabel, cc.xy(2, 2));
	}

	/**
	 * Methode, die das Textfeld, in welches das Verzeichnis geschrieben wird, anzeigt
	 *
	 * @param intrayObsPanel Das Elternpanel
	 */
	private void createDirectoryField(final IntrayObserverPanel intrayObsPanel) {

		log.debug("called");

		directoryField = new SelectedTextField(directoryName);

		// Hier wird der KeyListener geholt, welcher als Observer fuer das Textfeld eingesetzt wird
		KeyListener keyListenerDirField = createKeyListenerDirectoryField(intrayObsPanel);

		// The text field is editable here; the typed text is read back through getDirectoryName.
		directoryField.addKeyListener(keyListenerDirField);
		directoryLabel.setLabelFor(directoryField);

		add(directoryField, cc.xy(4, 2));
	}

	/**
	 * Methode, die den KeyListener erzeugt, welcher als Observer fuer das directoryField dient und die Konfiguration am IntrayObserverPanel speichert.
	 *
	 * @param intrayObsPanel Das Elternpanel
	 * @return Der Keylistener
	 */
	private KeyListener createKeyListenerDirectoryField(final IntrayObserverPanel intrayObsPanel) {

		log.debug("called");

		return new KeyListener() {

			// Ueberschreiben der Listener-Methoden
			public void keyTyped(@SuppressWarnings("unused") KeyEvent e) {}

			public void keyPressed(@SuppressWarnings("unused") KeyEvent e) {}

			public void keyReleased(final KeyEvent e) {

				// Bei ESC-Taste den Dialog beenden
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					// Hide, then dispose, to close the options dialog on Escape.
					optionsDialog.setVisible(false);
					optionsDialog.dispose();
				}

				// Runs on every key release, including Escape after the dialog is disposed, so the
				// configuration is saved on each keystroke.
				intrayObsPanel.saveConfiguration();
			}
		};
	}

	/**
	 * Bildet den Remove-Button, welches den Button zum loeschen eines Panels anzeigt
	 *
	 * @param intrayObsPanel Das Elternpanel
	 */
	private void createRemoveButton(final IntrayObserverPanel intrayObsPanel) {

		log.debug("called");

		JButton removeButton = new JButton(ImageCache.getImageIcon("x"));
		removeButton.setToolTipText(optDialogText.getString("IntrayObserver.RemoveDirectoryTooltipText"));

		removeButton.addKeyListener(optionsDialog);

		// Fixed 20x20 size keeps the icon-only button small in its pref column.
		removeButton.setPreferredSize(new Dimension(20, 20));

		removeButton.addActionListener(new ActionListener() {

			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {

				// Removes this panel from its grandparent, so the panel must sit two levels below
				// the container that holds the directory entries. Saving comes after removal so
				// the removed directory is no longer collected.
				getParent().getParent().remove(DirectoryPanel.this);
				intrayObsPanel.saveConfiguration();
			}
		});

		add(removeButton, cc.xy(6, 2));
	}

	/**
	 * Methode, die den Pfad des Textfeldes holt
	 *
	 * @return Der Pfad
	 */
	public String getDirectoryName() {
		// Returns the current field text, which may differ from the name passed to the constructor
		// after editing.
		return directoryField.getText();
	}
}
