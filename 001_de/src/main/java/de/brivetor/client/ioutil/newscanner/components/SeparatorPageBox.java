/*
 * Lets the user choose a separator page recognition algorithm from a list built by
 * AlgorithmFactory for the dialog's workspace. The chosen position is stored in the
 * ScanProfileModel as the useTrenn value. Because the model keeps an index rather than the
 * algorithm, the factory's list order decides which algorithm a saved profile refers to.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.ScanProfilesDialog;
import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.renderer.SeparatorPageBoxRenderer;
import de.brivetor.client.ioutil.tiff.AlgorithmFactory;
import de.brivetor.client.ioutil.tiff.BlankPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class SeparatorPageBox extends JComboBox<SeparatorPageRecognitionAlgorithm> {

    private static final long serialVersionUID = 7127629941875649727L;
    
    ScanProfileModel scanProfileModel;
    public SeparatorPageBox(ScanProfilesDialog newScannerDialog){
        super(new AlgorithmFactory(newScannerDialog.getWorkspace()).createComboBoxModel());
        setRenderer(new SeparatorPageBoxRenderer());
        
        // No focus check here, so programmatic selections, including the one in setModel, are also
        // written to the model.
        addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                scanProfileModel.setUseTrenn(getSelectedIndex());
            }
        });
    }
    
    @Override
    public String toString(){
        return ScanProfileHelper.getLocalisedDescription(this);
    }
    
    public void setModel(ScanProfileModel scanProfileModel){
        // Set before setSelectedIndex because that call fires the listener above, which needs the
        // model.
        this.scanProfileModel = scanProfileModel;
        
        setSelectedIndex(scanProfileModel.getUseTrenn());
    }
   
    
    public boolean isBlankPageSelected(){
        
        // Compares exact classes, so a subclass of BlankPageRecognitionAlgorithm does not count;
        // an item must be selected, as getSelectedItem is dereferenced.
        if(BlankPageRecognitionAlgorithm.class.equals(getSelectedItem().getClass())){
            return true;
        }
        
        return false;
    }
}
