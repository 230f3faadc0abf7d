/*
 * Holds an object's ACL before and after an edit and decides whether and how that change is pushed
 * down its subtree. propagateAcls must run first: it shows PropagateAclDialog only for a
 * non-document whose ACL actually changed, and execute later hands this object to that dialog.
 * executeCopyWorker sends the new ACL as the set items, while executeDiffWorker sends only the
 * added and removed entries. Both build a ProcessInfo from an ObjectFilter and start
 * ProcessTreesWorker on a new thread beginning at this sord.
 */
package de.brivetor.client.ioutil.acl;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.CombineAclResult;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessAcl;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionProperties {

  private final static Log log = LogFactory.getLog(ActionProperties.class);

  private final Workspace workspace;
  private final Sord sord;
  private final AclItem[] before;
  private final AclItem[] after;
  /**
   * Stays null when propagateAcls returns early, so both option getters return 0 and execute does
   * nothing.
   */
  private PropagateAclDialog dialog;

  public ActionProperties(Workspace workspace, Sord sord, AclItem[] before, AclItem[] after) {

    Objects.requireNonNull(workspace);
    Objects.requireNonNull(sord);
    Objects.requireNonNull(before);
    Objects.requireNonNull(after);

    this.workspace = workspace;
    this.sord = sord;
    this.before = before;
    this.after = after;
  }

  protected void executeCopyWorker(ObjectFilter objectFilter) {

    log.debug("called");

    // copy needs no server call, unlike diff, so this method throws no RemoteException.
    executeWorker(objectFilter.createProcessInfo(copy()));
  }

  protected void executeDiffWorker(ObjectFilter objectFilter) throws RemoteException {

    log.debug("called");

    executeWorker(objectFilter.createProcessInfo(diff()));
  }

  /**
   * The dialog is parented to the passed workspace, while diff and the workers use the workspace
   * given to the constructor.
   */
  public boolean propagateAcls(Workspace workspace) throws RemoteException {

    log.debug("called");

    if (SordUtil.isDocument(sord)) {
      return true;
    }

    // isUnchanged calls diff, and the dialog below calls it again, so the server is asked twice.
    if (isUnchanged()) {
      return true;
    }

    dialog = new PropagateAclDialog(workspace, diff());
    dialog.setVisible(true);

    return dialog.wasClosedByOK();
  }

  public int getPropagateOption() {

    log.debug("called");
    if (dialog == null) {
      return 0;
    }
    return dialog.getPropagateOption();
  }

  public int getUsageOption() {
    if (dialog == null) {
      return 0;
    }
    return dialog.getUsageOption();
  }

  public void execute() throws RemoteException {

    log.debug("called");

    if (dialog != null) {
      dialog.execute(this);
    }
  }

  @Override
  public String toString() {

    return "\n" + Arrays.toString(before) + "\n" + Arrays.toString(after);
  }

  private boolean isUnchanged() throws RemoteException {

    log.debug("called");

    ProcessAcl diff = diff();
    AclItem[] add = diff.getAddAclItems();
    AclItem[] sub = diff.getSubAclItems();

    // ArrayUtils.isEmpty counts null and zero length alike; with nothing to add or remove, there
    // is nothing to propagate.
    return ArrayUtils.isEmpty(add) && ArrayUtils.isEmpty(sub);
  }

  private NavigationInfo navigationInfo() {

    log.debug("called");

    NavigationInfo navigationInfo = new NavigationInfo();
    // The subtree walk starts at this sord's GUID only.
    navigationInfo.setStartIDs(new String[]{sord.getGuid()});

    return navigationInfo;
  }

  /**
   * Findet Unterschiede zwischen der alten und der neuen ACL.
   *
   * @throws RemoteException
   */
  private ProcessAcl diff() throws RemoteException {

    log.debug("called");

    ProcessAcl result = new ProcessAcl();

    // Each call asks the server again; the result is not kept.
    CombineAclResult combine = workspace.getConnectionInfo().getIx().combineAcl(before, after, null);

    // In CombineAclResult ist die Bedeutung von "difference" bzw. "inverse difference" vertauscht
    result.setAddAclItems(combine.getInverseDifference());
    result.setSubAclItems(combine.getDifference());

    return result;
  }

  /*
   * Synchronisiert die ACLs
   */
  private ProcessAcl copy() {

    log.debug("called");

    ProcessAcl processAcl = new ProcessAcl();

    // Only the set items are filled: the after ACL as a whole, with no add or remove lists.
    processAcl.setSetAclItems(after);

    return processAcl;
  }

  /**
   * Startet einen Worker, der die ACLs entsprechend force propagiert.
   *
   * @param processInfo
   */
  private void executeWorker(ProcessInfo processInfo) {

    log.debug("called");

    Runnable worker = new ProcessTreesWorker(workspace, navigationInfo(), processInfo);
    // Runs off the calling thread, so this method returns before the propagation finishes.
    Thread t = new Thread(worker);
    t.setName("Process Trees Worker");
    t.start();
  }
}
