package de.brivetor.client.guiutil.converter.helper;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Finds the file a virtual printer wrote after a given time. The printers name their files after
 * the time of printing (the given date format at the start of the name); a file whose name carries
 * no such time counts with its modification time.
 */
public class PrinterSynchronizerHelper {

	private PrinterSynchronizerHelper() {
	}

	static long fileTime(File file, String dateFormat) {
		String name = file.getName();
		if (name.length() >= dateFormat.length()) {
			SimpleDateFormat format = new SimpleDateFormat(dateFormat);
			format.setLenient(false);
			try {
				return format.parse(name.substring(0, dateFormat.length())).getTime();
			} catch (ParseException e) {
				// no time in the name
			}
		}
		return file.lastModified();
	}

	/** The newest file the filter accepts that was printed at or after the reference date; null if none. */
	public static File getRecentFile(File dir, FilenameFilter filter, Date referenceDate, String dateFormat) {
		File[] files = dir.listFiles(filter);
		if (files == null) {
			return null;
		}
		File recent = null;
		long recentTime = Long.MIN_VALUE;
		for (File file : files) {
			long time = fileTime(file, dateFormat);
			if (time >= referenceDate.getTime() && time > recentTime) {
				recent = file;
				recentTime = time;
			}
		}
		return recent;
	}

	public static boolean hasRecentFile(File dir, FilenameFilter filter, Date referenceDate, String dateFormat) {
		return getRecentFile(dir, filter, referenceDate, dateFormat) != null;
	}
}
