// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class AclAccessInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private AclItem[] aclItems;
  private String objId = "";
  private String parentId = "";

  public AclAccessInfo() {
  }

  public void setAclItems(AclItem[] aclItems) {
    this.aclItems = aclItems;
  }

  public void setObjId(String objId) {
    this.objId = objId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }
}
