/*
 * Ignores all constructor arguments and runs no search: execute always returns the full-text
 * search error code -2.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class DoFullTextSearch {

    /** Fehler bei Suche. */
    private final static Int32 FULLTEXT_SEARCH_ERROR = new Int32(-2);

    DoFullTextSearch(final BStr sSearchString, final Int32 iSearchOption, final Globals globals) {
    }

    Int32 execute() {
        return FULLTEXT_SEARCH_ERROR;
    }
}
