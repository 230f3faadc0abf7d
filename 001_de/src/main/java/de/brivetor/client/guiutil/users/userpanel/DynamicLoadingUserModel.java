/*
 * Backs a filterable user picker: each call to filter rebuilds the whole entry list from the
 * recently used entries, pseudo entries, the everyone group, a paged server user search and,
 * optionally, keys, then swaps the list in and notifies list listeners. The userFlags bit set
 * decides which sources are queried and which entries are hidden. setLastUsed, setSubstutedId and
 * setCurrentId take effect on the next filter call. Last-used, pseudo and everyone entries keep
 * their order at the front, while server hits and keys added after them are sorted by display name
 * and stop once the list holds MAX_USERS entries.
 */
package de.brivetor.client.guiutil.users.userpanel;

import byps.RemoteException;

import de.brivetor.client.guiutil.filtercombobox.FilterModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.userselection.UserNameHelper;
import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindUserInfo;
import de.brivetor.ix.client.KeyInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.ValueClass;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.util.Arrays;

/**
 * implementation of FilterModel searching the server for Users and Groups
 */
public final class DynamicLoadingUserModel implements FilterModel<UserName> {
    private static final Log log = LogFactory.getLog(DynamicLoadingUserModel.class);
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private static ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.PermissionsPanel");
    /**
     * Bound checked by the server search and key loops; last-used and pseudo entries are added
     * before that check and are not limited by it.
     */
    static final int MAX_USERS = 50;

    /**
     * Replaced as a whole at the end of each filter call; getSize and getElementAt read it
     * directly.
     */
    ArrayList<UserName> currentList = new ArrayList<>(0);
    private final EventListenerList listenerList = new EventListenerList();
    private final Workspace workspace;
    /**
     * Bit set decoded into the booleans at the top of filter and by isPseudoUserAllowed; 0x100,
     * 0x200 and 0x400 each add their own pseudo entries.
     */
    private int userFlags;

    /**
     * -1 means no substitution lookup; a value of 0 or more switches the server search to the
     * groups of that user.
     */
    private int substitutedUserId = -1;
    /**
     * -1 means none; with flag 0x80000 set, the entry with this id is hidden.
     */
    private int currentUserId = -1;

    /**
     * Users recently selected
     */
    private List<UserName> lastUsed;
    /**
     * Used both by accept and by the server search pattern, so local and server matching follow
     * the same mode.
     */
    private FilterMode filterMode;

    public DynamicLoadingUserModel(Workspace workspace, int userFlags, int flags) {
        this.workspace = workspace;
        this.userFlags = userFlags;
        // When the option is true, candidates must start with the search text; otherwise
        // containing it anywhere is enough.
        boolean exactSearch = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.UserFilterModeStartsWith");
        filterMode = exactSearch ? FilterMode.STARTSWITH : FilterMode.CONTAINS;
    }

    @Override
    public void addListDataListener(ListDataListener l) {
        listenerList.add(ListDataListener.class, l);
    }

    @Override
    public void removeListDataListener(ListDataListener l) {
        listenerList.remove(ListDataListener.class, l);
    }

    /**
     * contentsChanged needs to be notified
     */
    protected void fireContentsChanged() {
        // A listener that throws is skipped silently, so the remaining listeners are still
        // notified.
        for (ListDataListener listener : listenerList.getListeners(ListDataListener.class)) {
            try {
                listener.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, currentList.size()));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getSize() {
        return currentList.size();
    }

    @Override
    public UserName getElementAt(int index) {
        return currentList.get(index);
    }

    /**
     * Compares only against lastUsed by id and type, not against target, because last-used entries
     * are handled by the first loop of filter; an item matching a last-used entry is dropped even
     * when that entry failed the text filter.
     */
    private void addIfNotContained(List<UserName> target, UserName item) {
        if (lastUsed != null) {
            for (UserName lastUsedEntry : lastUsed) {
                if (lastUsedEntry.getId() == item.getId() && lastUsedEntry.getType() == item.getType()) {
                    return;
                }
            }
        }
        target.add(item);
    }

    /**
     * @param pseudoUser
     * @return true if is allowed
     */
    private boolean isPseudoUserAllowed(UserName pseudoUser) {
        // Negative ids mark the pseudo entries built in filter, and each is allowed only while the
        // flag that creates it is set: Owner (id -1, type 200) and Inherit (type 100) need 0x100
        // (256), Participant (type 300) needs 0x400, and ids -2 and -4 need 0x200. Any other
        // pseudo id or type is rejected.
        switch (pseudoUser.getId()) {
            case -1:
                switch (pseudoUser.getType()) {
                    case 100:
                    case 200:
                        return isSet(userFlags, 256);
                    case 300:
                        return isSet(userFlags, 1024);
                }
                return false;
            case -2:
                return isSet(userFlags, 512);
            case -4:
                return isSet(userFlags, 512);
        }
        return false;
    }

    /**
     * @param flags   value
     * @param flagSet value
     * @return true if is set
     */
    private static boolean isSet(int flags, int flagSet) {
        // True only when every bit of flagSet is present; with a single-bit mask such as
        // 0x80000000 this is a plain bit test that also works for the sign bit.
        return (flags & flagSet) == flagSet;
    }

    @Override
    public void filter(String str) {
        boolean users = (userFlags & 0x1) == 0x1;
        boolean groups = (userFlags & 0x2) == 0x2;
        boolean keys = (userFlags & 0x10) == 0x10;
        boolean optionGroups = (userFlags & 0x4) == 0x4;
        boolean invisibleUsers = (userFlags & 0x8000) == 0x8000;

        // hide the active user
        boolean hideOwn = (userFlags & 0x10000) == 0x10000;

        boolean hideCurrent = (userFlags & 0x80000) == 0x80000;

        boolean onlyFromSubadmin = (userFlags & 0x20000) == 0x20000;

        boolean onlySubordinates = (userFlags & 0x40000) == 0x40000;

        // Initial capacity only; last-used and pseudo entries can push the size above MAX_USERS.
        ArrayList<UserName> newList = new ArrayList<>(MAX_USERS);
        if (lastUsed != null) {
            // Walks backwards so removing index i does not shift entries not yet visited; entries
            // are therefore added in reverse of their stored order.
            for (int i = lastUsed.size() - 1; i > -1; i--) {
                UserName userName = lastUsed.get(i);
                if (userName.getId() > -1) {
                    // Real ids are re-read from the list cache so current flags are checked; an id
                    // no longer known there is removed from the caller's lastUsed list for good.
                    userName = workspace.getConnectionInfo().getListCache().getUserName(userName.getId());
                    if (userName == null) {
                        lastUsed.remove(i);
                        continue;
                    }
                    // 9999 is the group "everyone"
                    if ((userName.getId() == 9999 ? !isSet(userFlags, 0x8) :
                        userName.getType() == 0 &&
                            (isSet(userName.getFlags(), 0x80000000) && !optionGroups ||
                                !isSet(userName.getFlags(), 0x80000000) && !groups)) ||
                        !isSet(userName.getFlags2(), 0x4) && !invisibleUsers ||
                        hideOwn && userName.getId() == workspace.getConnectionInfo().getActiveUserId() ||
                        hideCurrent && userName.getId() == currentUserId) {
                        continue;
                    }
                } else {
                    if (!isPseudoUserAllowed(userName)) {
                        continue;
                    }
                }
                if (accept(str, DisplayMapper.map(userName))) {
                    newList.add(userName);
                }
            }
        }

        if ((userFlags & 0x100) == 0x100) {
            // Pseudo entries use negative ids with distinguishing types, which isPseudoUserAllowed
            // matches when they come back through lastUsed.
            UserName owner = new UserName(-1, resources.getString("Owner"), 200);
            if (accept(str, owner.getName())) {
                addIfNotContained(newList, owner);
            }
            UserName inherit = new UserName(-1, resources.getString("Inherit"), 100);
            if (accept(str, inherit.getName())) {
                addIfNotContained(newList, inherit);
            }
        }

        if ((userFlags & 0x400) == 0x400) {
            UserName owner = new UserName(-1, resources.getString("Participant"), 300);
            if (accept(str, owner.getName())) {
                addIfNotContained(newList, owner);
            }
        }

        if ((userFlags & 0x200) == 0x200) {
            UserName owner = new UserName(-2, commonText.getString("HeaderFLOW_OWNER"), 1);
            if (accept(str, owner.getName())) {
                addIfNotContained(newList, owner);
            }
            UserName superior = new UserName(-4, commonText.getString("Superior"), 1);
            if (accept(str, superior.getName())) {
                addIfNotContained(newList, superior);
            }
        }

        // The everyone group comes from the list cache, not the search: without the
        // invisible-users flag it needs bit 0x4 in flags2, and it is never offered when only the
        // subadmin's users are wanted.
        if ((userFlags & 0x8) == 0x8) {
            UserName everyone = workspace.getConnectionInfo().getListCache().getUserName(9999);
            if (everyone != null) {
                boolean isVisible = isSet(everyone.getFlags2(), 0x4) && !invisibleUsers;
                if ((isVisible || invisibleUsers) &&
                    !onlyFromSubadmin &&
                    accept(str, everyone.getName())) {
                    addIfNotContained(newList, everyone);
                }
            } else {
                log.warn("group \"everyone\" is missing");
            }
        }
        // Index of the last fixed entry; everything added after it is sorted in the finally block.
        // With two last-used hits and one pseudo entry, sortAfter is 2 and sorting starts at index
        // 3.
        int sortAfter = newList.size() - 1;
        FindResult fr = null;
        try {
            if (users || groups || optionGroups) {
                int idx = 0;
                // Page size per server request, independent of MAX_USERS, so one page can already
                // fill the list.
                int max = 100;
                FindUserInfo findUserInfo = new FindUserInfo();

                String pattern = str;
                // Example: "ab" becomes "*ab*" in CONTAINS mode and "ab*" in STARTSWITH mode; an
                // empty string becomes "*" and matches everyone.
                if (str.length() > 0 && filterMode == FilterMode.CONTAINS) {
                    pattern = "*" + str;
                }
                findUserInfo.setName(pattern + "*");
                // Restricts the server side to groups or to users only when exactly one kind was
                // requested; the later blocks may clear both restrictions again.
                findUserInfo.setOnlyGroups((groups || optionGroups) && !users);
                findUserInfo.setOnlyUsers(users && !groups && !optionGroups);
                if (!invisibleUsers) {
                    findUserInfo.setHasFlags2(0x4);
                }
                if (onlySubordinates) {
                    findUserInfo.setCheckoutUsersZ(CheckoutUsersC.USERS_OF_SUPERIOR);
                    findUserInfo.setUserIds(new String[]{Integer.toString(workspace.getConnectionInfo().getActiveUserId())});
                    findUserInfo.setOnlyGroups(false);
                    findUserInfo.setOnlyUsers(false);
                }
                int[] activeUsersGroups = null;
                if (onlyFromSubadmin) {
                    activeUsersGroups = UserNameHelper.getGroupIdsForUser(workspace.getConnectionInfo().getActiveUserId(), workspace);
                    activeUsersGroups = Arrays.prepend(activeUsersGroups, workspace.getConnectionInfo().getActiveUserId());
                    findUserInfo.setUserIds(new String[]{Integer.toString(workspace.getConnectionInfo().getActiveUserId())});
                    if (!onlySubordinates) {
                        findUserInfo.setCheckoutUsersZ(CheckoutUsersC.USERS_OF_SUBADMIN);
                    } else {
                        findUserInfo.setCheckoutUsersZ(CheckoutUsersC.USERS_OF_SUPERIOR_OR_SUBADMIN);
                    }
                    findUserInfo.setReturnUserInfoMap(true);
                }
                // Runs last so its user id and checkout mode override those set for subordinates
                // or subadmin mode above; hasFlags2 keeps any bit set earlier and adds 0x1000.
                if (substitutedUserId > -1) {
                    if (onlyFromSubadmin) {
                        log.warn("can't get substituable groups of user in combination of the users of a subadmin");
                    }
                    findUserInfo.setUserIds(new String[]{Integer.toString(substitutedUserId)});
                    findUserInfo.setHasFlags2(findUserInfo.getHasFlags2() | 0x1000);
                    findUserInfo.setCheckoutUsersZ(CheckoutUsersC.GROUPS_OF_MEMBER_RECURSIVE_RAW);
                    findUserInfo.setOnlyGroups(false);
                    findUserInfo.setOnlyUsers(false);
                }
                // The search stays open on the server until findClose in the finally block, which
                // runs even when a request fails.
                fr = workspace.getConnectionInfo().getIx().findFirstUsers(findUserInfo, max);
                while (true) {
                    List<ValueClass> sortedList = fr.getSortedResult();
                    // An empty or missing sorted result yields null here, which sends the code to
                    // the unsorted maps below.
                    ValueClass firstSortedItem = (sortedList == null || sortedList.size() <= 0) ? null : sortedList.get(0);

                    final Collection<?> list;
                    // Uses the sorted result only if its elements are of the type this mode
                    // expects, UserInfo when the user info map was requested and UserName
                    // otherwise.
                    if (onlyFromSubadmin && firstSortedItem instanceof UserInfo ||
                        !onlyFromSubadmin && (firstSortedItem instanceof UserName)) {
                        list = sortedList;
                    } else {
                        list = onlyFromSubadmin ? fr.getUserInfos().values() : fr.getUserNames().values();
                    }

                    for (Object userItem : list) {
                        final UserName userName;
                        if (userItem instanceof UserInfo) {
                            UserInfo userInfo = (UserInfo) userItem;
                            // Converted so the same filtering and storage apply to both result
                            // kinds.
                            userName = new UserName(userInfo);

                        } else {
                            userName = (UserName) userItem;
                        }
                        // Same hiding rules as for last-used entries, except that id 9999 of type
                        // 0 is always skipped here because the everyone group is added separately
                        // above.
                        if (userName.getType() == 0 &&
                            (isSet(userName.getFlags(), 0x80000000) && !optionGroups ||
                                !isSet(userName.getFlags(), 0x80000000) && !groups ||
                                userName.getId() == 9999) ||
                            !isSet(userName.getFlags2(), 0x4) && !invisibleUsers ||
                            hideOwn && userName.getId() == workspace.getConnectionInfo().getActiveUserId() ||
                            hideCurrent && userName.getId() == currentUserId) {
                            continue;
                        }
                        // Checked before adding so the list stops at exactly MAX_USERS entries;
                        // the check after the loop then ends paging too.
                        if (newList.size() >= MAX_USERS) {
                            break;
                        }
                        addIfNotContained(newList, userName);
                    }
                    if (!fr.isMoreResults() || newList.size() >= MAX_USERS) {
                        break;
                    }
                    // The next page starts after all items of this page, counting those that were
                    // skipped.
                    idx += list.size();
                    fr = workspace.getConnectionInfo().getIx().findNextUsers(fr.getSearchId(), idx, max);
                }
            }
            // Keys are searched only for a non-empty text; all keys are fetched and filtered
            // locally with accept, and each match becomes a UserName of type 10.
            if (!StringUtils.isEmpty(str) && newList.size() < MAX_USERS && keys) {
                KeyInfo[] keyInfos = workspace.getConnectionInfo().getIx().checkoutKeys(null, LockC.NO);
                for (KeyInfo keyInfo : keyInfos) {
                    if (newList.size() >= MAX_USERS) {
                        break;
                    }
                    if (accept(str, keyInfo.getName())) {
                        int typeKey = 10;
                        addIfNotContained(newList, new UserName(keyInfo.getId(), keyInfo.getName(), typeKey));
                    }
                }
            }
        } catch (RemoteException exc) {
            // A failed request is only logged; the finally block still publishes whatever was
            // collected.
            AbstractUsersPanel.log.warn("loading dropdown failed", exc);
        } finally {
            if (fr != null) {
                try {
                    workspace.getConnectionInfo().getIx().findClose(fr.getSearchId());
                } catch (RemoteException exc) {
                    AbstractUsersPanel.log.debug("failed to close user search", exc);
                }
            }
            // Collator gives a locale-aware order of display names; sorting the subList view
            // reorders newList in place and leaves the fixed entries before it untouched.
            Collections.sort(newList.subList(sortAfter + 1, newList.size()), (o1, o2) -> Collator.getInstance().compare(DisplayMapper.map(o1), DisplayMapper.map(o2)));

            // The new list is swapped in only here, so listeners are told once per filter call.
            currentList = newList;
            fireContentsChanged();
        }
    }

    enum FilterMode {
        STARTSWITH, CONTAINS
    }

    private boolean accept(String search, String candidate) {
        // An empty search accepts every candidate, so clearing the text shows all entries.
        if (StringUtils.isEmpty(search)) {
            return true;
        }
        switch (filterMode) {
            case STARTSWITH:
                return StringUtils.startsWithIgnoreCase(candidate, search);
            case CONTAINS:
                return StringUtils.containsIgnoreCase(candidate, search);
        }
        return false;
    }

    public void setUserFlags(int userFlags) {
        this.userFlags = userFlags;
    }

    /**
     * Kept by reference: filter removes stale entries from this same list.
     */
    public void setLastUsed(LinkedList<UserName> lastUsed) {
        this.lastUsed = lastUsed;
    }

    /**
     * Pass -1 to return to a normal search.
     */
    public void setSubstutedId(int userId) {
        this.substitutedUserId = userId;
    }

    public void setCurrentId(int userId) {
        this.currentUserId = userId;
    }
}
