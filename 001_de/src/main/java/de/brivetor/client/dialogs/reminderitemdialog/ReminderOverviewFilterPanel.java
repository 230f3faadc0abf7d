package de.brivetor.client.dialogs.reminderitemdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.AclUserKeyComparator;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.TitledPanel;
import de.brivetor.client.guiutil.users.filter.UserFilterComboBox;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.userselection.UserNameJList;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel for the filters of the Reminder Overview Dialog.
 */
public class ReminderOverviewFilterPanel extends EloPanel implements ItemListener,
    DocumentListener {
  private static final long serialVersionUID = -2633062763943256695L;
  /**
   * This panel filters the reminder table by reminder date, creation date and, for administrators
   * only, user. Every edit of a date field or change of the user selection reloads the table
   * through the owning ReminderOverviewPanel.
   */
  private static final Log log = LogFactory.getLog(ReminderOverviewFilterPanel.class);

  private final ResourceBundle reminderText;
  private final ResourceBundle ribbonText;
  private final ResourceBundle workflowText;
  private final ResourceBundle indexDlgText;
  private final ResourceBundle importExportText;

  private Workspace           workspace;
  private ReminderOverviewDialog remOverviewDlg;
  private ReminderOverviewPanel  remOverviewPanel;

  private JPanel usersPanel;
  private UserFilterComboBox usersComboBox;
  private JPanel datePanel;
  private JPanel creationPanel;
  private JPanel displayPanel;

  private JLabel reminderDateFromLabel;
  private JLabel reminderDateToLabel;
  private DateTextField reminderDateFromField;
  private DateTextField reminderDateToField;

  private JLabel reminderCreationFromLabel;
  private JLabel reminderCreationToLabel;
  private DateTextField reminderCreationFromField;
  private DateTextField reminderCreationToField;

  private UserNameJList userList;
  private JButton selUserButton;
  private JComboBox<DISPLAY_MODE> displayCombo;

  private CellConstraints cc;

  public enum DISPLAY_MODE {
    TABLE, NONE,
  }

  /**
   * Constructor of the <code>ReminderOverviewFilterPanel</code> class.
   * 
   * @param workspace The <code>Workspace</code>
   * @param remOverviewDlg The ReminderOverviewDialog
   * @param remOverviewPanel The ReminderOverviewPanel
   */
  public ReminderOverviewFilterPanel(Workspace workspace,
      ReminderOverviewDialog remOverviewDlg, ReminderOverviewPanel remOverviewPanel) {
    // Columns 2, 4 and 6 hold the user, reminder-date and creation-date panels. The grow column at
    // 6 takes any extra width.
    super("10dlu, default, 10dlu, default, 10dlu, fill:default:grow", //$NON-NLS-1$
        "5dlu, fill:default:grow, 0dlu"); //$NON-NLS-1$

    this.reminderText = ResourceBundle.getBundle("de.brivetor.client.translate.ReminderItemPanel"); //$NON-NLS-1$
    this.ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon"); //$NON-NLS-1$
    this.workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); //$NON-NLS-1$
    this.indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog"); //$NON-NLS-1$
    this.importExportText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport"); //$NON-NLS-1$

    this.cc = new CellConstraints();
    this.workspace = workspace;
    this.remOverviewDlg = remOverviewDlg;
    this.remOverviewPanel = remOverviewPanel;
    // The dialog and panel references must be set before the components are created, because the
    // components register the dialog as a key listener.
    createComponents();
  }

  /**
   * Creates and adds the components to this panel.
   */
  private void createComponents() {
    log.debug("called"); //$NON-NLS-1$
    addKeyListener(remOverviewDlg);
    setBackground(ELOColors.DIALOG_SUBPANEL);
    setOpaque(true);

    createDatePanel();
    createCreationPanel();

    // The user filter exists only for administrators. Without admin rights usersComboBox stays
    // null, and getSelectedUserId falls back to the active user.
    if(workspace.getConnectionInfo().hasAdminRight()) {
      createUsersPanel();
    }
  }

  /**
   * Creates the Panel for the Date Filters.
   */
  private void createDatePanel() {
    log.debug("called"); //$NON-NLS-1$
    datePanel = new TitledPanel(
        "0dlu, default, 2dlu, default, 10dlu", "2dlu, default, 2dlu, default, 4dlu", reminderText.getString("date"), true); // $NON-NLS-1$ // $NON-NLS-2$
    datePanel.setForeground(ELOColors.getText(getBackground()));

    createReminderDateFromLabel(datePanel);
    createReminderDateFromField(datePanel);
    createReminderDateToLabel(datePanel);
    createReminderDateToField(datePanel);

    add(datePanel, cc.xy(4, 2));
  }

  /**
   * Creates the Label for the Field for the Date From Filter.
   * 
   * @param panel The JPanel to which the Component should be added
   */
  private void createReminderDateFromLabel(JPanel panel) {
    log.debug("called"); //$NON-NLS-1$
    reminderDateFromLabel = new JLabel(importExportText.getString("ImportThreadProcessedElementsOf")); //$NON-NLS-1$
    panel.add(reminderDateFromLabel, cc.xy(2, 2));
  }

  /**
   * Creates the Field for the Date From Filter and adds the DocumentListener to
   * it.
   * 
   * @param panel The JPanel to which the Component should be added
   */
  private void createReminderDateFromField(JPanel panel) {
    log.debug("called"); //$NON-NLS-1$
    reminderDateFromField = new DateTextField(workspace);
    reminderDateFromField.addKeyListener(remOverviewDlg);
    // Every edit of this field triggers changedUpdate, which validates both reminder-date fields
    // and reloads the table.
    reminderDateFromField.getDocument().addDocumentListener(this);
    panel.add(reminderDateFromField, cc.xy(4, 2));
  }

  /**
   * Creates the Label for the Field for the Date To Filter.
   * 
   * @param panel The JPanel to which the Component should be added
   */
  private void createReminderDateToLabel(JPanel panel) {
    log.debug("called"); //$NON-NLS-1$
    reminderDateToLabel = new JLabel(importExportText.getString("DateUntil")); //$NON-NLS-1$
    panel.add(reminderDateToLabel, cc.xy(2, 4));
  }

  /**
   * Creates the Field for the Date To Filter and adds the DocumentListener to
   * it.
   * 
   * @param panel The JPanel to which the Component should be added
   */
  private void createReminderDateToField(JPanel panel) {
    log.debug("called"); //$NON-NLS-1$
    reminderDateToField = new DateTextField(workspace);
    reminderDateToField.addKeyListener(remOverviewDlg);
    reminderDateToField.getDocument().addDocumentListener(this);
    panel.add(reminderDateToField, cc.xy(4, 4));
  }

  /**
   * Creates the Panel for the Creation Filters.
   */
  private void createCreationPanel() {
    log.debug("called"); //$NON-NLS-1$
    creationPanel = new TitledPanel(
        "0dlu, default, 2dlu, default, fill:default:grow", "2dlu, default, 2dlu, default, 4dlu", reminderText.getString("CreatedOn"), true); // $NON-NLS-1$ // $NON-NLS-2$
    creationPanel.setForeground(ELOColors.getText(getBackground()));

    createReminderCreationFromLabel(creationPanel);
    createReminderCreationFromField(creationPanel);
    createReminderCreationToLabel(creationPanel);
    createReminderCreationToField(creationPanel);

    add(creationPanel, cc.xy(6, 2));
  }

  /**
   * Creates the Label for the Field for the Creation Date From Filter.
   * 
   * @param panel The JPanel to which the Component should be added
   */
  private void createReminderCreationFromLabel(JPanel panel) {
    log.debug("called"); //$NON-NLS-1$
    reminderCreationFromLabel = new JLabel(importExportText
        .getString("ImportThreadProcessedElementsOf")); //$NON-NLS-1$
    panel.add(reminderCreationFromLabel, cc.xy(2, 2));
  }

  /**
   * Creates the Field for the Creation Date From Filter and adds the
   * DocumentListener to it.
   * 
   * @param panel The JPanel to which the Component should be added
   */
  private void createReminderCreationFromField(JPanel panel) {
    log.debug("called"); //$NON-NLS-1$
    reminderCreationFromField = new DateTextField(workspace);
    reminderCreationFromField.addKeyListener(remOverviewDlg);
    reminderCreationFromField.getDocument().addDocumentListener(this);
    panel.add(reminderCreationFromField, cc.xy(4, 2));
  }

  /**
   * Creates the Label for the Field for the Creation Date To Filter.
   * 
   * @param panel The JPanel to which the Component should be added
   */
  private void createReminderCreationToLabel(JPanel panel) {
    log.debug("called"); //$NON-NLS-1$
    reminderCreationToLabel = new JLabel(importExportText.getString("DateUntil")); //$NON-NLS-1$
    panel.add(reminderCreationToLabel, cc.xy(2, 4));
  }

  /**
   * Creates the Field for the Creation Date To Filter and adds the
   * DocumentListener to it.
   * 
   * @param panel The JPanel to which the Component should be added
   */
  private void createReminderCreationToField(JPanel panel) {
    reminderCreationToField = new DateTextField(workspace);
    reminderCreationToField.addKeyListener(remOverviewDlg);
    reminderCreationToField.getDocument().addDocumentListener(this);
    panel.add(reminderCreationToField, cc.xy(4, 4));
  }

  /**
   * Creates the Panel for the User Filter.
   */
  private void createUsersPanel() {
    log.debug("called"); //$NON-NLS-1$
    usersPanel = new TitledPanel(
        " default, 2dlu, 200, 1dlu, default, 10dlu", "0dlu, default, 2dlu, default, 4dlu", workflowText.getString("DetailUser"), true); // $NON-NLS-1$ // $NON-NLS-2$
    usersPanel.setForeground(ELOColors.getText(getBackground()));

    usersPanel.addKeyListener(remOverviewDlg);

    usersPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
    createUsersComboBox(usersPanel);

    add(usersPanel, cc.xy(2, 2));
  }

  /**
   * Creates the ComboBox for the User Filter and adds the ItemListener to the
   * ComboBox.
   * 
   * @param panel The JPanel to which the Component should be added
   */
  private void createUsersComboBox(JPanel panel) {
    usersComboBox = new UserFilterComboBox(workspace);
    usersComboBox.setPrompt(workflowText.getString("AllUsersAndGroupsPrompt")); //$NON-NLS-1$
    usersComboBox.addKeyListener(remOverviewDlg);
    // The item listener is registered before the combo is filled. Adding items and preselecting
    // the active user can therefore already fire itemStateChanged; that method checks that the
    // reminders table exists before updating it.
    usersComboBox.addItemListener(this);

    // Fill the combo box
    fillUsersComboBox();

    // Set minimum and preferred size to a fixed width
    Dimension dim = usersComboBox.getPreferredSize();
    // Only the width is fixed, at 180; the combo keeps its natural height.
    dim.width = 180;
    usersComboBox.setPreferredSize(dim);
    usersComboBox.setMinimumSize(dim);

    panel.add(usersComboBox, cc.xyw(1, 4, 5));
  }

  /**
   * Returns the UserComboBox of the <code>ReminderOverviewFilterPanel</code>
   * class.
   * 
   * @return Returns the UserComboBox
   */
  public UserFilterComboBox getUsersComboBox() {
    return usersComboBox;
  }

  /**
   * Fills the ComboBox for Filter by User.
   */
  private void fillUsersComboBox() {
    log.debug("called"); //$NON-NLS-1$

    // The list is split into users (type 1) and groups (type 0). Entries with any other type are
    // not added. Users come first in the combo and groups after, each sorted with
    // AclUserKeyComparator.
    UserName[] usersAndGroups = workspace.getConnectionInfo().getListCache().getUsersAndGroups(
        false);

    Vector<UserName> users = new Vector<UserName>();
    Vector<UserName> groups = new Vector<UserName>();

    for (int i = 0; i < usersAndGroups.length; i++) {
      UserName userName = usersAndGroups[i];

      if (userName.getType() == 1) {
        users.add(userName);
      }
      if (userName.getType() == 0) {
        groups.add(userName);
      }
    }

    Collections.sort(users, new AclUserKeyComparator());
    Collections.sort(groups, new AclUserKeyComparator());

    // The entry "All users" is a UserName carrying only a display name. getSelectedUserId
    // recognises it by that translated name and maps it to -1.
    UserName allUsersItem = new UserName();
    allUsersItem.setName(workflowText.getString("AllUsers")); //$NON-NLS-1$
    usersComboBox.addItem(allUsersItem);

    for (int i = 0; i < users.size(); i++) {
      usersComboBox.addItem(users.get(i));

      // The active user is preselected, so an administrator first sees their own reminders.
      if (users.get(i).getId() == workspace.getConnectionInfo().getActiveUserId()) {
        usersComboBox.setSelectedItem(users.get(i));
      }
    }

    for (int i = 0; i < groups.size(); i++) {
      usersComboBox.addItem(groups.get(i));
    }
  }

  /**
   * Returns the ID of the Selected User.
   * 
   * @return the ID of the Selected User
   */
  private int getSelectedUserId() {
    log.debug("called"); //$NON-NLS-1$
    // Non-administrators always get the active user id, whatever the combo holds.
    if(workspace.getConnectionInfo().hasAdminRight()) {
      Object selItem = usersComboBox.getSelectedItem();
      // -1 means no user restriction, whether nothing is selected or "All users" is chosen.
      if (selItem == null) {
        return -1;
      }

      UserName selUserName = (UserName) selItem;

      if (selUserName.getName().equals(workflowText.getString("AllUsers"))) {
        return -1;
      } else {
        return selUserName.getId();
      }
    } else {
      return workspace.getConnectionInfo().getActiveUserId();
    }
  }

  /**
   * Creates and adds the Panel for the Display ComboBox.
   */
  private void createDisplayPanel() {
    displayPanel = new TitledPanel(
        "0dlu, fill:default", "2dlu, fill:default, 5dlu:grow", ribbonText.getString("BandDisplay"), true); //$NON-NLS-1$ //$NON-NLS-2$
    displayPanel.add(createDiplayCombo(), cc.xy(2, 2));

    add(displayPanel, cc.xy(8, 2));
  }

  /**
   * Creates the ComboBox for the Display Panel.
   */
  private JComboBox<DISPLAY_MODE> createDiplayCombo() {
    log.debug("called"); //$NON-NLS-1$
    displayCombo = new JComboBox<DISPLAY_MODE>();
    displayCombo.setRenderer(new DisplayModeListCellRenderer());
    displayCombo.addItem(DISPLAY_MODE.TABLE);
    displayCombo.addItem(DISPLAY_MODE.NONE);

    // The listener is empty, so changing the display mode does nothing here.
    displayCombo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
      }
    });
    return displayCombo;
  }

  /**
   * Returns the DateTextField of the <code>ReminderOverviewFilterPanel </code>
   * class.
   * 
   * @return Returns the DateTextField
   */
  public DateTextField getReminderDateFromField() {
    return reminderDateFromField;
  }

  /**
   * Returns the DateTextField of the <code>ReminderOverviewFilterPanel</code>
   * class.
   * 
   * @return Returns the DateTextField
   */
  public DateTextField getReminderDateToField() {
    return reminderDateToField;
  }

  /**
   * Returns the DateTextField of the <code>ReminderOverviewFilterPanel</code>
   * class.
   * 
   * @return Returns the DateTextField
   */
  public DateTextField getReminderCreationFromField() {
    return reminderCreationFromField;
  }

  /**
   * Returns the DateTextField of the <code>ReminderOverviewFilterPanel</code>
   * class.
   * 
   * @return Returns the DateTextField
   */
  public DateTextField getReminderCreationToField() {
    return reminderCreationToField;
  }

  /**
   * Returns the UserNameJList of the
   * <code>ReminderOverviewFilterPanel</code> class.
   * 
   * @return Returns the UserNameJList
   */
  public UserNameJList getUserList() {
    return userList;
  }

  /**
   * Returns the Select User JButton of the
   * <code>ReminderOverviewFilterPanel</code> class.
   * 
   * @return Returns the Select User JButton
   */
  public JButton getSelUserButton() {
    return selUserButton;
  }

  @Override
  public void itemStateChanged(ItemEvent e) {
    log.debug("called"); //$NON-NLS-1$

    // Date
    String startDate = reminderDateFromField.getIsoDateAndTime();
    String endDate = reminderDateToField.getIsoDateAndTime();

    // Addiere 23:59:59, wenn nur das Datum angegeben ist
    if (!endDate.equals("") && endDate.substring(8, 14).equals("000000")) //$NON-NLS-1$ //$NON-NLS-2$
      endDate = endDate.substring(0, 8) + "235959"; //$NON-NLS-1$

    // Creation
    String startCreation = reminderCreationFromField.getIsoDateAndTime();
    String endCreation = reminderCreationToField.getIsoDateAndTime();

    // Addiere 23:59:59, wenn nur das Datum angegeben ist
    if (!endCreation.equals("") && endCreation.substring(8, 14).equals("000000")) //$NON-NLS-1$ //$NON-NLS-2$
      endCreation = endCreation.substring(0, 8) + "235959"; //$NON-NLS-1$

    // Users
    int userId = getSelectedUserId();

    // Display the Reminders
    if (remOverviewPanel.getRemindersTable() != null) {
      remOverviewPanel.updateReminderTable(startDate, endDate, startCreation, endCreation, userId);
    }
  }

  /**
   * insertUpdate and removeUpdate forward here, so every keystroke in any of the four date fields
   * re-validates and reloads.
   */
  @Override
  public void changedUpdate(DocumentEvent event) {
    log.debug("called"); //$NON-NLS-1$

    boolean errorState = false;

    // Date inputs
    String startDateText = reminderDateFromField.getText();
    // An empty field counts as valid and means no bound. Only non-empty invalid text marks the
    // field and blocks the reload.
    if (!StringUtils.isEmpty(startDateText) && !reminderDateFromField.isValidDate()) {
      reminderDateFromField.setBackground(ELOColors.unfinishedBackground);
      errorState = true;
    } else
      reminderDateFromField.setBackground(ELOColors.normalBackground);

    String endDateText = reminderDateToField.getText();
    if (!StringUtils.isEmpty(endDateText) && !reminderDateToField.isValidDate()) {
      reminderDateToField.setBackground(ELOColors.unfinishedBackground);
      errorState = true;
    } else
      reminderDateToField.setBackground(ELOColors.normalBackground);

    // While either reminder date is invalid, a red status is shown and the table is not reloaded.
    // The creation-date fields are not validated here.
    if (errorState) {
      remOverviewDlg.setStatusAndOk(indexDlgText.getString("OnlyDate"), StatusInterface.Status.RED); //$NON-NLS-1$
      if (selUserButton != null)
        selUserButton.setEnabled(false);

      return;
    }

    if (selUserButton != null)
      selUserButton.setEnabled(true);

    // This clears any earlier red status once both reminder dates are valid again.
    remOverviewDlg.setStatusAndOk("", StatusInterface.Status.NORMAL); //$NON-NLS-1$

    // Date
    String startDate = reminderDateFromField.getIsoDateAndTime();
    String endDate = reminderDateToField.getIsoDateAndTime();

    // Addiere 23:59:59, wenn nur das Datum angegeben ist
    int dateStringLenght = endDate.length();
    // Unlike itemStateChanged, this compares from position 8 up to the full length. It gives the
    // same result only when the value is exactly 14 characters.
    if (!endDate.equals("") && endDate.substring(8, dateStringLenght).equals("000000")) //$NON-NLS-1$ //$NON-NLS-2$
      endDate = endDate.substring(0, 8) + "235959"; //$NON-NLS-1$

    // Creation
    String startCreation = reminderCreationFromField.getIsoDateAndTime();
    String endCreation = reminderCreationToField.getIsoDateAndTime();

    // Addiere 23:59:59, wenn nur das Datum angegeben ist
    int creationDateStringLength = endCreation.length();
    if (!endCreation.equals("") && endCreation.substring(8, creationDateStringLength).equals("000000")) //$NON-NLS-1$ //$NON-NLS-2$
      endCreation = endCreation.substring(0, 8) + "235959"; //$NON-NLS-1$

    // Users
    int userId = getSelectedUserId();

    // Display the Reminders
    remOverviewPanel.updateReminderTable(startDate, endDate, startCreation, endCreation, userId);
  }

  @Override
  public void insertUpdate(DocumentEvent event) {
    log.debug("called"); //$NON-NLS-1$
    changedUpdate(event);
  }

  @Override
  public void removeUpdate(DocumentEvent event) {
    log.debug("called"); //$NON-NLS-1$
    changedUpdate(event);
  }
}
