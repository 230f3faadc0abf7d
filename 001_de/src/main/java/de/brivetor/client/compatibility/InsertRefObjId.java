/*
 * Wraps a raw object id, and the id's value controls behaviour: positive ids are read from the
 * server, an old-parent id of 0 or less means reference instead of move, and -1 also means ignore
 * the ACL flags. Its methods build the ix checkout, reference-copy and move requests that
 * InsertRef issues.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.CopyInfo;
import de.brivetor.ix.client.CopySordC;
import de.brivetor.ix.client.CopySordZ;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

class InsertRefObjId {
  private final int objectId;

  InsertRefObjId(Int32 id) {
    objectId = (int)id.getValue();
  }

  boolean isRead() {
    return objectId > 0;
  }

  Sord checkout(Globals globals) throws RemoteException {
    SordC SORD = globals.workspace.getConnectionInfo().getConst().getSORD();
    // The member mask asks only for id, GUID, type and ACL items, so the returned Sord carries
    // just those fields. The checkout takes no lock.
    long sordZ = SORD.getMbId() | SORD.getMbGuid() | SORD.getMbType() | SORD.getMbAclItems();
    EditInfoZ editZ = new EditInfoZ(0, new SordZ(sordZ));
    return globals.ix().checkoutSord(String.valueOf(objectId), editZ, LockC.NO).getSord();
  }

  boolean isCreateReference() {
    return objectId <= 0;
  }

  /**
   * Calls copySord in REFERENCE mode with no CopyInfo; the destination parent is the first
   * argument and this object is the second.
   */
  void createReference(InsertRefObjId newParent, Globals globals) throws RemoteException {
    globals.ix().copySord(Integer.toString(newParent.objectId),
                          Integer.toString(objectId),
                          null, CopySordC.REFERENCE);
  }

  boolean isMainRef(Sord sord) {
    // True when the object's stored parent is this id, meaning the object is linked here directly
    // and not through a reference.
    return sord.getParentId() == objectId;
  }

  void moveSord(InsertRefObjId oldParent, InsertRefObjId newParent, Globals globals) throws RemoteException {
    CopyInfo ci = new CopyInfo();
    ci.setOldParentId(Integer.toString(oldParent.objectId));
    // The old parent's id chooses the copy mode: 0 or less gives REFERENCE, otherwise MOVE. In
    // both cases the old parent id is recorded in CopyInfo.
    CopySordZ op = oldParent.isCreateReference() ? CopySordC.REFERENCE : CopySordC.MOVE;
    globals.ix().copySord(Integer.toString(newParent.objectId),
                          Integer.toString(objectId),
                          ci, op);
  }

  boolean ignoreAcl() {
    return objectId == -1;
  }

  InsertRefAclControl aclControl(Int32 checkTypes) {
    Int32 ignoreAcl = new Int32(0);
    // With id -1, checkTypes is replaced by 0, which means keep the ACL and skip type checks.
    return new InsertRefAclControl(ignoreAcl() ? ignoreAcl : checkTypes);
  }
}
