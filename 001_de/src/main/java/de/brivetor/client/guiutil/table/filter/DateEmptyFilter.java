/*
 * Accepts only null values and ignores the date given to its constructor; its pattern is a fixed
 * label that cannot be set.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.Filter;

import java.util.Date;

/**
 * Filters empty date fields
 */
public class DateEmptyFilter extends Filter {

	public DateEmptyFilter(Date date) {
	}

	@Override
	public boolean accept(Object o) {
		if (o == null) {
			return true;
		}
		return false;
	}

	@Override
	public Object getFilterPattern() {
		return new String("Empty Date Filter");
	}

	@Override
	public void setFilterPattern(Object filter) {
	}

}
