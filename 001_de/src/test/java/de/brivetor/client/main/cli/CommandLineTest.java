/*
 * Checks how Start.handleCommandLine turns launcher arguments into static flags and system
 * properties, and how ExtendedGnuParser treats options it does not know, depending on its
 * constructor flag. The start options write process-wide state, so restore resets each of those
 * values after every test.
 */
package de.brivetor.client.main.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.main.Start;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ui.ELODPIScaler;

import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.UnrecognizedOptionException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CommandLineTest {

	/**
	 * Undoes every global value the start tests can set, so the order in which the tests run does
	 * not change what they see.
	 */
	@AfterEach
	void restore() {
		Start.noScript = false;
		EloLookAndFeel.setIsTablet(false);
		System.clearProperty("de.brivetor.client.uimode");
		ELODPIScaler.setDPI(ELODPIScaler.DEFAULT_DPI);
		System.clearProperty(ELODPIScaler.DPI_SYSTEM_PROPERTY);
	}

	@Test
	void startTakesItsOptionsAndSkipsUnknownOnes() {
		// "--launcherFlag" is not an option of the start parser, and the remaining options are
		// still applied after it. "--gui T" is what turns on tablet mode in the last assertion.
		Start.handleCommandLine(new String[] { "--noscript", "--launcherFlag", "--uimode", "modernui", "--wfi", "--gui", "T" });

		assertTrue(Start.noScript);
		assertTrue(Start.hasGeneratedWfUrl());
		assertEquals("modernui", System.getProperty("de.brivetor.client.uimode"));
		assertTrue(EloLookAndFeel.isTablet());
	}

	@Test
	void startScalesIconsToTheGivenScreenResolution() {
		// Only the resolution is given, so the icon sizes asserted below come from the DPI scaler
		// alone.
		Start.handleCommandLine(new String[] { "--guidpi", "192" });

		assertEquals(64, ELODPIScaler.getIconSize());
		assertEquals(48, ELODPIScaler.getSmallIconSize());
	}

	@Test
	void strictParserRefusesUnknownOptions() throws ParseException {
		// A single option "a" that takes a value, so the unknown long option is the only thing
		// either parser can stumble on.
		Options options = new Options();
		options.addOption("a", true, "archive");
		// With false, the unknown option throws. With true, it is skipped even when it comes
		// first, and "-a x" is still read. The last argument of parse is the commons-cli flag for
		// stopping at non-options.
		assertThrows(UnrecognizedOptionException.class,
				() -> new ExtendedGnuParser(false).parse(options, new String[] { "-a", "x", "--launcherFlag" }, false));
		assertEquals("x", new ExtendedGnuParser(true).parse(options, new String[] { "--launcherFlag", "-a", "x" }, false)
				.getOptionValue("a"));
	}
}
