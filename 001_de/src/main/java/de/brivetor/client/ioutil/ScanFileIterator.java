/*
 * Produces an endless series of scan file names inside one directory. All names share one
 * timestamp taken when the iterator is built, plus a counter that grows by one on each next call.
 */
package de.brivetor.client.ioutil;

import java.io.File;
import java.util.Iterator;

public class ScanFileIterator implements Iterator<File> {

	private final File targetDirectory;
	private final String timeStamp = DateUtil.isoFromDate(DateUtil.now(0));
	private int count = 1;
	private String ext = ".tif";

	public ScanFileIterator(File targetDirectory) {
		this.targetDirectory = targetDirectory;
	}

	@Override
	public boolean hasNext() {
		return true;
	}

	@Override
	public File next() {
		// The counter is read and then incremented, so the third call yields
		// Scan_<timestamp>_0003.tif; counts past 9999 simply get more digits.
		String fileName = String.format("Scan_%s_%04d%s", timeStamp, count++, ext);
		return new File(targetDirectory, fileName);
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public void setFileFormat(int grafikFormat) {
		// format 4 is written as JPEG, all others as TIFF
		ext = (grafikFormat != 4) ? ".tif" : ".jpg";
	}
}
