/*
 * Turns the chosen object types and lock mode into a ProcessInfo for a server-side subtree
 * operation that carries a given ProcessAcl.
 */
package de.brivetor.client.ioutil.acl;

import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ProcessAcl;
import de.brivetor.ix.client.ProcessInfo;

public class ObjectFilter {

  private final boolean applyToFolders;
  private final boolean applyToDocuments;
  private boolean forceLock;

  /**
   * Documents come before folders here, the reverse of the field order, so callers must pass the
   * flags in this order.
   */
  public ObjectFilter(boolean applyToDocuments, boolean applyToFolders, boolean forceLock) {
    this.applyToFolders = applyToFolders;
    this.applyToDocuments = applyToDocuments;
    this.forceLock = forceLock;
  }

  /**
   * Generiert ein ProcessInfo mit gf√ºllten Parametern.
   *
   * @return
   */
  private ProcessInfo createProcessInfo() {

    ProcessInfo processInfo = new ProcessInfo();
    processInfo.setIgnoreDocuments(!applyToDocuments);
    processInfo.setIgnoreStructures(!applyToFolders);
    // Force operation is always on; only the document and folder flags and the lock mode vary.
    processInfo.setForceOperation(true);
    // forceLock chooses LockC.FORCE over LockC.YES for the operation's locking.
    if (forceLock) {
      processInfo.setLockZ(LockC.FORCE);
    } else {
      processInfo.setLockZ(LockC.YES);
    }

    return processInfo;
  }

  public ProcessInfo createProcessInfo(ProcessAcl processAcl) {

    ProcessInfo processInfo = createProcessInfo();
    processInfo.setProcAcl(processAcl);
    processInfo.setErrorMode(3);

    return processInfo;
  }
}
