/*
 * ComEnumeration subclass with seventeen constants: 0 is the automatic color and 1 to 16 are named
 * colors; clone builds its copy through the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlColor extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlColor() {
	}

	public OlColor(long value) {
		super(value);
	}

	public OlColor(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlColor(this);
	}
	/**
	 * Zero is the automatic setting rather than a color, so a loop over the named colors runs from
	 * 1 to 16.
	 */
	public static final int olAutoColor = 0;
	public static final int olColorBlack = 1;
	public static final int olColorMaroon = 2;
	public static final int olColorGreen = 3;
	public static final int olColorOlive = 4;
	public static final int olColorNavy = 5;
	public static final int olColorPurple = 6;
	public static final int olColorTeal = 7;
	public static final int olColorGray = 8;
	public static final int olColorSilver = 9;
	public static final int olColorRed = 10;
	public static final int olColorLime = 11;
	public static final int olColorYellow = 12;
	public static final int olColorBlue = 13;
	public static final int olColorFuchsia = 14;
	public static final int olColorAqua = 15;
	public static final int olColorWhite = 16;
}
