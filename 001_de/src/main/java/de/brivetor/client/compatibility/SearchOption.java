package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Accepts a search option argument but stores and uses nothing from it.
 */
class SearchOption {
	SearchOption(final Int32 iSearchOption) {
	}
}
