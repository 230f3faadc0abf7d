/*
 * ComEnumeration subclass with twelve constants, 0 to 11, where 0 means no key; clone passes this
 * object to the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlCategoryShortcutKey extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlCategoryShortcutKey() {
	}

	public OlCategoryShortcutKey(long value) {
		super(value);
	}

	public OlCategoryShortcutKey(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlCategoryShortcutKey(this);
	}
	public static final int olCategoryShortcutKeyNone = 0;
	/**
	 * Each CtrlFn constant equals n minus 1: CtrlF2 is 1, CtrlF7 is 6 and CtrlF12 is 11, so a key
	 * number converts to its constant by subtracting one.
	 */
	public static final int olCategoryShortcutKeyCtrlF2 = 1;
	public static final int olCategoryShortcutKeyCtrlF3 = 2;
	public static final int olCategoryShortcutKeyCtrlF4 = 3;
	public static final int olCategoryShortcutKeyCtrlF5 = 4;
	public static final int olCategoryShortcutKeyCtrlF6 = 5;
	public static final int olCategoryShortcutKeyCtrlF7 = 6;
	public static final int olCategoryShortcutKeyCtrlF8 = 7;
	public static final int olCategoryShortcutKeyCtrlF9 = 8;
	public static final int olCategoryShortcutKeyCtrlF10 = 9;
	public static final int olCategoryShortcutKeyCtrlF11 = 10;
	public static final int olCategoryShortcutKeyCtrlF12 = 11;
}
