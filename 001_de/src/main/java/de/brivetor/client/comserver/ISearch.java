package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Each search fills the search list, and hasNext and the next methods then iterate over that list.
 */
public interface ISearch extends IDispatch {

    /**
     * COM identity; keep stable.
     */
    public static final String INTERFACE_IDENTIFIER = "{40ead721-120f-4ad9-aea6-271aa7a91906}";

    /**
     * Perform a simple search and store it on the searchlist (tab).
     * 
     * @param pattern: search pattern (name/*subject, eloPattern, DocumentNo&MaskName/MaskFieldName)
     * @return number of entries
     */
    public Int32 search(BStr pattern);
    
    /**
     * Search for objects by object ID(s) and store it on the searchlist (tab).
     * Differences to search(doc no):
     * <ul>
     * <li>raises error on malformed sequences (instead of ignoring them)</li>
     * <li>option to display the the paths for all folders containing the respective object found</li>
     * </ul>
     * 
     * @param objectIds IDs separated by the specified delimiter
     * @param delimiter must be precisely a single unicode character
     * @return number of entries shown/found; -1 if the operation errored (offline, malformed input, etc.)
     */
    Int32 searchIds(BStr objectIds, BStr delimiter);
    
    /**
     * Search for objects with given MD5 hash value and store it on the searchlist (tab).
     * 
     * @param hash
     * @return number of entries
     */
    Int32 searchByMD5Hash(BStr hash);
    
    /**
     * Perform a fulltext search and store it on the searchlist (tab).
     * 
     * @param text
     * @return number of entries
     */
    public Int32 searchFulltext(BStr text);
    
    /**
     * Perform a date search and store it on the searchlist (tab). The date string should be in UTC format ("yyyy-MM-dd't'HH:mm:ss'z'")
     * 
     * NB: This methods searches both external dates (creation/modification) *and* those found in the index text!
     * 
     * @param date
     * @return number of entries
     */
    public Int32 searchByDate(BStr date);
    
    /**
     * Perform a notes search and store it on the searchlist.
     * @return number of entries, or 0 if search could not be performed, or -1 if it was cancelled by the user
     */
    Int32 searchByNotes(BStr notes);

    /**
     * Sort column of search list.
     * 
     * @param column
     * @param order
     */
    public Int32 sortSearchList(Int32 column, Int32 order);

    /**
     * Check if there are more search entries.
     * 
     * @return true if more entries available
     */
    public VariantBool hasNext();
    
    /**
     * Get object ID of the search entry currently being iterated, advancing the iteration.
     * <p>
     * Returns 0 in case of error, -1 if there are no entries left.
     * </p>
     * 
     * @return object ID or -1
     */
    public Int32 nextObjectId();

    /**
     * Get GUID of the search entry currently being iterated, advancing the iteration.
     * <p>
     * Returns the empty string in case of an error, null if there are no entries left.
     * </p>
     * 
     * @return GUID or null
     */
    public BStr nextGuid();
    
    /**
     * Get name of the search entry currently being iterated, advancing the iteration.
     * <p>
     * Returns the empty string in case of an error, null if the iteration is exhausted.
     * </p>
     * 
     * @return name or null
     */
    public BStr nextName();

    /**
     * Show the search dialog.
     * 
     * @return true if properly executed
     */
    public VariantBool showSearchDialog();

    /**
     * Do mask search preparations.
     * 
     * @return true if properly executed
     */
    public VariantBool prepareMaskSearch();

    /**
     * Set mask ID for mask search.
     * 
     * @param maskId
     * @return true if properly executed
     */
    public VariantBool setMaskId(Int32 maskId);

    /**
     * Set mask by name for mask search.
     * 
     * @param maskName
     * @return true if properly executed
     */
    public VariantBool setMaskName(BStr maskName);

    /**
     * Set field value for mask search.
     * 
     * @param fieldName
     * @param fieldValue
     * @return true if properly executed
     */
    VariantBool setMaskFieldValue(BStr fieldName, BStr fieldValue);

    /**
     * Start mask search.
     * 
     * @return number of entries
     */
    public Int32 commitMaskSearch();
    
    /**
     * Perform a fulltext search in a specific index field and store it on the searchlist (tab).
     * 
     * @param field
     * @param text
     * @return number of entries
     */
    public Int32 searchByIndex(BStr field, BStr text);
}
