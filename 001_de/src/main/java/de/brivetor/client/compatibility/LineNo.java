/*
 * Reads a line-number argument. -1 means the selected entry and -2 means an internal object. A
 * non-negative value with bit 0x10000000 set is an index into the invisible search result. Other
 * values are passed on as row indexes for navigation or child lookup.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class LineNo {
  private final static int INVISIBLE_SEARCH_MASK = 0x0fffffff;
  private final static int INVISIBLE_SEARCH_FLAG = 0x10000000;
  private final static int CURRENT_SELECTED_ENTRY = -1;
  private final static int INTERNAL_OBJECT = -2;
  private final int value;

  LineNo(Int32 lineNo) {
    value = (int)lineNo.getValue();
  }

  boolean isInternal() {
    return value == INTERNAL_OBJECT;
  }

  boolean isSelectedItem() {
    return value == CURRENT_SELECTED_ENTRY;
  }

  boolean isInvisibleSearch() {
    // The value >= 0 check is needed because -1 and -2 also have bit 0x10000000 set.
    return (value >= 0) && ((value & INVISIBLE_SEARCH_FLAG) != 0);
  }

  int index(InvisibleSearchResult invisibleSearchResult) {
    // For example, 0x10000003 masks to 3 and returns the fourth stored object id. The result is 0
    // when there is no search result or the index is out of range.
    int index = value & INVISIBLE_SEARCH_MASK;
    if (invisibleSearchResult != null && invisibleSearchResult.isValidIndex(index))
      return invisibleSearchResult.get(index);
    return 0;
  }

  int indexChild(Globals globals) {
    return new ChildIndex(globals).indexChild(value);
  }

  int getIdAtIndex(Globals globals) {
    // The raw value is used unmasked as a row index in the active navigation view.
    return globals.workspace.getNavigationBar().getActive().getIdAtIndex(value);
  }

  void saveIsWFLine(Globals globals) {
    new SaveIsWFLine(value, globals).execute();
  }
}
