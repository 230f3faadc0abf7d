package de.brivetor.client.maindialog.ribbon.lastuseddocuments;

import java.util.Comparator;

/**
 * Order: pinned entries first, then newest last-used date first. Both dates must be non-null.
 */
public class LastUsedSordsComparator implements Comparator<LastUsedSord> {

  @Override
  public int compare(LastUsedSord doc1, LastUsedSord doc2) {
    // NOTE: Sorting order is:
    // If compare method return 0, doc1 IS equivalent to doc2.
    // If compare method return 1, doc1 is greater than doc2.
    // If compare method return -1, doc1 is less than doc2.

    boolean doc1Pinned = doc1.getPinned();
    boolean doc2Pinned = doc2.getPinned();
    if (doc1Pinned && !doc2Pinned) {
      return -1;
    } else if (!doc1Pinned && doc2Pinned) {
      return 1;
    }

    // The result is inverted so later dates sort earlier.
    int compareResult = doc1.getLastUsedDate().compareTo(doc2.getLastUsedDate());
    if (compareResult < 0) {
      return 1;
    } else if (compareResult > 0) {
      return -1;
    } else {
      return compareResult;
    }
  }

}
