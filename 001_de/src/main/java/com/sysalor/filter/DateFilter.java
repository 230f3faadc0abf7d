/*
 * Filter that compares a date cell against a reference date using one of five comparison codes.
 */
package com.sysalor.filter;

import com.sysalor.comparators.DateComparator;

import java.util.Date;

public class DateFilter extends ComparisonFilter {

	protected Date date;
	protected DateComparator dc = new DateComparator();

	public DateFilter() {
		// The reference date starts as the moment of construction.
		setDate(new Date());
	}

	public boolean accept ( Object value ) {
		// A non-Date, non-null value fails the cast.
		return value == null ? acceptNull : accept((Date)value);
	}

	public boolean accept ( Date d ) {
		if ( d == null )
			return acceptNull;
		boolean check = false;
		// Only the sign of diff is used. For example, with code 0, a cell date earlier than the
		// reference gives diff < 0 and is accepted.
		int diff = dc.compare(d, date);
		// comparison codes: 0 <, 1 <=, 2 =, 3 >=, 4 >
		switch ( comparison ) {
			case 0: check = diff < 0; break;
			case 1: check = diff <= 0; break;
			case 2: check = diff == 0; break;
			case 3: check = diff >= 0; break;
			case 4: check = diff > 0; break;
		}
		// A comparison code outside 0 to 4 rejects every non-null date.
		return check;
	}

	public Date getDate() {
		return date;
	}

	public void setDate( Date d ) {
		date = d;
	}

	public void setFilterPattern ( Object filter ) {
		setDate(((Date)filter));
	}

	public Object getFilterPattern() {
		return getDate();
	}

}
