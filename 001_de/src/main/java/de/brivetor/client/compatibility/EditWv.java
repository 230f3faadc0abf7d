/*
 * Validates the user, delegates the edit to ReminderId and maps failures to negative codes: -1 for
 * an invalid active user and -2 for a RemoteException. Otherwise it returns the value from
 * ReminderId.editReminder.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Edits a reminder for the active user.
 */
class EditWv {
  private static final Log logger = LogFactory.getLog(EditWv.class);

  private static final Int32 INVALID_USER = new Int32(-1);
  private static final Int32 ERROR = new Int32(-2);

  private final ReminderId reminderId;
  private final Globals globals;

  EditWv(final Int32 lWvId, final Int32 lParentId, Globals globals) {
    this.globals = globals;
    this.reminderId = new ReminderId(lWvId);
  }

  Int32 execute() {
    // The user check comes first, so no remote call is made for an invalid user.
    if (!globals.activeUserId.isValidUser()) {
      logger.warn("Invalid user.");
      return INVALID_USER;
    }
    try {
      return new Int32(reminderId.editReminder(globals));
    } catch (RemoteException e) {
      logger.warn(e);
      return ERROR;
    }
  }


}
