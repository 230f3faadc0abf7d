// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ProcessAcl implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private AclItem[] addAclItems;
  private AclItem[] subAclItems;
  private String addAcl = "";
  private String setAcl = "";
  private AclItem[] setAclItems;
  private String subAcl = "";

  public ProcessAcl() {
  }

  public AclItem[] getAddAclItems() {
    return addAclItems;
  }

  public void setAddAclItems(AclItem[] addAclItems) {
    this.addAclItems = addAclItems;
  }

  public AclItem[] getSubAclItems() {
    return subAclItems;
  }

  public void setSubAclItems(AclItem[] subAclItems) {
    this.subAclItems = subAclItems;
  }

  public void setAddAcl(String addAcl) {
    this.addAcl = addAcl;
  }

  public void setSetAcl(String setAcl) {
    this.setAcl = setAcl;
  }

  public AclItem[] getSetAclItems() {
    return setAclItems;
  }

  public void setSetAclItems(AclItem[] setAclItems) {
    this.setAclItems = setAclItems;
  }

  public void setSubAcl(String subAcl) {
    this.subAcl = subAcl;
  }
}
