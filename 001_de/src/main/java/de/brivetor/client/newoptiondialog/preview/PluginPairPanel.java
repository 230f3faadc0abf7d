/*
 * Shows one editable mapping row: an extension field, a plugin field and a remove button. The row
 * listens to both text documents, and every change writes into the shared model's map and calls
 * store(), so the options follow each keystroke. Changing the extension leaves the old extension
 * in the map with an empty value, which store() then removes or blanks. The remove button detaches
 * the row from its parent and empties its mapping the same way.
 */
package de.brivetor.client.newoptiondialog.preview;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PluginPairPanel extends EloPanel implements DocumentListener {

	private static final long serialVersionUID = -7375972774180598931L;

	private static final Log log = LogFactory.getLog(PluginPairPanel.class);

	private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");	

	/**
	 * Key of this row in the model's map; the constructor takes it as given (empty for new rows),
	 * and every later edit stores it lowercased.
	 */
	private String fileExtension;

	private PluginConfigurationModel model;

	private JTextField fileExtensionField;

	private JTextField pluginObjectField;

	private JButton removeButton;

	private NewOptionsDialog optionsDialog;

	private CellConstraints cc = new CellConstraints();

	public PluginPairPanel(final String fileExtension, final PluginConfigurationModel model, final NewOptionsDialog optDialog) {
		// Columns 2, 4, 6, 8 and 10 hold the extension label, the 24dlu extension field, the
		// plugin label, the 200dlu plugin field and the remove button.
		super("5dlu,pref,5dlu,24dlu,5dlu,pref,5dlu,200dlu,15dlu,pref,5dlu:grow", "3dlu,pref,3dlu");
		this.fileExtension = fileExtension;
		this.model = model;
		this.optionsDialog = optDialog;
		createFileExtensionLabel();
		createFileExtensionField();
		createPluginLabel();
		createPluginField();
		createRemoveButton();
	}

	/**
	 * Example: row "pdf"→"X", user types "s": "pdf" is set to "" and "pdfs" to "X", then store()
	 * writes the pdfs key and removes or blanks the pdf key. Partial extensions typed along the
	 * way ("p", "pd") stay in the map with empty values. For a new row, the first keystroke leaves
	 * the empty extension "" with an empty value.
	 */
	@Override
	public void insertUpdate(final DocumentEvent e) {
		if (e.getDocument() == fileExtensionField.getDocument()) {
			String newExt = fileExtensionField.getText().toLowerCase(Locale.ENGLISH);
			// Comparison is made after lowercasing, so a change of case alone updates nothing.
			if (!newExt.equals(fileExtension)) {
				model.getMap().put(fileExtension, "");
				model.getMap().put(newExt, pluginObjectField.getText());
				fileExtension = newExt;
			}
		} else if (e.getDocument() == pluginObjectField.getDocument()) {
			model.getMap().put(fileExtension, pluginObjectField.getText());
		}
		model.store();
	}

	/**
	 * Deletions are handled the same way as insertions.
	 */
	@Override
	public void removeUpdate(final DocumentEvent e) {
		insertUpdate(e);
	}

	@Override
	public void changedUpdate(final DocumentEvent e) {
		insertUpdate(e);
	}

	private void createFileExtensionLabel() {
		log.debug("called");
		JLabel extension = new JLabel(resources.getString("fileExtension"));
		this.add(extension, cc.xy(2, 2));
	}

	private void createFileExtensionField() {
		log.debug("called");
		fileExtensionField = new SelectedTextField(fileExtension);
		fileExtensionField.addKeyListener(optionsDialog);
		// The listener is attached after the initial text is set, so building the row fires no
		// update.
		fileExtensionField.getDocument().addDocumentListener(this);
		this.add(fileExtensionField, cc.xy(4, 2));
	}

	private void createPluginLabel() {
		log.debug("called");
		JLabel extension = new JLabel(resources.getString("plugin"));
		this.add(extension, cc.xy(6, 2));
	}

	private void createPluginField() {
		log.debug("called");
		String objectId = "";
		// A new row with an empty extension normally finds no entry and starts with an empty
		// plugin field.
		if (model.getMap().containsKey(fileExtension)) {
			objectId = model.getMap().get(fileExtension);
		}
		pluginObjectField = new SelectedTextField(objectId);
		pluginObjectField.addKeyListener(optionsDialog);
		pluginObjectField.getDocument().addDocumentListener(this);
		this.add(pluginObjectField, cc.xy(8, 2));
	}

	private void createRemoveButton() {
		log.debug("called");
		removeButton = new JButton(ImageCache.getImageIcon("x"));
		removeButton.setToolTipText(resources.getString("removePluginMappingTooltip"));
		removeButton.setPreferredSize(new Dimension(20, 20));
		removeButton.addKeyListener(optionsDialog);
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				Container parent = getParent();
				parent.remove(PluginPairPanel.this);
				parent.revalidate();
				// The value is set to "" instead of being removed, because store() only visits
				// keys in the map; a removed key would leave its option in place.
				model.getMap().put(fileExtension, "");
				model.store();
			}
		});
		this.add(removeButton, cc.xy(10, 2));
	}
}
