/*
 * Holds a file path received as a BStr and hands it as a File to VersionDescription for check-in.
 * The string is converted once in the constructor. checkinDoc passes globals and edit info through
 * unchanged and propagates every exception that VersionDescription.checkinDoc throws.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.checkout.CheckOutException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.ix.client.EditInfo;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;

class DocFilePath {

  private final File docFile;

  public DocFilePath(BStr docFilePath) {
    // Built from the BStr value without checking that the file exists.
    this.docFile = new File(docFilePath.getValue());
  }

  public void checkinDoc(Globals globals, EditInfo editInfo, VersionDescription versionDescription)
      throws InvalidKeyException, RemoteException, IOException, DecryptCanceledException,
      CheckOutException {
    versionDescription.checkinDoc(globals, editInfo, docFile);
  }
}
