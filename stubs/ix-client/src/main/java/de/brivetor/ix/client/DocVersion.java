// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Setting a member that the versions dialog edits marks the version as changed (changedMembers), which the dialog checks before saving. */
public class DocVersion implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private static final long CHANGED = 1L;
  private long changedMembers;
  private String comment = "";
  private String createDateIso = "";
  private String deleteDateIso = "";
  private int encryptionSet;
  private String ext = "";
  private FileData fileData;
  private ConfigFile fulltextContent;
  private String guid = "";
  private int id;
  private String md5 = "";
  private int ownerId;
  private String ownerName = "";
  private int pathId;
  private String physPath = "";
  private DocVersion preview;
  private DocVersion sig;
  private long size;
  private String tStamp = "";
  private String updateDateIso = "";
  private String url = "";
  private String version = "";
  private boolean deleted;
  private boolean milestone;
  private boolean workVersion;
  private String uploadResult = "";

  public DocVersion() {
  }

  public long getChangedMembers() {
    return changedMembers;
  }

  public void setChangedMembers(long changedMembers) {
    this.changedMembers = changedMembers;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
    changedMembers |= CHANGED;
  }

  public String getCreateDateIso() {
    return createDateIso;
  }

  public void setCreateDateIso(String createDateIso) {
    this.createDateIso = createDateIso;
  }

  public String getDeleteDateIso() {
    return deleteDateIso;
  }

  public void setDeleteDateIso(String deleteDateIso) {
    this.deleteDateIso = deleteDateIso;
  }

  public int getEncryptionSet() {
    return encryptionSet;
  }

  public void setEncryptionSet(int encryptionSet) {
    this.encryptionSet = encryptionSet;
  }

  public String getExt() {
    return ext;
  }

  public void setExt(String ext) {
    this.ext = ext;
  }

  public FileData getFileData() {
    return fileData;
  }

  public void setFileData(FileData fileData) {
    this.fileData = fileData;
  }

  public ConfigFile getFulltextContent() {
    return fulltextContent;
  }

  public void setFulltextContent(ConfigFile fulltextContent) {
    this.fulltextContent = fulltextContent;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getMd5() {
    return md5;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public int getOwnerId() {
    return ownerId;
  }

  public void setOwnerId(int ownerId) {
    this.ownerId = ownerId;
  }

  public String getOwnerName() {
    return ownerName;
  }

  public void setOwnerName(String ownerName) {
    this.ownerName = ownerName;
  }

  public int getPathId() {
    return pathId;
  }

  public void setPathId(int pathId) {
    this.pathId = pathId;
  }

  public String getPhysPath() {
    return physPath;
  }

  public DocVersion getPreview() {
    return preview;
  }

  public void setPreview(DocVersion preview) {
    this.preview = preview;
  }

  public DocVersion getSig() {
    return sig;
  }

  public void setSig(DocVersion sig) {
    this.sig = sig;
  }

  public long getSize() {
    return size;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public String getTStamp() {
    return tStamp;
  }

  public void setTStamp(String tStamp) {
    this.tStamp = tStamp;
  }

  public String getUpdateDateIso() {
    return updateDateIso;
  }

  public void setUpdateDateIso(String updateDateIso) {
    this.updateDateIso = updateDateIso;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
    changedMembers |= CHANGED;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
    changedMembers |= CHANGED;
  }

  public boolean isMilestone() {
    return milestone;
  }

  public void setMilestone(boolean milestone) {
    this.milestone = milestone;
    changedMembers |= CHANGED;
  }

  public boolean isWorkVersion() {
    return workVersion;
  }

  public void setWorkVersion(boolean workVersion) {
    this.workVersion = workVersion;
    changedMembers |= CHANGED;
  }

  public void setUploadResult(String uploadResult) {
    this.uploadResult = uploadResult;
  }
}
