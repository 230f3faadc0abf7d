// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class NoteTemplate implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private AclItem[] aclItems;
  private int id;
  private String name = "";
  private NoteImage noteImage;
  private NoteText noteText;
  private String userId = "";

  public NoteTemplate() {
  }

  public NoteTemplate(NoteTemplate other) {
    this.aclItems = other.aclItems;
    this.id = other.id;
    this.name = other.name;
    this.noteImage = other.noteImage;
    this.noteText = other.noteText;
    this.userId = other.userId;
  }

  public AclItem[] getAclItems() {
    return aclItems;
  }

  public void setAclItems(AclItem[] aclItems) {
    this.aclItems = aclItems;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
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

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
