/*
 * A base Swing panel for choosing users, groups and pseudo users into a selection list of items of
 * type T. Subclasses turn each picked UserName into a T and define group membership and duplicate
 * rules. The panel wraps an InternalUsersPanel whose filter field draws its choices from one of
 * two sources: a DynamicLoadingUserModel built from the user flags, or a fixed
 * UserFilterComboBoxModel over a custom list. A capped list of recently used names is shared with
 * the dynamic model and can be saved to and loaded from a client option as JSON. Active-selection
 * and delete listeners are kept in the component's listener list. Static factories build expand
 * and move-up/down buttons that update their enabled state through those listeners.
 */
package de.brivetor.client.guiutil.users.userpanel;

import com.google.gson.Gson;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.users.filter.UserFilterComboBox;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides a user selection panel to be included in editors. It is designed to
 * work with {@link UserName} entities and collections thereof.
 * <p>
 * Items of type {@link AclItem} and {@link UserInfo} are also supported.
 */
public abstract class AbstractUsersPanel<T> extends JPanel {

    private static final long serialVersionUID = 9177773747515964965L;

    /**
     * A most-recently-used list with the newest entry last, holding at most LAST_USED_MAXSIZE
     * names and no duplicates.
     */
    static final class LastUsedUserlist extends LinkedList<UserName> {

        private static final long serialVersionUID = -5899811133522740819L;

        @Override
        public boolean add(UserName object) {
            // The oldest entry is dropped before duplicates are removed. So with 20 entries,
            // re-adding a name already in the list gives 20 - 1 - 1 + 1 = 19 entries.
            if (size() > LAST_USED_MAXSIZE-1) {
                super.removeFirst();
            }

            for (Iterator<UserName> it = iterator(); it.hasNext();) {
                UserName name = it.next();
                // Entries match by name, and also by id when the new entry has a positive id.
                // Names with id 0 or below are therefore deduplicated by name only.
                if (name.getName().equals(object.getName()) || (object.getId() > 0 && name.getId() == object.getId())) {
                    it.remove();
                }
            }

            return super.add(object);
        }

        @Override
        public boolean addAll(Collection<? extends UserName> c) {
            // An empty collection leaves the list unchanged and returns false. Otherwise every
            // item passes through add, so adding 25 names keeps only the last 20.
            if (c.size() == 0) {
                return false;
            }

            c.forEach(i -> add(i));

            return true;
        }
    }

    static Log log = LogFactory.getLog(AbstractUsersPanel.class);

    /**
     * Show normal users
     */
    public static final int USERFLAG_USERS = 0x00000001;

    /**
     * Show groups
     */
    public static final int USERFLAG_GROUPS = 0x00000002;

    /**
     * Show option groups
     */
    public static final int USERFLAG_OPTIONGROUPS = 0x00000004;

    /**
     * Show «Everyone» pseudo user
     */
    public static final int USERFLAG_EVERYONE = 0x00000008;

    /**
     * Show keys
     */
    public static final int USERFLAG_KEYS = 0x00000010;

    /**
     * Show ACL pseudo users
     */
    public static final int USERFLAG_ACL_PSEUDOUSERS = 0x00000100;

    /**
     * Show workflow pseudo users
     */
    public static final int USERFLAG_WF_PSEUDOUSERS = 0x00000200;

    /**
     * Show ACL pseudo users for an active workflow
     */
    public static final int USERFLAG_ACTIVEWF_ACL_PSEUDOUSERS = 0x00000400;

    /**
     * Show invisible users
     */
    public static final int USERFLAG_SHOWINVISIBLE = 0x00008000;

    /**
     * Hide the current user from the list
     */
    public static final int USERFLAG_HIDEOWNUSER = 0x00010000;

    /**
     * When adding a group, do not uncover group members that have not been
     * added before.
     */
    public static final int USERFLAG_HIDEUNOWNEDUSERS = 0x00020000;

    /**
     * Only show subordinate users
     */
    public static final int USERFLAG_SUBORDINATES = 0x00040000;

    /**
     * Hide current user in list
     */
    public static final int USERFLAG_HIDECURRENTUSER = 0x00080000;

    /**
     * Filter out duplicate entries
     */
    public static final int FLAG_DOUBLETFILTER = 0x00000001;

    /**
     * Single selection only
     */
    public static final int FLAG_SINGLESELECTION = 0x00000002;

    /**
     * Auto-expand groups
     */
    public static final int FLAG_AUTOEXPANDGROUPS = 0x00000004;

    /**
     * Do not display group members
     */
    public static final int FLAG_HIDEGROUPMEMBERS = 0x00000008;

    /**
     * Flags for managing permissions.
     */
    public static final int USERFLAGSET_ACL = USERFLAG_USERS | USERFLAG_GROUPS | USERFLAG_EVERYONE
            | USERFLAG_ACL_PSEUDOUSERS;

    /**
     * Flags for managing configuration options.
     */
    public static final int USERFLAGSET_CONF = USERFLAG_USERS | USERFLAG_OPTIONGROUPS | USERFLAG_EVERYONE;

    /**
     * Capacity of LastUsedUserlist.
     */
    private final static int LAST_USED_MAXSIZE = 20;

    /**
     * Supplies the workspace and connection, and serves as the key listener for the created
     * buttons.
     */
    protected final ELODialog parent;
    /**
     * Holds USERFLAG_ bits that choose which kinds of entries are listed. It is not final because
     * setUserFlags replaces it.
     */
    int userFlags;
    /**
     * Holds FLAG_ bits for panel behaviour. These use their own numbering, so FLAG_SINGLESELECTION
     * has the same value as USERFLAG_GROUPS and the two sets must not be mixed.
     */
    final int flags;
    boolean isReadOnly = false;

    protected JComponent[] listActions;
    protected Component editPanel;
    private InternalUsersPanel<T> internalPanel;
    /**
     * Only the flag-based constructor creates this model; setUserFlags and setLastUsed with a
     * LastUsedUserlist call into it.
     */
    protected DynamicLoadingUserModel model;
    /**
     * Starts empty and is shared by reference with the dynamic model, so entries added here appear
     * in the model's list.
     */
    private LinkedList<UserName> lastUsed = new LastUsedUserlist();

    protected AbstractUsersPanel(ELODialog parent, int userFlags, int flags) {
        this.parent = parent;
        this.userFlags = userFlags;

        // The admin bit is added before the model is built, so the model lists invisible users
        // from the start.
        if (parent.getWorkspace().getConnectionInfo().hasAdminRight()) {
            this.userFlags |= USERFLAG_SHOWINVISIBLE;
        }

        this.flags = flags;

        internalPanel = new InternalUsersPanel<T>(this);
        // Must run after internalPanel exists, because the prompt is set on its filter field, and
        // after flags is assigned, because the prompt text depends on it.
        updatePrompt();

        model = new DynamicLoadingUserModel(parent.getWorkspace(), this.userFlags, flags);
        model.setLastUsed(lastUsed);

        internalPanel.filterField.setFilterModel(model);

        setLayout(new BorderLayout());
        add(internalPanel, BorderLayout.CENTER);
    }

    /**
     * With a custom list the user flags are 0, no prompt is set and no dynamic model is created;
     * the filter field filters only the given list.
     */
    protected AbstractUsersPanel(ELODialog parent, List<UserName> customList, int flags) {
        super();
        this.parent = parent;
        this.userFlags = 0;
        this.flags = flags;
        internalPanel = new InternalUsersPanel<T>(this);
        internalPanel.filterField.setFilterModel(new UserFilterComboBox.UserFilterComboBoxModel(customList));

        setLayout(new BorderLayout());
        add(internalPanel, BorderLayout.CENTER);
    }

    /**
     * Update the user flags field.
     */
    public void setUserFlags(int userFlags) {
        this.userFlags = userFlags;

        // The admin bit is added again because the caller's value replaces the old flags entirely.
        // The prompt text is not recomputed here.
        if (parent.getWorkspace().getConnectionInfo().hasAdminRight()) {
            this.userFlags |= USERFLAG_SHOWINVISIBLE;
        }

        model.setUserFlags(this.userFlags);
    }

    private void updatePrompt() {
        // The key is built from a prefix and a suffix. For example, FLAG_SINGLESELECTION with
        // USERFLAGSET_ACL gives "PromptChoose" plus "UsersOrGroups". When users are listed
        // together with both groups and option groups, the groups suffix wins.
        String textKey = (flags & FLAG_SINGLESELECTION) == FLAG_SINGLESELECTION ? "PromptChoose" : "PromptAdd";

        boolean groups = (userFlags & USERFLAG_GROUPS) == USERFLAG_GROUPS;
        boolean optionGroups = (userFlags & USERFLAG_OPTIONGROUPS) == USERFLAG_OPTIONGROUPS;
        boolean users = (userFlags & USERFLAG_USERS) == USERFLAG_USERS;

        if (groups && users) {
            textKey += "UsersOrGroups";
        } else if (optionGroups && users) {
            textKey += "UsersOrOptionGroups";
        } else if (groups) {
            textKey += "Group";
        } else if (optionGroups) {
            textKey += "OptionGroup";
        } else if (users) {
            textKey += "User";
        } else {
            // When no users, groups or option groups are listed, the prompt is left as it is.
            return;
        }

        ResourceBundle userSelectionText = ResourceBundle.getBundle("de.brivetor.client.translate.UserSelectionPanel");

        setFilterPrompt(userSelectionText.getString(textKey));
    }

    public void setFilterRenderer(ListCellRenderer<UserName> ur) {
        // UserInfoCellRenderer instances get the combo box cell border so that drop-down rows
        // match the combo styling.
        if (ur instanceof UserInfoCellRenderer) {
            ((UserInfoCellRenderer<?>) ur).setBorder(Borders.COMBOBOX_CELL_RENDERER);
        }

        internalPanel.filterField.setDropDownCellRenderer(ur);
    }

    public void setFilterPrompt(String text) {
        internalPanel.filterField.setPromptText(text);
    }

    public void setSelectedRenderer(ListCellRenderer<T> renderer) {
        internalPanel.selectedItemsList.setCellRenderer(renderer);
    }

    public void setGroupMembersRenderer(ListCellRenderer<UserName> renderer) {
        internalPanel.displayGroupMembersList.setCellRenderer(renderer);
    }

    public void setEditPanel(Component editPanel) {
        this.editPanel = editPanel;
        this.editPanel.setName("editPanel");
        // Rebuilding makes the new edit panel or buttons appear at once.
        internalPanel.rebuildLayout();
    }

    public void setButtons(JComponent[] buttons) {
        this.listActions = buttons;
        internalPanel.rebuildLayout();
    }

    public void requestFocusInFilter() {
        internalPanel.filterField.requestFocusInWindow();
    }

    public void addActiveSelectionListener(ActiveSelectionListener<T> l) {
        // Listeners are stored in the component's listener list keyed by interface class, which is
        // where the fire methods look them up.
        listenerList.add(ActiveSelectionListener.class, l);
    }

    public void removeActiveSelectionListener(ActiveSelectionListener<T> l) {
        listenerList.remove(ActiveSelectionListener.class, l);
    }

    public void addDeleteItemListener(DeleteItemListener<T> l) {
        listenerList.add(DeleteItemListener.class, l);
    }

    public void removeDeleteItemListener(DeleteItemListener<T> l) {
        listenerList.remove(DeleteItemListener.class, l);
    }

    public void setSelectedItems(List<T> values) {
        if (values == null) {
            // A null list is replaced by an empty one, so null clears the selection list.
            values = Collections.emptyList();
        }

        internalPanel.setSelectedItems(values);
    }

    public List<T> getSelectedItems() {
        return internalPanel.getSelectedItems();
    }

    public List<T> getActiveItems() {
        return internalPanel.getActiveItems();
    }

    public JList<T> getSelectionList() {
        return internalPanel.getSelectionList();
    }

    protected JList<UserName> getGroupMembersList() {
        return internalPanel.displayGroupMembersList;
    }

    protected void updateGroupMembers() {
        internalPanel.updateGroupMembers();
    }

    public InternalUsersPanel.AdvancedListModel<T> getSelectionListModel() {
        return internalPanel.getSelectionListModel();
    }

    /**
     * Called while expanding a group to turn a member into an entry, where entry is the group item
     * being expanded. A null return leaves that member out.
     */
    public abstract T enrichSelectedItem(UserName name, T entry);

    /**
     * A non-null result marks the item as a group for the expand button: the item is replaced by
     * the returned members.
     */
    public abstract List<UserName> getGroupMembers(T item, boolean showInvisible);

    /**
     * By default the label is the same fixed text for every item.
     */
    public String getGroupMembersLabel(T item) {
        ResourceBundle userSelectionText = ResourceBundle.getBundle("de.brivetor.client.translate.UserSelectionPanel");
        return userSelectionText.getString("GroupMemberList");
    }

    public abstract String getGroupName(T item);

    public abstract boolean doubletFilter(UserName user);

    public abstract boolean doubletFilter(T item);

    /**
     * Walks the listener array backwards in class/listener pairs, so the listener added last is
     * called first. Each call receives a fresh getActiveItems result.
     */
    void fireSelectedItemsActivated() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActiveSelectionListener.class) {
                ((ActiveSelectionListener) listeners[i + 1]).selectedItemsActivated(getActiveItems());
            }
        }
    }

    /**
     * Works like fireSelectedItemsActivated, but notifies delete listeners with the active items.
     */
    void fireRemoveItemActivated() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == DeleteItemListener.class) {
                ((DeleteItemListener) listeners[i + 1]).selectedItemsDelete(getActiveItems());
            }
        }
    }

    public void repaintSelectedEntry(T item) {
        // Setting the element to itself at its own index makes the model report a change, so that
        // row repaints. Items not in the list are ignored.
        int index = getSelectionListModel().indexOf(item);
        if (index > -1) {
            getSelectionListModel().setElementAt(item, index);
        }
    }

    public void setReadOnly(boolean b) {
        isReadOnly = b;
        // Only the filter field and the group member list are disabled; the selection list keeps
        // its state.
        internalPanel.filterField.setEnabled(!b);
        internalPanel.displayGroupMembersList.setEnabled(!b);
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setLastUsed(List<UserName> lastUsed) {
        // A LastUsedUserlist is adopted as it is and shared with the model. Any other list is
        // copied into the current one through addAll, which applies the cap and the duplicate
        // rule. An empty list just clears the current one.
        if (lastUsed instanceof LastUsedUserlist) {
            this.lastUsed = (LastUsedUserlist) lastUsed;
            this.model.setLastUsed((LastUsedUserlist) lastUsed);
        } else {
            this.lastUsed.clear();
            this.lastUsed.addAll(lastUsed);
        }
    }

    public List<UserName> getLastUsed() {
        return lastUsed;
    }

    public void loadLastUsed(String option) {
        String conf = parent.getConnect().getOptions().getString(option);

        // A missing or empty option keeps the current list.
        if (StringUtils.isEmpty(conf)) {
            return;
        }

        Gson gson = new Gson();
        // The option holds a JSON array of UserName objects, as written by storeLastUsed.
        UserName[] data = gson.fromJson(conf, UserName[].class);

        setLastUsed(Arrays.asList(data));
    }

    public void storeLastUsed(String option) {
        Gson gson = new Gson();
        // Names are stored oldest first, so loading them through addAll restores the same order.
        String json = gson.toJson(getLastUsed().toArray(new UserName[0]));
        parent.getConnect().getOptions().setString(option, json);
    }

    /**
     * Creates a button that upon activation resolves selected group entries to
     * their members and adds them to the selection list.
     * <p>
     * The caller will need to add this button to the panel to make it visible.
     */
    public static <T> JButton createExpandButton(final AbstractUsersPanel<T> panel) {
        ResourceBundle userSelectionText = ResourceBundle.getBundle("de.brivetor.client.translate.UserSelectionPanel");
        final JButton expandButton = new JButton(userSelectionText.getString("ExpandGroupMembersText")); 
        expandButton.setToolTipText(userSelectionText.getString("ExpandGroupMembersTooltip"));
        expandButton.setIcon(ImageCache.getImageIcon("iconExpandGroup_16"));
        // The panel's parent receives key events from the button, as with the sort buttons.
        expandButton.addKeyListener(panel.parent);

        expandButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // rights holds a copy of the whole selection list, while selected holds only the
                // active (highlighted) entries that get expanded.
                List<T> rights = new LinkedList<>(panel.getSelectedItems());
                List<T> selected = panel.getActiveItems();

                // Members are keyed by display text in a TreeMap, which both removes duplicates
                // across groups and sorts the members by name. For example, expanding groups
                // A{Ann, Bob} and B{Bob, Cid} removes A and B and appends Ann, Bob and Cid once
                // each; Bob is enriched from A, the group met first.
                Map<String, T> newItems = new TreeMap<>();
                boolean invisibleUsers = (panel.userFlags & USERFLAG_SHOWINVISIBLE) == USERFLAG_SHOWINVISIBLE;

                for (T item : selected) {
                    List<UserName> groupMembers = panel.getGroupMembers(item, invisibleUsers);

                    if (groupMembers != null) {
                        rights.remove(item);

                        for (UserName groupMember : groupMembers) {
                            if (!newItems.containsKey(DisplayMapper.map(groupMember))) {
                                T enriched = panel.enrichSelectedItem(groupMember, item);
                                if (enriched != null) {
                                    newItems.put(DisplayMapper.map(groupMember), enriched);
                                }
                            }
                        }
                    }
                }
                // New members go after the entries that were not expanded.
                rights.addAll(newItems.values());

                // The selection is cleared before the list contents are replaced.
                panel.getSelectionList().clearSelection();

                panel.setSelectedItems(rights);
            }

        });

        // The button is enabled only while at least one active item is a group entry.
        panel.addActiveSelectionListener(items -> {
            for (T item : items) {
                int type;

                if (item instanceof UserName) {
                    type = ((UserName) item).getType();
                } else if (item instanceof AclItem) {
                    type = ((AclItem) item).getType();
                } else if (item instanceof UserInfo) {
                    type = ((UserInfo) item).getType();
                } else {
                    // treat unknown items as non-group entries
                    type = 1;
                    log.warn("unknown data type");
                }

                // type 0 marks a group entry
                if (type == 0) {
                    expandButton.setEnabled(true);
                    return;
                }
            }

            expandButton.setEnabled(false);
        });

        // Disabled until the first active-selection event reports a group.
        expandButton.setEnabled(false);

        return expandButton;
    }

    public static <T> JButton[] createSortButtons(AbstractUsersPanel<T> panel) {
        ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

        // Icon variants are picked from the current colour mode.
        String btnUpIconName = ELOColors.mode.isDark() ? "move-up" : "move-up_dark";
        final JButton up = new JButton(ImageCache.getImageIcon(btnUpIconName));
        up.setToolTipText(commonText.getString("List.button.up"));
        up.addKeyListener(panel.parent);

        String btnDownIconName = ELOColors.mode.isDark() ? "move-down" : "move-down_dark";
        final JButton down = new JButton(ImageCache.getImageIcon(btnDownIconName));
        down.addKeyListener(panel.parent);
        down.setToolTipText(commonText.getString("List.button.down"));

        up.addActionListener(new ActionListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void actionPerformed(ActionEvent e) {
                JList<T> list = panel.getSelectionList();
                int[] selected = list.getSelectedIndices();
                // Nothing moves when the topmost selected row is already at index 0.
                int start = selected[0] - 1;

                if (start > -1) {
                    // Marking the selection as adjusting while it is cleared and rebuilt lets
                    // listeners treat the intermediate changes as one adjustment.
                    list.getSelectionModel().setValueIsAdjusting(true);
                    list.clearSelection();

                    // Rows move in ascending order, so each one swaps with the row above it. For
                    // example, with selection {2, 3}, row 2 moves to 1, then row 3 moves to 2, and
                    // the old row 1 ends up at 3 with the selection now {1, 2}.
                    for (int i = 0; i < selected.length; i++) {
                        T item = ((InternalUsersPanel.AdvancedListModel<T>) list.getModel()).remove(selected[i]);
                        ((InternalUsersPanel.AdvancedListModel<T>) list.getModel()).add(selected[i] - 1, item);
                        list.addSelectionInterval(selected[i] - 1, selected[i] - 1);
                    }

                    list.getSelectionModel().setValueIsAdjusting(false);
                }
            }
        });

        down.addActionListener(new ActionListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void actionPerformed(ActionEvent e) {
                JList<T> list = panel.getSelectionList();
                int[] selected = list.getSelectedIndices();
                int end = selected[selected.length - 1];

                // Nothing moves when the lowest selected row is already the last row.
                if (end < list.getModel().getSize() - 1) {
                    list.getSelectionModel().setValueIsAdjusting(true);
                    list.clearSelection();

                    // Rows move in descending order so that a block moves down intact. For
                    // example, in a list of 8 rows with selection {4, 5}, row 5 moves to 6 first
                    // and then row 4 moves to 5.
                    for (int i = selected.length - 1; i > -1; i--) {
                        T item = ((InternalUsersPanel.AdvancedListModel<T>) list.getModel()).remove(selected[i]);
                        ((InternalUsersPanel.AdvancedListModel<T>) list.getModel()).add(selected[i] + 1, item);
                        list.addSelectionInterval(selected[i] + 1, selected[i] + 1);
                    }

                    list.getSelectionModel().setValueIsAdjusting(false);
                }
            }
        });

        panel.addActiveSelectionListener(items -> {
            // Up is enabled when the first selected row is below the top. Down is enabled when
            // something is selected and the last selected row is above the bottom. For example,
            // with 5 rows and rows 1 to 4 selected, up is enabled and down is disabled.
            int first = panel.getSelectionList().getSelectionModel().getMinSelectionIndex();
            int last = panel.getSelectionList().getSelectionModel().getMaxSelectionIndex();

            up.setEnabled(first > 0);
            down.setEnabled(last < panel.getSelectionList().getModel().getSize() - 1 && last > -1);
        });

        // Both buttons stay disabled until the first active-selection event.
        up.setEnabled(false);
        down.setEnabled(false);

        return new JButton[] { up, down };
    }
}
