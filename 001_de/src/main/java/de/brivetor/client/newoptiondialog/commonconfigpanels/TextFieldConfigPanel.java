/*
 * Shows one string option as a labelled text field and writes edits back into an Options object.
 * The constructor stores the options, the bundle and the key, then builds the widgets once. The
 * label text comes from "<key>.Name", the field starts with the option's current value, and an
 * optional note line comes from "<key>.Label.Text". loadWorkspaceOption rebuilds the options from
 * the workspace connection and refreshes the field.
 */
package de.brivetor.client.newoptiondialog.commonconfigpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TextFieldConfigPanel extends ConfigurationPanel {

  private static final long     serialVersionUID = -2100139524974806198L;
  private static final Log      log              = LogFactory.getLog(TextFieldConfigPanel.class);
  private Workspace             workspace;
  private Options               localOptions;
  private JTextField            textField;
  private String                identifier;
  private ResourceBundle        resource;
  private CellConstraints       cc               = new CellConstraints();

  public TextFieldConfigPanel(
      Workspace workspace,
      Options config,
      String entryKey,
      ResourceBundle resource) {
    // Three columns put all content in the growing middle column 2; rows 2, 4 and 6 hold the
    // label, the field and the optional note, with 5dlu gaps between them.
    super("0dlu, pref:grow,0dlu", "0dlu,pref,5dlu, pref,5dlu,pref, 0dlu");

    this.workspace = workspace;
    this.localOptions = config;
    this.resource = resource;

    this.identifier = entryKey;

    createTextField();
  }

  private void createTextField() {
    if (log.isDebugEnabled()) {
      log.debug("called");
    }

    JLabel textFieldLabel = new JLabel(resource.getString(identifier + ".Name"));
    this.add(textFieldLabel, cc.xy(2, 2));

    textField = new SelectedTextField();
    textField.setText(localOptions.getString(identifier));
    // A JTextField fires its action only when Enter is pressed, so typed text reaches localOptions
    // then and not on every keystroke.
    textField.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        if (log.isDebugEnabled()) {
          log.debug("modified");
        }
        localOptions.setString(identifier, textField.getText());
      }
    });

    // Linking the label to the field lets a label mnemonic, if one is set, move focus to the
    // field.
    textFieldLabel.setLabelFor(textField);
    this.add(textField, cc.xy(2, 4));

    // The note is added only when the bundle has this key, because getString throws
    // MissingResourceException for a missing key.
    if (resource.containsKey(identifier + ".Label.Text")) {
      this.add(new JLabel(resource.getString(identifier + ".Label.Text")), cc.xy(2, 6));
    }
  }

  public String getIdentifier() {
    return this.identifier;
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
  public void loadWorkspaceOption() throws RemoteException {
    // Replaces the options object and shows its value in the text field.
    this.localOptions = new Options(workspace.getConnectionInfo());
    textField.setText(localOptions.getString(identifier));
  }

}
