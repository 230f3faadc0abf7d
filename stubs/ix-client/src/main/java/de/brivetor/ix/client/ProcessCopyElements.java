// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ProcessCopyElements implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private CopyOptions copyOptions;
  private boolean createMapping;
  private CopyResult copyResult;

  public ProcessCopyElements() {
  }

  public CopyOptions getCopyOptions() {
    return copyOptions;
  }

  public void setCopyOptions(CopyOptions copyOptions) {
    this.copyOptions = copyOptions;
  }

  public void setCreateMapping(boolean createMapping) {
    this.createMapping = createMapping;
  }

  public CopyResult getCopyResult() {
    return copyResult;
  }

  public void setCopyResult(CopyResult copyResult) {
    this.copyResult = copyResult;
  }
}
