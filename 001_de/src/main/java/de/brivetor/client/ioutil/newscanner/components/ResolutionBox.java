/*
 * Offers a fixed list of scan resolutions and, when the user picks one, rewrites the scan area of
 * the ScanProfileModel to match. With a nonzero scanner format, the area is reset to the full page
 * at the new resolution through PageFormat. With format 0, the existing offsets and size are
 * rescaled by the ratio of new to old resolution, keeping the same physical region. setModel must
 * be called before any selection, since the listener reads the model.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.helper.PageFormat;
import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * ListBox for choosing the resolution
 */
public class ResolutionBox extends JComboBox<Integer>{

    private static final long serialVersionUID = 8202984701277032818L;
    private ScanProfileModel scanProfileModel;
    private final Integer[] resolutions = new Integer[]{ 75, 100, 150, 200, 300, 600}; 
    
    public ResolutionBox (){
        super.setModel(new DefaultComboBoxModel<Integer>(resolutions));
        addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only selections made while the box has focus touch the model, so the
                // setSelectedItem call in setModel does not rewrite the scan area.
                if(ResolutionBox.this.hasFocus()){
                    // Read before setResolution overwrites it, because the scaling below needs the
                    // old value.
                    int resolutionBeforeUpdate = scanProfileModel.getResolution();
                    int resolution = (Integer)getSelectedItem();
                    scanProfileModel.setResolution(resolution); 

                    if(scanProfileModel.getScannerFormat() != 0){
                        
                        PageFormat format = new PageFormat();
                        Dimension size = format.getPixelSize(scanProfileModel.getScannerFormat(), resolution);
                        
                        // The area restarts at the top-left corner and covers the whole page size
                        // in pixels for this resolution.
                        scanProfileModel.setXOffset(0);
                        scanProfileModel.setYOffset(0);
                        scanProfileModel.setWidth((int) size.getWidth());
                        scanProfileModel.setHeight((int)size.getHeight());
                        
                    }else{
                        // keep the scan area by scaling it to the new resolution
                        int  x     = (int)(((double)scanProfileModel.getXOffset()/resolutionBeforeUpdate)* resolution);
                        int  y     = (int)(((double)scanProfileModel.getYOffset()/resolutionBeforeUpdate)* resolution);
                        // Example: switching from 150 to 300 turns a width of 1275 into
                        // 1275/150*300 = 2550; the cast drops any fraction, as it does for x, y
                        // and h.
                        int  w     = (int)(((double)scanProfileModel.getWidth()/resolutionBeforeUpdate)* resolution);
                        int  h     = (int)(((double)scanProfileModel.getHeight()/resolutionBeforeUpdate)* resolution);
                        
                        scanProfileModel.setXOffset(x);
                        scanProfileModel.setYOffset(y);
                        scanProfileModel.setWidth(w);
                        scanProfileModel.setHeight(h);
                    } 
                }
            }
        });
    }
    @Override
    public String toString(){
        return ScanProfileHelper.getLocalisedDescription(this);
    }
    public void setModel(ScanProfileModel scanProfileModel){
        this.scanProfileModel = scanProfileModel;
        // An int that matches none of the listed resolutions leaves the current selection
        // unchanged, since a non-editable JComboBox only selects items it contains.
        setSelectedItem(scanProfileModel.getResolution());
    }
}
