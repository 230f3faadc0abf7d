// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class DocMaskDetails implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int archivingMode;
  private int encryptionSet;
  private int sortOrder;
  private boolean createIndexPath;
  private boolean createIndexReferencesPaths;
  private boolean documentContainer;
  private boolean documentMask;
  private boolean enabledByParent;
  private boolean folderMask;
  private boolean fulltext;
  private boolean inheritAclDisabled;
  private boolean keywordingRelationAllowed;
  private boolean region;
  private boolean releaseDocument;
  private boolean searchMask;
  private boolean translateSordName;

  public DocMaskDetails() {
  }

  public int getArchivingMode() {
    return archivingMode;
  }

  public void setArchivingMode(int archivingMode) {
    this.archivingMode = archivingMode;
  }

  public int getEncryptionSet() {
    return encryptionSet;
  }

  public void setEncryptionSet(int encryptionSet) {
    this.encryptionSet = encryptionSet;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public boolean isCreateIndexPath() {
    return createIndexPath;
  }

  public void setCreateIndexPath(boolean createIndexPath) {
    this.createIndexPath = createIndexPath;
  }

  public boolean isCreateIndexReferencesPaths() {
    return createIndexReferencesPaths;
  }

  public void setCreateIndexReferencesPaths(boolean createIndexReferencesPaths) {
    this.createIndexReferencesPaths = createIndexReferencesPaths;
  }

  public boolean isDocumentContainer() {
    return documentContainer;
  }

  public void setDocumentContainer(boolean documentContainer) {
    this.documentContainer = documentContainer;
  }

  public boolean isDocumentMask() {
    return documentMask;
  }

  public void setDocumentMask(boolean documentMask) {
    this.documentMask = documentMask;
  }

  public boolean isEnabledByParent() {
    return enabledByParent;
  }

  public void setEnabledByParent(boolean enabledByParent) {
    this.enabledByParent = enabledByParent;
  }

  public boolean isFolderMask() {
    return folderMask;
  }

  public void setFolderMask(boolean folderMask) {
    this.folderMask = folderMask;
  }

  public boolean isFulltext() {
    return fulltext;
  }

  public void setFulltext(boolean fulltext) {
    this.fulltext = fulltext;
  }

  public boolean isInheritAclDisabled() {
    return inheritAclDisabled;
  }

  public void setInheritAclDisabled(boolean inheritAclDisabled) {
    this.inheritAclDisabled = inheritAclDisabled;
  }

  public boolean isKeywordingRelationAllowed() {
    return keywordingRelationAllowed;
  }

  public void setKeywordingRelationAllowed(boolean keywordingRelationAllowed) {
    this.keywordingRelationAllowed = keywordingRelationAllowed;
  }

  public boolean isRegion() {
    return region;
  }

  public void setRegion(boolean region) {
    this.region = region;
  }

  public boolean isReleaseDocument() {
    return releaseDocument;
  }

  public void setReleaseDocument(boolean releaseDocument) {
    this.releaseDocument = releaseDocument;
  }

  public boolean isSearchMask() {
    return searchMask;
  }

  public void setSearchMask(boolean searchMask) {
    this.searchMask = searchMask;
  }

  public boolean isTranslateSordName() {
    return translateSordName;
  }

  public void setTranslateSordName(boolean translateSordName) {
    this.translateSordName = translateSordName;
  }
}
