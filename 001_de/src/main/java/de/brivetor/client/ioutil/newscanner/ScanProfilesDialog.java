/*
 * Shows a non-modal dialog for editing scan profiles: a profile list on the left of a splitter and
 * the profile detail panel, wrapped in a scroll pane, on the right. Users with admin or sub-admin
 * right also get an administration panel on top, whose transfer button runs a
 * TransferScanProfileAction. Each time the dialog is shown, setUser loads the active user and
 * resets the set of blocked fields. Detail components then report their validation through
 * setStatusAndOk, which uses that set to enable or disable the list, the profile actions and the
 * admin buttons. OK stores the profiles through the list panel and hides the dialog; Abort only
 * hides it.
 */
package de.brivetor.client.ioutil.newscanner;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.newscanner.actions.TransferScanProfileAction;
import de.brivetor.client.ioutil.newscanner.components.AbstractPageLayoutTextBox;
import de.brivetor.client.ioutil.newscanner.components.AutomaticSeparatorBox;
import de.brivetor.client.ioutil.newscanner.components.ProfileNameField;
import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.persister.ScanProfileManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.profile.OptionAdministationPanel;
import de.brivetor.client.newoptiondialog.profile.OptionAdministrationInterface;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Enables administration of Scanprofiles
 * 
 *
 */
public class ScanProfilesDialog extends ELODialog implements OptionAdministrationInterface {

  private static final long serialVersionUID = -8191281015428338739L;

  private static final Log logger = LogFactory.getLog(ScanProfilesDialog.class);
  /**
   * Supplies the dialog title key.
   */
  private final ResourceBundle textLabels = ResourceBundle
      .getBundle("de.brivetor.client.translate.NewScannerBoxes");
  /**
   * Supplies the too-short, too-long and wrong-field messages used during validation.
   */
  private final ResourceBundle indexDialogText = ResourceBundle
      .getBundle("de.brivetor.client.translate.IndexDialog");
  /**
   * Supplies the duplicate-name message.
   */
  private final ResourceBundle commonText = ResourceBundle
      .getBundle("de.brivetor.client.translate.CommonText");

  /**
   * Created only for admin or sub-admin users and null otherwise, so every use checks for null
   * first.
   */
  private OptionAdministationPanel administrationPanel;

  /**
   * Assigned only in the same branch as administrationPanel, so it is non-null exactly when that
   * panel is.
   */
  private TransferScanProfileAction transferProfileAction;

  /**
   * Unscaled divider width in pixels, used when no split position is stored; it is scaled for the
   * screen DPI before use.
   */
  private static final int DEFAULT_SPLITTER_POS = 280;

  private ScanProfileListPanel scanProfileListPanel;
  private ScanProfilePanel scanProfilePanel;

  private JScrollPane dataScrollPane;
  private EloSplitPane splitter;

  private ScanProfileManager scanProfileManager;

  /**
   * Components that last reported a RED status; its size decides which message setStatusAndOk
   * shows. It is created anew in setUser, which setVisible(true) calls, so validation relies on
   * the dialog having been shown.
   */
  private Set<Component> blockedFields;

  /**
   * When no field is blocked, this flag decides whether select-user, transfer and delete are
   * enabled.
   */
  private boolean detailPanelEnabled;

  private UserName user;

  public ScanProfilesDialog(Workspace workspace) {
    super(workspace, ELODialog.DialogSize.VERYLARGE);

    setModal(false);
    setTitle(textLabels.getString("ScanProfileButton"));

    // load ScanProfileList
    scanProfileManager = ScanProfileManager.getInstance(workspace);

    // The detail panel is created first because the list panel takes it as a constructor argument;
    // it starts disabled.
    scanProfilePanel = new ScanProfilePanel(this);
    scanProfilePanel.setEnabled(false);

    scanProfileListPanel = new ScanProfileListPanel(workspace, scanProfileManager, scanProfilePanel,
        this);

    if (workspace.getConnectionInfo().hasAdminRight()
        || workspace.getConnectionInfo().hasSubAdminRight()) {
      administrationPanel = new OptionAdministationPanel(workspace, this, null);
      getWorkPanel().add(administrationPanel, BorderLayout.NORTH);

      transferProfileAction = new TransferScanProfileAction(workspace, scanProfileManager,
          scanProfileListPanel);
      administrationPanel.getTranserProfileButton().setAction(transferProfileAction);
      // The transfer button starts disabled until setStatusAndOk enables it.
      administrationPanel.getTranserProfileButton().setEnabled(false);
    }

    splitter = new EloSplitPane(1);
    splitter.setBackground(ELOColors.DIALOG_SUBPANEL);
    splitter.setLeftComponent(scanProfileListPanel);
    // setDataPanel reads the splitter's divider location, so the splitter must already exist here.
    setDataPanel(scanProfilePanel);
    splitter.addKeyListener(this);
    getWorkPanel().add(splitter, BorderLayout.CENTER);

    // work with listeners

    getButtonOk().addActionListener(new OkAction());
    // OK is only usable when the connection has the edit-scan right.
    getButtonOk().setEnabled(workspace.getConnectionInfo().hasEditScanRight());
    getButtonAbort().addActionListener(new AbortAction());

    ScanProfileHelper.addEscKeyListener(this, this);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Toggles only the dialog's direct child components and does not call the superclass method.
    logger.debug("called");
    for (Component c : this.getComponents()) {
      c.setEnabled(enabled);
    }
  }

  @Override
  public boolean hasUnsavedChanges() {
    // Unsaved changes are judged solely by the list panel's dirty flag.
    return scanProfileListPanel.isDirty();
  }

  /**
   * sets the user whose profiles are shown and resets the blocked fields
   */
  @Override
  public void setUser(UserName user) {
    logger.debug("called");
    // The blocked set is reset even for a null user, but the user and the panels are only updated
    // for a non-null one.
    blockedFields = new HashSet<>();
    if (user != null) {
      this.user = user;
      scanProfileListPanel.setUser(user);
      if (administrationPanel != null) {
        administrationPanel.setUser(user);
      }
    }
  }

  public UserName getUser() {
    return user;
  }

  @Override
  public void saveOptions() {
    logger.debug("called");
    scanProfileListPanel.store();
  }

  @Override
  public Options getLocalOptions() {
    return null;
  }

  @Override
  public void checkCloseOptionsDialog() {

  }

  @Override
  public void updateButton() {
  }

  @Override
  public KeyValue[] getSelectedOptions() {
    return null;
  }

  public void repaintList() {
    scanProfileListPanel.repaintList();
  }

  @Override
  protected void restoreBounds() {
    logger.debug("called");
    super.restoreBounds();
    // adapt splitters
    int splitPos = splitPositions.getSplitPosition();
    // A stored value of 0 means no position was saved, so 280 is used and then scaled.
    if (splitPos == 0)
      splitPos = DEFAULT_SPLITTER_POS;
    setDividerPosition(ELODPIScaler.getScaled(splitPos));
  }

  @Override
  protected void saveBounds() {
    logger.debug("called");
    // save splitter position
    if (splitter != null) {
      // Inverse scaling stores a DPI-independent value, which restoreBounds scales back; nothing
      // is stored while the splitter does not exist.
      splitPositions.setSplitPosition(ELODPIScaler.invertScale(getDividerPosition()));
    }
    super.saveBounds();
  }

  private void setDividerPosition(int position) {
    logger.debug("position=" + position);
    splitter.setDividerLocation(position, true);
  }

  private int getDividerPosition() {
    logger.debug("called");
    return splitter.getDividerLocation(true);
  }

  protected void setDataPanel(JComponent dataPanel) {
    logger.debug("called");
    // The current divider location is kept and restored after the right component is replaced.
    int location = splitter.getDividerLocation();
    dataScrollPane = new JScrollPane(dataPanel);
    // A minimum size of 100x100 stops the splitter from collapsing the detail pane entirely.
    dataScrollPane.setMinimumSize(new Dimension(100, 100));
    dataScrollPane.setBorder(EloBorders.getNullBorder());
    dataScrollPane.getVerticalScrollBar().setUnitIncrement(20);
    dataScrollPane.getHorizontalScrollBar().setUnitIncrement(20);

    splitter.setRightComponent(dataScrollPane);
    splitter.setDividerLocation(location);
  }

  /**
   * Returns null for users without admin or sub-admin right.
   */
  public JButton getTransferProfileButton() {
    if (administrationPanel != null) {
      return administrationPanel.getTranserProfileButton();
    } else {
      return null;
    }
  }

  /**
   * for possible remote controlling
   */
  public class RemoteControl extends ELODialog.RemoteControl {

    /**
     * simulates a click
     */
    public void clickAddScanProfileButton() {
      // Each method below fires the list panel's button as if it had been clicked.
      scanProfileListPanel.getAddProfileButton().doClick();
    }

    /**
     * simulates a click
     */
    public void clickDeleteScanProfileButton() {
      scanProfileListPanel.getDeleteProfileButton().doClick();
    }

    /**
     * simulates a click
     */
    public void clickPrintSeparPageButton() {
      scanProfileListPanel.getPrintSeparPageButton().doClick();
    }
  }

  @Override
  public void setVisible(boolean visible) {
    logger.debug("called");
    super.setVisible(visible);
    if (visible) {
      // Every show reloads the active user, which also clears the blocked fields from the previous
      // session.
      setUser(workspace.getConnectionInfo().getActiveUser());
    }
  }

  public void setStatusAndOk(String text, StatusInterface.Status mode, Component c) {
    // With an empty profile list nothing changes: no status is shown and no action is enabled or
    // disabled.
    if (scanProfileListPanel.getProfileListComponent().getModel().getSize() != 0) {
      boolean error = StatusInterface.Status.RED.equals(mode);
      boolean enabled = true;
      boolean addRight = true;
      // avoid double counting of yellow status
      String label = "";
      // Because the blocked fields form a set, repeated RED reports from one component count once,
      // and any non-RED report from it removes it.
      if (error && !blockedFields.contains(c)) {
        blockedFields.add(c);
      }
      if (!error && blockedFields.contains(c)) {
        blockedFields.remove(c);
      }
      // A RED report is shown with its own text and mode, and all profile actions are disabled.
      if (error) {
        // red and yellow is possible
        enabled = false;
        addRight = false;
        super.setStatusAndOk(text, mode);
      } else if (blockedFields.isEmpty()) {
        enabled = true;
        addRight = true;
        super.setStatusAndOk("", StatusInterface.Status.NORMAL);
      } else if (blockedFields.size() == 1) {
        // 1 yellow
        enabled = false;
        addRight = false;
        // With exactly one blocked field, its label is read from one of three known component
        // types; for any other type the label stays empty.
        Component blockedComponent = blockedFields.iterator().next();
        if (blockedComponent instanceof AbstractPageLayoutTextBox) {
          label = ((AbstractPageLayoutTextBox) blockedComponent).getLabel();
        } else if (blockedComponent instanceof ProfileNameField) {
          label = ((ProfileNameField) blockedComponent).getLabel();
        } else if (blockedComponent instanceof AutomaticSeparatorBox) {
          label = ((AutomaticSeparatorBox) blockedComponent).getLabel();
        }
        text = "<html><body>"
            + StringUtils.insertParameter(indexDialogText.getString("OneFieldWrong"), label)
            + "</body></html>";
        super.setStatusAndOk(text, StatusInterface.Status.YELLOW);
      } else {
        // many yellow
        enabled = false;
        addRight = false;
        // With several blocked fields, for example three, the message gets the count 3 and the
        // status is YELLOW.
        super.setStatusAndOk(StringUtils
            .insertParameter(indexDialogText.getString("MultipleFieldsWrong"), blockedFields.size()),
            StatusInterface.Status.YELLOW);
      }
      // The list is disabled while any field is blocked, so the user cannot switch profiles with
      // invalid input.
      scanProfileListPanel.getProfileListComponent().setEnabled(enabled);
      // Only when nothing is blocked: select-user, transfer and delete follow detailPanelEnabled,
      // and add follows the add right; for example, detailPanelEnabled false disables delete while
      // add may stay enabled.
      if (enabled) {
        enabled = detailPanelEnabled;
        addRight = ScanProfileHelper.checkAddRight(workspace);
      }
      if (administrationPanel != null) {
        administrationPanel.getSelectUserButton().setEnabled(enabled);
        transferProfileAction.setEnabled(enabled);
      }
      scanProfileListPanel.getAddProfileAction().setEnabled(addRight);
      scanProfileListPanel.getDeleteProfileAction().setEnabled(enabled);
    }
  }

  /**
   * if the detail panel is disabled, the profile actions stay disabled
   * 
   * @return whether the detail panel is enabled
   */
  public boolean isDetailPanelEnabled() {
    return detailPanelEnabled;
  }

  /**
   * if the detail panel is disabled, the profile actions stay disabled
   * 
   * @param detailPanelEnabled
   *          whether the detail panel is enabled
   */
  public void setDetailPanelEnabled(boolean detailPanelEnabled) {
    this.detailPanelEnabled = detailPanelEnabled;
  }

  /**
   * checks whether the chosen profile name is a valid and unique profile name and updates the
   * status
   * 
   * @param profileNameField
   */
  public void checkProfileName(ProfileNameField profileNameField) {
    logger.debug("called");
    // Disabled or read-only name fields are not checked and report no status.
    if (profileNameField.isEnabled() && profileNameField.isEditable()) {
      // An empty name is reported as too short, with a minimum of 1, and blocks the field.
      if (StringUtils.isEmpty(profileNameField.getText())) {
        profileNameField.setBackground(ELOColors.unfinishedBackground);
        setStatusAndOk(
            StringUtils.insertParameter(indexDialogText.getString("ToShort"), 1),
            StatusInterface.Status.RED, profileNameField);
        return;
      }
      // Names longer than 50 characters are rejected the same way.
      if (profileNameField.getText().length() > 50) {
        profileNameField.setBackground(ELOColors.unfinishedBackground);
        setStatusAndOk(
            StringUtils.insertParameter(indexDialogText.getString("ToLong"), 50),
            StatusInterface.Status.RED, profileNameField);
        return;
      }
      ListModel<ScanProfileModel> listModel = scanProfileListPanel
          .getProfileListComponent().getModel();
      // The name is compared with every other profile using exact, case-sensitive equals.
      for (int i = 0; i < listModel.getSize(); i++) {
        ScanProfileModel profile = listModel.getElementAt(i);
        // The selected index is skipped because that is the profile being edited, so keeping its
        // own name is not a duplicate.
        if (i != scanProfileListPanel.getProfileListComponent().getSelectedIndex()) { // don't
                                                                                      // compare
                                                                                      // with
                                                                                      // selectedProfile
          if (profile.getProfileName().equals(profileNameField.getText())) {
            profileNameField.setBackground(ELOColors.unfinishedBackground);
            setStatusAndOk(commonText.getString("NameAlreadyExists"), StatusInterface.Status.RED,
                profileNameField);
            return;
          }
        }
      }
      profileNameField.setBackground(ELOColors.normalBackground);
      // A valid name reports NORMAL, which removes the field from the blocked set.
      setStatusAndOk("", StatusInterface.Status.NORMAL, profileNameField);
    }
  }

  @Override
  public String getHelpIDString() {
    return "ScanProfilesDialog";
  }

  class OkAction extends AbstractAction {

    private static final long serialVersionUID = 2034763176370179451L;

    @Override
    public void actionPerformed(ActionEvent e) {
      try {
        // Stores first, then refreshes the ribbon; any exception is only logged, and the finally
        // block hides the dialog even when storing fails.
        scanProfileListPanel.store();
        scanProfileListPanel.refreshRibbon();
      } catch (Exception ex) {
        logger.warn("Exception storing scanprofiles: ", ex);
      } finally {
        setVisible(false);
      }
    }
  }

  class AbortAction extends AbstractAction {

    private static final long serialVersionUID = 2600076048519612037L;

    @Override
    public void actionPerformed(ActionEvent e) {
      // Hides the dialog without calling store.
      setVisible(false);
    }
  }

}
