// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.importexport;

public class ExportDesc implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String exportRefPath = "";
  private String sourceArchive = "";

  public ExportDesc() {
  }

  public String getExportRefPath() {
    return exportRefPath;
  }

  public String getSourceArchive() {
    return sourceArchive;
  }
}
