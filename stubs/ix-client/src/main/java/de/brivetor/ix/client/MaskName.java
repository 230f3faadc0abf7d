// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class MaskName implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int access;
  private int dataOrganisation;
  private String guid = "";
  private int id;
  private String name = "";
  private boolean documentMask;
  private boolean folderMask;
  private boolean searchMask;
  private boolean barcodeMask;

  public MaskName() {
  }

  public int getAccess() {
    return access;
  }

  public void setAccess(int access) {
    this.access = access;
  }

  public int getDataOrganisation() {
    return dataOrganisation;
  }

  public void setDataOrganisation(int dataOrganisation) {
    this.dataOrganisation = dataOrganisation;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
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

  public boolean isDocumentMask() {
    return documentMask;
  }

  public void setDocumentMask(boolean documentMask) {
    this.documentMask = documentMask;
  }

  public boolean isFolderMask() {
    return folderMask;
  }

  public void setFolderMask(boolean folderMask) {
    this.folderMask = folderMask;
  }

  public boolean isSearchMask() {
    return searchMask;
  }

  public void setSearchMask(boolean searchMask) {
    this.searchMask = searchMask;
  }

  public boolean isBarcodeMask() {
    return barcodeMask;
  }

  public void setBarcodeMask(boolean barcodeMask) {
    this.barcodeMask = barcodeMask;
  }
}
