/*
 * Orders dates chronologically, treating null as earlier than any date and two nulls as equal.
 * With ignoreTime set it compares only year, month and day, using two Calendar fields reused on
 * every call.
 */
package com.sysalor.comparators;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateComparator implements Comparator<Date> {
	protected boolean ignoreTime;
	protected Calendar calendar1 = new GregorianCalendar();
	protected Calendar calendar2 = new GregorianCalendar();

	public DateComparator() {
		this(false);
	}

	public DateComparator(boolean b) {
		setIgnoreTime(b);
	}

	public int compare(Date o1,Date o2) {
		if (! (o1 instanceof Date)) {
			if (! (o2 instanceof Date))
				return 0;
			else
				return -1;
		}
		else if (! (o2 instanceof Date))
			return 1;
		else {
			Date d1 = o1;
			Date d2 = o2;
			if (! ignoreTime) {
				// The long difference is reduced to -1, 0 or 1, since casting it to int could
				// overflow and flip the sign.
				long diff = d1.getTime() - d2.getTime();
				return (diff == 0) ? 0 : (diff < 0) ? -1 : 1;
			}
			else {
				calendar1.setTime(d1);
				calendar2.setTime(d2);
				int ch = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);
				if (ch == 0) {
					ch = calendar1.get(Calendar.MONTH) - calendar2.get(Calendar.MONTH);
					if (ch == 0) {
						ch = calendar1.get(Calendar.DAY_OF_MONTH) - calendar2.get(Calendar.DAY_OF_MONTH);
					}
				}
				// Returns the raw field difference, so dates three years apart give 3; only the
				// sign carries the order.
				return ch;
			}
		}
	}

	public boolean getIgnoreTime() {
		return ignoreTime;
	}

	public void setIgnoreTime(boolean b) {
		ignoreTime = b;
	}
}
