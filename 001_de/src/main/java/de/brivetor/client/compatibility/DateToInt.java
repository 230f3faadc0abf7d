/*
 * Parses a date-time string with DateUtil.WITH_SECONDS, converts it to an OLE Automation date in
 * days and returns that value in whole minutes, rounded, so 1.5 days gives 2160. A parse failure
 * logs a warning and returns -1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.DateUtil;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class DateToInt {
	private static final Log logger = LogFactory.getLog(DateToInt.class);
	private static final Int32 ERROR = new Int32(-1);
	private static final int MINUTES_PER_DAY = 1440;

	private final String date;

	DateToInt(BStr sDate) {
		this.date = sDate.getValue();
	}

	Int32 dateToInt() {
		try {
			Date tempDate = DateUtil.WITH_SECONDS.parse(date);
			double oaDate = OleAutomationDate.toOADate(tempDate);
			int longOADate = (int) Math.round(oaDate * MINUTES_PER_DAY);
			return new Int32(longOADate);
		} catch (ParseException e) {
			logger.warn(e);
			return ERROR;
		}
	}
}
