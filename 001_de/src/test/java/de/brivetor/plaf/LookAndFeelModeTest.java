package de.brivetor.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.plaf.EloLookAndFeel.Mode;

import org.junit.jupiter.api.Test;

class LookAndFeelModeTest {

	@Test
	void storedModeNamesAreReadAndAnythingElseIsTheDefault() {
		assertEquals(Mode.DARKCONTRAST, Mode.tryParse("DARKCONTRAST"));
		assertEquals(Mode.DARK, Mode.tryParse(" dark "));
		assertEquals(Mode.DEFAULT, Mode.tryParse(null));
		assertEquals(Mode.DEFAULT, Mode.tryParse(""));
		assertEquals(Mode.DEFAULT, Mode.tryParse("purple"));
	}

	@Test
	void contrastAndDarkFollowTheMode() {
		assertTrue(Mode.DARKCONTRAST.isContrast() && Mode.DARKCONTRAST.isDark() && Mode.DARKCONTRAST.isDarkContrast());
		assertTrue(Mode.CONTRAST.isContrast());
		assertFalse(Mode.CONTRAST.isDark());
		assertTrue(Mode.DARK.isDarkMode());
		assertFalse(Mode.DARK.isContrast());
		assertFalse(Mode.DEFAULT.isContrast() || Mode.DEFAULT.isDark() || Mode.LIGHT.isDark());
	}
}
