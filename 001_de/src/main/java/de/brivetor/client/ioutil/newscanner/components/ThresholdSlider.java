/*
 * Slider for the scan profile's threshold, ranging from 0 to 255. It writes every change into the
 * ScanProfileModel and loads the stored value in setModel, calling SliderComponent's delegating
 * setters directly since it extends that class.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** SliderComponent for the threshold value of the scan profile
 */
public class ThresholdSlider extends SliderComponent {
    private static final long serialVersionUID = -9166572739965014307L;
    private ScanProfileModel scanProfileModel;
    



    private static int MINIMUM_VAL = 0;
    private static int MAXIMUM_VAL = 255;
    private static int INITAL_VAL = 0;
    /**
     * Major ticks fall at 0, 127 and 254; the labels below mark only 0 and 255.
     */
    private static int TICK_SPACING = 127; 
    private String[]  labelTable    = {"0", "255"};
    

    public ThresholdSlider(){

        super(MINIMUM_VAL, MAXIMUM_VAL, INITAL_VAL);        

        
        Hashtable<Integer, JLabel> dict = new Hashtable<Integer, JLabel>();
        for (int i = 0; i < labelTable.length; i++){
            dict.put(Integer.valueOf(labelTable[i]), new JLabel(labelTable[i]));
        }
        setLabelTable(dict);

        setPaintLabels(true);
        setPaintTicks(true);
        setMajorTickSpacing(TICK_SPACING);
        
        setPreferredSize(new Dimension(130, 50));

        // Fires on every change, including the one setModel causes, so a model must be set before
        // the slider moves.
        addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                scanProfileModel.setThreshold(getValue());
            }
            
        });
    }
    public void setModel(ScanProfileModel scanProfileModel){
        // Assigned first because setValue fires the listener above, which writes to this field.
        this.scanProfileModel = scanProfileModel;
        setValue(scanProfileModel.getThreshold());
    }
    
    
    
}
