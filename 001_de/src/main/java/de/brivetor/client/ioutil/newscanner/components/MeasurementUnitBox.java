package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.constants.MeasurementUnits;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.renderer.MeasurementUnitBoxRenderer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Swing Combo-Box component to choose the Measurement Unit for Scan Profile Model
 * @see MeasurementUnits
 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getMeasurementUnit()
 *
 */
public class MeasurementUnitBox extends JComboBox<String> {

	private static final long serialVersionUID = -1683459640562147545L;
	private final String[] measurementUnits = {MeasurementUnits.MILLIMETER, MeasurementUnits.INCH, MeasurementUnits.PIXEL};
	private ScanProfileModel scanProfileModel;
	
	/**
	 * This Constructor sets the renderer, the item listener and the model with the available measurement units
	 */
	public MeasurementUnitBox() {
		// The units are offered in this order; selection is matched by string equality.
		super.setModel(new DefaultComboBoxModel<>(measurementUnits));
		super.setRenderer(new MeasurementUnitBoxRenderer());
		addItemListener(new ItemListener(){

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Fires on both deselect and select events and needs a model to be set; the second
				// write wins.
				scanProfileModel.setMeasurementUnit((String) getSelectedItem());
			}
		});
	}
	
	/**
	 * @param scanProfileModel Set the ScanProfileModel for this component
	 */
	public void setModel(ScanProfileModel scanProfileModel){
		this.scanProfileModel = scanProfileModel;
		// A stored unit absent from the list leaves the current selection unchanged.
		setSelectedItem(scanProfileModel.getMeasurementUnit());
	}
}
