/*
 * Moves the workspace view to an archive object by numeric id and reports the outcome as an Int32
 * status code: 1 when found, -2 when not found, -4 for access denied, and -1 for an invalid user
 * or any other failure. The view change runs on the Swing event thread through invokeAndWait, and
 * server errors are sorted by parsing the exception text through Globals.isException.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GotoId {
  private static final Log logger = LogFactory.getLog(GotoId.class);

  private static final Int32 OK = new Int32(1);

  private static final Int32 ACCESS_DENIED = new Int32(-4);

  private static final Int32 NOT_FOUND = new Int32(-2);

  private static final Int32 ERROR = new Int32(-1);

  private final int objectId;

  private final Globals globals;

  GotoId(Int32 objectId, Globals globals) {
    // The Int32 is narrowed through long to int, so values outside the int range wrap.
    this.objectId = objectId.toLong().intValue();
    this.globals = globals;
  }

  Int32 gotoId() {
    try {
      if (!globals.activeUserId.isValidUser()) {
        logger.warn("Invalid user");
        return ERROR;
      }
      final AtomicBoolean result = new AtomicBoolean(false);
      // invokeAndWait blocks until the view change has run on the event thread, and the
      // AtomicBoolean carries the result out of the Runnable.
      SwingUtilities.invokeAndWait(new Runnable() {
        @Override
        public void run() {
          result.set(globals.workspace.setIdToView(objectId));
        }
      });
      // A false result from setIdToView maps to NOT_FOUND.
      return result.get() ? OK : NOT_FOUND;
    } catch (Exception e) {
      logger.warn(e);
      // isException may itself throw RemoteException, and then plain -1 is returned, the same
      // value as ERROR.
      try {
        // 5024: access denied, 5023: object not found
        if (globals.isException(e, 5024))
          return ACCESS_DENIED;
        else if (globals.isException(e, 5023))
          return NOT_FOUND;
        else
          return ERROR;
      } catch (RemoteException ex) {
        return new Int32(-1);
      }
    }
  }


}
