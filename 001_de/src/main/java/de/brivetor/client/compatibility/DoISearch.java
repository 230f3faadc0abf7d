package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.searchResult.SearchList;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.utils.net.RemoteException;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class DoISearch {

    private final static Log logger = LogFactory.getLog(DoISearch.class);
    /**
     * Allgemeiner Fehler
     */
    private static final Int32 ERROR = new Int32(-1);
    /**
     * Fehler bei Suche
     */
    private static final Int32 FULLTEXT_SEARCH_ERROR = new Int32(-2);

    /*
     * Parameter des Konstruktors
     */
    private final SearchString searchString;
    private final int listMode;

    /*
     * Daten des Clients
     */
    private final Globals globals;

    /**
     * Standardkonstruktor, welcher die Komandozeilenparamter von CutIt mit den entsprechenden ELOas4w Daten mappt
     *
     * @param searchString - Suchanfrage [String]
     * @param listMode - Verwendete Ergebnislisten-Pane in ELOas4w
     * @param mode - Anzeige der Ergebnisliste
     * @param globals - Daten des Clients
     */
    DoISearch(final BStr searchString, final Int32 listMode, final Int32 mode, final Globals globals) {
        this.searchString = new SearchString(searchString);
        this.listMode = (int) listMode.getValue();
        this.globals = globals;
    }

    /*
     * Der eigentliche Inhalt der Methode
     *
     * @return Integer - "-1" bei Fehlfunktion,
     * "-2" bei einem Fehler in der Suche,
     * Anzahl der Suchtreffer (positiv, ggfs. "0") bei erfolgreicher Suche
     */
    Int32 execute() {
        try {
            // The search view has to be active before the text is written and the search started.
            switchToSearchView();
            searchString.writeTo(searchField());
            searchString.startSearch(globals);
            // The hit count is read from the first search view after the search has run.
            return new Int32(searchList().getCount());
        } catch (RemoteException e) {
            logger.warn("Fulltext search error");
            return FULLTEXT_SEARCH_ERROR;
        } catch (Exception e) {
            logger.warn("Search error", e);
            return ERROR;
        }
    }

    /*
     * Liefert die Ergebnisliste der Suche zurück
     */
    private SearchList searchList() {
        return searchView().getSearchList();
    }

    /*
     * Liefert die Suchmaske
     */
    private JTextField searchField() {
        return searchView().getSearchTextfield();
    }

    /*
     * Liefert die Suchansicht
     */
    private SearchView searchView() {
        // Always uses the first search view; the listMode field is stored but not read.
        return globals.workspace.getNavigationBar().getSearchViews().get(0);
    }

    /*
     * Wechselt in die Suchansicht
     */
    private void switchToSearchView() {
        searchView().getButton().doClick();
    }
}
