/*
 * Holds one date format choice for stamps: the format, the placeholder inserted into stamp text,
 * and an example rendering. The constructor derives the placeholder and the example once from the
 * mode. The setters change only their own field, so later changes to format or mode leave
 * placeholderText and exampleDate as built.
 */
package de.brivetor.client.newoptiondialog.annotations;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatForStamp
{
  public static enum DateFormatMode
  {
    CLIENT_DEFAULT, SERVER_DEFAULT, FORMAT
  }

  private String format;
  private String placeholderText;
  private String exampleDate;
  private DateFormatMode mode;

  public DateFormatForStamp(String format, DateFormatMode mode)
  {
    this.format = format;

    // CLIENT_DEFAULT wraps the medium date pattern of the default locale and keeps the given
    // format as is. SERVER_DEFAULT replaces the format with %x. FORMAT wraps the given format, so
    // "d.M.yy" becomes %d{d.M.yy}.
    switch (mode)
    {
    case CLIENT_DEFAULT:
      String datePatern = ((SimpleDateFormat) DateFormat.getDateInstance(
          DateFormat.MEDIUM, Locale.getDefault())).toPattern();

      placeholderText = "%d{" + datePatern + "}";
      break;

    case SERVER_DEFAULT:
      this.format = "%x";
      placeholderText = this.format;
      break;

    case FORMAT:
      placeholderText = "%d{" + format + "}";
      break;
    }

    // example date: 03.01.2022 17:46:02 UTC
    Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
    cal.setTimeInMillis(1641231962000L);

    exampleDate = StampsHelper.replaceDatePattern(placeholderText, cal);

    this.mode = mode;
  }

  public String getFormat()
  {
    return format;
  }

  public String getExampleDate()
  {
    return exampleDate;
  }

  public void setFormat(String format)
  {
    this.format = format;
  }

  public void setExampleDate(String exampleDate)
  {
    this.exampleDate = exampleDate;
  }

  public DateFormatMode getMode()
  {
    return mode;
  }

  public void setMode(DateFormatMode mode)
  {
    this.mode = mode;
  }

  public String getPlaceholderText()
  {
    return placeholderText;
  }
}
