package de.brivetor.client.ioutil.newscanner.persister;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelImpl;

/**
 * Reads a scan profile written by {@link ScanProfileEncoder}: three parts separated by
 * "\u00fd\u00fd\u00fd" — the scan settings ending with the profile name, the file format settings
 * and the page handling settings. Fields missing at the end (profiles stored by older clients)
 * keep the defaults of a new profile.
 */
public class ScanProfileDecoder {

	private static final String PART_SEPARATOR = "\u00fd\u00fd\u00fd";

	private ScanProfileDecoder() {
	}

	public static ScanProfileModel decode(String encoded) {
		ScanProfileModel model = new ScanProfileModelImpl();
		String[] parts = encoded.split(PART_SEPARATOR, -1);

		// The profile name is the last field of the first part and may itself contain commas.
		String[] scan = parts[0].split(",", 11);
		if (scan.length > 0) model.setResolution(toInt(scan[0], model.getResolution()));
		if (scan.length > 1) model.setColorMode(toInt(scan[1], model.getColorMode()));
		if (scan.length > 2) model.setXOffset(toInt(scan[2], model.getXOffset()));
		if (scan.length > 3) model.setYOffset(toInt(scan[3], model.getYOffset()));
		if (scan.length > 4) model.setWidth(toInt(scan[4], model.getWidth()));
		if (scan.length > 5) model.setHeight(toInt(scan[5], model.getHeight()));
		if (scan.length > 6) model.setBrightness(toInt(scan[6], model.getBrightness()));
		if (scan.length > 7) model.setContrast(toInt(scan[7], model.getContrast()));
		if (scan.length > 8) model.setThreshold(toInt(scan[8], model.getThreshold()));
		if (scan.length > 9) model.setUseAutomaticDocumentFeeder(toBool(scan[9], model.isUseAutomaticDocumentFeeder()));
		if (scan.length > 10) model.setProfileName(scan[10]);

		if (parts.length > 1) {
			String[] format = parts[1].split(",", -1);
			if (format.length > 0) model.setScannerFormat(toInt(format[0], model.getScannerFormat()));
			if (format.length > 1) model.setGrafikFormat(toInt(format[1], model.getGrafikFormat()));
			if (format.length > 2) model.setGrafikKomp(toInt(format[2], model.getGrafikKomp()));
			if (format.length > 3) model.setGrafikKompValue(toInt(format[3], model.getGrafikKompValue()));
		}

		if (parts.length > 2) {
			// The sixth field is empty in every stored profile.
			String[] pages = parts[2].split(",", -1);
			if (pages.length > 0) model.setConcatPages(toInt(pages[0], model.getConcatPages()));
			if (pages.length > 1) model.setDuplex(toBool(pages[1], model.isDuplex()));
			if (pages.length > 2) model.setDelBlank(toBool(pages[2], model.isDelBlank()));
			if (pages.length > 3) model.setUseTrenn(toInt(pages[3], model.getUseTrenn()));
			if (pages.length > 4) model.setAutoDeskew(toBool(pages[4], model.isAutoDeskew()));
			if (pages.length > 6) model.setImprovedsw(toBool(pages[6], model.isImprovedsw()));
			if (pages.length > 7) model.setAutoSeparation(toBool(pages[7], model.isAutoSeparation()));
			if (pages.length > 8) model.setAutoSeparationPages(toInt(pages[8], model.getAutoSeparationPages()));
		}
		return model;
	}

	private static int toInt(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static boolean toBool(String value, boolean fallback) {
		String v = value.trim();
		if (v.isEmpty()) {
			return fallback;
		}
		return toInt(v, 0) != 0;
	}
}
