/*
 * Accepts table cell values that are Dates inside an inclusive range, or on a single day when only
 * a start is set. The range comes either from two typed strings, parsed with the workspace date
 * format and with "*" meaning an open side, or from two Date objects. In both cases the text forms
 * are kept for getStart and getEnd. Open sides are filled with far-off bounds built on the shared
 * calendar cal.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.Filter;

import de.brivetor.client.maindialog.Workspace;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateRangeFilter extends Filter {
	
	private static Log log = LogFactory.getLog(DateRangeFilter.class);
	private static final String ALL = "*";
	private Date startDate = null;
	private Date endDate = null;
	private String start;
	private String end;
	/**
	 * Scratch calendar shared by getFirstDate, getLastDate and setEndOfDay; each call rewrites its
	 * fields before reading a Date back out.
	 */
	private Calendar cal = new GregorianCalendar();
	
	
	public DateRangeFilter(Workspace ws, String start, String end) {
		this.start = start;
		this.end = end;
		
		if (start.equals(ALL)) {
			startDate = getFirstDate() ;
		} else {
			startDate = ws.getDateFormat().multiParse(start);
			if (startDate != null) {
				endDate = (Date) startDate.clone();
				endDate = setEndOfDay (endDate);
			}
		}

		if (end.equals(ALL)) {
			endDate = getLastDate();
		} else {
			// An explicit end replaces whatever the start branch left in endDate, and its time is
			// moved to the end of that day so the whole day is inside the range.
			endDate = ws.getDateFormat().multiParse(end);
			if (endDate != null) {
				endDate = setEndOfDay(endDate);
			}
		}		
		
		
		// An end without a usable start opens the range downward.
		if (endDate != null && startDate == null) {
			startDate = getFirstDate();
		} 
		
		// With start "*" and an end that did not parse, the range is left open upward as well.
		if (start.equals(ALL) && endDate == null) {
			endDate = getLastDate();
		}	
		
		log.debug(startDate + " - " + endDate );

	}

	/**
	 * Sets year 1 with month field 1 and day 1 on cal; the time of day is whatever cal last held.
	 */
	private Date getFirstDate () {
		cal.set(Calendar.YEAR, 1  ); cal.set(Calendar.MONTH, 1);cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}
	
	
	private Date getLastDate () {
		cal.set(Calendar.YEAR, 4000  ); cal.set(Calendar.MONTH, 1);cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}
	
	/**
	 * Keeps the date and sets the time to 23:59:59; milliseconds stay as they were.
	 */
	private Date setEndOfDay (Date date) {
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		
		return cal.getTime();
	}
	
	/**
	 * Both bounds are taken as given, so a start with a null end yields a single-day filter, as
	 * the Today, Yesterday and Tomorrow entries of FilterFactory use.
	 */
	public DateRangeFilter(Workspace ws, Date startD, Date endD) {

		if (startD != null) {
			start = ws.getDateFormat().format(startD);
		} else {
			start = "";
		}

		if (endD != null) {
			end = ws.getDateFormat().format(endD);
		} else {
			end = "";
		}		
			
		startDate = startD;
		endDate = endD;
		
		if (endDate != null && startDate == null) {
			startDate = getFirstDate();
		} 

		if (start.equals(ALL) && endDate == null) {
			endDate = getLastDate();
		}	
		
	}
	
	@Override
	public boolean accept(Object obj) {
		if (obj instanceof Date) {
			Date value = (Date)obj;
			if (endDate == null) {
				// without an end date only the start day itself matches
				if (startDate != null) {
					return DateUtils.isSameDay(value, startDate);						
				}
			} else {
				// Both ends are inclusive: start 1 March 00:00 and end 31 March 23:59:59 accept
				// any time on those days. startDate is non-null here because both constructors
				// fill it whenever endDate is set.
				if ((value.after(startDate) || value.equals(startDate)) &&
					(value.before(endDate) || value.equals(endDate))) {
					  return true;
				}
			}
			
		}
		
		// Non-Date values, and a filter with neither bound, match nothing.
		return false;
	}


	@Override
	public void setFilterPattern(Object filter) {
	}

	@Override
	public Object getFilterPattern() {
		return new String("Custom Date Filter");
	}
			

	
	public String getStart() {
		return start;
	}
	
	public String getEnd() {
		return end;
	}

}
