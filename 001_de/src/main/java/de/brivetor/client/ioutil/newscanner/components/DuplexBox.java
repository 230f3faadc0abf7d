/*
 * Checkbox bound to the profile's duplex flag: setModel shows the stored value, and the change
 * listener writes the checked state back once a model is set.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DuplexBox extends JCheckBox {
	private static final long serialVersionUID = -2711251525742313891L;
	private ScanProfileModel scanProfileModel;
	
	public DuplexBox() {
		super();
		addChangeListener(new ChangeListener() {
			
			public void stateChanged(ChangeEvent e) {
				// Button-model changes such as rollover also land here, so the same value is often
				// written again.
				if (scanProfileModel!=null)
					scanProfileModel.setDuplex(isSelected());
			}
		});

		setText(toString());		
	}

	public void setModel(ScanProfileModel scanProfileModel) {
		this.scanProfileModel = scanProfileModel;
		setSelected(scanProfileModel.isDuplex());
	}

	@Override
	public String toString() {
		return ScanProfileHelper.getLocalisedDescription(this);
	}
}
