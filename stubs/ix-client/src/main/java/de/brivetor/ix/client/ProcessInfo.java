// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ProcessInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private ProcessAcl procAcl;
  private ProcessCopyElements procCopyElements;
  private ProcessFulltext procFulltext;
  private ProcessReplSet procReplSet;
  private String desc = "";
  private int errorMode;
  private boolean forceOperation;
  private boolean ignoreDocuments;
  private boolean ignoreStructures;
  private boolean inclReferences;
  private LockZ lockZ;
  private ProcessCountElements procCountElem;
  private ProcessMoveDocumentsToStoragePath procMoveDocumentsToStoragePath;
  private int procMsgMax;

  public ProcessInfo() {
  }

  public ProcessAcl getProcAcl() {
    return procAcl;
  }

  public void setProcAcl(ProcessAcl procAcl) {
    this.procAcl = procAcl;
  }

  public ProcessCopyElements getProcCopyElements() {
    return procCopyElements;
  }

  public void setProcCopyElements(ProcessCopyElements procCopyElements) {
    this.procCopyElements = procCopyElements;
  }

  public ProcessFulltext getProcFulltext() {
    return procFulltext;
  }

  public void setProcFulltext(ProcessFulltext procFulltext) {
    this.procFulltext = procFulltext;
  }

  public ProcessReplSet getProcReplSet() {
    return procReplSet;
  }

  public void setProcReplSet(ProcessReplSet procReplSet) {
    this.procReplSet = procReplSet;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setErrorMode(int errorMode) {
    this.errorMode = errorMode;
  }

  public void setForceOperation(boolean forceOperation) {
    this.forceOperation = forceOperation;
  }

  public void setIgnoreDocuments(boolean ignoreDocuments) {
    this.ignoreDocuments = ignoreDocuments;
  }

  public void setIgnoreStructures(boolean ignoreStructures) {
    this.ignoreStructures = ignoreStructures;
  }

  public void setInclReferences(boolean inclReferences) {
    this.inclReferences = inclReferences;
  }

  public void setLockZ(LockZ lockZ) {
    this.lockZ = lockZ;
  }

  public ProcessCountElements getProcCountElem() {
    return procCountElem;
  }

  public void setProcCountElem(ProcessCountElements procCountElem) {
    this.procCountElem = procCountElem;
  }

  public void setProcMoveDocumentsToStoragePath(ProcessMoveDocumentsToStoragePath procMoveDocumentsToStoragePath) {
    this.procMoveDocumentsToStoragePath = procMoveDocumentsToStoragePath;
  }

  public void setProcMsgMax(int procMsgMax) {
    this.procMsgMax = procMsgMax;
  }
}
