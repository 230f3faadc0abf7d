package de.brivetor.client.guiutil.converter.tiff;

import de.brivetor.client.guiutil.converter.helper.PrinterSynchronizerHelper;
import de.brivetor.client.ioutil.FileUtil;

import java.io.File;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles the save output of the print result from the TIFF printer
 */
public class TiffPrinterSynchronizer {
	private static final Log log = LogFactory.getLog(TiffPrinterSynchronizer.class);

	/**
	 * Pattern handed to the helper for comparing file dates with the reference date, to
	 * millisecond precision.
	 */
	private static final String TIFF_PRINTER_DATE_FORMAT = "yyyyMMddHHmmssSSS";
	/**
	 * One filter instance is reused for every directory scan of this synchronizer.
	 */
	private TiffFilter tiffFilter = new TiffFilter();

	/**
	 * Waits until the printer has produced the .grp file belonging to the given
	 * TIFF file. It checks once a second and gives up after 600 tries.
	 *
	 * @param tiffFile TIFF file that yet not exists, but it is expected at the
	 *                 ending of the method execution
	 */
	public void waitForPrintResult(File tiffFile) throws InterruptedException {
		log.debug("tiffFile=" + tiffFile);
		// The .grp file shares the TIFF's base name, and its appearance is taken as the sign that
		// printing is complete.
		File grpFile = FileUtil.changeExt(tiffFile, "grp");
		long sleepTime = 1000L;

		// 600 tries at 1000 ms each give a limit of about 10 minutes.
		int tries = 600;
		int counter = 0;
		while (!grpFile.exists()) {
			// On timeout the loop simply ends without an exception, so callers must check
			// themselves whether the files exist.
			if (counter++ < tries)
				Thread.sleep(sleepTime);
			else
				break;
		}
	}

	/**
	 * Returns the latest TIFF produced by the printer searching it by the date
	 * It search for the right file every 500 millis in the specified folder
	 * with the {@link TiffFilter} The search will stop after 150 seconds
	 *
	 * @param tiffDir       folder the printer writes to
	 * @param referenceDate date the TIFF file has to be newer than
	 * @return the most recent TIFF file found
	 */
	public File getLatestTiffFile(File tiffDir, Date referenceDate) throws InterruptedException {
		log.debug("tiffDir=" + tiffDir + ", referenceDate=" + referenceDate);
		long sleepTime = 500L;

		// 300 tries at 500 ms each give the 150 seconds stated above.
		int tries = 300;
		int counter = 0;
		while (!PrinterSynchronizerHelper.hasRecentFile(tiffDir, tiffFilter, referenceDate, TIFF_PRINTER_DATE_FORMAT)) {
			if (counter++ < tries)
				Thread.sleep(sleepTime);
			else
				break;
		}
		// This is called even after a timeout, so the result may be whatever the helper returns
		// when no recent file exists.
		return PrinterSynchronizerHelper.getRecentFile(tiffDir, tiffFilter, referenceDate, TIFF_PRINTER_DATE_FORMAT);
	}

}
