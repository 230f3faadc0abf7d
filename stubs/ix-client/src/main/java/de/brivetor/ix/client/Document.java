// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class Document implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private DocVersion[] atts;
  private DocVersion[] docs;
  private String objId = "";

  public Document() {
  }

  public DocVersion[] getAtts() {
    return atts;
  }

  public void setAtts(DocVersion[] atts) {
    this.atts = atts;
  }

  public DocVersion[] getDocs() {
    return docs;
  }

  public void setDocs(DocVersion[] docs) {
    this.docs = docs;
  }

  public String getObjId() {
    return objId;
  }

  public void setObjId(String objId) {
    this.objId = objId;
  }
}
