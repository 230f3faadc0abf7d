// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API; the member bits the client writes as numbers mean what it means: 16 the details (mbFlags), 0x200000 the description, 1L << 53 the index keys. */
public class SordC {

  public static final SordZ mbAll = new SordZ(9007202475704319L);

  public SordZ getMbAll() {
    return mbAll;
  }

  public static final SordZ mbOnlyId = new SordZ(1024L);

  public SordZ getMbOnlyId() {
    return mbOnlyId;
  }

  public static final SordZ mbOnlyUnlock = new SordZ(1073758208L);

  public SordZ getMbOnlyUnlock() {
    return mbOnlyUnlock;
  }

  public static final int ATTACHMENT_FLAG_IN_DOCHISTORY = 0x40000000;

  public int getATTACHMENT_FLAG_IN_DOCHISTORY() {
    return ATTACHMENT_FLAG_IN_DOCHISTORY;
  }

  public static final String ELOINDEX_USER_FOLDER_DATA = "/users/data/";

  public String getELOINDEX_USER_FOLDER_DATA() {
    return ELOINDEX_USER_FOLDER_DATA;
  }

  public static final int LBT_ARCHIVE = 1;

  public int getLBT_ARCHIVE() {
    return LBT_ARCHIVE;
  }

  public static final int lnDesc = 10000;

  public int getLnDesc() {
    return lnDesc;
  }

  public static final int lnName = 255;

  public int getLnName() {
    return lnName;
  }

  public static final long mbAcl = 1L;

  public long getMbAcl() {
    return mbAcl;
  }

  public static final long mbAclItems = 2L;

  public long getMbAclItems() {
    return mbAclItems;
  }

  public static final SordZ mbAllIndex = new SordZ(9007202475704319L);

  public SordZ getMbAllIndex() {
    return mbAllIndex;
  }

  public static final long mbAllMembers = 9007202475704319L;

  public long getMbAllMembers() {
    return mbAllMembers;
  }

  public static final long mbAtt = 4L;

  public long getMbAtt() {
    return mbAtt;
  }

  public static final long mbDelDate = 8L;

  public long getMbDelDate() {
    return mbDelDate;
  }

  public static final long mbDesc = 2097152L;

  public long getMbDesc() {
    return mbDesc;
  }

  public static final long mbDoc = 32L;

  public long getMbDoc() {
    return mbDoc;
  }

  public static final long mbDocVersionMembers = 64L;

  public long getMbDocVersionMembers() {
    return mbDocVersionMembers;
  }

  public static final long mbEncryptionSet = 128L;

  public long getMbEncryptionSet() {
    return mbEncryptionSet;
  }

  public static final long mbFlags = 16L;

  public long getMbFlags() {
    return mbFlags;
  }

  public static final long mbGuid = 512L;

  public long getMbGuid() {
    return mbGuid;
  }

  public static final long mbId = 1024L;

  public long getMbId() {
    return mbId;
  }

  public static final long mbInternalDesc = 2048L;

  public long getMbInternalDesc() {
    return mbInternalDesc;
  }

  public static final long mbKind = 4096L;

  public long getMbKind() {
    return mbKind;
  }

  public static final SordZ mbLean = new SordZ(2960381501L);

  public SordZ getMbLean() {
    return mbLean;
  }

  public static final long mbLeanMembers = 2960381501L;

  public long getMbLeanMembers() {
    return mbLeanMembers;
  }

  public static final long mbLinks = 8192L;

  public long getMbLinks() {
    return mbLinks;
  }

  public static final long mbLockId = 16384L;

  public long getMbLockId() {
    return mbLockId;
  }

  public static final long mbMask = 32768L;

  public long getMbMask() {
    return mbMask;
  }

  public static final SordZ mbMin = new SordZ(538101248L);

  public SordZ getMbMin() {
    return mbMin;
  }

  public static final long mbMinMembers = 538101248L;

  public long getMbMinMembers() {
    return mbMinMembers;
  }

  public static final long mbName = 131072L;

  public long getMbName() {
    return mbName;
  }

  public static final long mbObjKeys = 9007199254740992L;

  public long getMbObjKeys() {
    return mbObjKeys;
  }

  public static final SordZ mbOnlyLock = new SordZ(16384L);

  public SordZ getMbOnlyLock() {
    return mbOnlyLock;
  }

  public static final long mbPackageName = 524288L;

  public long getMbPackageName() {
    return mbPackageName;
  }

  public static final long mbParentId = 1048576L;

  public long getMbParentId() {
    return mbParentId;
  }

  public static final long mbParentIds = 256L;

  public long getMbParentIds() {
    return mbParentIds;
  }

  public static final long mbPath = 4194304L;

  public long getMbPath() {
    return mbPath;
  }

  public static final long mbRefPaths = 8388608L;

  public long getMbRefPaths() {
    return mbRefPaths;
  }

  public static final long mbReplNames = 16777216L;

  public long getMbReplNames() {
    return mbReplNames;
  }

  public static final long mbReplSet = 33554432L;

  public long getMbReplSet() {
    return mbReplSet;
  }

  public static final long mbSig = 67108864L;

  public long getMbSig() {
    return mbSig;
  }

  public static final long mbSmallDocumentContent = 134217728L;

  public long getMbSmallDocumentContent() {
    return mbSmallDocumentContent;
  }

  public static final long mbStatus = 268435456L;

  public long getMbStatus() {
    return mbStatus;
  }

  public static final long mbType = 536870912L;

  public long getMbType() {
    return mbType;
  }

  public static final long mbXDate = 2147483648L;

  public long getMbXDate() {
    return mbXDate;
  }
}
