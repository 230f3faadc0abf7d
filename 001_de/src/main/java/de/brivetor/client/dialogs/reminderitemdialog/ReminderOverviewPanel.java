/*
 * Builds the reminder overview: a filter panel on top, a sortable table of reminders loaded from
 * the server for the dialog's object id, and a column of go-to, open, edit and delete buttons.
 * Selection changes in the table drive which buttons are enabled and which element path the dialog
 * shows as its status. The same four actions are also reached through the popup menu, a double
 * click, the Delete key and the click* methods. The last loaded list is kept in reminders, and
 * every row lookup reads the row's Reminder from sortModel at column 1002.
 */
package de.brivetor.client.dialogs.reminderitemdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.dialogs.reminderitemdialog.actions.DeleteReminderAction;
import de.brivetor.client.dialogs.reminderitemdialog.actions.EditReminderAction;
import de.brivetor.client.dialogs.reminderitemdialog.actions.GotoReminderAction;
import de.brivetor.client.dialogs.reminderitemdialog.actions.OpenReminderAction;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.ioutil.RemoteUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserTask;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Registers itself on its own table's selection model, so valueChanged runs on every selection
 * change in the table.
 */
public class ReminderOverviewPanel extends EloPanel implements ListSelectionListener {
    private static final long serialVersionUID = -2746776315584906837L;

    private static final Log log = LogFactory.getLog(ReminderOverviewPanel.class);

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private final ResourceBundle reminderText = ResourceBundle.getBundle("de.brivetor.client.translate.ReminderItemPanel");

    private Workspace workspace;

    private ReminderOverviewDialog reminderOverviewDlg;

    private ReminderOverviewFilterPanel filterPanel;

    private EloTable remindersTable;

    private ReminderTableModel reminderTableModel;

    /**
     * Wraps reminderTableModel and is the model the table actually shows, so selected row indexes
     * from the table are valid indexes into this model.
     */
    private EloSortTableModel<UserTask> sortModel;
    private JScrollPane reminderOverviewScroll;

    private JButton gotoButton;
    private JButton openDocumentButton;
    private JButton editReminderButton;
    private JButton deleteReminderButton;

    private CellConstraints cc = new CellConstraints();

    /**
     * Holds the list from the most recent server load; updateTableContent rebuilds the rows from
     * it without contacting the server.
     */
    private List<UserTask> reminders;
    /**
     * Nothing in this class adds to or reads this list except the getter, which hands out the list
     * itself, so changes made by callers persist here.
     */
    private ArrayList<Reminder> changedReminders = new ArrayList<Reminder>();

    private ReminderOverviewPopupMenu popupMenu;


    public ReminderOverviewPanel(Workspace workspace, ReminderOverviewDialog reminderOverviewDlg) {
        // Seven columns and twelve rows. For example, the buttons sit in column 5 at rows 4, 6, 8
        // and 10 with 5dlu gaps between them, and row 11 grows to absorb extra height.
        super("0dlu, pref, fill:pref:grow, 5dlu, pref, 5dlu, 0dlu",
            "0dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, fill:pref:grow, 0dlu");

        this.workspace = workspace;
        this.reminderOverviewDlg = reminderOverviewDlg;

        createComponents();
    }

    private void createComponents() {
        log.debug("called");

        // The filter panel and its row come first, and the table and buttons are placed below it.
        createReminderFilterPanel();

        createRemindersTable();
        createGotoButton();
        createOpenDocumentButton();
        createEditReminderButton();
        createDeleteReminderButton();
    }

    private void createReminderFilterPanel() {
        log.debug("called");

        filterPanel = new ReminderOverviewFilterPanel(workspace, reminderOverviewDlg, this);
        // Spans five columns starting at column 2, so it covers columns 2 through 6 in row 2.
        add(filterPanel, cc.xyw(2, 2, 5));
    }

    private void createRemindersTable() {
        log.debug("called");

        remindersTable = new EloTable(workspace, false);
        remindersTable.removeStyle();

        remindersTable.addKeyListener(createKeyListenerForReminderTable());
        // Add the mouse event for reminder table
        remindersTable.addMouseListener(createMouseListenerForReminderTable());

        remindersTable.getSelectionModel().addListSelectionListener(this);
        // Index 1 of this header array is the priority column, which is the column that receives
        // ReminderPrioComparator below.
        String[] headerNames = new String[] {commonText.getString("HeaderSORD_TYPE"),
            reminderText.getString("priority"), reminderText.getString("name"), reminderText.getString("date"),
            reminderText.getString("CreatedOn"), reminderText.getString("ViewedOn"), reminderText.getString("send"),
            reminderText.getString("receive"), reminderText.getString("memo")};
        reminderTableModel = new ReminderTableModel(workspace, headerNames);
        sortModel = new EloSortTableModel<UserTask>(reminderTableModel);
        sortModel.setComparator(1, new ReminderPrioComparator());

        JTableHeader tableHeader = remindersTable.getTableHeader();
        sortModel.setHeader(tableHeader);
        remindersTable.setModel(sortModel);

        ReminderTableCellRenderer reminderTableRender = new ReminderTableCellRenderer(this);
        // String and Integer cells share one renderer instance, and the date renderer is given
        // that same instance.
        remindersTable.setDefaultRenderer(String.class, reminderTableRender);

        ReminderDateCellRenderer reminderDateRenderer = new ReminderDateCellRenderer(workspace, reminderTableRender);
        remindersTable.setDefaultRenderer(Date.class, reminderDateRenderer);

        //Add the priority integer renderer to the table
        remindersTable.setDefaultRenderer(Integer.class, reminderTableRender);

        // Loads the table before it is put into the scroll pane, so the panel opens already
        // showing the reminders for the dialog's object.
        fillRemindersTable();

        reminderOverviewScroll = new AdvancedJScrollPane(20, 30);
        reminderOverviewScroll.setViewportView(remindersTable);
        // Passes the dialog's own key handling to the scroll pane; each button gets the same
        // listener, so the dialog reacts to keys wherever focus sits in the panel.
        reminderOverviewScroll.addKeyListener(reminderOverviewDlg);
        // Covers columns 2 to 3 and rows 3 to 11, so the table runs down beside all four buttons.
        add(reminderOverviewScroll, cc.xywh(2, 3, 2, 9));

        // Created last; the mouse listener reads this field only when a click arrives, which is
        // after construction finishes.
        popupMenu = new ReminderOverviewPopupMenu(workspace, this);
    }

    private KeyListener createKeyListenerForReminderTable() {
        log.debug("called");

        final ReminderOverviewPanel myself = this;

        KeyListener keyListener = new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                log.debug("called");

                // Acts on key release; Escape is checked on key press in keyPressed below.
                if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                    // If the delete key is pressed delete the selected reminders
                    new DeleteReminderAction(workspace, myself, false).deleteSelectedReminders();
                }
            }

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // Escape only hides the dialog; it is not disposed here.
                    reminderOverviewDlg.setVisible(false);
                }
            }
        };

        return keyListener;
    }

    private MouseListener createMouseListenerForReminderTable() {
        log.debug("called");

        final ReminderOverviewPanel myself = this;

        MouseListener mouseListener = new MouseListener() {
            public void mouseReleased(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseClicked(MouseEvent e) {
                int pressedButton = e.getButton();
                int clickCount = e.getClickCount();

                // A single right click refreshes item enablement from the current selection before
                // showing the menu at the click point inside the table.
                if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) {
                    popupMenu.updateMenuItems();
                    popupMenu.show(remindersTable, e.getX(), e.getY());
                }

                // A double left click runs the same go-to action as the go-to button.
                if (pressedButton == MouseEvent.BUTTON1 && clickCount == 2) {
                    new GotoReminderAction(workspace, myself, false).gotoReminder();
                }
            }
        };

        return mouseListener;
    }

    private void fillRemindersTable() {
        log.debug("called");

        try {
            // The initial load is filtered only by the dialog's object id; updateReminderTable
            // adds the date and user criteria later.
            reminders = RemoteUtil.getReminders(workspace.getConnectionInfo(), reminderOverviewDlg.getObjId());

            // An empty result adds no rows, so the table stays empty.
            if (reminders.size() > 0) {
                sortModel.addRows(reminders);
            }
        } catch (Exception exc) {
            // Load failures are logged and shown to the user; the table keeps no rows from this
            // call.
            log.warn("Exception while loading the reminders: ", exc);
            MessageDialog.showException(workspace, exc, "ShowReminderOverviewErrorTitle",
                "ShowReminderOverviewErrorText");
        }
    }

    public void updateReminderTable(String startDate, String endDate, String startCreation, String endCreation,
        int userId) {
        log.info("startDate=" + startDate + ", endDate=" + endDate + "startCreation=" + startCreation + ", endCreation="
            + endCreation + ", userId=" + userId);

        try {
            // The table is cleared before the request, so a failed reload leaves it empty rather
            // than showing the previous results.
            sortModel.clear();

            reminders = RemoteUtil.getReminders(workspace.getConnectionInfo(), userId, startDate, endDate,
                startCreation, endCreation, reminderOverviewDlg.getObjId());

            if (reminders.size() > 0) {
                sortModel.addRows(reminders);
            }
        } catch (Exception exc) {
            log.warn("Exception while loading the reminders for user id: " + userId, exc);
            MessageDialog.showException(workspace, exc, "ShowReminderOverviewErrorTitle",
                "ShowReminderOverviewErrorText");
        }
    }

    private void createGotoButton() {
        log.debug("called");

        // Each button starts disabled and becomes enabled only through valueChanged once a row is
        // selected.
        gotoButton = new JButton();
        gotoButton.setHorizontalAlignment(SwingConstants.LEFT);
        gotoButton.setAction(new GotoReminderAction(workspace, this, true));
        gotoButton.addKeyListener(reminderOverviewDlg);
        gotoButton.setEnabled(false);
        add(gotoButton, cc.xy(5, 4));
    }

    private void createOpenDocumentButton() {
        log.debug("called");

        openDocumentButton = new JButton();
        openDocumentButton.setHorizontalAlignment(SwingConstants.LEFT);
        openDocumentButton.setAction(new OpenReminderAction(workspace, this, true));
        openDocumentButton.addKeyListener(reminderOverviewDlg);
        openDocumentButton.setEnabled(false);
        add(openDocumentButton, cc.xy(5, 6));
    }

    private void createEditReminderButton() {
        log.debug("called");

        editReminderButton = new JButton();
        editReminderButton.setHorizontalAlignment(SwingConstants.LEFT);
        editReminderButton.setAction(new EditReminderAction(workspace, this, true));
        editReminderButton.addKeyListener(reminderOverviewDlg);
        editReminderButton.setEnabled(false);
        add(editReminderButton, cc.xy(5, 8));
    }

    private void createDeleteReminderButton() {
        log.debug("called");

        deleteReminderButton = new JButton();
        deleteReminderButton.setHorizontalAlignment(SwingConstants.LEFT);
        deleteReminderButton.setAction(new DeleteReminderAction(workspace, this, true));
        deleteReminderButton.addKeyListener(reminderOverviewDlg);
        deleteReminderButton.setEnabled(false);
        add(deleteReminderButton, cc.xy(5, 10));
    }

    /**
     * Re-adds the cached reminders to a cleared model, for example to redraw rows after an action
     * changed reminder objects in place.
     */
    public void updateTableContent() {
        log.debug("called");

        sortModel.clear();
        if (reminders.size() > 0) {
            sortModel.addRows(reminders);
        }
    }

    public Reminder getSelectedReminder() {
        log.debug("called");

        // Uses the lead selected row; when several rows are selected, only one of them is
        // returned.
        int selRow = remindersTable.getSelectedRow();
        return (Reminder) sortModel.getValueAt(selRow, 1002);
    }

    public ArrayList<Reminder> getSelectedReminders() {
        log.debug("called");

        ArrayList<Reminder> selReminders = new ArrayList<Reminder>();
        int[] selRows = remindersTable.getSelectedRows();

        // Preserves the table's selection order, so the reminder list lines up with the order of
        // selRows.
        for (int i = 0; i < selRows.length; i++) {
            selReminders.add((Reminder) sortModel.getValueAt(selRows[i], 1002));
        }

        return selReminders;
    }

    public void valueChanged(ListSelectionEvent e) {
        // Three cases: none selected disables all buttons; one selected enables all except open,
        // which depends on document content; several selected leave only open (conditionally) and
        // delete enabled.
        int selRowCount = remindersTable.getSelectedRowCount();

        if (selRowCount < 1) {
            setButtonsEnabled(false);
            return;
        }

        if (selRowCount == 1) {
            setGotoButtonEnabled(true);
            setOpenDocumentButtonEnabled(canOpenSelectedDocuments());
            setEditButtonEnabled(true);
            setDeleteButtonEnabled(true);

            try {
                // Costs a server round trip, because getSelectedObjId checks the element out to
                // find its id.
                int selectedObjId = getSelectedObjId();
                String linkPath = StatusMsgHelper.getElementPath(workspace, selectedObjId);

                // A null path only means the status is left unchanged for this selection.
                if (linkPath == null) {
                    log.debug("Could not resolve the reminder path.");
                } else {
                    // The path prefix is built as the archive name plus " // ". For example,
                    // archive "Main" gives "Main // ", so "Main // A // B" becomes "A // B".
                    // Only the leading prefix is removed.
                    String rootElemName = workspace.getConnectionInfo().getArchiveName() + " // ";

                    // Show the path without the root element
                    if (linkPath.startsWith(rootElemName)) {
                        linkPath = linkPath.substring(rootElemName.length());
                    }

                    // For example, with archive "Main" and path "Main // A // B", the status shows
                    // "A // B".
                    reminderOverviewDlg.setStatus(linkPath);
                }

            } catch (Exception e1) {
                // Path lookup failures are only logged, and the buttons stay enabled because they
                // were set earlier in this branch.
                log.debug("Could not get the reminder path: " + e1.getMessage());
            }

            // Skips the multi-selection branch below.
            return;
        }

        if (selRowCount > 1) {
            setGotoButtonEnabled(false);
            setOpenDocumentButtonEnabled(canOpenSelectedDocuments());
            setEditButtonEnabled(false);
            setDeleteButtonEnabled(true);
            // An empty status clears any path shown for an earlier single selection.
            reminderOverviewDlg.setStatus("");
        }
    }

    /**
     * Checks whether the selected reminders can be opened, i.e. the selected rows contain a document
     *
     * @return <code>true</code> if at least one document is selected otherwise <code>false</code>
     */
    protected boolean canOpenSelectedDocuments() {
        log.debug("called");

        int[] selRows = remindersTable.getSelectedRows();

        for (int i = 0; i < selRows.length; i++) {
            // Each selected row's element is looked up through the list cache rather than checked
            // out, so this runs without locking.
            Reminder selReminder = (Reminder) sortModel.getValueAt(selRows[i], 1002);
            int objId = selReminder.getObjId();

            EditInfo editInfo = null;
            try {
                editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false, false);
            } catch (Exception exc) {
                // A row whose lookup fails is skipped, and the loop continues with the next row.
                log.warn("Exception while reading the archive element with id: " + objId, exc);
            }

            if (editInfo != null) {
                Sord sord = editInfo.getSord();

                if (SordUtil.isDocument(sord)) {
                    // Returns on the first document. For example, with three rows where the second
                    // is a document, only two lookups run.
                    return true;
                }
            }
        }

        return false;
    }

    public ArrayList<Reminder> getChangedReminderList() {
        return this.changedReminders;
    }

    public List<Reminder> getDeletedReminderList() {
        // Reads every row currently in the table's model, whatever the selection, and keeps the
        // reminders flagged as deleted.
        EloSortTableModel<?> model = (EloSortTableModel<?>) remindersTable.getModel();
        int cnt = model.getRowCount();
        List<Reminder> list = new ArrayList<Reminder>();

        for (int row = 0; row < cnt; row++) {
            Reminder reminder = (Reminder) model.getValueAt(row, 1002);

            if (reminder.isDeleted()) {
                list.add(reminder);
            }
        }

        return list;
    }

    /**
     * Removes the first entry in reminderList with the same id as reminder and reports whether one
     * was found; an entry with a different object but equal id still counts as a match.
     */
    public static boolean deleteExistingReminder(ArrayList<Reminder> reminderList, Reminder reminder) {
        log.debug("called");

        for (Reminder currReminder : reminderList) {
            if (currReminder.getId() == reminder.getId()) {
                reminderList.remove(currReminder);
                // Returning right after remove keeps the for-each iterator from advancing over the
                // changed list.
                return true;
            }
        }

        return false;
    }

    private void setGotoButtonEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);

        gotoButton.setEnabled(enabled);
    }

    private void setOpenDocumentButtonEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);

        openDocumentButton.setEnabled(enabled);
    }

    private void setDeleteButtonEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);

        deleteReminderButton.setEnabled(enabled);
    }

    private void setEditButtonEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);

        editReminderButton.setEnabled(enabled);
    }

    /**
     * Used by valueChanged when nothing is selected, and also public so other code can switch all
     * four buttons at once.
     */
    public void setButtonsEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);

        gotoButton.setEnabled(enabled);
        openDocumentButton.setEnabled(enabled);
        deleteReminderButton.setEnabled(enabled);
        editReminderButton.setEnabled(enabled);
    }

    public int getSelectedObjId() throws RemoteException {
        log.debug("called");

        // Resolves the selected reminder's element id through getSelObjId.
        return getSelObjId(getSelectedReminder());
    }

    public EloTable getRemindersTable() {
        return remindersTable;
    }

    private int getSelObjId(Reminder reminder) throws RemoteException {
        log.debug("called");

        EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
        // Checks the element out by its object id as a string, using the only-id mask from the
        // EDIT_INFO constants and LockC.NO.
        EditInfo editInfo = workspace.getConnectionInfo().getIx().checkoutSord(Integer.toString(reminder.getObjId()),
            editInfoC.getMbOnlyId(), LockC.NO);

        if (editInfo != null) {
            return editInfo.getSord().getId();
        }

        // -1 is returned when the server gives back no edit info.
        return -1;
    }

    /**
     * Selects the first row whose reminder name equals name, which fires valueChanged; if no row
     * matches, the selection stays as it was.
     */
    protected void selectReminder(String name) {
        log.debug("name=" + name);

        int elemCount = sortModel.getRowCount();
        for (int i = 0; i < elemCount; i++) {
            Reminder reminder = (Reminder) sortModel.getValueAt(i, 1002);
            if (reminder.getName().equals(name)) {
                remindersTable.getSelectionModel().setSelectionInterval(i, i);
                return;
            }
        }
    }

    /**
     * Same as the name variant, but matches on the element object id and selects the first hit.
     */
    protected void selectReminder(int objId) {
        log.debug("objId=" + objId);

        int elemCount = sortModel.getRowCount();
        for (int i = 0; i < elemCount; i++) {
            Reminder reminder = (Reminder) sortModel.getValueAt(i, 1002);
            if (reminder.getObjId() == objId) {
                remindersTable.getSelectionModel().setSelectionInterval(i, i);
                return;
            }
        }
    }

    /**
     * Name comparison is exact and case-sensitive, via equals.
     */
    protected boolean containsReminder(String name) {
        log.debug("name=" + name);

        int elemCount = sortModel.getRowCount();
        for (int i = 0; i < elemCount; i++) {
            Reminder reminder = (Reminder) sortModel.getValueAt(i, 1002);
            if (reminder.getName().equals(name)) {
                return true;
            }
        }

        return false;
    }

    protected ReminderOverviewFilterPanel getFilterPanel() {
        return filterPanel;
    }

    protected void clickGotoButton() {
        log.debug("called");

        // doClick has an effect only while the button is enabled, since Swing's button model
        // ignores presses on a disabled button.
        gotoButton.doClick();
    }

    protected void clickOpenDocButton() {
        log.debug("called");

        openDocumentButton.doClick();
    }

    protected void clickEditReminderButton() {
        log.debug("called");

        editReminderButton.doClick();
    }

    protected void clickDeleteReminderButton() {
        log.debug("called");

        deleteReminderButton.doClick();
    }
}
