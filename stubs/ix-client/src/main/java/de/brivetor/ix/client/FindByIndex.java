// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.HashMap;

public class FindByIndex implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String delDateIso = "";
  private String desc = "";
  private String iDateIso = "";
  private String maskId = "";
  private String name = "";
  private ObjKey[] objKeys;
  private String ownerId = "";
  private String xDateIso = "";
  private HashMap<String,FindByAspectValue> aspects;
  private String pathId = "";
  private int regionId;

  public FindByIndex() {
  }

  public String getDelDateIso() {
    return delDateIso;
  }

  public void setDelDateIso(String delDateIso) {
    this.delDateIso = delDateIso;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getIDateIso() {
    return iDateIso;
  }

  public void setIDateIso(String iDateIso) {
    this.iDateIso = iDateIso;
  }

  public String getMaskId() {
    return maskId;
  }

  public void setMaskId(String maskId) {
    this.maskId = maskId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ObjKey[] getObjKeys() {
    return objKeys;
  }

  public void setObjKeys(ObjKey[] objKeys) {
    this.objKeys = objKeys;
  }

  public String getOwnerId() {
    return ownerId;
  }

  public void setOwnerId(String ownerId) {
    this.ownerId = ownerId;
  }

  public String getXDateIso() {
    return xDateIso;
  }

  public void setXDateIso(String xDateIso) {
    this.xDateIso = xDateIso;
  }

  public void setAspects(HashMap<String,FindByAspectValue> aspects) {
    this.aspects = aspects;
  }

  public void setPathId(String pathId) {
    this.pathId = pathId;
  }

  public void setRegionId(int regionId) {
    this.regionId = regionId;
  }
}
