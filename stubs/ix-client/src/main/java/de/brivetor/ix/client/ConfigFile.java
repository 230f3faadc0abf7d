// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ConfigFile implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String lastModifiedISO = "";
  private String name = "";
  private long size;
  private String url = "";
  private String uploadResult = "";

  public ConfigFile() {
  }

  public String getLastModifiedISO() {
    return lastModifiedISO;
  }

  public void setLastModifiedISO(String lastModifiedISO) {
    this.lastModifiedISO = lastModifiedISO;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public long getSize() {
    return size;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setUploadResult(String uploadResult) {
    this.uploadResult = uploadResult;
  }
}
