/*
 * Checks that scan profiles survive the string form that ScanProfileEncoder writes and
 * ScanProfileDecoder reads back. It also checks that a short string from older options, which
 * lacks the later fields, still decodes.
 */
package de.brivetor.client.ioutil.newscanner.persister;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelImpl;

import org.junit.jupiter.api.Test;

/**
 * Scan profiles as they are stored in the options.
 */
class ScanProfileDecoderTest {

	@Test
	void aStoredProfileIsReadBackWithAllItsSettings() {
		ScanProfileModel model = new ScanProfileModelImpl();
		model.setResolution(300);
		model.setColorMode(6);
		model.setXOffset(10);
		model.setYOffset(20);
		model.setWidth(2480);
		model.setHeight(3508);
		model.setBrightness(40);
		model.setContrast(50);
		model.setThreshold(128);
		model.setUseAutomaticDocumentFeeder(true);
		// The name contains a comma, which is also the separator in the stored string, and it must
		// still come back whole.
		model.setProfileName("Invoices, colour");
		model.setScannerFormat(3);
		model.setGrafikFormat(10);
		model.setGrafikKomp(4);
		model.setGrafikKompValue(75);
		model.setConcatPages(2);
		model.setDuplex(true);
		model.setDelBlank(false);
		model.setUseTrenn(1);
		model.setAutoDeskew(true);
		model.setImprovedsw(false);
		model.setAutoSeparation(true);
		model.setAutoSeparationPages(5);

		ScanProfileModel read = ScanProfileDecoder.decode(ScanProfileEncoder.encode(model));

		// Comparing the two encoded strings covers every setting at once, including those without
		// an assert of their own.
		assertEquals(ScanProfileEncoder.encode(model), ScanProfileEncoder.encode(read));
		assertEquals("Invoices, colour", read.getProfileName());
		assertEquals(300, read.getResolution());
		assertTrue(read.isDuplex());
		assertFalse(read.isDelBlank());
		assertEquals(5, read.getAutoSeparationPages());
	}

	@Test
	void aShortOldProfileKeepsTheDefaultsOfTheMissingFields() {
		ScanProfileModel defaults = new ScanProfileModelImpl();
		// Eleven comma-separated values ending with the name; every field that the string lacks
		// keeps the value that a new ScanProfileModelImpl has.
		ScanProfileModel read = ScanProfileDecoder.decode("200,0,0,0,100,100,0,0,0,0,Old");
		assertEquals(200, read.getResolution());
		assertEquals("Old", read.getProfileName());
		assertEquals(defaults.getGrafikFormat(), read.getGrafikFormat());
		assertEquals(defaults.isDuplex(), read.isDuplex());
	}
}
