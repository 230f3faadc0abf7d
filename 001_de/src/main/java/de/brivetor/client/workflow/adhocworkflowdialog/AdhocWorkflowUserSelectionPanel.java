/*
 * Lets the user pick users and groups for an ad hoc workflow, where each selected entry carries a
 * job instruction, duration, skip-weekend flag and escalation user. Picks from the filter list
 * become AdhocWorkflowUserName entries in enrichSelectedItem, which takes the instruction from the
 * embedded editor for new entries or copies the settings of an existing one. The nested editor
 * follows the active selection: activation loads the first entry's instruction into its text field
 * and enables the duration action, and typing writes the text back into every active entry. One
 * wheel listener on the selection and group-member lists hands wheel events on to this panel once
 * a list sits at its top or bottom.
 */
package de.brivetor.client.workflow.adhocworkflowdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel;
import de.brivetor.client.guiutil.users.userpanel.ActiveSelectionListener;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.GroupMembersCellRenderer;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.workflow.adhocworkflowdialog.actions.AdhocTemplateSetDurationAction;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.rmi.RemoteException;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdhocWorkflowUserSelectionPanel extends AbstractUsersPanel<AdhocWorkflowUserName> {

    private static final long serialVersionUID = -2727422388268642184L;

    private static Log log = LogFactory.getLog(AdhocWorkflowUserSelectionPanel.class);

    private AdhocUserEditor editor;

    public AdhocWorkflowUserSelectionPanel(final ELODialog dlg) {
        super(dlg, 3, 0);

        setSelectedRenderer(new AdhocWorkflowUserNameCellRenderer());
        setFilterRenderer(new UserInfoCellRenderer<>(dlg.getConnect()));
        setGroupMembersRenderer(new GroupMembersCellRenderer(dlg.getConnect()));

        // The editor is created with this panel so it can later reach the active items; it must
        // exist before it is registered as edit panel and selection listener.
        this.editor = new AdhocUserEditor(dlg, this);

        setEditPanel(editor);
        addActiveSelectionListener(this.editor);

        addScollListener();

        JButton[] buttons = createSortButtons(this);
        // Only the first two sort buttons are kept, followed by an expand button.
        setButtons(new JButton[]{buttons[0], buttons[1], createExpandButton(this)});

    }

    @Override
    public AdhocWorkflowUserName enrichSelectedItem(final UserName filterSelection,
            final AdhocWorkflowUserName selectedUser) {

        // A new entry takes whatever text the editor currently shows; an existing entry is rebuilt
        // from the filter selection while keeping its instruction, skip-weekend flag, escalation
        // user and duration.
        if (selectedUser == null) {
            String instruction = this.editor.getJobInstruction();
            return new AdhocWorkflowUserName(filterSelection, instruction);
        } else {
            AdhocWorkflowUserName newUser = new AdhocWorkflowUserName(filterSelection,
                    selectedUser.getJobInstruction());
            newUser.setSkipWeekend(selectedUser.isSkipWeekend());
            newUser.setEscalationUser(selectedUser.getEscalationUser());
            newUser.setDurationDays(selectedUser.getDurationDays());
            newUser.setDurationHours(selectedUser.getDurationHours());
            newUser.setDurationMinutes(selectedUser.getDurationMinutes());
            return newUser;
        }
    }

    @Override
    public List<UserName> getGroupMembers(final AdhocWorkflowUserName filterSelection, final boolean loadHidden) {
        // only groups, except group 9999
        if (filterSelection.getType() == 0 && filterSelection.getId() != 9999) {
            try {
                return parent.getConnect().getListCache().getGroupMembers(filterSelection.getId(), loadHidden);
            } catch (RemoteException exc) {
                log.debug("failed to load group members for " + filterSelection, exc);
            }
        }
        return null;
    }

    @Override
    public String getGroupName(final AdhocWorkflowUserName filterSelection) {
        // Non-group entries have no group name, so null is returned.
        if (filterSelection.getType() != 0) {
            return null;
        }
        return DisplayMapper.map(filterSelection);
    }

    @Override
    public boolean doubletFilter(final UserName doubletitem) {
        boolean contains = false;

        // Duplicates are found by name only, scanning the selected entries in order and stopping
        // at the first match.
        for (int i = 0; i < getSelectionListModel().getSize(); i++) {
            AdhocWorkflowUserName adhocWorkflowUserName = getSelectionListModel().getElementAt(i);
            if (adhocWorkflowUserName.getName().equals(doubletitem.getName())) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    @Override
    public boolean doubletFilter(final AdhocWorkflowUserName doubletitem) {
        // The cast routes the call to the UserName overload, so both overloads share one check.
        return doubletFilter((UserName) doubletitem);
    }

    public AdhocUserEditor getEditor() {
        return editor;
    }

    private void addScollListener() {
        MouseWheelListener listener = new MouseWheelListener() {
            // Holds the scroll bar value left after the previous wheel event; the single listener
            // is shared by both lists, so they share this value too.
            int previousValue = 0;

            @Override
            public void mouseWheelMoved(final MouseWheelEvent e) {

                // ask for scrollpane
                JScrollPane listPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, e
                        .getComponent());
                if (listPane == null) {
                    return;
                }

                // vertical scroller
                JScrollBar bar = listPane.getVerticalScrollBar();

                // not scrolled?
                int max = bar.getMaximum() - bar.getVisibleAmount();
                // The event leaves the list only if the bar sat at the edge both now and after the
                // previous event; with the bar just arrived at max, the next downward notch still
                // goes to the list's pane and only the one after that goes to this panel.
                if ((e.getWheelRotation() < 0 && bar.getValue() == 0 && previousValue == 0)
                        || (e.getWheelRotation() > 0 && bar.getValue() == max && previousValue == max)) {
                    // The list's own scroll pane cannot move further, so the event is handed to
                    // this panel instead.
                    AdhocWorkflowUserSelectionPanel.this.dispatchEvent(cloneEvent(e));
                } else { // scrolled - organize again event
                    listPane.dispatchEvent(cloneEvent(e));
                }

                // Recorded after the dispatch so the next event can tell whether the bar was
                // already at the edge.
                previousValue = bar.getValue();
            }

            // Coordinates are set to 1,1 because the copy is redispatched with this panel as its
            // source.
            private MouseWheelEvent cloneEvent(final MouseWheelEvent e) {
                /*
                 * Create a copy of the received event with this panel
                 * as its source
                 */
                return new MouseWheelEvent(AdhocWorkflowUserSelectionPanel.this, e.getID(), e.getWhen(), e
                        .getModifiersEx(), 1, // x and y no longer matter,
                        1, // since it was redispatched
                        e.getClickCount(), false, e.getScrollType(), e.getScrollAmount(), e.getWheelRotation());
            }
        };

        // One listener instance serves both lists, which is why previousValue is shared.
        getSelectionList().addMouseWheelListener(listener);
        getGroupMembersList().addMouseWheelListener(listener);
    }

    /**
     * Edits the job instruction of the active entries and offers the duration action; it listens
     * both to selection activation and to its own text field.
     */
    public static class AdhocUserEditor extends EloPanel implements ActiveSelectionListener<AdhocWorkflowUserName>,
            DocumentListener {

        private static final long serialVersionUID = 983232141233673642L;

        private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

        private JLabel jobInstructLabel;

        private QuickInfoLabel jobInstructQuickInfo;

        private JTextField jobInstructTextField;

        JButton durationButton;

        AdhocTemplateSetDurationAction setDurationAction;

        private AdhocWorkflowUserSelectionPanel parentPanel;

        /**
         * Set while the text field is changed from code so the document callbacks do not write
         * that text back into the entries.
         */
        private boolean itemsUpdating = false;

        public AdhocUserEditor(final ELODialog dlg, final AdhocWorkflowUserSelectionPanel par) {
            super("2dlu,default, 5dlu, default, fill:pref:grow, 2dlu", "2dlu, default,2dlu,default,5dlu,default,2dlu");

            this.parentPanel = par;

            setBackground(ELOColors.DIALOG_SUBPANEL);
            addKeyListener(dlg);

            CellConstraints cc = new CellConstraints();

            int row = 2;
            jobInstructLabel = new JLabel();
            jobInstructLabel.setText(workflowText.getString("AdhocJobInstruction"));
            jobInstructLabel.addKeyListener(dlg);
            this.add(jobInstructLabel, cc.xy(2, 2));

            jobInstructQuickInfo = new QuickInfoLabel(workflowText.getString("AdhocJobInstructTooltipTitle"),
                    workflowText.getString("AdhocJobInstructTooltipText"));
            jobInstructQuickInfo.addKeyListener(dlg);
            this.add(jobInstructQuickInfo, cc.xy(4, 2));

            row += 2;
            jobInstructTextField = new SelectedTextField();
            // Option value 0 or 1 selects the approval default text; any other value selects the
            // information text.
            int adhocFlowType = dlg.getConnect().getOptions().getInteger("EloJ.I.AdhocWorkflowType");
            if (adhocFlowType == 0 || adhocFlowType == 1) {
                jobInstructTextField.setText(workflowText.getString("JobInstructionApproval"));
            } else {
                jobInstructTextField.setText(workflowText.getString("JobInstructionInformation"));
            }
            // The listener is added after the default text is set, so that text does not reach any
            // entry through changedUpdate.
            jobInstructTextField.getDocument().addDocumentListener(this);
            jobInstructTextField.addKeyListener(dlg);
            jobInstructLabel.setLabelFor(jobInstructTextField);
            this.add(jobInstructTextField, cc.xyw(2, row, 4));

            row += 2;
            durationButton = new JButton();
            setDurationAction = new AdhocTemplateSetDurationAction(dlg.getWorkspace(), par);
            durationButton.setAction(setDurationAction);
            // Stays disabled until selectedItemsActivated reports at least one active entry.
            setDurationAction.setEnabled(false);
            durationButton.addKeyListener(dlg);
            this.add(durationButton, cc.xyw(2, row, 4));
        }

        @Override
        public void selectedItemsActivated(final List<AdhocWorkflowUserName> selectedItems) {
            itemsUpdating = true;
            // With several active entries only the first one's instruction is shown; an empty
            // selection leaves the text unchanged but disables the duration action.
            if (selectedItems.size() > 0) {
                jobInstructTextField.setText(selectedItems.get(0).getJobInstruction());
            }
            setDurationAction.setEnabled(selectedItems.size() > 0);
            itemsUpdating = false;
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {
            // Inserts and removals are handled the same way as attribute changes.
            changedUpdate(e);
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void changedUpdate(final DocumentEvent e) {
            // Skips changes made by selectedItemsActivated or setJobInstruction.
            if (itemsUpdating) {
                return;
            }

            List<AdhocWorkflowUserName> items = parentPanel.getActiveItems();
            for (AdhocWorkflowUserName adhocWorkflowUserName : items) {
                // Every active entry gets the same text, overwriting any instruction it had
                // before.
                adhocWorkflowUserName.setJobInstuction(jobInstructTextField.getText());
            }

            // Repaint is needed because the renderer reads the instruction only when a cell is
            // drawn.
            parentPanel.getSelectionList().repaint();
        }

        public String getJobInstruction() {
            return jobInstructTextField.getText();
        }

        public void setJobInstruction(final String jobInstruction) {
            // Updates the field without writing the text into the active entries.
            itemsUpdating = true;
            jobInstructTextField.setText(jobInstruction);
            itemsUpdating = false;
        }

        public JTextField getJobInstructTextField() {
            return jobInstructTextField;
        }

    }

}
