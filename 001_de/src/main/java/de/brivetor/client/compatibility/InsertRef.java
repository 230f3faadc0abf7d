/*
 * Moves an archive entry to a new parent, or adds a reference to it there, through the ix
 * connection, and can pass the new parent's ACL down to the moved subtree. The result is an Int32
 * status code. The constructor wraps the three raw ids in InsertRefObjId objects and derives the
 * ACL flags through the old parent, so an old parent id of -1 replaces checkTypes with 0. execute
 * rejects dialog mode, reads the parent entries when the flags need them, checks the destination
 * type, then references or moves the entry, assigns the ACL and refreshes the workspace.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.ix.client.CombineAclResult;
import de.brivetor.ix.client.ProcessAcl;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class InsertRef {
  private static final Log logger = LogFactory.getLog(InsertRef.class);

  /**
   * Status codes returned by execute: every failure is negative and success is 0.
   */
  private static final Int32 NEW_PARENT_IS_DOCUMENT = new Int32(-6);
  private static final Int32 NEW_PARENT_READ_ERROR = new Int32(-5);
  private static final Int32 OLD_PARENT_READ_ERROR = new Int32(-4);
  private static final Int32 READ_OBJECT_DATA_ERROR = new Int32(-3);
  private static final Int32 UNSUPPORTED_ACL_OPTION = new Int32(-2);
  private static final Int32 NO_WORKSPACE_ACTIVE = new Int32(-1);
  private static final Int32 OK = new Int32(0);

  private final InsertRefObjId objId;
  private final InsertRefObjId oldParent;
  private final InsertRefObjId newParent;
  private final InsertRefAclControl aclControl;
  private final Globals globals;

  /**
   * The ACL control is built by oldParent, so an old parent id of -1 turns off type checking and
   * all ACL changes whatever checkTypes holds.
   */
  InsertRef(Int32 objId, Int32 oldParent, Int32 newParent, Int32 checkTypes, Globals globals) {
    this.objId = new InsertRefObjId(objId);
    this.oldParent = new InsertRefObjId(oldParent);
    this.newParent = new InsertRefObjId(newParent);
    this.aclControl = this.oldParent.aclControl(checkTypes);
    this.globals = globals;
  }

  Int32 execute() {
    logger.debug("checkSordTypes="+aclControl.isCheckSordTypes());
    logger.debug("modify ACL: ctrl-ignored="+oldParent.ignoreAcl()+", "+aclControl.logInfo());

    // Dialog mode (ACL control value 2) would need user interaction, so it fails before any server
    // call is made.
    if (aclControl.isDialogAcl()) {
      logger.error("Unsupported ACL option, CheckTypes="+aclControl+", no user interactions " +
        "supported in this function");
      return UNSUPPORTED_ACL_OPTION;
    }

    Sord oldParentSord = null;
    Sord newParentSord = null;
    // Parent entries are read only in diff or set ACL mode or when type checking is on; otherwise
    // both stay null. The old parent is read only for a positive id.
    if (aclControl.isReadParentSords()) {
      if (oldParent.isRead()) {
        try {
          oldParentSord = oldParent.checkout(globals);
        } catch (RemoteException e) {
          return OLD_PARENT_READ_ERROR;
        }
      }
      try {
        newParentSord = newParent.checkout(globals);
        if (newParentSord.isDeleted())
          throw new IllegalStateException("Destination object="+newParent+" is deleted");
      } catch (RemoteException e) {
        return NEW_PARENT_READ_ERROR;
      }
    }

    // The && short-circuits, so isDocument is only reached when type checking is on, and in that
    // case isReadParentSords has already loaded newParentSord.
    if (aclControl.isCheckSordTypes() && SordUtil.isDocument(newParentSord)) {
      logger.error("New parent, id="+newParent+", is a document");
      return NEW_PARENT_IS_DOCUMENT;
    }

    try {
      // This checkout fails with READ_OBJECT_DATA_ERROR if the object can't be read, and it also
      // supplies the object's ACL items for the diff below.
      Sord sord = objId.checkout(globals);

      // An old parent id of 0 or less means add a reference. That path returns before the
      // workspace refresh at the end.
      if (oldParent.isCreateReference()) {
        objId.createReference(newParent, globals);
        return OK;
      }

      // isMainRef is computed only for the debug log and does not change the move.
      boolean isMainRef = oldParent.isMainRef(sord);
      logger.debug("move reference, isMainRef="+isMainRef);
      objId.moveSord(oldParent, newParent, globals);

      // A subtree update runs only in diff or set mode and only when the two parent ACL strings
      // differ.
      boolean isAssignAcl = aclControl.isAssignAcl(oldParentSord, newParentSord);
      logger.debug("assign ACL to subtree="+isAssignAcl);
      if (isAssignAcl) {
        ProcessAcl processAcl = new ProcessAcl();
        // Diff mode adds the difference between the new parent and the object and removes the
        // difference between the old parent and the object. Set mode replaces the subtree ACL with
        // the new parent's ACL string.
        if (aclControl.isDiffAcl()) {
          processAcl.setAddAcl(diffAcl(newParentSord, sord));
          processAcl.setSubAcl(diffAcl(oldParentSord, sord));
        } else {
          processAcl.setSetAcl(newParentSord.getAcl());
        }
        new AssignAclToSubtree(sord, processAcl, globals).execute();
      }
    } catch (RemoteException e) {
      // Any RemoteException from the checkout, reference, move or ACL diff is reported as
      // READ_OBJECT_DATA_ERROR; an InterruptedException from the subtree assignment is reported as
      // NO_WORKSPACE_ACTIVE.
      return READ_OBJECT_DATA_ERROR;
    } catch (InterruptedException e) {
      return NO_WORKSPACE_ACTIVE;
    }
    globals.workspace.refresh(NavigationActions.REFRESH_ARCHIVE);
    return OK;
  }

  /**
   * Passes both entries' ACL item arrays to the server's combineAcl, with null as the third
   * argument, and returns the difference string from the result.
   */
  private String diffAcl(Sord a, Sord b) throws RemoteException {
    CombineAclResult combineAcl = globals.ix().combineAcl(a.getAclItems(), b.getAclItems(), null);
    return combineAcl.getDifferenceAclStr();
  }
}
