/*
 * Answers whether the selected intray page is a blank or separator page, as decided by
 * CheckPageMode, returning -1 for true and 0 for false.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Checks mode, performs checks accordingly on active intray document.
 *
 */
class CheckPage {
	private static final Int32 TRUE = new Int32(-1);
	private static final Int32 FALSE = new Int32(0);

	private final CheckPageMode mode;
	private final Globals globals;

	CheckPage(final Int32 iMode, final Int32 dirt, final Globals globals) {
		mode = new CheckPageMode(iMode);
		this.globals = globals;
	}

	Int32 execute() {
		return mode.isSeparatorPage(globals) ? TRUE : FALSE;
	}

}
