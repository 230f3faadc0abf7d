// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ObjKey implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String[] data;
  private String[] displayData;
  private int id;
  private String name = "";
  private int objId;

  public ObjKey() {
  }

  public ObjKey(ObjKey other) {
    this.data = other.data;
    this.displayData = other.displayData;
    this.id = other.id;
    this.name = other.name;
    this.objId = other.objId;
  }

  public ObjKey(String[] data, int id, String name, int objId) {
    this.data = data;
    this.id = id;
    this.name = name;
    this.objId = objId;
  }

  public String[] getData() {
    return data;
  }

  public void setData(String[] data) {
    this.data = data;
  }

  public String[] getDisplayData() {
    return displayData;
  }

  public void setDisplayData(String[] displayData) {
    this.displayData = displayData;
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

  public int getObjId() {
    return objId;
  }

  public void setObjId(int objId) {
    this.objId = objId;
  }
}
