/*
 * Creates the shared color record in Globals on first use, with id -1 and an empty name; an
 * existing record is kept.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.ColorData;

class EnsureColorInfo {
	private final Globals globals;

	EnsureColorInfo(Globals globals) {
		this.globals = globals;
	}

	void ensureColorInfo() {
		if (globals.oleColorInfo == null) {
			globals.oleColorInfo = new ColorData();
			globals.oleColorInfo.setId(-1);
			globals.oleColorInfo.setName(""); //$NON-NLS-1$
		}
	}
}
