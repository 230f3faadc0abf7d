/*
 * Parses rectangle strings made of four comma-separated unsigned integers into OCR rectangles. The
 * numbers are read as left, top, right and bottom, and any spaces or signs make a string invalid.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.ocr.OcrRectangle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OcrRectangleFactory {
	
	static final OcrRectangle DEFAULT_RECT = new OcrRectangle();
	private static final String REGEX = "(\\d+),(\\d+),(\\d+),(\\d+)";
	
	static boolean matches(String rectString) {
		return rectString.matches(REGEX);
	}
	static OcrRectangle createRect(String sRect) {
		Pattern pattern = Pattern.compile(REGEX);
		Matcher matcher = pattern.matcher(sRect);
		// A string that does not match yields the shared DEFAULT_RECT instance rather than an
		// exception.
		if (!matcher.matches()) return DEFAULT_RECT;
		return createRect(matcher);
	}
	private static OcrRectangle createRect(Matcher matcher) {
		OcrRectangle rect = new OcrRectangle();
		// For example, "10,20,110,70" gives left 10, top 20, right 110 and bottom 70. A number
		// beyond the int range throws NumberFormatException.
		rect.setLeft( Integer.parseInt(matcher.group(1)) );
		rect.setTop( Integer.parseInt(matcher.group(2)) );
		rect.setRight( Integer.parseInt(matcher.group(3)) );
		rect.setBottom( Integer.parseInt(matcher.group(4)) );
		return rect;
	}

}
