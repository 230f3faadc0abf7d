/*
 * Holds the last chosen page and rotation per object id in process-wide static HashMaps that every
 * preview shares, with no locking. getPage falls back to page 1 and getRotation to 0 for ids that
 * have no entry. clear empties both maps together.
 */
package de.brivetor.client.eloview.preview;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PageSelectionCache {
    
    private static Log log = LogFactory.getLog( PageSelectionCache.class );
    
    private static Map<Integer, Integer> pageCache = new HashMap<Integer, Integer>();
    private static Map<Integer, Integer> rotationCache = new HashMap<Integer, Integer>();
    
    public static void clear() {
        pageCache.clear();
        rotationCache.clear();
    }
    
    public static void setPage( Integer objectId, Integer pageNo ) {
        setPage( objectId, pageNo, false );
    }
    
    /**
     * With onlyIfNew set, an existing entry is kept, so setPage(7, 4, true) after setPage(7, 2)
     * still leaves page 2. The debug message is logged even when the new value is ignored.
     */
    public static void setPage( Integer objectId, Integer pageNo, boolean onlyIfNew ) {
        if ( log.isDebugEnabled() )
            log.debug( "Set PageSelection Cache of Object " + objectId
                + " to page " + pageNo );
        
        if ( onlyIfNew && pageCache.containsKey( objectId ) ) {
            log.debug( "older selection available, new setting ignored" );
        }
        else {
            pageCache.put( objectId, pageNo );
        }
    }
    
    public static Integer getPage( Integer objectId ) {
        Integer page = pageCache.get( objectId );
        page = page == null ? 1 : page;
        if ( log.isDebugEnabled() )
            log.debug( "Get PageSelection from Cache of Object " + objectId
                + " as page " + page );
        
        return page;
    }
    
    public static void setRotation( Integer objectId, Integer rotation ) {
        rotationCache.put( objectId, rotation );
    }
    
    public static Integer getRotation( Integer objectId ) {
        Integer rotation = rotationCache.get( objectId );
        return rotation != null ? rotation : 0;
    }
}
