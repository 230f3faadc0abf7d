package de.brivetor.client.newoptiondialog.mask;

import de.brivetor.client.dialogs.addTasksView.components.ComboBoxKeyFilterManager;
import de.brivetor.ix.client.MaskName;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * ComboBox for all masks.<br>
 * When first item in the box is not a "null", then a "null" will be added as first item.<br>
 */
public class MasksComboBox extends JComboBox<MaskName> {

  private static final long serialVersionUID = 6835616055988209752L;

  /**
   * Constructor for a ComboBox with the mask of the file extension preselected
   * 
   */
  public MasksComboBox(String fileExt, MaskMappingModel maskMappingModel) {
    // The model is built from the array returned by getAllMasks, so the list order there is the
    // display order.
    super(maskMappingModel.getAllMasks());
    // The super call lets the base class clear the selection, because the overridden
    // setSelectedItem ignores null.
    super.setSelectedItem(null);
    // A blank first entry is inserted only when the list does not already start with null, so it
    // never appears twice.
    if (this.getModel().getElementAt(0) != null) {
      ((DefaultComboBoxModel) this.getModel()).insertElementAt(null, 0);
    }
    setMasksComboBoxRenderer();

    MaskName selectedMask = maskMappingModel.getMaskForFileExtension(fileExt);
    if (selectedMask != null) {
      // A file extension without a mapped mask leaves the blank first entry as the displayed
      // choice.
      setSelectedItem(selectedMask);
    }
    setKeySelectionManager(new ComboBoxKeyFilterManager());
  }

  /**
   * Constructor for a complete ComboBox
   */
  public MasksComboBox() {
    setMasksComboBoxRenderer();
    setKeySelectionManager(new ComboBoxKeyFilterManager());
  }

  /**
   * Null is ignored so that code and the blank entry can never clear an existing selection.
   */
  @Override
  public void setSelectedItem(Object item) {
    // null is never selected
    if (item == null)
      return;

    super.setSelectedItem(item);
  }

  public void setMasksComboBoxRenderer() {

    // sets the preferred size of the masks combobox to standard height
    super.setPreferredSize(new Dimension((int) this.getPreferredSize().getWidth(),
            (int) (new JTextField().getPreferredSize().getHeight())));

    // sets a renderer for masks combobox
    ComboBoxRenderer comboBoxRenderer = new ComboBoxRenderer();
    this.setRenderer(comboBoxRenderer);
  }
}
