/*
 * Edits how permissions are handled when elements are moved, using four radio buttons in one
 * ButtonGroup beside an AdminSetByPanel. The values live in a MoveElementsPermissionsModel built
 * from the workspace and localOptions. updateComponentState copies the model into the buttons.
 * Every button shares one listener that reads the buttons back, stores them through the model and
 * refreshes the set-by display. Because the group allows a single selection, "show dialog" and the
 * three permission choices exclude each other on screen.
 */
package de.brivetor.client.newoptiondialog.moveelementspermission;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.moveelementsdialog.MoveElementsPermissionsModel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveElemPermissConfigPanel extends ConfigurationPanel {

  private static final long serialVersionUID = 4180980366244655272L;
  final private static Log log = LogFactory.getLog(MoveElemPermissConfigPanel.class);

  /**
   * Supplies the label and all four button texts, each read once when its component is created.
   */
  private final ResourceBundle propagateAclText = ResourceBundle
          .getBundle("de.brivetor.client.translate.PropagateAclDialog");
  private Workspace workspace;
  private NewOptionsDialog optionsDialog;
  private JRadioButton showDialogRadioButton;
  private JRadioButton noPermChangesRadioButton;
  private JRadioButton replaceAllPermRadioButton;
  private JRadioButton replaceInheritPermRadioButton;
  /**
   * One group holds all four buttons, so selecting any one clears the other three.
   */
  private ButtonGroup buttonsGroup = new ButtonGroup();
  private CellConstraints cc = new CellConstraints();
  private MoveElementsPermissionsModel moveElemPermissModel;
  private String identifier;
  private Options localOptions;
  private AdminSetByPanel adminCheckBoxPanel;

  /**
   * 
   * @param workspace
   * @param localOptions
   * @param optionsDialog
   * @param identifier
   */
  public MoveElemPermissConfigPanel(Workspace workspace, Options localOptions,
          NewOptionsDialog optionsDialog, String identifier) {
    // Column 3 is a 10dlu indent: the label spans columns 3–4 and the buttons sit in column 4.
    // They use rows 4, 6, 8 and 10, with the admin panel and label in row 2.
    super("pref, 5dlu, 10dlu, pref, fill:default:grow, 5dlu:grow",
            "5dlu, default, 2dlu, default, 2dlu, default, 2dlu, default, 2dlu, default, 5dlu");

    this.workspace = workspace;
    this.localOptions = localOptions;
    this.optionsDialog = optionsDialog;
    // The model shares the localOptions given to the admin panel, so both work on the same option
    // set.
    this.moveElemPermissModel = new MoveElementsPermissionsModel(workspace, localOptions);
    this.identifier = identifier;

    addKeyListener(optionsDialog);

    createComponents();
  }

  /**
   * Method for creating components
   */
  private void createComponents() {
    log.debug("called");
    createAdminCheckBox();
    createLabel();
    createShowDialogRadioButton();
    createNoPermChangesRadioButton();
    createReplaceAllPermRadioButton();
    createReplaceInheritPermRadioButton();

    // The buttons take their state from the model before any listener is attached.
    updateComponentState();
    setActionListenerForComponents();
  }

  /**
   * Create CheckBox whose permissions will override
   */
  private void createAdminCheckBox() {

    adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
    add(adminCheckBoxPanel, cc.xy(1, 2));
  }

  /**
   * Create the label for this configuration panel
   */
  private void createLabel() {
    log.debug("called");
    JLabel label = new JLabel(propagateAclText.getString("MoveElemPermissConfiguration.Label"));
    add(label, cc.xyw(3, 2, 2));
  }

  /**
   * Create a radio button to show the dialog
   */
  private void createShowDialogRadioButton() {
    log.debug("called");
    showDialogRadioButton = new JRadioButton();
    showDialogRadioButton.setText(propagateAclText.getString("ShowAskDialog"));
    showDialogRadioButton.addKeyListener(optionsDialog);
    buttonsGroup.add(showDialogRadioButton);
    add(showDialogRadioButton, cc.xy(4, 4));
  }

  /**
   * Create a radio button for keeping the current permissions
   */
  private void createNoPermChangesRadioButton() {
    log.debug("called");
    noPermChangesRadioButton = new JRadioButton();
    noPermChangesRadioButton.setText(propagateAclText.getString("KeepCurrentPermissions"));
    noPermChangesRadioButton.addKeyListener(optionsDialog);
    buttonsGroup.add(noPermChangesRadioButton);
    add(noPermChangesRadioButton, cc.xy(4, 6));
  }

  /**
   * Create a radio button option to replace all permissions
   */
  private void createReplaceAllPermRadioButton() {
    log.debug("called");
    replaceAllPermRadioButton = new JRadioButton();
    replaceAllPermRadioButton.setText(propagateAclText.getString("ReplaceAllPermissions"));
    replaceAllPermRadioButton.addKeyListener(optionsDialog);
    buttonsGroup.add(replaceAllPermRadioButton);
    add(replaceAllPermRadioButton, cc.xy(4, 8));
  }

  /**
   * Create a radio button to replace the inherit permissions
   */
  private void createReplaceInheritPermRadioButton() {
    log.debug("called");
    replaceInheritPermRadioButton = new JRadioButton();
    replaceInheritPermRadioButton.setText(propagateAclText.getString("ReplaceInheritPermissions"));
    replaceInheritPermRadioButton.addKeyListener(optionsDialog);
    buttonsGroup.add(replaceInheritPermRadioButton);
    add(replaceInheritPermRadioButton, cc.xy(4, 10));
  }

  /**
   * Will set the radio button as active, depending on what option has been loaded.
   */
  private void updateComponentState() {
    log.debug("called");
    // 3 = replace inherited, 2 = replace all, 1 = keep current permissions
    int applyPermissOption = moveElemPermissModel.getApplyForPermissionsOption();
    // Each known value selects its button, and any other value selects none. The show-dialog check
    // runs last, so it wins within the group. Example: option 2 with showAskDialog true first
    // selects "replace all", then "show dialog", which clears "replace all".
    if (applyPermissOption == 3) {
      replaceInheritPermRadioButton.setSelected(true);
    }
    if (applyPermissOption == 2) {
      replaceAllPermRadioButton.setSelected(true);
    }
    if (applyPermissOption == 1) {
      noPermChangesRadioButton.setSelected(true);
    }
    boolean showAskDialog = moveElemPermissModel.getShowAskDialogOption();
    if (showAskDialog) {
      showDialogRadioButton.setSelected(true);
    }
  }

  /**
   * Set the action listener for all components
   */
  private void setActionListenerForComponents() {
    log.debug("called");
    ActionListener actionListener = createActionListener();
    showDialogRadioButton.addActionListener(actionListener);
    noPermChangesRadioButton.addActionListener(actionListener);
    replaceAllPermRadioButton.addActionListener(actionListener);
    replaceInheritPermRadioButton.addActionListener(actionListener);
  }

  /**
   * The action listener which will be activated
   * 
   * @return listener that stores the selected options
   */
  private ActionListener createActionListener() {

    log.debug("called");
    ActionListener actionListener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        log.debug("called");

        // When "show dialog" is the selected button, none of the three permission buttons is
        // selected. The option therefore falls back to 3 and is stored with showAskDialog true.
        int applyPermissionsOption = getCurrentApplyPermissOption();
        boolean showAskDialog = showDialogRadioButton.isSelected();

        moveElemPermissModel.setValues(applyPermissionsOption, showAskDialog);
        // Options are stored on every click, not on a later confirm.
        moveElemPermissModel.storeOptions();

        adminCheckBoxPanel.updateSetBy();
      }
    };
    return actionListener;
  }

  /**
   * Get the current selected radio button
   * 
   * @return 3 = replace inherited, 2 = replace all, 1 = keep current permissions
   */
  private int getCurrentApplyPermissOption() {
    log.debug("called");
    // 3 is the result when no permission button is selected. The group ensures at most one of the
    // following checks is true.
    int applyPermissionsOption = 3;

    if (replaceInheritPermRadioButton.isSelected()) {
      applyPermissionsOption = 3;
    }
    if (replaceAllPermRadioButton.isSelected()) {
      applyPermissionsOption = 2;
    }
    if (noPermChangesRadioButton.isSelected()) {
      applyPermissionsOption = 1;
    }
    return applyPermissionsOption;
  }

  @Override
  public void loadWorkspaceOption() {
    log.debug("called");
    // This reloads the model and reselects the buttons to match the loaded options.
    moveElemPermissModel.loadOptions();
    // Clearing is needed because updateComponentState only ever selects buttons. A loaded value
    // that matches no button would otherwise leave the old selection showing.
    buttonsGroup.clearSelection();
    updateComponentState();
  }

  @Override
  public void setIdentifier(String identifier) {

    log.debug("identifier=" + identifier);

    // The argument is only logged. The identifier field keeps its constructor value, and the
    // buttons are not refreshed after this reload.
    moveElemPermissModel.loadOptions();
  }

  @Override
  public String getHelpIDString() {

    return "OptionsDialog"; //$NON-NLS-1$
  }
}
