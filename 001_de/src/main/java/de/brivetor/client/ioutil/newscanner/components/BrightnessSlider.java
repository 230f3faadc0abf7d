/*
 * Slider that edits the profile's brightness at one tenth of the model's scale. It spans -100 to
 * 100 with labels at both ends and at zero. The listener stores the slider value times ten, and
 * setModel shows the brightness divided by ten. setModel must run before any change, because the
 * listener writes to the model.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BrightnessSlider extends SliderComponent {
	private static final long serialVersionUID = -9166572739965014307L;
	private ScanProfileModel scanProfileModel;
	

	private static int MINIMUM_VAL = -100; 
	private static int MAXIMUM_VAL = 100;
	private static int INITAL_VAL = 0;
	private static int TICK_SPACING = 100;

	public BrightnessSlider()
	{
		super(MINIMUM_VAL, MAXIMUM_VAL, INITAL_VAL);
		Hashtable<Integer, JLabel> dict = new Hashtable<Integer, JLabel>();
		for (int i = 0; i < labelTable.length; i++) {
			dict.put(Integer.valueOf(labelTable[i]), new JLabel(labelTable[i]));
		}
		setLabelTable(dict);
		setPaintLabels(true);
		setPaintTicks(true);
		setMajorTickSpacing(TICK_SPACING);
		setPreferredSize(new Dimension(130,50));

		
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				scanProfileModel.setBrightness(BrightnessSlider.this.getValue() * 10);
			}
		});
	}
	
	public void setModel(ScanProfileModel scanProfileModel) {
		this.scanProfileModel = scanProfileModel;
		// Integer division truncates here: brightness 255 shows as 25, and if that moves the
		// slider, the listener stores 250.
		setValue(scanProfileModel.getBrightness()/10);
	}
	
	private String[] labelTable = {"-100", "0","100"}; 
}
