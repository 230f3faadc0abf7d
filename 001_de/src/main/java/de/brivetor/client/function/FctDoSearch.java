package de.brivetor.client.function;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.dialogs.statinfo.StatInfoBucket;
import de.brivetor.client.guiutil.SearchUtils;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.history.ArchiveObjectHistoryAction;
import de.brivetor.client.searchResult.LastQueriesHelper;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.client.searchResult.SearchInfoView;
import de.brivetor.client.searchResult.SearchList;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.FindByFulltext;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindByNotes;
import de.brivetor.ix.client.FindDirect;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.utils.net.RemoteException;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse führt eine Suche aus und erstellt - wenn nötig - eine neue Registerkarte zur Anzeige der Ergebnisse.
 */
public class FctDoSearch extends AbstractFunction
{
    private static Log log = LogFactory.getLog( FctDoSearch.class );
    public static Log timelog = LogFactory.getLog( "time."
        + FctDoSearch.class.getCanonicalName() );
    private final ResourceBundle commonText = ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText" );

    public FctDoSearch(Workspace workspace)
    {
        super( workspace );
    }

    /**
     * Liest die Option für die maximale Anzahl an Ergebnissen pro Seite aus.
     * @return Anzahl der maximalen Suchergebnisse die geholt werden sollen.
     */
    public int getMaxItems()
    {
        int maxItems = workspace.getConnectionInfo().getOptions().getInteger( "EloJ.I.MaxResultsPerPage" );
        if ( maxItems < 1 )
        {
            maxItems = 100;
        }

        return maxItems;
    }

    /** Erstellt eine neue View der Anwendung.
    *
    * @param findInfo Die findInfo enthält alle Bedingungen mit denen im Archiv gesucht wurde.
    * @return Elo View, die neu hinzugefügt wurde.
    */
    private NavigationView createNewView(FindInfo findInfo)
    {
        log.debug( "called" );
        workspace.getNavigationBar().getActive().deactivate();
        NavigationView view = workspace.getViewManager().addSearchView(
            SearchUtils.getNameFromFindInfo(workspace, findInfo, commonText.getString( "Search" )),
            SearchInfoView.STATE.WAITING );
        view.setToolTip(SearchUtils.getSearchToolTip(workspace, findInfo));
        view.activate();
        return view;
    }

    /** Sucht Dokumente oder Ordner anhand der Suchbedingungen, die in der findInfo enthalten sind.
    *
    * @param findInfo Die findInfo enthält alle Suchbedingungen.
    * @param asynchron True, wenn die Suche asynchron ausgeführt werden soll.
    * @param useCurrentView True, wenn die Ergebnisse in der aktuellen View angezeigt werden sollen.
    * @param startIndex Ab diesen Index werden die Ergebnisse angezeigt.
    * @param maxItems Die maximale Anzahl an Ergebnissen, die angezeigt werden soll.
    * @param isPaging True, wenn in einer bestehenden Suche weitergeblättert werden soll.
    * @return Die NavigationView, in der die Suchergebnisse angezeigt werden sollen.
    * @throws RemoteException
    */
public synchronized NavigationView search(FindInfo findInfo, boolean asynchron, boolean useCurrentView,
    int startIndex, int maxItems, boolean isPaging) throws RemoteException
   {
       log.debug( "asynchron=" + asynchron + ", useCurrentView=" + useCurrentView + ", startIndex="
           + startIndex + ", maxItems=" + maxItems + ", isPaging=" + isPaging );

       // gibt es ggf. schon eine aktuelle View, in der die Ergebnisse angezeigt werden sollen?
       boolean newView = true;

       // A new tab is made unless the caller asks for the current view or the FindOptions carry a
       // non-empty searchId, which means an existing search is being continued.
       if ( useCurrentView )
       {
           newView = false;
       }
       else if ( findInfo.getFindOptions() != null )
       {
           String searchId = findInfo.getFindOptions().getSearchId();

           if ( searchId != null && ( searchId.length() > 0 ) )
           {
               newView = false;
           }
       }

       NavigationView view;

       if ( newView )
       {
           // neue View anlegen
           view = createNewView( findInfo );
       }
       else
       {
           // View ermitteln
           try
           {
               view = workspace.getNavigationBar().getActive();

               // When the active view is not a search view, the view of type 6 is looked up and
               // switched to. If none exists, NavigationViewNotFoundException leads to a new tab
               // being created.
               if ( ! ( view instanceof SearchView ) )
               {
                   view = workspace.getNavigationBar().getViewForType( NavigationBar.SEARCH_VIEW_TYPE );
                   workspace.getNavigationBar().switchToNavigationView(view, true);
               }

               if ( view instanceof SearchView )
               {
                   ( ( SearchView ) view ).getLastTableConfig();

                   // if not a Everstsearch clear search text panel
                   if ( findInfo.getFindByESearch() == null )
                   {
                       ( ( SearchView ) view ).setSearchText( "" );
                   }
               }

               view.clear();
           }
           catch ( NavigationViewNotFoundException exc )
           {
               // keine View gefunden, dann neue View anlegen
               log.debug( "Search view not found, creating new one" );
               view = createNewView( findInfo );
           }
       }

       workspace.getHistory().save(
           new ArchiveObjectHistoryAction( workspace, new int[] {}, workspace.getNavigationBar() ) );

       workspace.getView().clearView();

       if ( !view.equals( workspace.getNavigationBar().getSearchViews().get( 0 ) ) )
       {
       }

       view.setToolTip(SearchUtils.getSearchToolTip(workspace, findInfo));

       // Every path above yields a SearchView here, otherwise this cast throws ClassCastException.
       SearchView searchView = ( SearchView ) view;
       searchView.showSearchInfo( SearchInfoView.STATE.WAITING );

       // maximale Anzahl der Ergebnisse, die pro Anfrage maximal geholt werden sollen
       if ( maxItems <= 0 )
       {
           maxItems = getMaxItems();
       }

       searchView.setName( SearchUtils.getNameFromFindInfo(workspace, findInfo, commonText.getString( "Search" )) );

       // When asynchron is set, the call returns the view at once and SearchThread fills it later.
       // Otherwise the IX calls run on the calling thread before the method returns.
       if ( asynchron )
       {
           // asynchron
           Thread worker = new SearchThread( findInfo, searchView, startIndex, maxItems, isPaging );
           worker.start();
       }
       else
       {
           // synchron
           long start = System.currentTimeMillis();
           FindResult findResult = runSearch( findInfo, startIndex, maxItems, isPaging,
               searchView.getSearchId() );

           long time = System.currentTimeMillis() - start;

           searchView.showSearchResult( findResult, findInfo, isPaging, time );

           // Bei einer Einfachsuche werden die letzten Suchanfragen im Ribbon aktualisiert
           if ( findInfo.getFindByIndex() != null )
           {
               workspace.getSearchHistory().addLastQueries(LastQueriesHelper.encodeFindInfo(findInfo));

               workspace.getRibbon().getTaskSearching().getLastQueriesPopup().setLastQueriesList();
               workspace.getRibbon().getTaskSearching().updateLastQueriesButton(workspace);
           }
       }

       return view;
   }

    /**
     * Führt eine Suche aus ohne dabei ein Ergebnis zurückzugeben.
     * Ruft zunächst die Suche auf und schreibt dann das Ergebnis in die View.
     * @param findInfo Die findInfo enthält alle Suchbedingungen.
     * @param asynchron True, wenn die Suche asynchron ausgeführt werden soll.
     * @param useCurrentView True, wenn die Ergebnisse in der aktuellen View angezeigt werden sollen.
     * @param startIndex Ab diesem Index werden die Ergebnisse angezeigt.
     * @throws RemoteException
     */
    public synchronized void search(FindInfo findInfo, boolean asynchron, boolean useCurrentView, int startIndex) throws RemoteException
    {
        search( findInfo, asynchron, useCurrentView, startIndex, getMaxItems(), false );
    }

    /**
     * Führt die Suche im IX aus und holt die Ergebnisse in Blöcken von höchstens 10000 Einträgen.
     * @param findInfo Die findInfo enthält alle Suchbedingungen.
     * @param startIndex Ab diesem Index werden die Ergebnisse angezeigt.
     * @param maxItems Es werden maximal so viele Ergebnisse angezeigt.
     * @param isPaging True, wenn in einer bestehenden Suche weitergeblättert werden soll.
     * @param searchId ID der bestehenden Suche, die beim Weiterblättern verwendet wird.
     * @return Das Ergebnis der Suche.
     * @throws RemoteException
     */
    public FindResult runSearch(FindInfo findInfo, final int startIndex, final int maxItems, boolean isPaging, String searchId) throws RemoteException
    {
        long startAll = System.currentTimeMillis();
        int maxFind   = 0;
        FindResult findResult = null;
        List<Sord> result   = new Vector<Sord>();
        int resultCount     = 0;
        boolean isMoreResults = true;

        log.debug( "maxItems : " + maxItems );

        //Hole die Informationen der aktuellen Anmeldung ...
        ConnectionInfo connect = workspace.getConnectionInfo();
        SordC sordC = connect.getConst().getSORD();
        // The lean members plus links are always requested. Version members are added only when
        // the table configuration shows version info.
        SordZ sordZ = new SordZ( sordC.getMbLeanMembers() | sordC.getMbLinks() );

        if ( TableConfigHelper.hasVersioninfo(workspace) )
        {
            sordZ.add( sordC.getMbDocVersionMembers() );
        }

        maxFind = maxItems;

        // Each IX request is capped at 10000 rows, whatever maxItems is.
        if ( maxFind > 10000 )
        {
            maxFind = 10000;
        }

        // A negative start is rejected before any IX call.
        if ( startIndex < 0 )
        {
            log.error( "startIndex must be >= 0, was " + startIndex );
            throw new IndexOutOfBoundsException( "startIndex must be >= 0" );
        }

        // Only a fresh search from index 0 calls findFirstSords, which also supplies the searchId.
        // Paging, or a start above 0, reuses the searchId passed in and goes straight to
        // findNextSords.
        if ( !isPaging && ( startIndex == 0 ) )
        {
            long start = System.currentTimeMillis();
            findResult = connect.getIx().findFirstSords( findInfo, maxFind, sordZ );
            long time = System.currentTimeMillis() - start;
            timelog.debug( time + " ms findFirstSords" );

            log.debug( "searchId="+findResult.getSearchId() );
            log.debug( "moreResults="+findResult.isMoreResults() );

            Sord[] temp = findResult.getSords();
            result.addAll( Arrays.asList( temp ) );
            resultCount     = temp.length;
            isMoreResults   = findResult.isMoreResults();

            searchId = findResult.getSearchId();
        }

        int tries = 0;
        // Keep fetching until maxItems rows have been collected or the IX reports no more. Each
        // request asks for at most 10000 rows, so maxItems 25000 takes requests of 10000, 10000
        // and 5000.
        while ( isMoreResults && ( resultCount < maxItems ) )
        {
            maxFind = maxItems - resultCount;
            if ( maxFind > 10000 )
            {
                maxFind = 10000;
            }

            log.debug( "maxFind : " + maxFind );
            long start = System.currentTimeMillis();
            // The offset is startIndex plus the rows already collected. When paging with
            // startIndex 200 after 150 rows, the next block starts at 350.
            findResult = connect.getIx().findNextSords( searchId, startIndex + resultCount, maxFind, sordZ );
            long time = System.currentTimeMillis() - start;
            timelog.debug( time + " ms findNextSords " + resultCount );

            Sord[] temp = findResult.getSords();
            result.addAll( Arrays.asList( temp ) );
            resultCount += temp.length;

            // An empty block while more results are flagged is retried with a 100 ms pause. The
            // counter resets on any non-empty block, so the loop only stops after 10 empty replies
            // in a row.
            if ( temp.length == 0 )
            {
                tries++;
                if ( tries >= 10 )
                {
                    log.warn( "IX returned no additional data on " +tries+ " tries, aborting" );
                     break;
                }

                try
                {
                    // Short pause on the current thread before the next request.
                    Thread.sleep( 100 );
                }
                catch ( InterruptedException ex )
                {
                    log.debug( "interrupted : " + ex );
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            else
            {
                tries = 0;
            }

            // Abbruch wenn der im IX eingestellte MaxTimeout erreicht wird
            if ( findResult.isBreakTimeout() || findResult.isBreakTotalCount() )
            {
                log.info("timeout in reading searchResult, result might not be complete");
                break;
            }

            if ( findResult.isBreakTotalCount() )
            {
                break;
            }

            isMoreResults = findResult.isMoreResults();
        }

        // The Sords of every block replace those of the last reply, so the caller sees the whole
        // collected list on the last FindResult.
        findResult.setSords( result.toArray( new Sord[0] ) );

        if ( findInfo.getFindDirect() != null )
        {
        }
        timelog.debug( ( System.currentTimeMillis() - startAll ) + " ms overall" );
        return findResult;
    }

    /**
     * Hilfsmethode, die Strings an einen Buffer anhängt.
     * @param field String, der an den Buffer angehängt werden soll.
     * @param text StringBuffer an den der String angehängt werden soll.
     */
    private static void addIfNotEmpty(String field, StringBuffer text)
    {
        if ( field != null && field.length() > 0 )
        {
            if ( text.length() > 0 )
            {
                text.append( ", " );
            }
            text.append( field );
        }
    }

    /**
     * Hilfsmethode, die einen String aufbaut, der alle Suchbedingungen enthält.
     * @param fi FindInfo enthält alle Suchbedingungen.
     * @param workspace Workspace
     * @return Suchbedingungen als String
     */
    private static String getSearchName(FindInfo fi, Workspace workspace)
    {
        StringBuffer title   = new StringBuffer();
        StringBuffer maskName = new StringBuffer();
        FindDirect fd = fi.getFindDirect();
        FindByFulltext fbf = fi.getFindByFulltext();
        FindByIndex fbi = fi.getFindByIndex();
        FindByNotes fbn = fi.getFindByNotes();
        FindOptions fo = fi.getFindOptions();

        // A direct query together with full text makes the title the direct query alone.
        if ( fd != null && fbf != null )
        {
            addIfNotEmpty( fd.getQuery(), title );
            return title.toString();
        }
        else if ( fd != null )
        {
            addIfNotEmpty( fd.getQuery(), title );
        }
        if ( fbf != null )
        {
            addIfNotEmpty( fbf.getTerm(), title );
        }
        if ( fbi != null )
        {
            addIfNotEmpty( fbi.getName(), title );

            ObjKey[] objKeys;
            String[] datas;
            if ( ( objKeys = fbi.getObjKeys() ) != null )
            {
                for ( ObjKey objKey : objKeys )
                {
                    // Only the first data value of each index key goes into the title.
                    if ( ( datas = objKey.getData() ) != null )
                        addIfNotEmpty( datas[0], title );
                }
            }
            addIfNotEmpty( fbi.getDesc(), title );
        }
        if ( fbn != null )
        {
            addIfNotEmpty( fbn.getTerm(), title );
        }
        if ( fbi != null )
        {
            addIfNotEmpty(fbi.getOwnerId(), title);

            try
            {
                // A failure to load the mask drops only the mask prefix and still builds the
                // title.
                DocMask mask = workspace.getConnectionInfo().getListCache().getDocMask( fbi.getMaskId() );
                addIfNotEmpty( mask.getName(), maskName );
            }
            catch ( java.rmi.RemoteException ex )
            {
                log.warn( "exception loading docMask " + fbi.getMaskId() + " : ", ex );
            }

            addIfNotEmpty( DateUtil.displayDateFromFindIso( fbi.getXDateIso(), fo ), title );
            addIfNotEmpty( DateUtil.displayDateFromFindIso( fbi.getIDateIso(), fo ), title );
            addIfNotEmpty( DateUtil.displayDateFromFindIso( fbi.getDelDateIso(), fo ), title );
        }

        // The mask name comes first, followed by ": " if a title exists, giving "Mask: term,
        // date".
        if ( maskName.length() > 0 && title.length() > 0 )
        {
            return maskName.append( ": " ).append( title ).toString();
        }
        return maskName.append( title ).toString();
    }

    @Override
    public void execute() throws Exception
    {
        // The option is inverted: when new search views are not wanted, the current one is reused
        // and its query panel is reset.
        boolean useCurrentView = ! workspace.getConnectionInfo().getOptions().getBoolean( "EloJ.B.UseNewSearchViewForSearchKeywording" );

        NavigationView navView = workspace.getNavigationBar().getActive();

        if ( navView instanceof SearchView && useCurrentView )
        {
            QueryPanel queryPanel = ( QueryPanel ) navView.getTopPanel();
            queryPanel.resetSearchSettings();
        }

        String searchId = null;
        Object selview = workspace.getNavigationBar().getSelectedView();
        if ( selview instanceof SearchList )
        {
            searchId = ( ( SearchList ) selview ).getSearchId();
        }

        log.debug( "searchId=" +searchId );

        try
        {
            FindInfo findInfo = workspace.getIndexDialog().showSearchDialog( searchId );

            // A null result means the dialog closed without a search, so nothing runs.
            if ( findInfo == null )
            {
                return;
            }

            // Suchlauf mit oder ohne gelöschten Einträgen ?
            Options opts = workspace.getConnectionInfo().getOptions();
            insertSearchInDeleted(findInfo, opts);

            // die Suche läuft asynchron in einem eigenen Thread
            int startIndex = 0;

            search( findInfo, true, useCurrentView, startIndex );
            workspace.executeScript( ScriptEvents.EVENT_AFTER_SEARCH );
        }
        catch ( ShowIndexDialogCanceledException cex )
        {
            log.debug( "search dialog canceled" );
        }
    }

    /**
     * One option sets inclDeleted, so with the option on deleted entries are added to the results,
     * and with it off they are excluded. FindOptions are created if they are missing.
     */
    public static void insertSearchInDeleted(FindInfo findInfo, Options opts) {

      boolean showDeleted = opts.getBoolean( "EloJ.B.ShowDeletedElements" );
      FindOptions fo = findInfo.getFindOptions( );
      if(fo == null){
          fo = new FindOptions();
          findInfo.setFindOptions(fo);
      }
      fo.setInclDeleted( showDeleted );
      fo.setOnlyDeleted( false );

    }

    @Override
    public boolean isEnabled(SelectionInfo selection)
    {
        return true;
    }

    private class SearchThread extends Thread
    {

        private FindInfo findInfo;
        private SearchView searchView;
        private int startIndex;
        private int maxItems;
        private boolean isPaging;

        private SearchThread(FindInfo findInfo, SearchView searchView,
                int startIndex, int maxItems, boolean isPaging)
        {
            this.findInfo = findInfo;
            this.searchView = searchView;
            this.startIndex = startIndex;
            this.maxItems = maxItems;
            this.isPaging = isPaging;
            setName( "Run Search" );
        }

        /* (non-Javadoc)
         * @see java.lang.Thread#run()
         */
        @Override
        public void run()
        {
            ThreadInfoObject threadInfo = new ThreadInfoObject(
                    commonText.getString( "TI_Search" ),
                    commonText.getString( "TI_StartSearch" ) );

            long start = System.currentTimeMillis();
            try
            {
                final FindResult findResult = runSearch( findInfo, startIndex, maxItems,
                        isPaging, searchView.getSearchId() );

                long time = System.currentTimeMillis() - start;

                // Timing statistics are kept separately for ESearch and other searches.
                if ( findInfo.getFindByESearch() == null )
                {
                    StatInfoBucket.INFO.sqlMillis += time;
                    StatInfoBucket.INFO.sqlCount += findResult.getSords().length;
                }
                else
                {
                    StatInfoBucket.INFO.iSearchMillis += time;
                    StatInfoBucket.INFO.iSearchCount += findResult.getSords().length;
                }

                threadInfo.setState( ThreadInfoObject.ThreadState.RUNNING, 0,
                        commonText.getString( "TI_View" ) );

                // A stopped thread or a null Sord array skips the display. The UI update is posted
                // to the Swing event thread.
                if ( !threadInfo.isStopped() && ( findResult.getSords() != null ) )
                {
                    SwingUtilities.invokeLater( new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            searchView.showSearchResult( findResult, findInfo, isPaging, time );

                            // Bei einer Einfachsuche werden die letzten Suchanfragen im Ribbon aktualisiert
                            if ( findInfo.getFindByIndex() != null )
                            {
                                workspace.getSearchHistory().addLastQueries(LastQueriesHelper.encodeFindInfo(findInfo));
                                workspace.getRibbon().getTaskSearching().getLastQueriesPopup().setLastQueriesList();
                                workspace.getRibbon().getTaskSearching().updateLastQueriesButton(workspace);
                            }
                        }
                    } );
                }
            }
            catch ( Exception ex )
            {
                long time = System.currentTimeMillis() - start;
                searchView.setStatus( NavigationView.viewState.NORMAL );
                searchView.setSearchTime( time );
                searchView.showSearchInfo( SearchInfoView.STATE.ERROR );

                log.warn("Exception: " + ex);

                try
                {
                    // An exception type of -1 or below means the text was not a parseable IX
                    // error, so the stack trace is printed instead of a message.
                    IXExceptionData exd = IXExceptionParser.parse( ex.toString() );
                    if ( exd.getExceptionType() > -1 )
                    {
                        searchView.showSearchInfo( SearchInfoView.STATE.ERROR, exd.getMessage() );
                    }
                    else
                    {
                        ex.printStackTrace();
                    }
                }
                catch ( Exception ex2 )
                {
                    log.warn( "could not parse exception: ", ex2 );
                }
            }

            // These steps run on success and on failure, on this worker thread.
            if ( threadInfo.isStopped() )
            {
                searchView.setNoSearch();
            }

            threadInfo.setState( ThreadInfoObject.ThreadState.FINISHED, 0,
                    commonText.getString( "TI_SearchDone" ) );

            workspace.getUserTracking().addTrackpoint(
                    UserTracking.SystemTrackEvent.SearchDone,
                    UserTracking.FctCaller.End );
        }
    }
}
