package de.brivetor.client.ioutil;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FindOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Date helpers of the client. The document server writes dates as ISO strings of digits:
 * "yyyyMMdd" for a day, "yyyyMMddHHmmss" for a point in time (shorter forms such as "yyyyMMddHHmm"
 * are read too, separators such as '.', '-', ':', 'T' and blanks are ignored). The display formats
 * follow the locale given to setLocale.
 */
public class DateUtil {
	private static final Log log = LogFactory.getLog(DateUtil.class);

	private static final String ISO_PATTERN = "yyyyMMddHHmmss";
	private static final long MILLIS_PER_MINUTE = 60L * 1000L;
	/** 1899-12-30 00:00 UTC, day 0 of the OLE automation date the legacy interfaces count in. */
	private static final long OLE_EPOCH = -2209161600000L;

	/** ISO day "yyyyMMdd". */
	public static final DateFormat isoDateFormat = new SimpleDateFormat("yyyyMMdd");
	/** A year of four digits. */
	public static final DateFormat ONLY_YEAR = new SimpleDateFormat("yyyy");
	/** Digit-only input as typed on Windows: day, month and two- or four-digit year. */
	public static final DateFormat WIN_SHORT_PARSE = new SimpleDateFormat("ddMMyy");
	public static final DateFormat WIN_LONG_PARSE = new SimpleDateFormat("ddMMyyyy");

	/** Display and parse formats of the current locale; replaced by setLocale. */
	public static DateFormat NO_TIME;
	public static DateFormat WITH_MINUTES;
	public static DateFormat WITH_SECONDS;
	public static DateFormat TIME_WITH_MINUTES;
	public static DateFormat NO_TIME_PARSE;
	public static DateFormat WITH_MINUTES_PARSE;

	static {
		isoDateFormat.setLenient(false);
		ONLY_YEAR.setLenient(false);
		WIN_SHORT_PARSE.setLenient(false);
		WIN_LONG_PARSE.setLenient(false);
		setLocale(Locale.getDefault());
	}

	private DateUtil() {
	}

	/**
	 * Builds the display formats for the locale: its short date pattern with a four-digit year, and
	 * its short time pattern. The parse formats keep the locale's own year width.
	 */
	public static synchronized void setLocale(Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		SimpleDateFormat shortDate = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);
		SimpleDateFormat shortTime = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		SimpleDateFormat mediumTime = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
		String parseDatePattern = shortDate.toPattern();
		String datePattern = parseDatePattern.replaceAll("y+", "yyyy");
		String timePattern = shortTime.toPattern();
		String secondsPattern = mediumTime.toPattern();
		NO_TIME = newFormat(datePattern, locale);
		WITH_MINUTES = newFormat(datePattern + " " + timePattern, locale);
		WITH_SECONDS = newFormat(datePattern + " " + secondsPattern, locale);
		TIME_WITH_MINUTES = newFormat(timePattern, locale);
		NO_TIME_PARSE = newFormat(parseDatePattern, locale);
		WITH_MINUTES_PARSE = newFormat(parseDatePattern + " " + timePattern, locale);
		log.debug("locale=" + locale + " date=" + datePattern + " time=" + timePattern);
	}

	private static SimpleDateFormat newFormat(String pattern, Locale locale) {
		SimpleDateFormat format = new SimpleDateFormat(pattern.replace('\u202f', ' '), locale);
		format.setLenient(false);
		return format;
	}

	/** Digits of an ISO string, or null if it holds no date. */
	private static String isoDigits(String iso) {
		if (iso == null) {
			return null;
		}
		String digits = iso.trim().replaceAll("[.\\-: T/]", "");
		if (digits.length() < 8 || !digits.chars().allMatch(Character::isDigit)) {
			return null;
		}
		if (digits.length() > 14) {
			digits = digits.substring(0, 14);
		}
		return digits;
	}

	private static Date parseIso(String iso, TimeZone zone) {
		String digits = isoDigits(iso);
		if (digits == null || digits.length() % 2 != 0) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERN.substring(0, digits.length()));
		format.setLenient(false);
		format.setTimeZone(zone);
		try {
			return format.parse(digits);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String formatIso(Date date, TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERN);
		format.setTimeZone(zone);
		return format.format(date);
	}

	/** Local date of an ISO string; null for null, empty or invalid input. */
	public static Date dateFromIso(String iso) {
		return parseIso(iso, TimeZone.getDefault());
	}

	/** Reads an ISO string written in UTC and returns the point in time it names. */
	public static Date dateFromIsoUTCtoLocalTime(String iso) {
		return parseIso(iso, TimeZone.getTimeZone("UTC"));
	}

	/** "yyyyMMddHHmmss" in local time; null for null. */
	public static String isoFromDate(Date date) {
		return date == null ? null : formatIso(date, TimeZone.getDefault());
	}

	/** "yyyyMMddHHmmss" in UTC. */
	public static String isoFromDateLocalTimeToUTC(Date date) {
		return date == null ? null : formatIso(date, TimeZone.getTimeZone("UTC"));
	}

	/** The day "yyyyMMdd" in local time. */
	public static String isoFromDateShort(Date date) {
		return date == null ? null : formatIso(date, TimeZone.getDefault()).substring(0, 8);
	}

	public static boolean isValidIsoDate(String iso) {
		return dateFromIso(iso) != null;
	}

	/** The date in the given format; "" for null. */
	public static String displayDateFromDate(Date date, DateFormat format) {
		if (date == null) {
			return "";
		}
		synchronized (format) {
			return format.format(date);
		}
	}

	/** The ISO date in the given format; "" when it holds no valid date. */
	public static String displayDateFromIso(String iso, DateFormat format) {
		return displayDateFromDate(dateFromIso(iso), format);
	}

	/** The ISO date for display, with its time of day (minutes) only if it has one. */
	public static String displayDateFromIso(String iso) {
		Date date = dateFromIso(iso);
		if (date == null) {
			return "";
		}
		return displayDateFromDate(date, hasTime(date) ? WITH_MINUTES : NO_TIME);
	}

	public static String displayDateFromIsoWithTime(String iso) {
		return displayDateFromIso(iso, WITH_MINUTES);
	}

	/**
	 * A date term of a search: one ISO date or a range "from...to", each end shown for display; an
	 * open end ("*" or empty) stays as it is.
	 */
	public static String displayDateFromFindIso(String findIso, FindOptions findOptions) {
		if (findIso == null || findIso.isEmpty()) {
			return "";
		}
		int pos = findIso.indexOf("...");
		if (pos < 0) {
			String display = displayDateFromIso(findIso);
			return display.isEmpty() ? findIso : display;
		}
		return displayDateFromFindIso(findIso.substring(0, pos), findOptions) + "..."
				+ displayDateFromFindIso(findIso.substring(pos + 3), findOptions);
	}

	/** True if the date's local time of day is not midnight. */
	public static boolean hasTime(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.HOUR_OF_DAY) != 0 || cal.get(Calendar.MINUTE) != 0 || cal.get(Calendar.SECOND) != 0
				|| cal.get(Calendar.MILLISECOND) != 0;
	}

	/** Now, moved by the given minutes. */
	public static Date now(int offsetMinutes) {
		return new Date(System.currentTimeMillis() + offsetMinutes * MILLIS_PER_MINUTE);
	}

	/** True if a is later than b; a missing date is neither newer nor older (an open limit or end). */
	public static boolean isNewerThan(Date a, Date b) {
		if (a == null || b == null) {
			return false;
		}
		return a.after(b);
	}

	/** Start (end=false, 00:00:00.000) or end (end=true, 23:59:59.999) of the date's day; null for null. */
	public static Date getEdgeOfDay(Date date, boolean end) {
		if (date == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		setEdgeOfDay(cal, end);
		return cal.getTime();
	}

	private static void setEdgeOfDay(Calendar cal, boolean end) {
		cal.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
		cal.set(Calendar.MINUTE, end ? 59 : 0);
		cal.set(Calendar.SECOND, end ? 59 : 0);
		cal.set(Calendar.MILLISECOND, end ? 999 : 0);
	}

	public static Date getDateWithoutTime(Date date) {
		return getEdgeOfDay(date, false);
	}

	/** Start or end of the date's year. */
	public static Date getEdgeOfYear(Date date, boolean end) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_YEAR, end ? cal.getActualMaximum(Calendar.DAY_OF_YEAR) : 1);
		setEdgeOfDay(cal, end);
		return cal.getTime();
	}

	/** Start or end of today. */
	public static Date getCurrentDay(boolean end) {
		return getEdgeOfDay(new Date(), end);
	}

	/** Start or end of the day the given number of days ago. */
	public static Date getLastXdays(int days, boolean end) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, -days);
		setEdgeOfDay(cal, end);
		return cal.getTime();
	}

	private static Date dayFromToday(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, days);
		setEdgeOfDay(cal, false);
		return cal.getTime();
	}

	/** Today at 00:00. */
	public static Date getToday() {
		return dayFromToday(0);
	}

	public static Date getYesterday() {
		return dayFromToday(-1);
	}

	public static Date getTomorrow() {
		return dayFromToday(1);
	}

	/** Now, two weeks ago. */
	public static Date getDateBeforeTwoWeeks() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, -14);
		return cal.getTime();
	}

	/** Start of the current week; the first day of the week is the option EloJ.I.FirstDayOfWeek. */
	public static Date getCurrentWeekStart(Workspace workspace) {
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.FirstDayOfWeek"));
		setEdgeOfDay(cal, false);
		while (cal.get(Calendar.DAY_OF_WEEK) != cal.getFirstDayOfWeek()) {
			cal.add(Calendar.DAY_OF_YEAR, -1);
		}
		return cal.getTime();
	}

	/** End of the last day of the current week of the default locale. */
	public static Date getCurrentWeekEnd() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		cal.add(Calendar.DAY_OF_YEAR, 6);
		setEdgeOfDay(cal, true);
		return cal.getTime();
	}

	/** Start of the month the current period of the given length (in months) begins in. */
	private static Date periodStart(int months) {
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		cal.set(Calendar.MONTH, month - month % months);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		setEdgeOfDay(cal, false);
		return cal.getTime();
	}

	public static Date getCurrentMonthStart() {
		return periodStart(1);
	}

	public static Date getCurrentMonthEnd() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		setEdgeOfDay(cal, true);
		return cal.getTime();
	}

	public static Date getCurrentQuarterYearStart() {
		return periodStart(3);
	}

	public static Date getCurrentHalfYearStart() {
		return periodStart(6);
	}

	public static Date getCurrentYearStart() {
		return getEdgeOfYear(new Date(), false);
	}

	public static Date getCurrentYearEnd() {
		return getEdgeOfYear(new Date(), true);
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** True if the text is a year of four digits. */
	public static boolean isYear(Date date, String text) {
		return text != null && text.trim().matches("\\d{4}");
	}

	/** True if the date has a year of four digits, which an ISO date needs. */
	public static boolean isValidYear(Date date) {
		if (date == null) {
			return false;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		return year >= 1000 && year <= 9999;
	}

	private static final String[] RELATIVE_DAY_KEYS = { "FilterDateYesterday", "FilterDateToday", "FilterDateTomorrow" };

	/** True if the text is the bundle's word for yesterday, today or tomorrow. */
	public static boolean isYesterdayTodayTomorrow(String text, ResourceBundle resources) {
		return getDateFromYesterdayTodayTomorrow(text, resources) != null;
	}

	/** The day the bundle's word for yesterday, today or tomorrow names; null for other text. */
	public static Date getDateFromYesterdayTodayTomorrow(String text, ResourceBundle resources) {
		if (text == null) {
			return null;
		}
		for (int i = 0; i < RELATIVE_DAY_KEYS.length; i++) {
			if (resources.containsKey(RELATIVE_DAY_KEYS[i]) && text.trim().equalsIgnoreCase(resources.getString(RELATIVE_DAY_KEYS[i]))) {
				return dayFromToday(i - 1);
			}
		}
		return null;
	}

	/** A date typed or read in one of the locale's formats or the Windows digit formats; null if none fits. */
	public static Date tryParse(String text) {
		if (text == null) {
			return null;
		}
		String source = text.trim();
		boolean digits = source.chars().allMatch(Character::isDigit);
		for (DateFormat format : new DateFormat[] { WITH_MINUTES_PARSE, WITH_MINUTES, NO_TIME_PARSE, NO_TIME,
				digits ? WIN_SHORT_PARSE : null, digits ? WIN_LONG_PARSE : null,
				// the display forms the mail processor writes for a mail's date
				DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT),
				DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM) }) {
			if (format == null) {
				continue;
			}
			try {
				synchronized (format) {
					return format.parse(source);
				}
			} catch (ParseException e) {
				// next format
			}
		}
		return null;
	}

	/** An ISO date, or else a date in one of the formats tryParse knows. */
	public static Date parseDate(String text) {
		Date date = text != null && text.trim().length() >= 8 && text.trim().length() <= 14 ? dateFromIso(text) : null;
		return date != null ? date : tryParse(text);
	}

	/** Minutes since the OLE automation day 0 (1899-12-30) in local time, as the legacy interfaces count. */
	public static int eloDateFromJavaDate(long date) {
		long local = date + TimeZone.getDefault().getOffset(date);
		return (int) Math.round((double) (local - OLE_EPOCH) / MILLIS_PER_MINUTE);
	}

	public static int eloDateFromJavaDate(Date date) {
		return eloDateFromJavaDate(date.getTime());
	}
}
