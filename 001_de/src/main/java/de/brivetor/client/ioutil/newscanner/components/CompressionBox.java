/*
 * Combo box for the profile's compression code, whose choice list depends on the colour mode: mode
 * 0 gets {0, 5} and any other mode gets {0, 6, 7}. setModel picks the list from the stored mode
 * and shows the stored code. When itemStateChanged is called, it switches the list by mode, forces
 * that mode's default code (5, 7 or 6) and writes it to the profile. The internal listener copies
 * every selection back into the profile, so setModel must come before any selection change.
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

public class CompressionBox extends JComboBox<Integer> implements ItemListener{
	private static final long serialVersionUID = -7180886414386462318L;
	private ScanProfileModel scanProfileModel;
	
	/**
	 * Serves as the list shown before setModel runs and as the list used for colour mode 0.
	 */
	private static final Integer[] SUPPORTED_COMPRESSION_TYPES = new Integer[] { 0, 5 };

	private final ComboBoxModel<Integer> COLOR_COMPRESSION = new DefaultComboBoxModel<>(new Integer[] { Integer.valueOf(0), Integer.valueOf(6), Integer.valueOf(7) });
	private final ComboBoxModel<Integer> BW_COMPRESSION = new DefaultComboBoxModel<>(SUPPORTED_COMPRESSION_TYPES);

	public CompressionBox() {
		super(SUPPORTED_COMPRESSION_TYPES);
		setRenderer(TwainConstantRenderer.TWCP);
		addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Runs for both the deselect and the select event of one change; both read the
				// current selection, which is already the new item.
				scanProfileModel.setGrafikKomp((Integer) getSelectedItem());
			}
		});
	}

	private boolean isColor(ScanProfileModel model) {
		return model.getColorMode() != 0;
	}

	@Override
	public String toString() {
		return ScanProfileHelper.getLocalisedDescription(this);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		ComboBoxModel<Integer> compressionModel;
		int defaultCompression;
		switch (this.scanProfileModel.getColorMode()) {
		case 0:
			compressionModel = BW_COMPRESSION;
			defaultCompression = 5;
			break;
		case 5:
			compressionModel = COLOR_COMPRESSION;
			defaultCompression = 7;
			break;
		default:
			compressionModel = COLOR_COMPRESSION;
			defaultCompression = 6;
		}
		super.setModel(compressionModel);
		setSelectedItem(Integer.valueOf(defaultCompression));

		this.scanProfileModel.setGrafikKomp((Integer) getSelectedItem());
	}

	public void setModel(ScanProfileModel scanProfileModel) {
		this.scanProfileModel = scanProfileModel;
		super.setModel(isColor(scanProfileModel) ? this.COLOR_COMPRESSION : this.BW_COMPRESSION);
		setSelectedItem(Integer.valueOf(scanProfileModel.getGrafikKomp()));
	}
}
