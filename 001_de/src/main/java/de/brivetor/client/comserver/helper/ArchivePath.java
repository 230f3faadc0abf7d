/*
 * Wraps an archive path that is checked once at construction and resolved against the index server
 * of the current workspace only when asked. Both exists and getId go through getSord, which checks
 * the object out with no lock and requests only its id. Nothing is cached, so each call makes a
 * fresh server request.
 */
package de.brivetor.client.comserver.helper;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class ArchivePath {

  private static final String ARCPATH_PREFIX = "ARCPATH:";
  private final String archivePath;

  public ArchivePath(BStr archivePath) {
    Validate.notNull(archivePath, "The archive path must not be null");
    Validate.isTrue(this.archivePathIsValid(archivePath), "The archive path is invalid: " + archivePath);
    this.archivePath = archivePath.getValue();
  }

  private boolean archivePathIsValid(BStr archivePath) {
    if (StringUtils.isEmpty(archivePath.getValue())) {
      return true;
    }
    return archivePath.getValue().matches("(\u00b6(.*))+");
  }

  /**
   * Checks if an object with the archive path exists
   * 
   * @return true, if the object exists
   */
  public boolean exists() throws RemoteException {
    return this.getSord() != null;
  }

  /**
   * Returns the object id for the archive path if the object exists
   * 
   * @return object id
   * @throws RemoteException
   */
  public int getId() throws RemoteException {
    // Expects the object to exist, so check exists first; exists treats a null Sord as a missing
    // object.
    return this.getSord().getId();
  }

  private Sord getSord() throws RemoteException {
    ConnectionInfo connect = GlobalInfo.getCurrentWorkspace().getConnectionInfo();
    EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
    String objId = ARCPATH_PREFIX.concat(this.archivePath);
    EditInfo editInfo = connect.getIx().checkoutSord(objId, editInfoC.getMbOnlyId(), LockC.NO);
    return editInfo.getSord();
  }
}
