// Stand-in for de.wim.outldd (Windows Outlook drag and drop through a native library): the items of a drop.
package de.wim.outldd;

import java.util.List;

public class OutlookData {

  private final List<OutlookItem> items;

  public OutlookData(List<OutlookItem> items) {
    this.items = items;
  }

  public List<OutlookItem> getItems() {
    return items;
  }
}
