// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ExportExtOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String dateEndIso = "";
  private String dateStartIso = "";
  private int dateType;
  private boolean exportAttachments;
  private boolean exportDocs;
  private boolean exportDocsVersions;
  private boolean exportEncrytedDocs;
  private boolean exportKeywords;
  private boolean exportReminders;
  private boolean exportStructure;
  private boolean ignoreEmptyFolders;
  private String[] masksList;
  private boolean replaceRefWithOriginal;
  private String searchId = "";
  private String[] srcList;
  private int srcType;

  public ExportExtOptions() {
  }

  public void setDateEndIso(String dateEndIso) {
    this.dateEndIso = dateEndIso;
  }

  public void setDateStartIso(String dateStartIso) {
    this.dateStartIso = dateStartIso;
  }

  public void setDateType(int dateType) {
    this.dateType = dateType;
  }

  public void setExportAttachments(boolean exportAttachments) {
    this.exportAttachments = exportAttachments;
  }

  public void setExportDocs(boolean exportDocs) {
    this.exportDocs = exportDocs;
  }

  public void setExportDocsVersions(boolean exportDocsVersions) {
    this.exportDocsVersions = exportDocsVersions;
  }

  public void setExportEncrytedDocs(boolean exportEncrytedDocs) {
    this.exportEncrytedDocs = exportEncrytedDocs;
  }

  public void setExportKeywords(boolean exportKeywords) {
    this.exportKeywords = exportKeywords;
  }

  public void setExportReminders(boolean exportReminders) {
    this.exportReminders = exportReminders;
  }

  public void setExportStructure(boolean exportStructure) {
    this.exportStructure = exportStructure;
  }

  public void setIgnoreEmptyFolders(boolean ignoreEmptyFolders) {
    this.ignoreEmptyFolders = ignoreEmptyFolders;
  }

  public void setMasksList(String[] masksList) {
    this.masksList = masksList;
  }

  public void setReplaceRefWithOriginal(boolean replaceRefWithOriginal) {
    this.replaceRefWithOriginal = replaceRefWithOriginal;
  }

  public void setSearchId(String searchId) {
    this.searchId = searchId;
  }

  public void setSrcList(String[] srcList) {
    this.srcList = srcList;
  }

  public void setSrcType(int srcType) {
    this.srcType = srcType;
  }
}
