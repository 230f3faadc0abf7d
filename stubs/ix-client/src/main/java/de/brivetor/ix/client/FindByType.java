// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindByType implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String[] typeNames;
  private boolean typeDocuments;
  private boolean typeStructures;
  private int[] typeIDs;

  public FindByType() {
  }

  public String[] getTypeNames() {
    return typeNames;
  }

  public void setTypeNames(String[] typeNames) {
    this.typeNames = typeNames;
  }

  public boolean isTypeDocuments() {
    return typeDocuments;
  }

  public void setTypeDocuments(boolean typeDocuments) {
    this.typeDocuments = typeDocuments;
  }

  public boolean isTypeStructures() {
    return typeStructures;
  }

  public void setTypeStructures(boolean typeStructures) {
    this.typeStructures = typeStructures;
  }

  public void setTypeIDs(int[] typeIDs) {
    this.typeIDs = typeIDs;
  }
}
