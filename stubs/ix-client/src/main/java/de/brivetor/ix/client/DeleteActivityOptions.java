// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class DeleteActivityOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean deleteFinally;

  public DeleteActivityOptions() {
  }

  public void setDeleteFinally(boolean deleteFinally) {
    this.deleteFinally = deleteFinally;
  }
}
