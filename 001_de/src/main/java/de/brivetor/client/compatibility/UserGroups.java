/*
 * Reads and writes the group ids of oleUserInfo as a comma-separated string such as "3,7,9".
 */
package de.brivetor.client.compatibility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * GrUser$Svc
 * Unless the current user is an admin, group ids are limited to the current user's GroupList!
 */
class UserGroups implements Property<String> {
    private final Globals globals;

    UserGroups(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return StringUtils.join(ArrayUtils.toObject(globals.oleUserInfo.getGroupList()), ",");
    }

    @Override
    public void set(String value) {
        globals.oleUserInfo.setGroupList(filterGroups(value));
    }

    private int[] filterGroups(String value) {
        // An empty string clears the list. Otherwise every entry must parse as an int, so spaces
        // or empty entries such as "3,,7" throw NumberFormatException.
        if (value.equals("")) return new int[0];
        String[] groups = value.split(",");
        List<Integer> result = new ArrayList<Integer>(groups.length);
        for (String group : groups) {
            int groupId = Integer.parseInt(group);
            // Without the admin right, only ids from the logged-in user's group list survive:
            // "3,7,9" with own groups {3,9} stores [3,9].
            if (isAdmin() || isGroupMember(groupId))
                result.add(groupId);
        }
        return ArrayUtils.toPrimitive(result.toArray(new Integer[0]));
    }

    private boolean isGroupMember(int groupId) {
        int[] groupList = globals.workspace.getConnectionInfo().getLoginResult().getUser().getGroupList();
        return ArrayUtils.contains(groupList, groupId);
    }

    private boolean isAdmin() {
        return globals.workspace.getConnectionInfo().hasAdminRight();
    }
}
