package de.brivetor.client.dialogs.DocumentUrlOverviewDialog;

import java.util.Comparator;

/**
 * Some used constants: Integer.MAX_VALUE flags an download URL with unlimited
 * counts
 */
public class DownloadCountComparator implements Comparator<Integer> {

  /**
   * Integer.MAX_VALUE will be interpreted as biggest number
   */
  @Override
  public int compare(Integer o1, Integer o2) {
    int result = 0;
    // Integer.MAX_VALUE sorts above every finite count, so unlimited URLs come last in ascending
    // order; two MAX_VALUE entries fall through to compareTo and compare equal.
    if ((o1 == Integer.MAX_VALUE) && (o2 != Integer.MAX_VALUE)) {
      result = 1;
    } else if ((o2 == Integer.MAX_VALUE) && (o1 != Integer.MAX_VALUE)) {
      result = -1;
    } else {
      result = o1.compareTo(o2);
    }
    return result;
  }

}
