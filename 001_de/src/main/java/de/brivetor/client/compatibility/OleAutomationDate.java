package de.brivetor.client.compatibility;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Converts between dates and OLE Automation dates: days since 30 December 1899, midnight, local
 * time, the time of day as the fraction of the day.
 */
final class OleAutomationDate {

	private static final LocalDateTime EPOCH = LocalDateTime.of(1899, 12, 30, 0, 0);
	private static final double MILLIS_PER_DAY = 24d * 60 * 60 * 1000;

	private OleAutomationDate() {
	}

	static double toOADate(Date date) {
		LocalDateTime local = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
		return ChronoUnit.MILLIS.between(EPOCH, local) / MILLIS_PER_DAY;
	}

	static Date fromOADate(double oaDate) {
		LocalDateTime local = EPOCH.plus(Duration.ofMillis(Math.round(oaDate * MILLIS_PER_DAY)));
		return Date.from(local.atZone(ZoneId.systemDefault()).toInstant());
	}
}
