// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class DateRelative implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int day;
  private int hour;
  private int minute;
  private int month;
  private int year;

  public DateRelative() {
  }

  public int getDay() {
    return day;
  }

  public void setDay(int day) {
    this.day = day;
  }

  public int getHour() {
    return hour;
  }

  public void setHour(int hour) {
    this.hour = hour;
  }

  public int getMinute() {
    return minute;
  }

  public void setMinute(int minute) {
    this.minute = minute;
  }

  public int getMonth() {
    return month;
  }

  public void setMonth(int month) {
    this.month = month;
  }

  public int getYear() {
    return year;
  }

  public void setYear(int year) {
    this.year = year;
  }
}
