/*
 * Runs a search built from the client's current edit info without showing any results. It collects
 * the matching object ids into a fresh result object on the shared client data and returns their
 * count. Hits are fetched in pages of 500 until the server reports no more, and the server-side
 * search is closed afterwards. A user who is not logged in, or a remote failure, yields -1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.SordC;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class DoInvisibleSearch {

    /** Bei Fehlern. */
    private static final Int32 ERROR = new Int32(-1);
    /** Logger. */
    private static final Log logger = LogFactory.getLog(DoInvisibleSearch.class);
    /** Daten des Clients. */
    private final Globals globals;

    /**
     * Initialisierung.
     * @param globals
     *             Daten des Clients.
     */
    DoInvisibleSearch(final Globals globals) {
        this.globals = globals;
    }

    /**
     * Inhalt der Methode.
     *
     * @return ERROR Bei Remote-Exceptions
     */
    Int32 doInvisibleSearch() {
        try {
            if (globals.activeUserId.isValidUser()) {
                // A new result object is created before searching, so ids from an earlier search
                // never mix with this one.
                globals.invisibleSearchResult = new InvisibleSearchResult();
                SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
                FindInfo findInfo = new FindInfoFactory(globals).makeFindInfoFromEditInfo();
                IXConnIXServicePortIF_2 ix = globals.ix();
                FindResult findResult = null;
                try {
                    findResult = ix.findFirstSords(findInfo, 500, sordC.getMbOnlyId());
                    // Treffer seitenweise zu je 500 einlesen
                    while (true) {
                        globals.invisibleSearchResult.addIds(findResult.getIds());
                        if (!findResult.isMoreResults()) {
                            break;
                        }
                        // The number of ids read so far is the start offset of the next page; for
                        // example, after two full pages the request starts at 1000.
                        findResult = ix.findNextSords(findResult.getSearchId(), globals.invisibleSearchResult.size(), 500, sordC.getMbOnlyId());
                    }
                } finally {
                    // Runs even when paging throws. A null result means the first request failed,
                    // so there is no search to close.
                    if (findResult != null) {
                        ix.findClose(findResult.getSearchId());
                    }
                }
                return new Int32(globals.invisibleSearchResult.size());
            }
        } catch (RemoteException e) {
            logger.warn(e);
        }
        return ERROR;
    }
}
