package de.brivetor.client.scripting.internal.calendar;

import java.util.Date;

/**
 *
 * Calendar data model, holds current start month and the number of month displayed
 */

public class CalendarSettings {
	/**
	 * First month shown; monthCnt is the number of months displayed from here.
	 */
	private Date startDate;
	private int monthCnt;
	public CalendarSettings(Date startDate, int monthCnt) {
		super();
		this.startDate = startDate;
		this.monthCnt = monthCnt;
	}
	public Date getStartDate() {
        return startDate;
    }
	public int getMonthCnt() {
        return monthCnt;
    }
}
