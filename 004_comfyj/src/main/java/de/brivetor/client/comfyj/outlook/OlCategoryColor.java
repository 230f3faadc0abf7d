/*
 * ComEnumeration subclass with twenty-six color constants, 0 to 25, where 0 is none; clone builds
 * its copy through the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlCategoryColor extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlCategoryColor() {
	}

	public OlCategoryColor(long value) {
		super(value);
	}

	public OlCategoryColor(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlCategoryColor(this);
	}
	public static final int olCategoryColorNone = 0;
	public static final int olCategoryColorRed = 1;
	public static final int olCategoryColorOrange = 2;
	public static final int olCategoryColorPeach = 3;
	public static final int olCategoryColorYellow = 4;
	public static final int olCategoryColorGreen = 5;
	public static final int olCategoryColorTeal = 6;
	public static final int olCategoryColorOlive = 7;
	public static final int olCategoryColorBlue = 8;
	public static final int olCategoryColorPurple = 9;
	public static final int olCategoryColorMaroon = 10;
	public static final int olCategoryColorSteel = 11;
	/**
	 * Steel and DarkSteel, and Gray and DarkGray, sit next to each other at 11 and 12 and at 13
	 * and 14, so they do not follow the offset used by the dark variants below.
	 */
	public static final int olCategoryColorDarkSteel = 12;
	public static final int olCategoryColorGray = 13;
	public static final int olCategoryColorDarkGray = 14;
	public static final int olCategoryColorBlack = 15;
	/**
	 * From here on, each dark variant is its base color plus 15: Red 1 gives DarkRed 16, and
	 * Maroon 10 gives DarkMaroon 25.
	 */
	public static final int olCategoryColorDarkRed = 16;
	public static final int olCategoryColorDarkOrange = 17;
	public static final int olCategoryColorDarkPeach = 18;
	public static final int olCategoryColorDarkYellow = 19;
	public static final int olCategoryColorDarkGreen = 20;
	public static final int olCategoryColorDarkTeal = 21;
	public static final int olCategoryColorDarkOlive = 22;
	public static final int olCategoryColorDarkBlue = 23;
	public static final int olCategoryColorDarkPurple = 24;
	public static final int olCategoryColorDarkMaroon = 25;
}
