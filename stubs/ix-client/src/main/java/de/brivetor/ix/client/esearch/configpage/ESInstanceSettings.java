// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.configpage;

public class ESInstanceSettings implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String archiveLang = "";
  private de.brivetor.ix.client.ConfiguredLang configuredLangs;
  private String instanceName = "";

  public ESInstanceSettings() {
  }

  public String getArchiveLang() {
    return archiveLang;
  }

  public de.brivetor.ix.client.ConfiguredLang getConfiguredLangs() {
    return configuredLangs;
  }

  public String getInstanceName() {
    return instanceName;
  }

  public void setInstanceName(String instanceName) {
    this.instanceName = instanceName;
  }
}
