// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindByVersion implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String versionMD5 = "";
  private boolean workVersionOnly;

  public FindByVersion() {
  }

  public void setVersionMD5(String versionMD5) {
    this.versionMD5 = versionMD5;
  }

  public void setWorkVersionOnly(boolean workVersionOnly) {
    this.workVersionOnly = workVersionOnly;
  }
}
