/*
 * Formats and parses dates for the user interface, using either the shared DateUtil formats or
 * patterns read from Options. The constructor fixes the display, time and date-only formats once
 * and builds an ordered list of parse formats. format picks the with-time or date-only output
 * depending on whether the date carries a time. multiParse tries relative input and day/month
 * shortcuts first, then each parse format in list order, and tryParse moves two-digit years into
 * the 2000s on top of it.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *	Wrapper für Elo-spezifische Formatierung
 */

public class EloDateFormat extends SimpleDateFormat {
	
	private static final long serialVersionUID = -7805374395489634199L;
	
	private static Log log = LogFactory.getLog(EloDateFormat.class);
	
	/**
	 * Every constructor call overwrites these, so they hold the formats of the most recently built
	 * instance and stay null until one is built.
	 */
	public static DateFormat dateNoTime = null;
	public static DateFormat dateWithTime = null;
	
	protected SimpleDateFormat dateWithTimeFormatDisplay;	// used for display
	protected SimpleDateFormat dateWithTimeFormat;
	protected SimpleDateFormat dateNoTimeFormat;
	private SimpleDateFormat additionalDateWithTimeFormat;
	private SimpleDateFormat additionalDateNoTimeFormat;
	protected SimpleDateFormat timeFormat;

	private SimpleDateFormat systemDateFormat =
			(SimpleDateFormat) DateUtil.WITH_MINUTES;

	/**
	 * multiParse tries these front to back, so an earlier format wins when several could read the
	 * same text.
	 */
	private ArrayList<SimpleDateFormat> parsingDateFormats =
			new ArrayList<SimpleDateFormat>();

	public EloDateFormat(Options options) {
		// A value of 0 selects the shared DateUtil formats; any other value builds formats from
		// the user's pattern strings in the default locale.
		if(options.getInteger("EloJ.I.UseDefaultDateformat") == 0) {
			//Systemdatumsformat benutzen
			timeFormat = (SimpleDateFormat) DateUtil.TIME_WITH_MINUTES;
			dateWithTimeFormat = (SimpleDateFormat) DateUtil.WITH_MINUTES;
			dateWithTimeFormatDisplay = dateWithTimeFormat;
			dateNoTimeFormat = (SimpleDateFormat) DateUtil.NO_TIME;
			additionalDateWithTimeFormat =
					(SimpleDateFormat) DateUtil.WITH_MINUTES_PARSE;
			additionalDateNoTimeFormat = (SimpleDateFormat) DateUtil.NO_TIME_PARSE;
		}
		else {
			log.info("user specific date formats");
			String timePattern = options.getString("EloJ.S.TimeFormat");
			timeFormat = new SimpleDateFormat(timePattern, Locale.getDefault());

			String datePattern = options.getString("EloJ.S.DateFormat");
			dateWithTimeFormat = new SimpleDateFormat(
					datePattern + " " + timePattern, Locale.getDefault());

			// Same pattern as dateWithTimeFormat but with two spaces between date and time; only
			// the one-space form is in the parse list.
			dateWithTimeFormatDisplay = new SimpleDateFormat(
					datePattern + "  " + timePattern, Locale.getDefault());

			dateNoTimeFormat = new SimpleDateFormat(datePattern, Locale.getDefault());

			String additionalDatePattern =
					options.getString("EloJ.S.AdditionalDateFormat");
			
			// An empty additional pattern leaves both additional formats null, and the null checks
			// below keep them out of the parse list.
			if(additionalDatePattern.length() > 0) {
				additionalDateWithTimeFormat = new SimpleDateFormat(
						additionalDatePattern + " " + timePattern, Locale.getDefault());

				additionalDateNoTimeFormat = new SimpleDateFormat(
						additionalDatePattern, Locale.getDefault());
			}
			else {
				additionalDateWithTimeFormat = null;
				additionalDateNoTimeFormat = null;
			}
		}
		dateNoTime=dateNoTimeFormat;
		dateWithTime=dateWithTimeFormat;
		// Formate werden in dieser Reihenfolge ausprobiert
		// User-spezifische Formate
		parsingDateFormats.add(dateWithTimeFormat);
		if (additionalDateWithTimeFormat != null)
			parsingDateFormats.add(additionalDateWithTimeFormat);
		parsingDateFormats.add(dateNoTimeFormat);
		if (additionalDateNoTimeFormat != null)
			parsingDateFormats.add(additionalDateNoTimeFormat);
		
		// Windows-spezifische Formate
		parsingDateFormats.add((SimpleDateFormat) DateUtil.WIN_SHORT_PARSE);
		parsingDateFormats.add((SimpleDateFormat) DateUtil.WIN_LONG_PARSE);
	}
	
	@Override
	public StringBuffer format(Date date, StringBuffer dateToFill, FieldPosition f)
	{
		try {
			// Dates that DateUtil.hasTime reports as timed use the two-space display format; all
			// other dates get only the date pattern.
			if (DateUtil.hasTime(date)) {
				return (dateWithTimeFormatDisplay.format(date, dateToFill, f));
			} else {
				return (dateNoTimeFormat.format(date, dateToFill, f));
			}
		} catch (NullPointerException npe) {
			return dateToFill;
		}
	}
	
	public String formatTime(Date date)
	{
		return timeFormat.format(date);
	}
	
	public Date parseTime(String source) throws java.text.ParseException
	{
		return timeFormat.parse(source);
	}

	/**
	 * Unlike format, showTime decides directly instead of DateUtil.hasTime; null yields an empty
	 * string.
	 */
	public String displayDateAsString(Date date, boolean showTime) {
		if (date == null)
			return "";
		else
			if (showTime) {
				return dateWithTimeFormatDisplay.format(date);
			} else {
				return dateNoTimeFormat.format(date);
			}
	}
	
	public DateFormat getDateFormat() {
		return dateNoTimeFormat;
	}
	
	public Date multiParse(String source) {

		log.debug("called" + " string=[" + source + "]");

		// source must not be null; single-character input skips the relative and shortcut checks.
		int len = source.length();

		if(len > 1) {
			// relative Dates
			Date now = new Date();
			Calendar cal = new GregorianCalendar();
			cal.setTime(now);
			// Uhrzeit "0" setzen
			cal.set(Calendar.AM_PM, Calendar.AM);
			cal.set(Calendar.HOUR, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			// The leading ^ with find only checks the start, so "+3dxyz" is read as +3 days;
			// matching ignores case, so "+1M" means one month.
			Pattern relPat = Pattern.compile("^([\\+\\-])([0-9]+)([jmtyd]{0,1})",
					Pattern.CASE_INSENSITIVE);
			Matcher mRel = relPat.matcher(source);
			if(mRel.find()) {
				// handle relative dates
				String sign = mRel.group(1);
				int delta = Integer.parseInt(mRel.group(2));
				// shift relative to today
				if(sign.equals("-")) {
					// Example "-2m": delta becomes -2 and mode m, giving the date two months
					// before today at midnight.
					delta = 0 - delta;
				}
				String modeString = mRel.group(3);
				char mode = 'd';
				if(modeString.length() > 0) {
					mode = Character.toLowerCase(modeString.charAt(0));
				}
				// adding days, months or years
				switch(mode) {
				case 't':
				case 'd':
				default:
					cal.set(Calendar.DAY_OF_MONTH,
							cal.get(Calendar.DAY_OF_MONTH) + delta);
					break;
				case 'm':
					cal.set(Calendar.MONTH,
							cal.get(Calendar.MONTH) + delta);
					break;
				case 'y':
				case 'j':
					cal.set(Calendar.YEAR,
							cal.get(Calendar.YEAR) + delta);
					break;
				}
				return cal.getTime();
			}
			else {
				// no pattern match, check short forms
				if( ( // DD
					  (len == 2)
					  // DD.MM
					  || ( (len == 5) && (source.charAt(2) == '.') )
					  // DD.MM.
					  || ( (len == 6) &&
								(source.charAt(2) == '.') &&
								(source.charAt(5) == '.') )
					) ) {
					// Non-digit input such as "ab" makes parseInt throw; the exception is logged
					// and the text falls through to the format list.
					try {
						// set day
						int newDay = Integer.parseInt(source.substring(0, 2));
						cal.set(Calendar.DAY_OF_MONTH, newDay);
						
						// set month, if any
						if(len >= 5) {
							int newMonth = Integer.parseInt(source.substring(3, 5)) - 1;
							cal.set(Calendar.MONTH, newMonth);
						}

						// don't touch year
						// return result
						return cal.getTime();
					} catch (Exception nfe) {
						log.debug("Not a valid date shortcut: " + source);
					}
				}
			}
		}

		Pattern intPat = Pattern.compile("^([0-9]+)$");
		Matcher mInt = intPat.matcher(source);

		boolean isIntegral = mInt.matches();
		
		Iterator<SimpleDateFormat> dfIt;
		for(dfIt = parsingDateFormats.iterator(); dfIt.hasNext();) {
			SimpleDateFormat df = dfIt.next();

			try {
				log.debug("try pattern [" + df.toPattern()+ "]");
				// Windows formats are only tried for pure digit input
				if(	(df != DateUtil.WIN_SHORT_PARSE || isIntegral) &&
					(df != DateUtil.WIN_LONG_PARSE || isIntegral) ) {
					return df.parse(source);
				}
			} catch(ParseException pe) {}
		}

		return null;
	}
	
    /**
     * Returns null exactly when multiParse does; a parsed year 24 becomes 2024, while 1999 stays
     * unchanged.
     */
    public Date tryParse(String source) {
		Date result = multiParse(source);
		if(result != null) {
			Calendar cal = new GregorianCalendar();
			cal.setTime(result);
			// two-digit years are moved into the 2000s
			int year = cal.get(Calendar.YEAR);
			if(year < 100) {
				year += 2000;
				cal.set(Calendar.YEAR, year);
				result = cal.getTime();
			}
		}
		return result;
	}

	public SimpleDateFormat getSystemDateFormat() {
		return systemDateFormat;
	}
}
