// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): a point in time in the document server's text forms.
package de.brivetor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A point in time. Its text form is "yyyy.MM.dd.HH.mm.ss" in UTC; it reads that form or the ISO
 * digits "yyyyMMdd[HHmm[ss]]".
 */
public class TimeStamp {

  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
  private static final String DIGITS = "yyyyMMddHHmmss";
  /** 1899-12-30 00:00 UTC, day 0 of the OLE automation date the legacy interfaces count in. */
  private static final long OLE_EPOCH = -2209161600000L;

  private final long millis;

  public TimeStamp(long millis) {
    this.millis = millis;
  }

  public TimeStamp(Date date) {
    this(date.getTime());
  }

  /** Reads a time stamp or ISO date written in UTC. */
  public TimeStamp(String text) {
    this(text, UTC);
  }

  /** Reads a time stamp or ISO date written in local time (the locale is not needed to read digits). */
  public TimeStamp(String text, Locale locale) {
    this(text, TimeZone.getDefault());
  }

  /** Reads a time stamp or ISO date written in the given zone (null: local time). */
  public TimeStamp(String text, TimeZone zone) {
    this.millis = parse(text, zone != null ? zone : TimeZone.getDefault()).getTime();
  }

  static Date parse(String text, TimeZone zone) {
    String digits = text == null ? "" : text.trim().replaceAll("[^0-9]", "");
    if (digits.length() > DIGITS.length()) {
      digits = digits.substring(0, DIGITS.length());
    }
    if (digits.length() < 4 || digits.length() % 2 != 0) {
      throw new IllegalArgumentException("not a time stamp: " + text);
    }
    SimpleDateFormat format = new SimpleDateFormat(DIGITS.substring(0, digits.length()));
    format.setLenient(false);
    format.setTimeZone(zone);
    try {
      return format.parse(digits);
    } catch (ParseException e) {
      throw new IllegalArgumentException("not a time stamp: " + text, e);
    }
  }

  static String format(Date date, String pattern, TimeZone zone) {
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    format.setTimeZone(zone != null ? zone : TimeZone.getDefault());
    return format.format(date);
  }

  public static TimeStamp now() {
    return new TimeStamp(System.currentTimeMillis());
  }

  public Date toDate() {
    return new Date(millis);
  }

  public long toTimeMillis() {
    return millis;
  }

  /** ISO digits "yyyyMMddHHmmss" in local time. */
  public String toISODate() {
    return format(toDate(), DIGITS, TimeZone.getDefault());
  }

  /** ISO digits "yyyyMMddHHmmss" in UTC. */
  public String toISODateUTC() {
    return format(toDate(), DIGITS, UTC);
  }

  /** "yyyy.MM.dd.HH.mm.ss" in UTC. */
  @Override
  public String toString() {
    return format(toDate(), "yyyy.MM.dd.HH.mm.ss", UTC);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof TimeStamp && ((TimeStamp) obj).millis == millis;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(millis);
  }

  /**
   * The ISO date as the legacy interfaces count time: whole minutes since 1899-12-30 00:00 of the
   * given zone.
   */
  public static int convertToEloDate(String iso, TimeZone zone) {
    TimeZone z = zone != null ? zone : TimeZone.getDefault();
    long t = parse(iso, z).getTime();
    return (int) Math.round((double) (t + z.getOffset(t) - OLE_EPOCH) / 60000d);
  }
}
