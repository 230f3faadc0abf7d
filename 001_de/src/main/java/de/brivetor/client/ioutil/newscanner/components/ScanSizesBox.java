/*
 * Lists the TWAIN page sizes a scan can use, drawn through the TWSS renderer, and keeps the
 * ScanProfileModel in step with the choice. A user selection stores the format and resets the scan
 * area to that page size in pixels at the model's current resolution, starting at offset 0,0.
 * setModel selects the stored format and then writes the selection back into the model.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.helper.PageFormat;
import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.renderer.TwainConstantRenderer;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class ScanSizesBox extends JComboBox<Integer> {
    private static final long serialVersionUID = 2153014440313787526L;

    // TWAIN supported size values
    private static final Integer[] SIZES        =  new Integer[] {1, 11, 3, 0};
    
    private ScanProfileModel scanProfileModel;

        
     public ScanSizesBox() {
        super(SIZES);
        setRenderer(TwainConstantRenderer.TWSS);
        
        addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {

                // Guarded by focus, so only user-driven changes reset the scan area, not the
                // selection made in setModel.
                if(ScanSizesBox.this.hasFocus()){
                    int scannerFormat = (Integer)getSelectedItem();
                    scanProfileModel.setScannerFormat(scannerFormat);
                    
                    PageFormat pFormat = new PageFormat();
                    Dimension size = pFormat.getPixelSize(scannerFormat, scanProfileModel.getResolution());
                                
                    scanProfileModel.setXOffset(0);
                    scanProfileModel.setYOffset(0);
                    scanProfileModel.setWidth((int) size.getWidth());
                    scanProfileModel.setHeight((int)size.getHeight());
                }
            }
        });
    }

    @Override
    public String toString() {
        return ScanProfileHelper.getLocalisedDescription(this);
    }
    public void setModel(ScanProfileModel scanProfileModel){
        
        this.scanProfileModel = scanProfileModel;
        
        setSelectedItem(scanProfileModel.getScannerFormat());
        // If the stored format is not in SIZES the selection does not change, so the model takes
        // whatever is selected, which on a fresh box is the first entry, 1.
        this.scanProfileModel.setScannerFormat((Integer)getSelectedItem());
    }
    
}
