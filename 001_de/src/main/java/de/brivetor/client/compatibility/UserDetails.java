/*
 * Validity checks on a UserInfo: ids of -1 and above pass, and a name must be non-null and
 * non-empty.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.UserInfo;

class UserDetails {
    private final UserInfo userInfo;

    UserDetails(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    boolean isValidUserId() {
        return userInfo.getId() >= -1;
    }

    boolean isValidUserName() {
        return userInfo.getName() != null && !userInfo.getName().isEmpty();
    }
}
