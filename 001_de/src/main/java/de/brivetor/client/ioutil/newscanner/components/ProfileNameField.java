/*
 * Text field for the profile name that keeps the profile and the dialog in step. Every document
 * change writes the text into the profile, has the dialog check the name and repaints the profile
 * list; losing focus repaints the list again. Enabling the field or making it editable restores
 * the normal background and rechecks the name, while disabling it greys it out. setModel must be
 * called before any edit, because the document listener writes to the profile unguarded.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.ioutil.newscanner.ScanProfilesDialog;
import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.plaf.ELOColors;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProfileNameField extends SelectedTextField {
	private static final long serialVersionUID = -1021814228246231267L;

	private ScanProfilesDialog scanProfDialog;

	private JLabel label;

	private ScanProfileModel scanProfileModel;

	/**
	 * Create a new ProfileNameField-Object
	 * 
	 * @param scanProfDialog
	 *            reference to ScanProfilesDialog
	 * @param label
	 *            label of this Profile Name Field
	 */
	public ProfileNameField(ScanProfilesDialog scanProfDialog, JLabel label) {
		super();
		this.scanProfDialog = scanProfDialog;
		this.label = label;

		if (scanProfileModel != null) {
			setText(scanProfileModel.getProfileName());
		}

		getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				// The setText call in setModel also reaches here. A replacement may arrive as a
				// removal and then an insertion, each writing the text of that moment.
				scanProfileModel.setProfileName(getText());
				scanProfDialog.checkProfileName(ProfileNameField.this);
				scanProfDialog.repaintList();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

		});
		addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				scanProfDialog.repaintList();
			}
			
			@Override
			public void focusGained(FocusEvent e) {}
		});
	}
	

	@Override
	public String toString() {
		return ScanProfileHelper.getLocalisedDescription(this);
	}

	@Override
	public void setEnabled(boolean enabled) {
		readOnlyAdjustments(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public void setEditable(boolean editable) {
		readOnlyAdjustments(editable);
		super.setEditable(editable);
	}

	private void readOnlyAdjustments(boolean enabled) {
		if (enabled) {
			setBackground(ELOColors.normalBackground);
			// The dialog is still null if this runs during the superclass constructor, before the
			// field is set.
			if (scanProfDialog != null) {
				scanProfDialog.checkProfileName(this);
			}
		} else {
			setBackground(ELOColors.disabledBackground);
		}
	}

	/**
	 * Return label from this ProfileNameField
	 * 
	 * @return label
	 */
	public String getLabel() {
		// Falls back to an empty string when no label was given.
		String ret = "";
		if (label != null) {
			ret = label.getText();
		}
		return ret;
	}


	public void setModel(ScanProfileModel scanProfileModel) {
		this.scanProfileModel = scanProfileModel;
		this.setText(scanProfileModel.getProfileName());
	}
}
