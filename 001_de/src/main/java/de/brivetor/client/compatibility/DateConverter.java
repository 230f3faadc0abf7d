/*
 * Exposes an IsoDateProperty as a date string in DateUtil.NO_TIME format, converting on every get
 * and set.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.utils.ISODate;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class DateConverter implements Property<String> {
	private static final Log logger = LogFactory.getLog(DateConverter.class);

	private final IsoDateProperty isoDateProperty;

	DateConverter(IsoDateProperty isoDateProperty) {
		this.isoDateProperty = isoDateProperty;
	}

	@Override
	public String get() {
		return isoToDate(isoDateProperty.get());
	}

	@Override
	public void set(String value) {
		isoDateProperty.set(dateToIso(value));
	}

	/**
	 * Accepts any string of exactly eight ASCII digits, without checking the month or day ranges.
	 */
	public static boolean isIsoDate(String date) {
		if (date == null || date.length() != 8)
			return false;
		for (int i = 0; i < date.length(); i++) {
			char c = date.charAt(i);
			if (c < '0' || c > '9')
				return false;
		}
		return true;
	}

	/**
	 * Accepts ten characters with dashes at positions 4 and 7 and digits elsewhere, again without
	 * range checks.
	 */
	public static boolean isRealIsoDate(String date) {
		if (date == null || date.length() != 10)
			return false;
		for (int i = 0; i < date.length(); i++) {
			char c = date.charAt(i);
			if (i == 4 || i == 7) {
				if (c != '-')
					return false;
			} else {
				if (c < '0' || c > '9')
					return false;
			}
		}
		return true;
	}

	/**
	 * Eight-digit input passes through unchanged and dashed input loses its dashes. Anything else
	 * is parsed with DateUtil.NO_TIME; null or an unparsable value gives the empty string.
	 */
	public static String dateToIso(String value) {
		if (isIsoDate(value))
			return value;
		if (isRealIsoDate(value))
			return value.substring(0, 4) + value.substring(5, 7)
					+ value.substring(8, 10);
		try {
			if (value == null)
				return "";
			Date date = DateUtil.NO_TIME.parse(value);
			return ISODate.parseDate(date, TimeZone.getDefault());
		} catch (ParseException e) {
			logger.warn(e);
			return "";
		}
	}

	/**
	 * A null date from ISODate.toDate or a NumberFormatException yields the empty string.
	 */
	private String isoToDate(String isoDate) {
		try {
			Date date = ISODate.toDate(isoDate, TimeZone.getDefault());
			if (date == null)
				return "";
			return DateUtil.NO_TIME.format(date);
		} catch (NumberFormatException e) {
			logger.warn(e);
			return "";
		}
	}
}
