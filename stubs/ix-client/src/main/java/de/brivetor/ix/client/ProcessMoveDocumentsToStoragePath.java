// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ProcessMoveDocumentsToStoragePath implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String pathId = "";

  public ProcessMoveDocumentsToStoragePath() {
  }

  public void setPathId(String pathId) {
    this.pathId = pathId;
  }
}
