/*
 * Check box bound to a scan profile's auto-deskew flag. Its change listener copies the selection
 * into the model once a model has been set, and setModel loads the stored flag into the box.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AutomaticDeskewBox extends JCheckBox
{

  private static final long serialVersionUID = 7658361188742347296L;
  private ScanProfileModel scanProfileModel;

  public AutomaticDeskewBox()
  {
    this.addChangeListener(new ChangeListener()
    {

      @Override
      public void stateChanged(ChangeEvent e)
      {
        if (scanProfileModel != null)
        {
          scanProfileModel.setAutoDeskew(isSelected());
        }
      }
    });
    // The caption is the localized description that the helper returns for this component.
    setText(toString());
  }

  public void setModel(ScanProfileModel scanProfileModel)
  {
    this.scanProfileModel = scanProfileModel;
    // The model is assigned before setSelected, so any change event this fires writes the loaded
    // value back to the new profile.
    setSelected(scanProfileModel.isAutoDeskew());
  }

  @Override
  public String toString()
  {
    return ScanProfileHelper.getLocalisedDescription(this);
  }

}
