/*
 * Lets an administrator enter a barcode serial number that is kept in the registry rather than in
 * the options. On construction the panel registers itself with the Options object as a registry
 * option, exposing the key "barcodeserno" and the field's current text as its value. On Windows
 * the field is prefilled from BarcodeSerialCheck. The whole panel is shown only on Windows, and
 * only when an administrator edits their own options.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import at.jta.RegistryErrorException;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.barcode.BarcodeSerialCheck;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.newoptiondialog.helper.RegistryOption;
import de.brivetor.plaf.EloLookAndFeel;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class BarcodeSerialConfigPanel extends ConfigurationPanel implements RegistryOption {

  private static final long  serialVersionUID = -3315504030729152101L;
  private String             identifier;
  private NewOptionsDialog   optionsDialog;
  private ResourceBundle     resources;
  private JTextField         sernoInput;

  public BarcodeSerialConfigPanel(Workspace workspace, Options config, NewOptionsDialog optionsDialog, String entryKey, ResourceBundle resource) {
    // Column 3 holds the name, column 5 the quick info and column 7 the 100dlu input field; column
    // 1 and the final growing column pad the row.
    super("pref, 5dlu, pref, 5dlu, pref, 5dlu, 100dlu, 5dlu:grow", "5dlu, default, 5dlu");

    this.optionsDialog = optionsDialog;
    this.identifier = entryKey;
    this.resources = resource;

    initPanel(); 
    // Registration follows initPanel, so sernoInput already exists when the options ask for the
    // registry value.
    config.addRegistryOption(this);
  }
  
  private void initPanel() {
    // The options dialog also acts as this panel's KeyListener.
    addKeyListener(optionsDialog);
    
    JLabel nameLabel = new JLabel(resources.getString(identifier + ".Name"));
    this.add(nameLabel, CC.xy(3, 2));

    QuickInfoLabel quickInfo = new QuickInfoLabel(resources.getString(identifier + ".Info"), resources.getString(identifier + ".Desc"));
    this.add(quickInfo, CC.xy(5, 2));
    
    sernoInput = new JTextField();
    add(sernoInput, CC.xy(7, 2));
    // If reading the registry throws RegistryErrorException, the field stays empty.
    try {
      if (EloLookAndFeel.isWindows()) {
        sernoInput.setText(BarcodeSerialCheck.getBarcodeSerial());
      }
    } catch (RegistryErrorException e) {
    }

    // der Eintrag ist nur für den Administrator auf Windows sichtbar
    setVisible(optionsDialog.isAdmin() && optionsDialog.isEditOwnOptions() && EloLookAndFeel.isWindows());
  }

  @Override
  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  @Override
  public String getHelpIDString() {
    return "OptionsDialog";
  }

  @Override
  public void loadWorkspaceOption() {
    // ist komplett Registry-basiert, daher hier nichts zu tun
  }

  @Override
  public String getRegistryKey() {
    return "barcodeserno";
  }

  @Override
  public String getRegistryValue() {
    // Returns whatever is in the field, including an empty string.
    return sernoInput.getText();
  }

}
