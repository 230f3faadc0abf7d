/*
 * Picks one entry by index from the global task list or the invisible search result and returns
 * its ListEntry string as a BStr. An out-of-range index logs a warning and returns an empty BStr.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.UserTask;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ListIndex {
  private static final Log logger = LogFactory.getLog(ListIndex.class);
  /**
   * A single empty BStr is shared by every out-of-range result.
   */
  private static final BStr EMPTY = new BStr();
  private int index;

  ListIndex(Int32 index) {
    this.index = (int)index.getValue();
  }

  BStr indexTaskList(Globals globals) {
    if (!isValidIndex(index, globals.findTasksList)) {
      logger.warn("Index is out of bounds: "+index);
      return EMPTY;
    }

    UserTask userTask = globals.findTasksList.get(index);
    // ListEntry.create throws for tasks that are not an activity, reminder or workflow node, and
    // nothing here catches that.
    ListEntry entry = ListEntry.create(userTask);
    return new BStr(entry.toString());
  }

  BStr indexSearchResult(Globals globals) {
    if (!globals.invisibleSearchResult.isValidIndex(index)) {
      logger.warn("Index is out of bounds: "+index);
      return EMPTY;
    }

    Integer objId = globals.invisibleSearchResult.get(index);
    // Search results are always formatted as "OB" object entries with zero owner, flow and node
    // ids.
    ListEntry entry = ListEntry.create(objId.intValue());
    return new BStr(entry.toString());
  }

  private boolean isValidIndex(int index, List<?> list) {
    // Accepts 0 up to size minus 1, so an empty list rejects every index.
    return index >= 0 && index < list.size();
  }
}
