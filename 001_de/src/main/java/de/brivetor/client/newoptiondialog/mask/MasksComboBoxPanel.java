/*
 * Shows one option row: an AdminSetByPanel at column 1, then a label and a mask combo box filtered
 * to one kind of mask. Masks come from the workspace's list cache, and the kind is chosen by the
 * OptionValues entry under identifier + ".List". setSelected maps the stored integer option to a
 * mask by id. Choosing a mask writes its id into localOptions under identifier and refreshes the
 * admin panel's set-by display.
 */
package de.brivetor.client.newoptiondialog.mask;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.ix.client.MaskName;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel with CombBox to set the masks and close checkbox to set whose permissions will override.
 */
public class MasksComboBoxPanel extends ConfigurationPanel {

  private static final long serialVersionUID = 6943500499149903715L;
  static final private Log log = LogFactory.getLog(MasksComboBoxPanel.class);

  /**
   * Its value under identifier + ".List" decides whether folder, document or search masks are kept
   * in createComboBox.
   */
  private ResourceBundle optionValues = ResourceBundle
          .getBundle("de.brivetor.client.resources.OptionValues");
  private Workspace workspace;
  private Options localOptions;
  private NewOptionsDialog optionsDialog;
  private MasksComboBox comboBox;
  private String identifier;
  private ResourceBundle resource;
  private CellConstraints cc = new CellConstraints();
  private String comboBoxValue;
  private AdminSetByPanel adminCheckBoxPanel;
  private Vector<MaskName> filteredMaskNames;

  /**
   * Constructor
   * 
   * @param workspace
   * @param localOptions
   * @param optionsDialog
   * @param identifier
   * @param resourceBundle
   */
  public MasksComboBoxPanel(Workspace workspace, Options localOptions,
          NewOptionsDialog optionsDialog, String identifier, ResourceBundle resourceBundle) {
    // The admin panel sits in column 1, the label in column 3 and the combo in column 5, all in
    // row 2.
    super("pref, 5dlu, 135dlu, 5dlu, 150dlu, 5dlu:grow", "5dlu, pref, 5dlu");

    this.workspace = workspace;
    this.localOptions = localOptions;
    this.resource = resourceBundle;
    this.identifier = identifier;
    this.optionsDialog = optionsDialog;

    // The admin panel is built first, so adminCheckBoxPanel is already set when the combo listener
    // that calls updateSetBy is registered.
    createAdminCheckBox();
    createComboBox();
  }

  /**
   * Create CheckBox whose permissions will override
   */
  private void createAdminCheckBox() {

    log.debug("called");
    adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
    this.add(adminCheckBoxPanel, cc.xy(1, 2));
  }

  /**
   * Create comboBox filtered by the option identifier
   */
  private void createComboBox() {

    log.debug("called");
    this.add(new JLabel(resource.getString(identifier + ".Name")), cc.xy(3, 2));

    comboBox = new MasksComboBox();
    // If the cache returns null or an empty array, filteredMaskNames stays empty and the combo
    // gets an empty model.
    MaskName[] masks = workspace.getConnectionInfo().getListCache().getMaskNames();
    this.filteredMaskNames = new Vector<MaskName>();

    if ((masks != null) && (masks.length > 0)) {
      filteredMaskNames.clear();

      // add masks to combobox and filter by option ids
      for (int i = 0; i < masks.length; i++) {
        MaskName maskName = masks[i];
        // The ".List" value is read again for each mask and matched by prefix. A value that starts
        // with none of the three prefixes leaves the list empty, and a missing key makes getString
        // throw MissingResourceException.
        if (optionValues.getString(identifier + ".List").startsWith("FolderMask")) {
          if (maskName.isFolderMask()) filteredMaskNames.add(maskName);
        } else if (optionValues.getString(identifier + ".List").startsWith("DocumentMask")) {
          if (maskName.isDocumentMask()) filteredMaskNames.add(maskName);
        } else if (optionValues.getString(identifier + ".List").startsWith("SearchMask")) {
          if (maskName.isSearchMask()) filteredMaskNames.add(maskName);
        }
      }
    }

    // This replaces the model of the no-argument MasksComboBox, which inserts no leading null, so
    // index 0 is the first filtered mask.
    comboBox.setModel(new DefaultComboBoxModel<MaskName>(filteredMaskNames
            .toArray(new MaskName[filteredMaskNames.size()])));

    // The initial selection is made before the listener is attached, so it does not write back to
    // localOptions.
    setSelected();

    comboBox.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {

        log.debug("modified");
        localOptions.setInteger(identifier, ((MaskName) comboBox.getSelectedItem()).getId());
        adminCheckBoxPanel.updateSetBy();
      }
    });

    // Key events in the combo are forwarded to the dialog.
    comboBox.addKeyListener(optionsDialog);

    this.add(comboBox, cc.xy(5, 2));
  }

  /**
   * Set the selected mask in comboBox
   */
  public void setSelected() {

    log.debug("called");
    // Selects the first mask whose id equals the stored option and caches its text in
    // comboBoxValue. Each mismatch selects index 0 when the option key is absent. Example: ids [4,
    // 7, 9] with stored 7 and no key: i=0 selects index 0, then i=1 matches, selects index 1 and
    // stops. If the key exists but no id matches, the selection is left as it was.
    for (int i = 0; i < filteredMaskNames.size(); i++) {

      if ((filteredMaskNames.get(i)).getId() == localOptions.getInteger(identifier)) {
        comboBox.setSelectedIndex(i);
        comboBoxValue = (filteredMaskNames.get(i)).toString();
        break;
      } else {
        if (!localOptions.getOptionList().containsKey(identifier)) {
          comboBox.setSelectedIndex(0);
        }
      }
    }
  }

  public String getIdentifier() {

    return identifier;
  }

  /**
   * 
   * @return comboBox selected value
   */
  public String getComboxValue() {

    // comboBoxValue holds the name loaded at startup and is returned only when nothing is
    // selected; with neither, an empty list gives an empty text.
    Object selected = comboBox.getSelectedItem();
    if (selected != null) {
      return selected.toString();
    }

    else {
      return comboBoxValue != null ? comboBoxValue : "";
    }
  }

  @Override
  public void setIdentifier(String identifier) {

    // Only the field changes. The label and filter are not rebuilt, but the listener reads this
    // field when it fires.
    this.identifier = identifier;
  }

  @Override
  public String getHelpIDString() {

    return "OptionsDialog"; //$NON-NLS-1$
  }

  @Override
  public void loadWorkspaceOption() throws RemoteException {

    // The listener and setSelected read this field, so later writes go to the new instance. The
    // combo selection is not refreshed here.
    localOptions = new Options(workspace.getConnectionInfo());
  }
}
