package de.brivetor.client.constants;

/**
 * Function ids of the quick start bar before the user configures it; a 0 marks a separator.
 */
public class DefaultQuickstart {

	// open, new folder, insert file, file from the intray, search, print, send by mail
	public static Object[] defaultQuickstart = new Object[] { 14, 8, 60, 31, 0, 7, 0, 17, 21 };

	private DefaultQuickstart() {
	}
}
