// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class CombineAclResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int compareCode;
  private AclItem[] difference;
  private String differenceAclStr = "";
  private AclItem[] intersection;
  private AclItem[] inverseDifference;
  private AclItem[] spaceIntersection;
  private AclItem[] sum;
  private String sumAclStr = "";

  public CombineAclResult() {
  }

  public int getCompareCode() {
    return compareCode;
  }

  public void setCompareCode(int compareCode) {
    this.compareCode = compareCode;
  }

  public AclItem[] getDifference() {
    return difference;
  }

  public void setDifference(AclItem[] difference) {
    this.difference = difference;
  }

  public String getDifferenceAclStr() {
    return differenceAclStr;
  }

  public void setDifferenceAclStr(String differenceAclStr) {
    this.differenceAclStr = differenceAclStr;
  }

  public AclItem[] getIntersection() {
    return intersection;
  }

  public void setIntersection(AclItem[] intersection) {
    this.intersection = intersection;
  }

  public AclItem[] getInverseDifference() {
    return inverseDifference;
  }

  public void setInverseDifference(AclItem[] inverseDifference) {
    this.inverseDifference = inverseDifference;
  }

  public AclItem[] getSpaceIntersection() {
    return spaceIntersection;
  }

  public AclItem[] getSum() {
    return sum;
  }

  public void setSum(AclItem[] sum) {
    this.sum = sum;
  }

  public String getSumAclStr() {
    return sumAclStr;
  }

  public void setSumAclStr(String sumAclStr) {
    this.sumAclStr = sumAclStr;
  }
}
