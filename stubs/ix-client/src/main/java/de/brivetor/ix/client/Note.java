// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class Note implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int access;
  private AclItem[] aclItems;
  private int color;
  private String createDateIso = "";
  private String desc = "";
  private String guid = "";
  private int height;
  private int id;
  private NoteFreehand noteFreehand;
  private NoteImage noteImage;
  private NoteText noteText;
  private String objId = "";
  private int ownerId;
  private String ownerName = "";
  private int pageNo;
  private int type;
  private int width;
  private int xPos;
  private int yPos;
  private boolean deleted;
  private String acl = "";

  public Note() {
  }

  public Note(Note other) {
    this.access = other.access;
    this.aclItems = other.aclItems;
    this.color = other.color;
    this.createDateIso = other.createDateIso;
    this.desc = other.desc;
    this.guid = other.guid;
    this.height = other.height;
    this.id = other.id;
    this.noteFreehand = other.noteFreehand;
    this.noteImage = other.noteImage;
    this.noteText = other.noteText;
    this.objId = other.objId;
    this.ownerId = other.ownerId;
    this.ownerName = other.ownerName;
    this.pageNo = other.pageNo;
    this.type = other.type;
    this.width = other.width;
    this.xPos = other.xPos;
    this.yPos = other.yPos;
    this.deleted = other.deleted;
    this.acl = other.acl;
  }

  public int getAccess() {
    return access;
  }

  public void setAccess(int access) {
    this.access = access;
  }

  public AclItem[] getAclItems() {
    return aclItems;
  }

  public void setAclItems(AclItem[] aclItems) {
    this.aclItems = aclItems;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public String getCreateDateIso() {
    return createDateIso;
  }

  public void setCreateDateIso(String createDateIso) {
    this.createDateIso = createDateIso;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public NoteFreehand getNoteFreehand() {
    return noteFreehand;
  }

  public void setNoteFreehand(NoteFreehand noteFreehand) {
    this.noteFreehand = noteFreehand;
  }

  public NoteImage getNoteImage() {
    return noteImage;
  }

  public void setNoteImage(NoteImage noteImage) {
    this.noteImage = noteImage;
  }

  public NoteText getNoteText() {
    return noteText;
  }

  public void setNoteText(NoteText noteText) {
    this.noteText = noteText;
  }

  public String getObjId() {
    return objId;
  }

  public void setObjId(String objId) {
    this.objId = objId;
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

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getXPos() {
    return xPos;
  }

  public void setXPos(int xPos) {
    this.xPos = xPos;
  }

  public int getYPos() {
    return yPos;
  }

  public void setYPos(int yPos) {
    this.yPos = yPos;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public void setAcl(String acl) {
    this.acl = acl;
  }
}
