// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ServerInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String databaseEngine = "";
  private String instanceName = "";
  private License license;
  private int replProcessOnServerId;
  private String version = "";
  private boolean postboxDisabled;

  public ServerInfo() {
  }

  public String getDatabaseEngine() {
    return databaseEngine;
  }

  public void setDatabaseEngine(String databaseEngine) {
    this.databaseEngine = databaseEngine;
  }

  public String getInstanceName() {
    return instanceName;
  }

  public void setInstanceName(String instanceName) {
    this.instanceName = instanceName;
  }

  public License getLicense() {
    return license;
  }

  public void setLicense(License license) {
    this.license = license;
  }

  public int getReplProcessOnServerId() {
    return replProcessOnServerId;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public boolean isPostboxDisabled() {
    return postboxDisabled;
  }
}
