// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;

public class PackageResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private List<PackageData> packageDataList;

  public PackageResult() {
  }

  public List<PackageData> getPackageDataList() {
    return packageDataList;
  }
}
