// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class EditInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private Document document;
  private DocMask mask;
  private MaskName[] maskNames;
  private Note[] notes;
  private IdName[] pathNames;
  private Sord sord;

  public EditInfo() {
  }

  public EditInfo(EditInfo other) {
    this.document = other.document;
    this.mask = other.mask;
    this.maskNames = other.maskNames;
    this.notes = other.notes;
    this.pathNames = other.pathNames;
    this.sord = other.sord;
  }

  public Document getDocument() {
    return document;
  }

  public void setDocument(Document document) {
    this.document = document;
  }

  public DocMask getMask() {
    return mask;
  }

  public void setMask(DocMask mask) {
    this.mask = mask;
  }

  public MaskName[] getMaskNames() {
    return maskNames;
  }

  public void setMaskNames(MaskName[] maskNames) {
    this.maskNames = maskNames;
  }

  public Note[] getNotes() {
    return notes;
  }

  public void setNotes(Note[] notes) {
    this.notes = notes;
  }

  public IdName[] getPathNames() {
    return pathNames;
  }

  public void setPathNames(IdName[] pathNames) {
    this.pathNames = pathNames;
  }

  public Sord getSord() {
    return sord;
  }

  public void setSord(Sord sord) {
    this.sord = sord;
  }
}
