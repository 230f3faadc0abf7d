/*
 * Converts the key list of oleUserInfo to and from a flat comma-separated string of id,access
 * pairs. The key list is an array indexed by key id that holds access values.
 */
package de.brivetor.client.compatibility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * KyUser.Svc
 */
class UserKeys implements Property<String> {
    private final Globals globals;

    UserKeys(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return toString(globals.oleUserInfo.getKeylist());
    }

    @Override
    public void set(String value) {
        globals.oleUserInfo.setKeylist(fromString(value));
    }

    private int[] fromString(String value) {
        int[] keylist = globals.oleUserInfo.getKeylist();
        String[] keyStrs = value.split(",");
        // Pairs are read two at a time, and a trailing unpaired number is ignored. An empty string
        // splits into one empty entry, so the loop does not run and the list stays unchanged. Key
        // ids missing from the string keep their current access.
        for (int i = 0; i < keyStrs.length - 1; i += 2) {
            int keyId = Integer.parseInt(keyStrs[i]);
            int keyAccess = Integer.parseInt(keyStrs[i + 1]);
            if (!globals.workspace.getConnectionInfo().hasAdminRight())
                keyAccess &= userKeylist()[keyId];
            keylist[keyId] = keyAccess;
        }
        return keylist;
    }

    private int[] userKeylist() {
        return globals.workspace.getConnectionInfo().getLoginResult().getUser().getKeylist();
    }

    private String toString(int[] keylist) {
        List<Integer> list = new ArrayList<Integer>();
        // Only keys with positive access are written out: [0,3,0,5] becomes "1,3,3,5".
        for (int keyId = 0; keyId < keylist.length; ++keyId) {
            int keyAccess = keylist[keyId];
            if (keyAccess > 0) {
                list.add(keyId);
                list.add(keyAccess);
            }
        }
        return StringUtils.join(list.iterator(), ",");
    }
}
