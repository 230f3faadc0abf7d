/*
 * Check box bound to a scan profile's automatic-document-feeder flag. Its change listener writes
 * the selection into the model once a model has been set, and setModel shows the stored flag.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AutomaticDocumentFeederBox extends JCheckBox
{

  private static final long serialVersionUID = 8105953465419755299L;
  private ScanProfileModel scanProfileModel;

  public AutomaticDocumentFeederBox()
  {
    this.addChangeListener(new ChangeListener()
    {

      @Override
      public void stateChanged(ChangeEvent e)
      {
        if (scanProfileModel != null)
        {
          scanProfileModel.setUseAutomaticDocumentFeeder(isSelected());
        }
      }
    });
    // The caption is the localized description that the helper returns for this component.
    setText(toString());
  }

  public void setModel(ScanProfileModel scanProfileModel)
  {
    this.scanProfileModel = scanProfileModel;
    // If the selection changes, setSelected fires the change listener, which writes the same value
    // back to the model that was just set.
    setSelected(scanProfileModel.isUseAutomaticDocumentFeeder());
  }
  
  @Override
  public String toString()
  {
    return ScanProfileHelper.getLocalisedDescription(this);
  }

}
