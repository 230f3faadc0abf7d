// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;
import java.util.Map;

public class DocMask implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String acl = "";
  private AclItem[] aclItems;
  private Map<String,AspectAssoc> aspectAssocs;
  private String barcode = "";
  private String dAcl = "";
  private int dataOrganisation;
  private int deletionDeadline;
  private DocMaskDetails details;
  private int dKind;
  private AclItem[] docAclItems;
  private int dPath;
  private int flowId;
  private int id;
  private String index = "";
  private String lifetime = "";
  private DocMaskLine[] lines;
  private List<Integer> maskIdsForChildEntries;
  private String name = "";
  private int sordType;
  private String text = "";
  private boolean deleted;

  public DocMask() {
  }

  public String getAcl() {
    return acl;
  }

  public void setAcl(String acl) {
    this.acl = acl;
  }

  public AclItem[] getAclItems() {
    return aclItems;
  }

  public void setAclItems(AclItem[] aclItems) {
    this.aclItems = aclItems;
  }

  public Map<String,AspectAssoc> getAspectAssocs() {
    return aspectAssocs;
  }

  public String getBarcode() {
    return barcode;
  }

  public String getDAcl() {
    return dAcl;
  }

  public int getDataOrganisation() {
    return dataOrganisation;
  }

  public void setDataOrganisation(int dataOrganisation) {
    this.dataOrganisation = dataOrganisation;
  }

  public int getDeletionDeadline() {
    return deletionDeadline;
  }

  public DocMaskDetails getDetails() {
    return details;
  }

  public void setDetails(DocMaskDetails details) {
    this.details = details;
  }

  public int getDKind() {
    return dKind;
  }

  public AclItem[] getDocAclItems() {
    return docAclItems;
  }

  public void setDocAclItems(AclItem[] docAclItems) {
    this.docAclItems = docAclItems;
  }

  public int getDPath() {
    return dPath;
  }

  public void setDPath(int dPath) {
    this.dPath = dPath;
  }

  public int getFlowId() {
    return flowId;
  }

  public void setFlowId(int flowId) {
    this.flowId = flowId;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getIndex() {
    return index;
  }

  public void setIndex(String index) {
    this.index = index;
  }

  public String getLifetime() {
    return lifetime;
  }

  public DocMaskLine[] getLines() {
    return lines;
  }

  public void setLines(DocMaskLine[] lines) {
    this.lines = lines;
  }

  public List<Integer> getMaskIdsForChildEntries() {
    return maskIdsForChildEntries;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getSordType() {
    return sordType;
  }

  public void setSordType(int sordType) {
    this.sordType = sordType;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }
}
