/*
 * Converts a count of minutes into a date string with seconds, by turning the minutes into OLE
 * automation days before formatting.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.DateUtil;

import java.util.Date;

class IntToDate {
  private static final int MINUTES_PER_DAY = 24*60;
  private int iDate;

  IntToDate(Int32 iDate) {
    this.iDate = (int)iDate.toLong().intValue();
  }

  BStr intToDate() {
    // Dividing by 1440 minutes per day gives fractional days; for example, 2160 minutes becomes
    // 1.5.
    Date date = OleAutomationDate.fromOADate((double)iDate / MINUTES_PER_DAY);
    String format = DateUtil.WITH_SECONDS.format(date);
    return new BStr(format);
  }
}
