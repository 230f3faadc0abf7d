/*
 * Adds an ISO date as the upper bound of a range to a date field of FindByIndex, producing
 * "existing...date". An empty or null date leaves the criteria unchanged.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.ix.client.FindByIndex;

class IsoDate {
  private final String isoDate;

  IsoDate(String isoDate) {
    this.isoDate = isoDate;
  }

  IsoDate() {
    this("");
  }

  private boolean isValid() {
    return !StringUtils.isEmpty(isoDate);
  }

  void appendToIDateIso(FindByIndex findByIndex) {
    if (isValid())
      findByIndex.setIDateIso(appendTo(findByIndex.getIDateIso()));
  }

  void appendToXDateIso(FindByIndex findByIndex) {
    if (isValid())
      findByIndex.setXDateIso(appendTo(findByIndex.getXDateIso()));
  }

  void appendToDelDateIso(FindByIndex findByIndex) {
    if (isValid())
      findByIndex.setDelDateIso(appendTo(findByIndex.getDelDateIso()));
  }

  private String appendTo(String date) {
    // The current field value becomes the lower bound and this date becomes the upper bound,
    // joined by three dots.
    return String.format("%s...%s", date, makeIsoDateForSearch(isoDate));
  }

  /**
   * Only a string of exactly 14 characters ending in "000000" is cut to its first 8 characters;
   * any other string is returned unchanged, and null becomes "".
   */
  public static String makeIsoDateForSearch(String iso) {
    String s = iso!=null ? iso : "";
    if (s.length() == 14 && s.endsWith("000000"))
      return s.substring(0, 8);
    return s;
  }

  @Override
  public String toString() {
    return isoDate;
  }
}
