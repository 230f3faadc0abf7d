/*
 * Checks how BarcodeRules parses a mask's rule text into groups, each with a validator, mask-field
 * targets, a reading area and engine flags. The blank line in RULES splits the text into two
 * groups. The tests then validate sample values, fill ObjKey fields from a barcode and configure
 * the Softek engine from the T flags.
 */
package de.brivetor.client.ioutil.barcode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.ix.client.ObjKey;

import java.util.List;

import org.junit.jupiter.api.Test;

import Softek.Barcode;

/**
 * The barcode rules of a mask: groups, checks, target fields and engine settings.
 */
class BarcodeRulesTest {

	/**
	 * The first group has flags T, area R, a check V and two fill rules F; after the blank line,
	 * the second group has only flags and one fill rule.
	 */
	private static final String RULES = "T(8210) R(100,200,500,300) V(3='-') F(5,0,2) F(6,3)\n"
			+ "\n"
			+ "T(18) F(7)";

	@Test
	void groupsCheckAndFillTheirFields() {
		BarcodeRules rules = new BarcodeRules(RULES);
		List<BarcodeRules> groups = rules.getRGroups();
		assertEquals(2, groups.size());

		BarcodeRules first = groups.get(0);
		BarcodeValidator validator = first.getBarcodeValidator();
		// The first group accepts a value with '-' as its third character and rejects one without
		// it or one too short to have it; the second group has no V and accepts anything.
		assertTrue(validator.isValid(new BarcodeData("AB-1234")));
		assertFalse(validator.isValid(new BarcodeData("AB1234")));
		assertFalse(validator.isValid(new BarcodeData("AB")));
		assertTrue(groups.get(1).getBarcodeValidator().isValid(new BarcodeData("anything")));

		// The key ids 5 and 6 match the first numbers of F(5,0,2) and F(6,3).
		ObjKey[] keys = { new ObjKey(new String[] { "" }, 5, "PREFIX", 0), new ObjKey(new String[] { "" }, 6, "NUMBER", 0) };
		for (BarcodeTarget target : first.getBarcodeTargets()) {
			target.updateMaskField(new BarcodeData("AB-1234"), keys);
		}
		// From AB-1234, F(5,0,2) takes two characters from index 0, giving AB, and F(6,3) takes
		// the rest from index 3, giving 1234.
		assertArrayEquals(new String[] { "AB" }, keys[0].getData());
		assertArrayEquals(new String[] { "1234" }, keys[1].getData());
		// the targets of the whole rules are those of all groups
		assertEquals(3, rules.getBarcodeTargets().size());
	}

	@Test
	void flagsAndAreaConfigureTheEngine() {
		// 8210 = 0x2012: Code128, EAN13, collapse identical barcodes
		BarcodeRules rules = new BarcodeRules(RULES);
		assertTrue(rules.collapseIdenticalBarcode());
		assertFalse(rules.collapseNoBarcode());
		// Barcode is AutoCloseable, so the engine is closed after the checks.
		try (Barcode barcode = rules.getRGroups().get(0).createBarcode()) {
			assertEquals(1, barcode.ReadCode128);
			assertEquals(1, barcode.ReadEAN13);
			assertEquals(0, barcode.ReadCode39);
			assertEquals(15, barcode.ScanDirection);
		}
		// R gives the x, y, width and height of the area that is read.
		assertEquals(new java.awt.Rectangle(100, 200, 500, 300), rules.getRGroups().get(0).rect());
	}

	@Test
	void hugeSkewFlagIsReadFromTheHighestBit() {
		// 2147483648 = 0x80000000: huge skew tolerance
		try (Barcode barcode = new BarcodeRules("T(2147483648)").getRGroups().get(0).createBarcode()) {
			assertEquals(1, barcode.SkewTolerance);
		}
	}
}
