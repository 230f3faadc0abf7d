/*
 * Base for option rows that pair a text option with an optional boolean option shown as a
 * checkbox. The subclass names the checkbox key, and when it returns null only the label and the
 * text field are built. Both widgets write into the shared localOptions as the user acts. Whenever
 * its own option has changed, each listener marks the partner option as changed, so the pair
 * counts as modified together. An AdminSetByPanel in the first column is refreshed after each
 * checkbox click.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class CheckboxTextFieldPanel extends ConfigurationPanel {

  private static final long      serialVersionUID = -226400106331677437L;
  private static final Log       log              = LogFactory.getLog(CheckboxTextFieldPanel.class);
  protected Options              localOptions;
  protected SelectedTextField    textField;
  private JCheckBox              checkBox;
  private EloPanel               checkBoxPanel;
  private ResourceBundle         resources;
  private Workspace              workspace;
  private NewOptionsDialog       optionsDialog;

  protected String               identifier;
  private String                 checkBoxIdentifier;

  private AdminSetByPanel        adminCheckBoxPanel;

  private CellConstraints        cc               = new CellConstraints();
  /**
   * Das Label, welches der Textbox zugewiesen ist 
   */
  private JLabel                 extensionLabel;

  public CheckboxTextFieldPanel(
      final Workspace workspace,
      Options config,
      NewOptionsDialog optDialog,
      String entryKey,
      ResourceBundle resource) {

    // Row 2 holds the admin panel and the checkbox strip, which spans columns 2 to 6; row 4 holds
    // the label in column 3 and the growing text field in column 5.
    super("pref, 15dlu, pref, 5dlu, 120:grow,5dlu, 70dlu, 5dlu", "3dlu,pref,3dlu,pref,3dlu");

    this.workspace = workspace;
    optionsDialog = optDialog;
    resources = resource;

    // identifier must be set before getCheckBoxIdentifier runs, because subclasses read it there.
    this.identifier = entryKey;
    this.localOptions = config;

    // Validate.notNull throws NullPointerException with this message when config is null.
    Validate.notNull(config, "localOptions must not be null");

    // This runs from the constructor, so a subclass override executes before the subclass's own
    // fields are initialised.
    checkBoxIdentifier = getCheckBoxIdentifier();

    // Order matters: createLabel must come before createTextField, which links the label to the
    // field, and createTextField must come before createCheckBoxPanel, whose checkbox sets the
    // field's editability.
    createAdminCheckBox();
    createLabel();
    createTextField();
    createCheckBoxPanel();

  }

  /**
   * Erstellt die Checkbox für den Admin-Modus
   */
  private void createAdminCheckBox() {
    if (log.isDebugEnabled())
      log.debug("called");
    adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
    this.add(adminCheckBoxPanel, cc.xy(1, 2));

  }

  abstract public String getCheckBoxIdentifier();

  public void createCheckBoxPanel() {
    if (log.isDebugEnabled())
      log.debug("called");

    // A null checkbox key means no checkbox; the key listener then stores only the text option.
    if (this.checkBoxIdentifier != null) {
      checkBoxPanel =
          new EloPanel("5dlu, pref, 5dlu,pref,5dlu",
              "2dlu, pref, 2dlu");
      checkBoxPanel.setOpaque(false);
      createCheckBox();
      createQuickInfo();

      this.add(checkBoxPanel, cc.xyw(2, 2, 5));
    }
  }

  private void createCheckBox() {
    if (log.isDebugEnabled())
      log.debug("called");

    checkBox = new JCheckBox();
    checkBox.setText(resources.getString(checkBoxIdentifier + ".Name"));
    // The field is editable only while the boolean option is true, both at start and after each
    // click.
    checkBox.setSelected(localOptions.getBoolean(checkBoxIdentifier));
    textField.setEditable(localOptions.getBoolean(checkBoxIdentifier));
    checkBox.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        if (log.isDebugEnabled()) {
          log.debug("modified");
        }
        // Both values are stored on every click, so the text and its switch stay consistent in the
        // options.
        localOptions.setBoolean(checkBoxIdentifier, checkBox.isSelected());
        localOptions.setString(identifier, textField.getText());

        // For example, ticking the box marks the boolean option changed, and this step then marks
        // the text option changed too, even if its text is the same.
        if (localOptions.getOptionList().get(checkBoxIdentifier).isChanged()) {
          localOptions.getOptionList().get(identifier)
              .setChanged(true);
        }
        textField.setEditable(localOptions.getBoolean(checkBoxIdentifier));

        // Refreshes the admin row so its set-by state reflects the click.
        adminCheckBoxPanel.updateSetBy();
      }
    });
    checkBox.addKeyListener(optionsDialog);

    checkBoxPanel.add(checkBox, cc.xy(2, 2));
  }

  
  private void createQuickInfo() {
    if (log.isDebugEnabled())
      log.debug("called");

    // As in the title panel, ".Desc" is required whenever ".Info" exists.
    if (resources.containsKey(checkBoxIdentifier + ".Info")) {
      JLabel quickInfo =
          new QuickInfoLabel(resources.getString(checkBoxIdentifier + ".Info"),
              resources.getString(checkBoxIdentifier + ".Desc"));
      checkBoxPanel.add(quickInfo, cc.xy(4, 2));
    }

  }

  /**
   * Erstellt das Label für das Textfeld
   */
  public void createLabel() {
    if (log.isDebugEnabled())
      log.debug("called");
    extensionLabel = new JLabel(resources.getString(identifier + ".Name"));
    this.add(extensionLabel, cc.xy(3, 4));
  }

  /**
   * Erstellt das Textfeld
   */
  public void createTextField() {
    if (log.isDebugEnabled())
      log.debug("called");
    textField = new SelectedTextField();
    String textValue = localOptions.getString(identifier);
    // A non-blank stored value is set as the field text; a blank value shows the ".Desc" hint.
    if(textValue.isBlank()) {
      textField.setPromptText(resources.getString(identifier + ".Desc"));
    } else {
      textField.setText(textValue);
    }
    extensionLabel.setLabelFor(textField);

    // The key listener stores the text on every key release; the mouse listener resets the font to
    // plain on each click.
    textField.addKeyListener(createKeyListenerForTextField());
    textField.addMouseListener(new CheckboxTextFieldMouseListener(textField));
    this.add(textField, cc.xy(5, 4));
  }

  /**
   * Erzeugt den KeyListener für das Textfeld
   * 
   * @return der neue KeyListener
   */
  protected KeyListener createKeyListenerForTextField() {
    return new KeyListener() {

      @Override
      public void keyTyped(KeyEvent e) {
        if (log.isDebugEnabled()) {
          log.debug("called");
        }
      }

      @Override
      public void keyReleased(KeyEvent e) {
        // Without a checkbox, checkBoxIdentifier is null and must not be used as an option key.
        if (checkBox != null) {
          localOptions.setBoolean(checkBoxIdentifier, checkBox.isSelected());
        }
        localOptions.setString(identifier, textField.getText());
        // This mirrors the checkbox listener: changed text also marks the boolean option changed.
        if (checkBox != null
            && localOptions.getOptionList().get(identifier).isChanged()) {
          localOptions.getOptionList().get(checkBoxIdentifier)
              .setChanged(true);
        }
      }

      @Override
      public void keyPressed(KeyEvent e) {
      }
    };
  }

  /**
   * Lädt die Optionen des Arbeitsbereichs
   */
  @Override
  public void loadWorkspaceOption() {
    if (log.isDebugEnabled())
      log.debug("called");
    // Unlike the other panels, this takes the connection's existing Options object instead of
    // building a new one, and the widgets are not refreshed.
    this.localOptions = workspace.getConnectionInfo().getOptions();
  }

  @Override
  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  @Override
  public String getHelpIDString() {
    return "OptionsDialog";
  }

}
