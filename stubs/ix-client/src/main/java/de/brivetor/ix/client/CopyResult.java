// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.Map;

public class CopyResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private Map<Integer,Integer> mapIdsSource2Copy;

  public CopyResult() {
  }

  public Map<Integer,Integer> getMapIdsSource2Copy() {
    return mapIdsSource2Copy;
  }

  public void setMapIdsSource2Copy(Map<Integer,Integer> mapIdsSource2Copy) {
    this.mapIdsSource2Copy = mapIdsSource2Copy;
  }
}
