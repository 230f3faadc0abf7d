/*
 * Stores the object ids of a search result in their original order, parsed from strings, and
 * allows index access with a bounds check.
 */
package de.brivetor.client.compatibility;

import java.util.ArrayList;
import java.util.List;

class InvisibleSearchResult {
  private final List<Integer> objectIds = new ArrayList<Integer>();

  boolean isValidIndex(int index) {
    return index >= 0 && index < objectIds.size();
  }

  Integer get(int index) {
    return objectIds.get(index);
  }

  void addIds(String[] ids) {
    // A non-numeric id throws NumberFormatException; ids added before it stay in the list.
    for (String id : ids)
      objectIds.add(Integer.parseInt(id));
  }

  public int size() {
    return objectIds.size();
  }
}
