// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class SordDetails implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int archivingMode;
  private int encryptionSet;
  private int sortOrder;
  private SordTypeEnum type;
  private boolean arcReplEnabled;
  private boolean documentContainer;
  private boolean fulltext;
  private boolean fulltextDone;
  private boolean incomplete;
  private boolean inheritAclDisabled;
  private boolean limitedReleaseDocument;
  private boolean linked;
  private boolean linkedPermanent;
  private boolean region;
  private boolean replRoot;
  private boolean translateSordName;
  private boolean workspace;

  public SordDetails() {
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

  public SordTypeEnum getType() {
    return type;
  }

  public void setType(SordTypeEnum type) {
    this.type = type;
  }

  public boolean isArcReplEnabled() {
    return arcReplEnabled;
  }

  public boolean isDocumentContainer() {
    return documentContainer;
  }

  public void setDocumentContainer(boolean documentContainer) {
    this.documentContainer = documentContainer;
  }

  public boolean isFulltext() {
    return fulltext;
  }

  public void setFulltext(boolean fulltext) {
    this.fulltext = fulltext;
  }

  public boolean isFulltextDone() {
    return fulltextDone;
  }

  public void setFulltextDone(boolean fulltextDone) {
    this.fulltextDone = fulltextDone;
  }

  public boolean isIncomplete() {
    return incomplete;
  }

  public boolean isInheritAclDisabled() {
    return inheritAclDisabled;
  }

  public void setInheritAclDisabled(boolean inheritAclDisabled) {
    this.inheritAclDisabled = inheritAclDisabled;
  }

  public boolean isLimitedReleaseDocument() {
    return limitedReleaseDocument;
  }

  public void setLimitedReleaseDocument(boolean limitedReleaseDocument) {
    this.limitedReleaseDocument = limitedReleaseDocument;
  }

  public boolean isLinked() {
    return linked;
  }

  public boolean isLinkedPermanent() {
    return linkedPermanent;
  }

  public boolean isRegion() {
    return region;
  }

  public void setRegion(boolean region) {
    this.region = region;
  }

  public boolean isReplRoot() {
    return replRoot;
  }

  public void setReplRoot(boolean replRoot) {
    this.replRoot = replRoot;
  }

  public boolean isTranslateSordName() {
    return translateSordName;
  }

  public void setTranslateSordName(boolean translateSordName) {
    this.translateSordName = translateSordName;
  }

  public boolean isWorkspace() {
    return workspace;
  }

  public void setWorkspace(boolean workspace) {
    this.workspace = workspace;
  }
}
