/*
 * Adds a file as a new attachment version to a parent document, with an optional version label and
 * comment. It returns an Int32 status: 1 on success, -1 when no valid user is logged in, and -2
 * when the server call fails with RemoteException. UpdateAttachment does the actual work.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.io.File;
import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class InsertDocAttachment {
  private static final Log logger = LogFactory.getLog(InsertDocAttachment.class);

  private static final BStr EMPTY = new BStr();

  private static final Int32 INVALID_USER = new Int32(-1);

  private static final Int32 OK = new Int32(1);

  private static final Int32 ERROR = new Int32(-2);

  private final int parentDocument;

  private final File documentFile;

  private final VersionDescription versionDescription;

  private final Globals globals;

  InsertDocAttachment(Int32 parentDocument, BStr documentFile, Globals globals) {
    // The short form passes the EMPTY BStr for both comment and version.
    this(parentDocument, documentFile, EMPTY, EMPTY, globals);
  }

  InsertDocAttachment(Int32 parentDocument, BStr documentFile, BStr comment,
      BStr version, Globals globals) {
    // The raw value is cast to int, so values outside the int range wrap.
    this.parentDocument = (int) parentDocument.getValue();
    this.documentFile = new File(documentFile.getValue());
    // VersionDescription.create takes the version first and the comment second, the reverse of
    // this constructor's order.
    this.versionDescription = VersionDescription.create(version, comment);
    this.globals = globals;
  }

  Int32 execute() {
    if (!globals.activeUserId.isValidUser()) {
      logger.warn("Invalid user.");
      return INVALID_USER;
    }
    try {
      new UpdateAttachment(globals, parentDocument, documentFile,
          versionDescription).execute();
      return OK;
    } catch (RemoteException e) {
      logger.warn(e);
      return ERROR;
    }
  }
}
