// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ValuesOfObjKey implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private float totalCount;
  private float[] usageCounts;
  private String[] values;

  public ValuesOfObjKey() {
  }

  public float getTotalCount() {
    return totalCount;
  }

  public void setTotalCount(float totalCount) {
    this.totalCount = totalCount;
  }

  public float[] getUsageCounts() {
    return usageCounts;
  }

  public void setUsageCounts(float[] usageCounts) {
    this.usageCounts = usageCounts;
  }

  public String[] getValues() {
    return values;
  }

  public void setValues(String[] values) {
    this.values = values;
  }
}
