/*
 * Lets the user pick the image compression quality of a scan profile on a 0 to 100 scale, shown as
 * a label beside a SliderComponent. Slider moves are written straight into the ScanProfileModel as
 * the graphic compression value, and setModel loads that value back into the slider. The panel
 * shows itself only while the model's compression setting equals 6. checkVisibility makes that
 * decision, and itemStateChanged reruns it on every item event this panel is registered for.
 */
package de.brivetor.client.ioutil.newscanner.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Slider for selecting the image compression quality
 */
public class QualitySlider extends EloPanel implements ItemListener {
    private static final long serialVersionUID = -9166572739965014307L;
    private ScanProfileModel scanProfileModel;
    private SliderComponent qualitySlider;
    private JLabel sliderLabel;
    private CellConstraints cc = new CellConstraints();
    private final ResourceBundle textLabels = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");
    


    private static int MINIMUM_VAL = 0;
    private static int MAXIMUM_VAL = 100;
    private static int INITAL_VAL = 100;
    private static int TICK_SPACING = 10; 
    /**
     * Each entry is both the tick value, parsed by Integer.valueOf, and the text drawn there, so
     * only the ends 0 and 100 get labels.
     */
    private String[]  labelTable    = {"0", "100"};
    

    public QualitySlider(){

        super("default,5dlu,default", "default");        
        
        sliderLabel = new JLabel(textLabels.getString("quality"));
        // The label goes in column 1 and the slider in column 3, with the 5dlu column of the
        // layout spec between them.
        add(sliderLabel, cc.xy(1,1)); 

        
        qualitySlider = new SliderComponent(MINIMUM_VAL, MAXIMUM_VAL, INITAL_VAL);
        
        
        Hashtable<Integer, JLabel> dict = new Hashtable<Integer, JLabel>();
        for (int i = 0; i < labelTable.length; i++){
            dict.put(Integer.valueOf(labelTable[i]), new JLabel(labelTable[i]));
        }
        qualitySlider.setLabelTable(dict);

        qualitySlider.setPaintLabels(true);
        qualitySlider.setPaintTicks(true);
        qualitySlider.setMajorTickSpacing(TICK_SPACING);
        
        setPreferredSize(new Dimension(130, 50));

        add(qualitySlider, cc.xy(3,1)); 
        
        // Runs on every value change, including the one setModel triggers, so a model must be set
        // before the slider can move; the value goes into the model unchanged.
        qualitySlider.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                scanProfileModel.setGrafikKompValue(qualitySlider.getValue());
            }
            
        });
    }
    public void setModel(ScanProfileModel scanProfileModel){
        // Stored before the slider value is set, since setValue fires the change listener above,
        // which reads this field.
        this.scanProfileModel = scanProfileModel;
        qualitySlider.setValue(scanProfileModel.getGrafikKompValue());
        
        checkVisibility();
    }
    
    public void setEnabled(boolean enabled){
        sliderLabel.setEnabled(enabled);
        qualitySlider.setEnabled(enabled);
    }
    
    public void checkVisibility(){
        // With no model yet the panel stays hidden.
        if(scanProfileModel != null && scanProfileModel.getGrafikKomp() == 6){
            setVisible(true);
        }else{
            setVisible(false);
        }
        
    }
    /**
     * Forwards to the inner slider instead of sizing this panel, and SliderComponent keeps only
     * the width of the given dimension.
     */
    public void setPreferredSize(Dimension dimension){
        qualitySlider.setPreferredSize(dimension);
    }
	@Override
	public void itemStateChanged(ItemEvent e) {
		checkVisibility();
	}
}
