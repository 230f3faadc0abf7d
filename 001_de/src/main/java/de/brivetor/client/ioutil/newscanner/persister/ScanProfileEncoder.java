/*
 * Serializes a scan profile model into one comma-separated string: ten numeric settings and the
 * profile name, then a fixed separator sequence, four format settings, the same separator, and
 * eight more values with one empty field between the fourth and fifth. Booleans are written as 1
 * or 0 through fromBool.
 */
package de.brivetor.client.ioutil.newscanner.persister;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;

public class ScanProfileEncoder {

	// $NON-NLS-T$

	public static String encode(ScanProfileModel model) {
		return String
				.format("%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%s\u00fd\u00fd\u00fd%d,%d,%d,%d\u00fd\u00fd\u00fd%d,%d,%d,%d,%d,,%d,%d,%d", model
						.getResolution(), model.getColorMode(), model
						.getXOffset(), model.getYOffset(), model.getWidth(),
						model.getHeight(), model.getBrightness(), model
								.getContrast(), model.getThreshold(),
						fromBool(model.isUseAutomaticDocumentFeeder()), model
								.getProfileName(), model.getScannerFormat(),
						model.getGrafikFormat(), model.getGrafikKomp(), model
								.getGrafikKompValue(),
						model.getConcatPages(), fromBool(model.isDuplex()),
						fromBool(model.isDelBlank()), model.getUseTrenn(),
						fromBool(model.isAutoDeskew()),
						fromBool(model.isImprovedsw()),
						fromBool(model.isAutoSeparation()),
						model.getAutoSeparationPages());

	}

	private static int fromBool(boolean b) {
		return b ? 1 : 0;
	}
}
