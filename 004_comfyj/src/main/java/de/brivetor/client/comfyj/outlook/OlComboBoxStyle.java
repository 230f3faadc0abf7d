/*
 * ComEnumeration subclass with two values, 0 and 2; clone builds its copy through the
 * IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlComboBoxStyle extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlComboBoxStyle() {
	}

	public OlComboBoxStyle(long value) {
		super(value);
	}

	public OlComboBoxStyle(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlComboBoxStyle(this);
	}
	public static final int olComboBoxStyleCombo = 0;
	/**
	 * The value is 2, not 1, so 1 matches no constant.
	 */
	public static final int olComboBoxStyleList = 2;
}
