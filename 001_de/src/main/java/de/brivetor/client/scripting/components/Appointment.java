/*
 * Holds one calendar entry: a date, a label, display colors, a numeric id and an optional linked
 * Sord, plus a selection flag that only takes effect while the entry is marked selectable.
 */
package de.brivetor.client.scripting.components;

import de.brivetor.ix.client.Sord;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Appointment
{
  private Date date;
  private String name;
  private Color background;
  private Color foreground;
  /**
   * Defaults to false, so setSelected has no effect until setSelectable(true) is called.
   */
  private boolean selectable;
  private boolean selected = false;
  private int id;
  private Sord sord = null;

  public Appointment(Date date, String name, Color background, Color foreground, int id, Sord sord)
  {
    this.date = date;
    this.name = name;
    this.background = background;
    this.foreground = foreground;
    this.id = id;
    this.sord = sord;
  }

  public void setSord(Sord sord)
  {
    this.sord = sord;
  }

  public Sord getSord()
  {
    return this.sord;
  }

  public void setSelectable(boolean selectable)
  {
    this.selectable = selectable;
  }

  /**
   * While selectable is false the call is dropped and the current selection state stays unchanged.
   */
  public void setSelected(boolean selected)
  {
    if (this.selectable)
      this.selected = selected;
  }

  public boolean isSelected()
  {
    return this.selected;
  }

  public int getId()
  {
    return this.id;
  }

  /**
   * Builds a new calendar in the default time zone on each call, so changing the returned object
   * does not change this appointment's date.
   */
  public GregorianCalendar getCal()
  {
    GregorianCalendar appCal = new GregorianCalendar();
    appCal.setTime(getDate());
    return appCal;
  }

  public void setDate(Date date)
  {
    this.date = date;
  }

  public Date getDate()
  {
    return this.date;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }

  public Color getBackground()
  {
    return this.background;
  }

  public Color getForeground()
  {
    return this.foreground;
  }

  public boolean isSelectable()
  {
    return this.selectable;
  }

  public boolean isOnDay(Calendar cal)
  {
    GregorianCalendar appCal = getCal();
    // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so the time of day is ignored:
    // an entry at 23:30 on 4 March matches any calendar set to 4 March of the same year.
    if (cal.get(1) == appCal.get(1) && cal.get(2) == appCal.get(2) && cal.get(5) == appCal.get(5))
      return true;
    return false;
  }
}
