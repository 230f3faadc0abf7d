// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class EditInfoC {

  public static final EditInfoZ mbSordDoc = new EditInfoZ(3L, SordC.mbAll);

  public EditInfoZ getMbSordDoc() {
    return mbSordDoc;
  }

  public static final long mbAllMembers = 8191L;

  public long getMbAllMembers() {
    return mbAllMembers;
  }

  public static final EditInfoZ mbAttachment = new EditInfoZ(4L, SordC.mbOnlyId);

  public EditInfoZ getMbAttachment() {
    return mbAttachment;
  }

  public static final long mbAttachmentMembers = 4L;

  public long getMbAttachmentMembers() {
    return mbAttachmentMembers;
  }

  public static final EditInfoZ mbBasicData = new EditInfoZ(17L, SordC.mbAll);

  public EditInfoZ getMbBasicData() {
    return mbBasicData;
  }

  public static final EditInfoZ mbDocument = new EditInfoZ(2L, SordC.mbOnlyId);

  public EditInfoZ getMbDocument() {
    return mbDocument;
  }

  public static final long mbDocumentMembers = 2L;

  public long getMbDocumentMembers() {
    return mbDocumentMembers;
  }

  public static final long mbKeywordMembers = 512L;

  public long getMbKeywordMembers() {
    return mbKeywordMembers;
  }

  public static final long mbMarkerNames = 256L;

  public long getMbMarkerNames() {
    return mbMarkerNames;
  }

  public static final long mbMask = 16L;

  public long getMbMask() {
    return mbMask;
  }

  public static final long mbMaskNames = 32L;

  public long getMbMaskNames() {
    return mbMaskNames;
  }

  public static final long mbNoteMembers = 8L;

  public long getMbNoteMembers() {
    return mbNoteMembers;
  }

  public static final EditInfoZ mbOnlyId = new EditInfoZ(1L, SordC.mbOnlyId);

  public EditInfoZ getMbOnlyId() {
    return mbOnlyId;
  }

  public static final EditInfoZ mbOnlyLock = new EditInfoZ(1L, SordC.mbOnlyLock);

  public EditInfoZ getMbOnlyLock() {
    return mbOnlyLock;
  }

  public static final long mbPathNames = 64L;

  public long getMbPathNames() {
    return mbPathNames;
  }

  public static final long mbPhysPath = 4096L;

  public long getMbPhysPath() {
    return mbPhysPath;
  }

  public static final long mbReplNames = 128L;

  public long getMbReplNames() {
    return mbReplNames;
  }

  public static final long mbSignatureMembers = 1024L;

  public long getMbSignatureMembers() {
    return mbSignatureMembers;
  }

  public static final EditInfoZ mbSord = new EditInfoZ(1L, SordC.mbAll);

  public EditInfoZ getMbSord() {
    return mbSord;
  }

  public static final EditInfoZ mbSordDocAtt = new EditInfoZ(7L, SordC.mbAll);

  public EditInfoZ getMbSordDocAtt() {
    return mbSordDocAtt;
  }

  public static final EditInfoZ mbSordLean = new EditInfoZ(1L, SordC.mbLean);

  public EditInfoZ getMbSordLean() {
    return mbSordLean;
  }

  public static final long mbSordTypesJPG = 2048L;

  public long getMbSordTypesJPG() {
    return mbSordTypesJPG;
  }
}
