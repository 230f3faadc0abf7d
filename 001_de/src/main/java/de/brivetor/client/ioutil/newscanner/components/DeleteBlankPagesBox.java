/*
 * Checkbox bound to the profile's delete-blank-pages flag. Its enabled state follows two inputs:
 * it is off when the profile's getUseTrenn() returns 2, and otherwise it mirrors the dialog's
 * isDetailPanelEnabled(). setModel loads the flag and re-evaluates that state. itemStateChanged
 * re-evaluates it only when the event comes from a SeparatorPageBox.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.ScanProfilesDialog;
import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteBlankPagesBox extends JCheckBox implements ItemListener {
	private static final long serialVersionUID = 1915852823866363172L;

	private static final Log logger = LogFactory
			.getLog(DeleteBlankPagesBox.class);

	private ScanProfileModel scanProfileModel;

	private ScanProfilesDialog scanProfilesDialog;

	public void setModel(ScanProfileModel scanProfileModel) {
		logger.debug("called");
		this.scanProfileModel = scanProfileModel;
		setSelected(scanProfileModel.isDelBlank());
		checkEnabled();
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object sourceObject = e.getSource();
		if (sourceObject instanceof SeparatorPageBox) {
			checkEnabled();
		}
	}

	private void checkEnabled() {
		logger.debug("called");
		// Needs setModel to have run first, because it reads the profile directly.
		if (scanProfileModel.getUseTrenn() == 2) {
			setEnabled(false);
		} else {
			setEnabled(scanProfilesDialog.isDetailPanelEnabled());
		}
	}

	public DeleteBlankPagesBox(ScanProfilesDialog scanProfDialog) {
		super();
		this.scanProfilesDialog = scanProfDialog;
		addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				// Change events also fire for rollover and press, not only for selection, and may
				// arrive before setModel, hence the null check.
				if (scanProfileModel != null) {
					scanProfileModel.setDelBlank(isSelected());
				}
			}
		});

		setText(toString());
	}

	@Override
	public String toString() {
		return ScanProfileHelper.getLocalisedDescription(this);
	}
}
