/*
 * ComEnumeration subclass with nineteen constants, 0 to 18, without gaps; the constructors forward
 * their argument to the superclass, and clone builds its copy through the IntegerParameter
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlContactPhoneNumber extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlContactPhoneNumber() {
	}

	public OlContactPhoneNumber(long value) {
		super(value);
	}

	public OlContactPhoneNumber(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlContactPhoneNumber(this);
	}
	/**
	 * The values follow the alphabetical order of the names, so each value is the constant's
	 * position in this list counted from zero; for example, Mobile is twelfth and so equals 11.
	 */
	public static final int olContactPhoneAssistant = 0;
	public static final int olContactPhoneBusiness = 1;
	public static final int olContactPhoneBusiness2 = 2;
	public static final int olContactPhoneBusinessFax = 3;
	public static final int olContactPhoneCallback = 4;
	public static final int olContactPhoneCar = 5;
	public static final int olContactPhoneCompany = 6;
	public static final int olContactPhoneHome = 7;
	public static final int olContactPhoneHome2 = 8;
	public static final int olContactPhoneHomeFax = 9;
	public static final int olContactPhoneISDN = 10;
	public static final int olContactPhoneMobile = 11;
	public static final int olContactPhoneOther = 12;
	public static final int olContactPhoneOtherFax = 13;
	public static final int olContactPhonePager = 14;
	public static final int olContactPhonePrimary = 15;
	public static final int olContactPhoneRadio = 16;
	public static final int olContactPhoneTelex = 17;
	public static final int olContactPhoneTTYTTD = 18;
}
