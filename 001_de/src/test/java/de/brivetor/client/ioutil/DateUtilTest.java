/*
 * Checks DateUtil's reading and writing of compact ISO date strings, their German display form,
 * the edges of days and years, and the parsing of typed dates. The locale is set to Germany once
 * for the class and reset afterwards, because DateUtil.setLocale changes static state. Expected
 * dates are built with local(), so they are in the default time zone.
 */
package de.brivetor.client.ioutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DateUtilTest {

	@BeforeAll
	static void german() {
		DateUtil.setLocale(Locale.GERMANY);
	}

	@AfterAll
	static void restore() {
		// Puts DateUtil back on the JVM's default locale so that later test classes don't see the
		// German one.
		DateUtil.setLocale(Locale.getDefault());
	}

	private static Date local(int y, int m, int d, int h, int min, int s) {
		// Calendar months count from zero, hence m - 1; the resulting instant is in the default
		// time zone.
		return new GregorianCalendar(y, m - 1, d, h, min, s).getTime();
	}

	@Test
	void isoDatesAreReadInAllTheirForms() {
		// Eight, twelve and fourteen digits give the day, the minute and the second; the dotted
		// form with the same fields reads the same.
		assertEquals(local(2024, 1, 31, 0, 0, 0), DateUtil.dateFromIso("20240131"));
		assertEquals(local(2024, 1, 31, 13, 45, 0), DateUtil.dateFromIso("202401311345"));
		assertEquals(local(2024, 1, 31, 13, 45, 10), DateUtil.dateFromIso("20240131134510"));
		assertEquals(local(2024, 1, 31, 13, 45, 10), DateUtil.dateFromIso("2024.01.31.13.45.10"));
		// Empty input, month 13 and seven digits each give null rather than an exception.
		assertNull(DateUtil.dateFromIso(""));
		assertNull(DateUtil.dateFromIso("20241331"));
		assertNull(DateUtil.dateFromIso("2024013"));
		assertFalse(DateUtil.isValidIsoDate("abc"));
	}

	@Test
	void isoDatesAreWrittenAndUtcIsConverted() {
		TimeZone zone = TimeZone.getDefault();
		// DateUtil's shared formats take the default zone when the class loads: load it before the zone changes
		DateUtil.tryParse("");
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			Date d = local(2024, 7, 1, 10, 5, 0);
			// isoFromDate writes yyyyMMddHHmmss, and isoFromDateShort writes only yyyyMMdd.
			assertEquals("20240701100500", DateUtil.isoFromDate(d));
			assertEquals("20240701", DateUtil.isoFromDateShort(d));
			// Berlin is UTC+2 in July
			assertEquals("20240701080500", DateUtil.isoFromDateLocalTimeToUTC(d));
			// The reverse conversion adds the two hours back and yields the same instant.
			assertEquals(d, DateUtil.dateFromIsoUTCtoLocalTime("20240701080500"));
		} finally {
			// Restored in finally so that a failed assert doesn't leave the Berlin zone set for
			// other tests.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void displayShowsTheTimeOnlyWhenThereIsOne() {
		// Midnight counts as no time, so only the date is shown.
		assertEquals("31.01.2024", DateUtil.displayDateFromIso("20240131000000"));
		assertEquals("31.01.2024 13:45", DateUtil.displayDateFromIso("20240131134500"));
		assertEquals("", DateUtil.displayDateFromIso("x"));
		// The search form keeps the trailing ...* after the formatted date.
		assertEquals("01.02.2024...*", DateUtil.displayDateFromFindIso("20240201...*", null));
	}

	@Test
	void edgesOfDaysAndYears() {
		// 2024 is a leap year, so 29 February exists and the year's last day is day 366, whose
		// last hour is 23.
		Date d = local(2024, 2, 29, 15, 0, 0);
		assertEquals(local(2024, 2, 29, 0, 0, 0), DateUtil.getEdgeOfDay(d, false));
		Calendar end = Calendar.getInstance();
		end.setTime(DateUtil.getEdgeOfYear(d, true));
		assertEquals(366, end.get(Calendar.DAY_OF_YEAR));
		assertEquals(23, end.get(Calendar.HOUR_OF_DAY));
		assertTrue(DateUtil.hasTime(d));
		assertFalse(DateUtil.hasTime(DateUtil.getDateWithoutTime(d)));
		assertNull(DateUtil.getDateWithoutTime(null));
		// A null on either side yields false.
		assertFalse(DateUtil.isNewerThan(d, null));
		assertFalse(DateUtil.isNewerThan(null, d));
	}

	@Test
	void typedDatesAreParsedWithTheLocaleAndWindowsDigits() {
		assertEquals(local(2024, 1, 31, 0, 0, 0), DateUtil.tryParse("31.01.2024"));
		// Eight digits without separators are read as ddMMyyyy.
		assertEquals(local(2024, 1, 31, 0, 0, 0), DateUtil.tryParse("31012024"));
		assertNull(DateUtil.tryParse("no date"));
	}

	@Test
	void twoDigitYearsAreOfThisCentury() {
		// The two-digit year 24, with or without dots, is read as 2024.
		assertEquals(local(2024, 1, 31, 0, 0, 0), DateUtil.tryParse("31.01.24"));
		assertEquals(local(2024, 1, 31, 0, 0, 0), DateUtil.tryParse("310124"));
	}
}
