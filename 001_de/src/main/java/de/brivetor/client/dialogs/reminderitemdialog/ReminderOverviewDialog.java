package de.brivetor.client.dialogs.reminderitemdialog;

import de.brivetor.client.function.FctReminderOverview;
import de.brivetor.client.function.FctRemindersOfElement;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.filtercombobox.IconAndResetFilterComboBoxEditor;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.users.filter.UserFilterComboBox;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.RemoteUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Reminder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog for the Reminder Overview
 * 
 */
public class ReminderOverviewDialog extends ELODialog {
  private static final long serialVersionUID = 7987185055990599436L;
  /**
   * The dialog works in two modes chosen by objId. At -1 it is the general overview, and any other
   * value shows the reminders of that one object. The mode picks the window title and which
   * function's dialog reference hide() clears.
   */
  private static final Log log = LogFactory.getLog(ReminderOverviewDialog.class);

  private final ResourceBundle reminderText;
  private ReminderOverviewPanel reminderOverviewPanel;
  private String tableConfig;
  private int lastSelTab;
  /**
   * Stays -1 for the general overview; the title and hide() both test against -1.
   */
  private int objId = -1;

  /**
   * Constructor of the <code>ReminderOverviewDialog</code> class.
   * 
   * @param workspace The <code>Workspace</code>
   * @param lastSelTab The last selexted Tab of the Edit Dialog
   */
  public ReminderOverviewDialog(Workspace workspace, int lastSelTab) {
    // -1 selects the general overview mode, with no object lookup for the title.
    this(workspace, lastSelTab, -1);
  }

  /**
   * Constructor of the <code>ReminderOverviewDialog</code> class.
   * 
   * @param workspace The <code>Workspace</code>
   * @param lastSelTab The last selected Tab of the Edit Dialog
   * @param objId The Object ID
   */
  public ReminderOverviewDialog(Workspace workspace, int lastSelTab, int objId) {
    super(workspace, DialogSize.LARGE);
    this.reminderText = ResourceBundle
        .getBundle("de.brivetor.client.translate.ReminderItemPanel"); //$NON-NLS-1$

    this.lastSelTab = lastSelTab;
    this.objId = objId;

    // Must run after lastSelTab and objId are assigned, because the title depends on objId.
    initializeDialog();
  }

  /**
   * Initializes the dialog.
   */
  private void initializeDialog() {
    log.debug("called"); //$NON-NLS-1$
    // The dialog is non-modal, so the rest of the client stays usable while it is open.
    setModal(false);

    setReminderOverviewDialogTitel();
    setMinimumSize(new Dimension(650, 300));

    reminderOverviewPanel = new ReminderOverviewPanel(workspace, this);
    setWorkPanel(reminderOverviewPanel);
  }

  /**
   * Sets the Title of the Dialog.
   * 
   */
  private void setReminderOverviewDialogTitel() {
    log.debug("called"); //$NON-NLS-1$
    // Any objId of 0 or above is treated as an element. Negative values other than -1 also fall
    // into the overview title here, but hide() would treat them as an element.
    if (objId > -1) {
      String title = RibbonFactory.removeDialogDots(reminderText
          .getString("RemindersOfElementTitle")); //$NON-NLS-1$
      // A failed lookup only drops the element name from the title. The dialog still opens with
      // the base title.
      try {
        EditInfo edi = workspace.getConnectionInfo().getListCache()
            .getEditInfo(objId, false, false);
        if (edi != null && edi.getSord() != null) {
          title += " \"" + edi.getSord().getName() + "\""; //$NON-NLS-1$ //$NON-NLS-2$
        }
      } catch (Exception e) {
        log.warn("Exception while retrieving the selection in archive: ", e); //$NON-NLS-1$
      }
      setTitle(title);
    } else {
      setTitle(RibbonFactory.removeDialogDots(reminderText.getString("ReminderOverviewTitle"))); //$NON-NLS-1$
    }
  }

  @Override
  public void setVisible(boolean visible) {
    log.debug("visible=" + visible); //$NON-NLS-1$
    // Showing loads the saved column layout, and hiding saves it first. The save happens before
    // super.setVisible(false), while the table still exists as shown.
    loadOrSaveTableConfig(visible);
    super.setVisible(visible);
  }

  /**
   * Saves or loads the table config.
   * 
   * @param load <code>true</code> means load, <code>false</code> means save
   */
  protected void loadOrSaveTableConfig(boolean load) {
    log.debug("load=" + load); //$NON-NLS-1$
    if (load) {
      loadReminderTableConfig();
    } else {
      saveReminderTableConfig();
    }

  }

  /**
   * Loads the Reminder Table configuration.
   */
  public void loadReminderTableConfig() {
    log.debug("called"); //$NON-NLS-1$
    Options options = workspace.getConnectionInfo().getOptions();
    // The same option key is read here and written in saveReminderTableConfig, so the layout
    // carries over between openings of the dialog.
    tableConfig = options.getString("EloJ.S.TableConfigReminderOverview"); //$NON-NLS-1$
    TableConfigHelper.setTableConfig(reminderOverviewPanel.getRemindersTable(), tableConfig);
  }

  /**
   * Saves the Reminder Table configuration.
   */
  public void saveReminderTableConfig() {
    log.debug("called"); //$NON-NLS-1$
    // This captures the current table layout and writes it to the connection options, replacing
    // what was loaded on show.
    tableConfig = TableConfigHelper.getTableConfig(reminderOverviewPanel.getRemindersTable());
    log.debug("config [EloJ.S.TableConfigReminderOverview] : [" + tableConfig + "]"); //$NON-NLS-1$ //$NON-NLS-2$
    Options options = workspace.getConnectionInfo().getOptions();
    options.setString("EloJ.S.TableConfigReminderOverview", tableConfig); //$NON-NLS-1$
  }

  /**
   * Returns the last selected Tab in the Edit Dialog.
   * 
   * @return The last selected Tab
   */
  public int getLastSelTab() {
    return lastSelTab;
  }

  /**
   * Sets the last selected Tab of the Edit Dialog.
   * 
   * @param lastSelTab The last selected Tab
   */
  public void setLastSelTab(int lastSelTab) {
    log.debug("lastSelTab=" + lastSelTab); //$NON-NLS-1$
    this.lastSelTab = lastSelTab;
  }

  /**
   * Gets the Object ID.
   * 
   * @return Returns the Object ID
   */
  public int getObjId() {
    return objId;
  }

  /**
   * Updates or Removes the changed or deleted Reminders after clicking the
   * OK-Button.
   * 
   */
  private void saveCurrentReminders() {
    // Updates and deletions are sent in two independent steps. A failure in the update step is
    // reported but does not stop the deletions. Each step is skipped when its list is empty.
    log.debug("called"); //$NON-NLS-1$

    // Updates the Reminders
    try {
      ArrayList<Reminder> changedReminderList = reminderOverviewPanel
          .getChangedReminderList();

      // This avoids a remote call when nothing was edited.
      if (changedReminderList.size() > 0) {
        RemoteUtil.checkInReminders(changedReminderList, workspace
            .getConnectionInfo());
      }
    } catch (RemoteException ex) {
      log.error(ex.getMessage());
      MessageDialog.showException(workspace, ex, "saveReminderErrorTitle", //$NON-NLS-1$
          "saveReminderErrorText"); //$NON-NLS-1$
    }

    // Delete the selected Reminder
    try {
      List<Reminder> deletedReminderList = reminderOverviewPanel.getDeletedReminderList();
      // Only the reminder ids are sent for removal. For example, three deleted reminders with ids
      // 4, 9 and 12 give the array {4, 9, 12}.
      int[] delReminderIds = new int[deletedReminderList.size()];
      for (int i = 0; i < deletedReminderList.size(); i++) {

        delReminderIds[i] = deletedReminderList.get(i).getId();
      }

      if (delReminderIds.length > 0)
        RemoteUtil.removeReminders(delReminderIds, workspace.getConnectionInfo());

    } catch (Exception exc) {
      log.warn("Exception while deleting the selected reminders: ", exc); //$NON-NLS-1$
      MessageDialog.showException(workspace, exc, "DeleteReminderOverviewErrorTitle", //$NON-NLS-1$
          "DeleteReminderOverviewErrorText"); //$NON-NLS-1$
    }
  }

  @Override
  public String getHelpIDString() {
    return "ReminderOverviewDialog"; //$NON-NLS-1$
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called"); //$NON-NLS-1$
    // The superclass handles the event first. The button kind is then decided by checkButton on
    // the event source.
    super.actionPerformed(actionEvent);

    switch (checkButton(actionEvent.getSource())) {
    case ABORT:
      setVisible(false);
      break;
    case OK:
      // Auf die Action nicht reagieren, wenn der Focus im ComboBox-Textfeld ist
      UserFilterComboBox userFilterField = reminderOverviewPanel.getFilterPanel()
          .getUsersComboBox();
      // While the user filter combo or its editor text field has focus, OK is ignored. Enter in
      // that field then only confirms the filter input and does not save or close the dialog.
      if (userFilterField != null && (userFilterField.hasFocus()
          || ((IconAndResetFilterComboBoxEditor) userFilterField.getEditor()).getTextComponent()
              .hasFocus())) {
        return;
      }

      // Changes are saved before the dialog is hidden. Hiding also saves the table layout and
      // clears the function's dialog reference.
      saveCurrentReminders();
      setVisible(false);
      // In this branch the last selected tab is handed back to function 173 in both dialog modes.
      FctReminderOverview fctReminderOverview = (FctReminderOverview) workspace
          .getFunctionManager().getFunction(173);
      fctReminderOverview.setLastSelTab(lastSelTab);
      break;
    default:
      log.error("unexpected button: " + actionEvent); //$NON-NLS-1$
      break;
    }
  }

  @Override
  public void hide() {
    // After hiding, the owning function's reference to this dialog is cleared. Function 184 owns
    // the per-element dialog and function 173 owns the overview; the choice follows objId.
    super.hide();

    if (objId != -1) {
      FctRemindersOfElement fctRemindersOfElement = (FctRemindersOfElement) workspace
          .getFunctionManager().getFunction(184);

      fctRemindersOfElement.clearReminderOverviewDlg();
    } else {
      FctReminderOverview fctReminderOverview = (FctReminderOverview) workspace
          .getFunctionManager().getFunction(173);

      fctReminderOverview.clearReminderOverviewDlg();
    }

  }

  /**
   * Returns the RemoteControl.
   * 
   * @return Returns the RemoteControl
   */
  @Override
  public RemoteControl getRemoteControl() {
    // Each call returns a new inner-class instance bound to this dialog's panel.
    return new RemoteControl();
  }

  /**
   * RemoteControl of the <code>ReminderOverviewDialog</code> class.
   * 
   */
  public class RemoteControl extends ELODialog.RemoteControl {

    /**
     * Returns true, if the Reminder Table contains the Reminder.
     * 
     * @param name The Name of the wanted Reminder
     * @return Returns true, if the Reminder could be found
     */
    public boolean containsReminder(String name) {
      return reminderOverviewPanel.containsReminder(name);
    }

    /**
     * Selects the wanted Reminder in the Table.
     * 
     * @param name The Name of the wanted Reminder
     */
    public void selectReminder(String name) {
      reminderOverviewPanel.selectReminder(name);
    }

    /**
     * Selects the wanted Reminder in the Table.
     * 
     * @param objId The Object ID of the wanted Reminder
     */
    public void selectReminder(int objId) {
      reminderOverviewPanel.selectReminder(objId);
    }

    /**
     * Returns the ISO format of the date, which restricts the display of the
     * reminders from.
     * 
     * @return Returns the ISO format of the date, which restricts the display of
     *         the reminders from
     */
    public String getStartDate() {
      return reminderOverviewPanel.getFilterPanel().getReminderDateFromField()
          .getIsoDateAndTime();
    }

    /**
     * Sets the ISO date to restrict the display of the reminders from.
     * 
     * @param startDateIso The ISO format of the Date
     */
    public void setStartDate(String startDateIso) {
      reminderOverviewPanel.getFilterPanel().getReminderDateFromField().setIsoDate(startDateIso);
    }

    /**
     * Returns the ISO format of the date, which restricts the display of the
     * reminders to.
     * 
     * @return Returns the ISO format of the date, which restricts the display of
     *         the reminders to
     */
    public String getEndDate() {
      return reminderOverviewPanel.getFilterPanel().getReminderDateToField().getIsoDateAndTime();
    }

    /**
     * Sets the ISO date to restrict the display of the reminders to.
     * 
     * @param endDateIso The ISO format of the Date
     */
    public void setEndDate(String endDateIso) {
      reminderOverviewPanel.getFilterPanel().getReminderDateToField().setIsoDate(endDateIso);
    }

    /**
     * Clicks the Select User button.
     */
    public void clickSelUserButton() {
      reminderOverviewPanel.getFilterPanel().getSelUserButton().doClick();
    }

    /**
     * Clicks the Go To button.
     */
    public void clickGotoButton() {
      reminderOverviewPanel.clickGotoButton();
    }

    /**
     * Clicks the Open Document button.
     */
    public void clickOpendDocButton() {
      reminderOverviewPanel.clickOpenDocButton();
    }

    /**
     * Clicks the Open Edit Dialog button.
     */
    public void clickEditReminderButton() {
      reminderOverviewPanel.clickEditReminderButton();
    }

    /**
     * Clicks the Delete Reminder button.
     */
    public void clickDeleteReminderButton() {
      reminderOverviewPanel.clickDeleteReminderButton();
    }
  }
}
