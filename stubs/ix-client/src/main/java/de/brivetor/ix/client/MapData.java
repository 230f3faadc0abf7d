// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.Map;

public class MapData implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private KeyValue[] items;
  private int lockId;
  private Map<String,MapValue> mapItems;

  public MapData() {
  }

  public KeyValue[] getItems() {
    return items;
  }

  public void setItems(KeyValue[] items) {
    this.items = items;
  }

  public int getLockId() {
    return lockId;
  }

  public void setLockId(int lockId) {
    this.lockId = lockId;
  }

  public Map<String,MapValue> getMapItems() {
    return mapItems;
  }

  public void setMapItems(Map<String,MapValue> mapItems) {
    this.mapItems = mapItems;
  }
}
