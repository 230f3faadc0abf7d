/*
 * Shows one directory-valued option as a row with a label, a read-only text field and a chooser
 * button, placed in a form grid. The constructor stores its collaborators and then builds the
 * three widgets in order; the text-field step links itself to the label, so the label must exist
 * first. Choosing a folder writes its path both into the field and into the shared local Options
 * under the identifier key. loadWorkspaceOption instead takes the value from options built from
 * the workspace connection info. The identifier also prefixes the resource keys for the label and
 * tooltip texts.
 */
package de.brivetor.client.newoptiondialog.directory;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloFileChooser;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * Diese Basisklasse spezifiziert einen KonfigurationPanel mit den Bestandteilen: 1. JLabel: DirectoryText 2. JTextField DirectoryTextField 3. JButton DirectoryButton
 */
public class DirectoryConfigPanel extends ConfigurationPanel {

	private static final long serialVersionUID = -6249413559985640037L;

	private static final Log log = LogFactory.getLog(DirectoryConfigPanel.class);

	private Workspace workspace;
	private Options localOptions;

	private NewOptionsDialog optionsDialog;

	private JLabel directoryLabel;
	private JTextField directoryTextField;
	private JButton directoryButton;

	private String identifier;

	private ResourceBundle resource;

	private CellConstraints cc = new CellConstraints();

	/**
	 * Erzeugt einen neuen Directory-Konfigurationspanel
	 *
	 * @param workspace Workspace
	 * @param localOptions lokale Optionen
	 * @param optionsDialog OptionsDialog
	 * @param identifier Name der Option
	 * @param resource ResourceBundle
	 */
	public DirectoryConfigPanel(final Workspace workspace, final Options localOptions,
			final NewOptionsDialog optionsDialog,
			final String identifier, final ResourceBundle resource) {
		// Of the seven columns, 2, 4 and 6 hold label, field and button, and only column 4
		// stretches its widget; row 2 is the single content row between two 5dlu gaps.
		super("5dlu,pref,5dlu,fill:default:grow,5dlu, pref,5dlu:grow",
				"5dlu, pref, 5dlu");
		this.workspace = workspace;
		this.localOptions = localOptions;
		this.resource = resource;
		this.identifier = identifier;
		this.optionsDialog = optionsDialog;
		// The order is required because createDirectoryTextField calls setLabelFor on
		// directoryLabel, which would still be null otherwise.
		createDirectoryLabel();
		createDirectoryTextField();
		createDirectoryButton();
	}


	/**
	 * Directory-Label
	 */
	private void createDirectoryLabel() {

		log.debug("called");

		// For identifier X the key is X.Label.Text; ResourceBundle.getString throws
		// MissingResourceException if the key is absent.
		directoryLabel = new JLabel(resource.getString(identifier + ".Label.Text"));
		add(directoryLabel, cc.xy(2, 2));
	}

	/**
	 * Textfield des Directory-Paneles
	 */
	private void createDirectoryTextField() {

		log.debug("called");

		directoryTextField = new SelectedTextField(localOptions.getString(identifier));
		// Not editable, so the button's chooser is the only way this panel changes the value.
		directoryTextField.setEditable(false);
		directoryLabel.setLabelFor(directoryTextField);
		add(directoryTextField, cc.xy(4, 2));
	}


	/**
	 * Button-Objekt des DirecotryPaneles, bei Druecken oeffnet sich ein FileChooser
	 */
	private void createDirectoryButton() {
		log.debug("called");

		directoryButton = new JButton();
		directoryButton.setToolTipText(resource.getString(identifier + ".DirectoryButton.ToolTipText"));
		directoryButton.setIcon(ImageCache.getImageIcon("iconSelectDirectory"));
		directoryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new EloFileChooser();

				// The dialog title reuses the tooltip key, so both show the same text.
				fileChooser.setDialogTitle(resource.getString(identifier + ".DirectoryButton.ToolTipText"));
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				fileChooser.setDragEnabled(false);

				fileChooser.setMultiSelectionEnabled(false);

				File selDirectory = null;

				// showOpenDialog blocks until the user closes the chooser, which is centred on the
				// options dialog.
				int result = fileChooser.showOpenDialog(optionsDialog);
				// Cancel or an error result leaves both the field and the local options unchanged.
				if (result == JFileChooser.APPROVE_OPTION) {

					log.debug("modified");
					selDirectory = fileChooser.getSelectedFile();
					directoryTextField.setText(selDirectory.getPath());
					// Only the local options copy is changed here, the same Options object passed
					// in by the dialog.
					localOptions.setString(identifier, selDirectory.getPath());
				}
			}
		});

		add(directoryButton, cc.xy(6, 2));
	}

	/**
	 * liefert den Identifikator dieses Konfigurationspaneles
	 *
	 * @return Identifikator
	 */
	public String getIdentifier() {
		return identifier;
	}

	/*
	 * (Nicht-Javadoc)
	 *
	 * @see de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel#setIdentifier(java.lang.String)
	 */
	@Override
	public void setIdentifier(String identifier) {
		// Only later lookups use the new identifier; the label, tooltip and field already built
		// keep their texts.
		this.identifier = identifier;
	}


	/*
	 * (Nicht-Javadoc)
	 *
	 * @see de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel#getHelpIDString()
	 */
	@Override
	public String getHelpIDString() {
		// Every instance returns the same help ID, whatever its identifier.
		return "Options-View";
	}


	/* (non-Javadoc)
	 * @see de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel#loadWorkspaceOption()
	 */
	@Override
	public void loadWorkspaceOption() throws RemoteException {
		// Copies the workspace value into the dialog's local options and refreshes the text field.
		Options workspaceOptions = new Options(workspace.getConnectionInfo());
		// Any path picked with the button but held only in localOptions is overwritten here.
		localOptions.setString(identifier, workspaceOptions.getString(identifier));
		directoryTextField.setText(localOptions.getString(identifier));

	}
}
