package de.brivetor.client.compatibility;

import de.brivetor.ix.client.CheckinUsersC;
import de.brivetor.ix.client.CheckinUsersZ;
import de.brivetor.ix.client.UserInfo;

/**
 * Returns the user checkin options depending on whether the user has a GUID.
 *
 */
class CheckinUsersOptions {
  private final UserInfo userInfo;

  CheckinUsersOptions(final UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  /**
   * A user with a non-empty GUID gets WRITE. Otherwise a fixed mask of 5 is used.
   */
  CheckinUsersZ create() {
    if (this.isValidGuid(this.userInfo)) {
      return CheckinUsersC.WRITE;
    }
    return new CheckinUsersZ(5L);
  }

  private boolean isValidGuid(final UserInfo oleUserInfo) {
    return oleUserInfo.getGuid() != null && !oleUserInfo.getGuid().isEmpty();
  }

}
