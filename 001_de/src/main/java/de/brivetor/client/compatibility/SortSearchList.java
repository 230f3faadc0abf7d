package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Sort search list according to the specification.
 * 
 * <ul>
 * <li><b>iFeldnummer</b>: index of field</li>
 * <li><b>iSortieroption </b>: 1 = toggle sort, 2 = toggle sort with date conversion, 3 = ascending, 4 = descending, 5 = ascending with date conversion, 6 = descending with date conversion</li>
 * </ul>
 */
class SortSearchList
{
    private static final Int32 OK = new Int32(1);
    private static final Int32 ERROR = new Int32(-1);

    private final SearchListColumn searchListColumn;
    private final SortOption sortOption;
    private final Globals globals;

    SortSearchList(Int32 column, Int32 sortOption, Globals globals)
    {
        this.searchListColumn = new SearchListColumn(column);
        this.sortOption = new SortOption(sortOption);
        this.globals = globals;
    }

    Int32 execute()
    {
        // Any failure during sorting becomes -1; the cause is not logged.
        try {
            searchListColumn.sort(globals, sortOption);
            return OK;
        } catch (Exception e) {
            return ERROR;
        }
    }

}
