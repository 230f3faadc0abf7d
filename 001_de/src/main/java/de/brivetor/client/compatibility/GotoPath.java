/*
 * Navigates the workspace to an archive path given as a string. It returns 1 when ArchivePath
 * finds the path and -3 when it does not. It returns -1 both for an invalid user and for any
 * exception.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GotoPath {
  private static final Int32 PATH_NOT_FOUND = new Int32(-3);

  private static final Int32 OK = new Int32(1);

  private static final Int32 NO_WORKSPACE_ACTIVE = new Int32(-1);

  private static final Log logger = LogFactory.getLog(GotoPath.class);

  private final ArchivePath archivePath;

  private final Globals globals;

  GotoPath(BStr objIds, Globals globals) {
    // The BStr is converted once at construction, and ArchivePath takes over the path string.
    archivePath = new ArchivePath(objIds.toString());
    this.globals = globals;
  }

  Int32 gotoPath() {
    try {
      if (!globals.activeUserId.isValidUser()) {
        logger.warn("Invalid user");
        return NO_WORKSPACE_ACTIVE;
      }
      boolean found = archivePath.gotoPath(globals);
      return found ? OK : PATH_NOT_FOUND;
    } catch (Exception e) {
      logger.warn(e);
      // Any failure gets the same code as a missing workspace, so callers cannot tell the two
      // apart.
      return NO_WORKSPACE_ACTIVE;
    }
  }

}
