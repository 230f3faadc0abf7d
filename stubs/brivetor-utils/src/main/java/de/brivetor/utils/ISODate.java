// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): the document server's ISO dates "yyyyMMddHHmmss".
package de.brivetor.utils;

import java.util.Date;
import java.util.TimeZone;

public class ISODate {

  /** The ISO date "yyyyMMdd[HHmm[ss]]" read in the given zone (null: local time); null if it holds no date. */
  public static Date toDate(String iso, TimeZone zone) {
    if (iso == null || iso.trim().isEmpty()) {
      return null;
    }
    try {
      return TimeStamp.parse(iso, zone != null ? zone : TimeZone.getDefault());
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /** "yyyyMMddHHmmss" of the date in the given zone (null: local time). */
  public static String parseDate(Date date, TimeZone zone) {
    return TimeStamp.format(date, "yyyyMMddHHmmss", zone);
  }
}
