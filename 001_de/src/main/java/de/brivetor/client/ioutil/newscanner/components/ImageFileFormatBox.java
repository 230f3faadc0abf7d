/*
 * Combo box for the profile's image file format code. It offers {0, 4, 10} when the colour mode is
 * 6 and {0, 10} otherwise. updateFormatChoices picks the list and fits the stored format to it.
 * setModel and itemStateChanged both call it, so a colour mode change can narrow the choices.
 * Picking format 4 also sets the profile's compression to 6.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.renderer.TwainConstantRenderer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ImageFileFormatBox extends JComboBox<Integer> implements ItemListener {
	private static final long serialVersionUID = 3555125499486651037L;
	private ScanProfileModel scanProfileModel;

	private final ComboBoxModel<Integer> tiffOnly = new DefaultComboBoxModel<>(new Integer[] { Integer.valueOf(0), Integer.valueOf(10) });
	private final ComboBoxModel<Integer> tiffAndJpeg = new DefaultComboBoxModel<>(new Integer[] { Integer.valueOf(0), Integer.valueOf(4), Integer.valueOf(10) });

	
	public ImageFileFormatBox() {
		super(new Integer[] { Integer.valueOf(0), Integer.valueOf(4), Integer.valueOf(10) });

		setRenderer(TwainConstantRenderer.TWFF);
		// Needs setModel to have run first, because it writes to the profile without a null check.
		addItemListener(e -> {
			Integer format = (Integer) getSelectedItem();
			scanProfileModel.setGrafikFormat(format);
			if (format.equals(Integer.valueOf(4))) {
				scanProfileModel.setGrafikKomp(6);
			}
		});
	}

	public void setModel(ScanProfileModel scanProfileModel) {
		this.scanProfileModel = scanProfileModel;
		updateFormatChoices();
		setSelectedItem(Integer.valueOf(scanProfileModel.getGrafikFormat()));
	}

	@Override
	public String toString() {
		return ScanProfileHelper.getLocalisedDescription(this);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		updateFormatChoices();
	}

	private void updateFormatChoices() {
		boolean isColor = (this.scanProfileModel.getColorMode() == 6);

		if (isColor) {
			this.tiffAndJpeg.setSelectedItem(Integer.valueOf(this.scanProfileModel.getGrafikFormat()));
		} else {
			Integer format = Integer.valueOf(this.scanProfileModel.getGrafikFormat());
			if (((DefaultComboBoxModel<Integer>) this.tiffOnly).getIndexOf(format) < 0) {
				// Example: stored format 4 with colour mode 5 is not in {0, 10}, so it becomes 0
				// and the profile is updated to match.
				format = this.tiffOnly.getElementAt(0);
				this.scanProfileModel.setGrafikFormat(format);
			}
			this.tiffOnly.setSelectedItem(format);
		}

		// The selection is set on the list before the list is installed, so the box shows the
		// fitted item at once.
		super.setModel(isColor ? this.tiffAndJpeg : this.tiffOnly);
	}
}
