package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.ScanProfilesDialog;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

import javax.swing.JLabel;

/**
 * Extends AbstractPageLayoutTextBox and binds only its two hooks to the profile's height: one
 * writes the given pixel value into the inherited profile, and the other reads the height from the
 * profile passed in.
 */
public class PageLayoutHeightBox extends AbstractPageLayoutTextBox {
	private static final long serialVersionUID = 8573298131924242215L;

	public PageLayoutHeightBox(ScanProfilesDialog scanProfDialog, JLabel label) {
		super(scanProfDialog, label);
	}

	@Override
	protected void setPixelValueInModel(int pixel) {
		this.scanProfileModel.setHeight(pixel);
	}

	@Override
	protected int getValueFromModel(ScanProfileModel scanProfileModel) {
		return scanProfileModel.getHeight();
	}
}
