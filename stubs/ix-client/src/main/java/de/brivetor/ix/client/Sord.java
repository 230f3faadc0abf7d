// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;
import java.util.Map;

public class Sord implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int access;
  private String acl = "";
  private AclItem[] aclItems;
  private Map<String,List<Map<String,IndexValue>>> aspects;
  private int att;
  private DocVersion attVersion;
  private transient long changedMembers; // each setter marks its member (SordC's bit); not sent or stored
  private int childCount;
  private String delDateIso = "";
  private String deleteDateIso = "";
  private String desc = "";
  private SordDetails details = new SordDetails();
  private int doc;
  private DocVersion docVersion;
  private String guid = "";
  private String hiddenText = "";
  private int histCount;
  private int id;
  private String iDateIso = "";
  private int kind;
  private SordLink[] linksComeIn;
  private SordLink[] linksGoOut;
  private int lockId;
  private int lockIdDoc;
  private int lockIdSord;
  private String lockName = "";
  private String lockNameDoc = "";
  private int mask;
  private String maskDisplayName = "";
  private String maskName = "";
  private String name = "";
  private ObjKey[] objKeys;
  private int ownerId;
  private String ownerName = "";
  private String packageName = "";
  private int parentId;
  private String[] parentIds;
  private int path;
  private ArcPath[] refPaths;
  private int regionId;
  private ReplSetName[] replNames = new ReplSetName[0];
  private String spaceGuid = "";
  private String spaceGuids = "";
  private String sReg = "";
  private String tStamp = "";
  private int type;
  private String xDateIso = "";
  private boolean deleted;
  private boolean new_;
  private long changedMember;

  public Sord() {
  }

  public Sord(Sord other) {
    this.access = other.access;
    this.acl = other.acl;
    this.aclItems = other.aclItems;
    this.aspects = other.aspects;
    this.att = other.att;
    this.attVersion = other.attVersion;
    this.changedMembers = other.changedMembers;
    this.childCount = other.childCount;
    this.delDateIso = other.delDateIso;
    this.deleteDateIso = other.deleteDateIso;
    this.desc = other.desc;
    this.details = other.details;
    this.doc = other.doc;
    this.docVersion = other.docVersion;
    this.guid = other.guid;
    this.hiddenText = other.hiddenText;
    this.histCount = other.histCount;
    this.id = other.id;
    this.iDateIso = other.iDateIso;
    this.kind = other.kind;
    this.linksComeIn = other.linksComeIn;
    this.linksGoOut = other.linksGoOut;
    this.lockId = other.lockId;
    this.lockIdDoc = other.lockIdDoc;
    this.lockIdSord = other.lockIdSord;
    this.lockName = other.lockName;
    this.lockNameDoc = other.lockNameDoc;
    this.mask = other.mask;
    this.maskDisplayName = other.maskDisplayName;
    this.maskName = other.maskName;
    this.name = other.name;
    this.objKeys = other.objKeys;
    this.ownerId = other.ownerId;
    this.ownerName = other.ownerName;
    this.packageName = other.packageName;
    this.parentId = other.parentId;
    this.parentIds = other.parentIds;
    this.path = other.path;
    this.refPaths = other.refPaths;
    this.regionId = other.regionId;
    this.replNames = other.replNames;
    this.spaceGuid = other.spaceGuid;
    this.spaceGuids = other.spaceGuids;
    this.sReg = other.sReg;
    this.tStamp = other.tStamp;
    this.type = other.type;
    this.xDateIso = other.xDateIso;
    this.deleted = other.deleted;
    this.new_ = other.new_;
    this.changedMember = other.changedMember;
  }

  public int getAccess() {
    return access;
  }

  public void setAccess(int access) {
    this.access = access;
  }

  public String getAcl() {
    return acl;
  }

  public void setAcl(String acl) {
    this.acl = acl;
    changedMembers |= SordC.mbAcl;
  }

  public AclItem[] getAclItems() {
    return aclItems;
  }

  public void setAclItems(AclItem[] aclItems) {
    this.aclItems = aclItems;
    changedMembers |= SordC.mbAclItems;
  }

  public Map<String,List<Map<String,IndexValue>>> getAspects() {
    return aspects;
  }

  public void setAspects(Map<String,List<Map<String,IndexValue>>> aspects) {
    this.aspects = aspects;
  }

  public int getAtt() {
    return att;
  }

  public void setAtt(int att) {
    this.att = att;
    changedMembers |= SordC.mbAtt;
  }

  public DocVersion getAttVersion() {
    return attVersion;
  }

  public void setAttVersion(DocVersion attVersion) {
    this.attVersion = attVersion;
  }

  public long getChangedMembers() {
    return changedMembers;
  }

  public void setChangedMembers(long changedMembers) {
    this.changedMembers = changedMembers;
  }

  public int getChildCount() {
    return childCount;
  }

  public void setChildCount(int childCount) {
    this.childCount = childCount;
  }

  public String getDelDateIso() {
    return delDateIso;
  }

  public void setDelDateIso(String delDateIso) {
    this.delDateIso = delDateIso;
    changedMembers |= SordC.mbDelDate;
  }

  public String getDeleteDateIso() {
    return deleteDateIso;
  }

  public void setDeleteDateIso(String deleteDateIso) {
    this.deleteDateIso = deleteDateIso;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
    changedMembers |= SordC.mbDesc;
  }

  public SordDetails getDetails() {
    return details;
  }

  public void setDetails(SordDetails details) {
    this.details = details;
    changedMembers |= SordC.mbFlags;
  }

  public int getDoc() {
    return doc;
  }

  public void setDoc(int doc) {
    this.doc = doc;
    changedMembers |= SordC.mbDoc;
  }

  public DocVersion getDocVersion() {
    return docVersion;
  }

  public void setDocVersion(DocVersion docVersion) {
    this.docVersion = docVersion;
    changedMembers |= SordC.mbDocVersionMembers;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
    changedMembers |= SordC.mbGuid;
  }

  public String getHiddenText() {
    return hiddenText;
  }

  public void setHiddenText(String hiddenText) {
    this.hiddenText = hiddenText;
    changedMembers |= SordC.mbInternalDesc;
  }

  public int getHistCount() {
    return histCount;
  }

  public void setHistCount(int histCount) {
    this.histCount = histCount;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
    changedMembers |= SordC.mbId;
  }

  public String getIDateIso() {
    return iDateIso;
  }

  public void setIDateIso(String iDateIso) {
    this.iDateIso = iDateIso;
  }

  public int getKind() {
    return kind;
  }

  public void setKind(int kind) {
    this.kind = kind;
    changedMembers |= SordC.mbKind;
  }

  public SordLink[] getLinksComeIn() {
    return linksComeIn;
  }

  public void setLinksComeIn(SordLink[] linksComeIn) {
    this.linksComeIn = linksComeIn;
    changedMembers |= SordC.mbLinks;
  }

  public SordLink[] getLinksGoOut() {
    return linksGoOut;
  }

  public void setLinksGoOut(SordLink[] linksGoOut) {
    this.linksGoOut = linksGoOut;
    changedMembers |= SordC.mbLinks;
  }

  public int getLockId() {
    return lockId;
  }

  public void setLockId(int lockId) {
    this.lockId = lockId;
    changedMembers |= SordC.mbLockId;
  }

  public int getLockIdDoc() {
    return lockIdDoc;
  }

  public void setLockIdDoc(int lockIdDoc) {
    this.lockIdDoc = lockIdDoc;
  }

  public int getLockIdSord() {
    return lockIdSord;
  }

  public void setLockIdSord(int lockIdSord) {
    this.lockIdSord = lockIdSord;
  }

  public String getLockName() {
    return lockName;
  }

  public void setLockName(String lockName) {
    this.lockName = lockName;
  }

  public String getLockNameDoc() {
    return lockNameDoc;
  }

  public void setLockNameDoc(String lockNameDoc) {
    this.lockNameDoc = lockNameDoc;
  }

  public int getMask() {
    return mask;
  }

  public void setMask(int mask) {
    this.mask = mask;
    changedMembers |= SordC.mbMask;
  }

  public String getMaskDisplayName() {
    return maskDisplayName;
  }

  public String getMaskName() {
    return maskName;
  }

  public void setMaskName(String maskName) {
    this.maskName = maskName;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
    changedMembers |= SordC.mbName;
  }

  public ObjKey[] getObjKeys() {
    return objKeys;
  }

  public void setObjKeys(ObjKey[] objKeys) {
    this.objKeys = objKeys;
    changedMembers |= SordC.mbObjKeys;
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

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
    changedMembers |= SordC.mbPackageName;
  }

  public int getParentId() {
    return parentId;
  }

  public void setParentId(int parentId) {
    this.parentId = parentId;
    changedMembers |= SordC.mbParentId;
  }

  public String[] getParentIds() {
    return parentIds;
  }

  public void setParentIds(String[] parentIds) {
    this.parentIds = parentIds;
    changedMembers |= SordC.mbParentIds;
  }

  public int getPath() {
    return path;
  }

  public void setPath(int path) {
    this.path = path;
    changedMembers |= SordC.mbPath;
  }

  public ArcPath[] getRefPaths() {
    return refPaths;
  }

  public void setRefPaths(ArcPath[] refPaths) {
    this.refPaths = refPaths;
    changedMembers |= SordC.mbRefPaths;
  }

  public int getRegionId() {
    return regionId;
  }

  public void setRegionId(int regionId) {
    this.regionId = regionId;
  }

  public ReplSetName[] getReplNames() {
    return replNames;
  }

  public void setReplNames(ReplSetName[] replNames) {
    this.replNames = replNames;
    changedMembers |= SordC.mbReplNames;
  }

  public String getSpaceGuid() {
    return spaceGuid;
  }

  public void setSpaceGuid(String spaceGuid) {
    this.spaceGuid = spaceGuid;
  }

  public String getSpaceGuids() {
    return spaceGuids;
  }

  public String getSReg() {
    return sReg;
  }

  public void setSReg(String sReg) {
    this.sReg = sReg;
  }

  public String getTStamp() {
    return tStamp;
  }

  public void setTStamp(String tStamp) {
    this.tStamp = tStamp;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
    changedMembers |= SordC.mbType;
  }

  public String getXDateIso() {
    return xDateIso;
  }

  public void setXDateIso(String xDateIso) {
    this.xDateIso = xDateIso;
    changedMembers |= SordC.mbXDate;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public boolean isNew() {
    return new_;
  }

  public void setNew(boolean new_) {
    this.new_ = new_;
  }

  public void setChangedMember(long changedMember) {
    this.changedMember = changedMember;
  }
}
