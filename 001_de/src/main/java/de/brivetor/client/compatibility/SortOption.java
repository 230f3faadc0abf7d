/*
 * Interprets a sort option number: 1 and 2 toggle, 3 and 5 sort ascending, 4 and 6 descending.
 * sortStates builds a single SortState for one field from isAscending, so toggle options and any
 * value outside 1 to 6 pass false there, the same as 4 and 6.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.sysalor.table.SortState;

class SortOption
{
    private static final int NORMAL_SORT_TOGGLE = 1;
    private static final int DATE_SORT_TOGGLE = 2;

    private static final int NORMAL_SORT_ASC = 3;
    private static final int NORMAL_SORT_DESC = 4;

    private static final int DATE_SORT_ASC = 5;
    private static final int DATE_SORT_DESC = 6;

    private final int sortOption;

    SortOption(Int32 sortOption)
    {
        this.sortOption = (int)sortOption.getValue();
    }

    boolean isToggle()
    {
        // The date options 2, 5 and 6 are reported the same as their normal counterparts; no
        // method here tells them apart.
        return sortOption == NORMAL_SORT_TOGGLE || sortOption == DATE_SORT_TOGGLE;
    }

    boolean isAscending()
    {
        return sortOption == NORMAL_SORT_ASC || sortOption == DATE_SORT_ASC;
    }

    boolean isDescending()
    {
        return sortOption == NORMAL_SORT_DESC || sortOption == DATE_SORT_DESC;
    }

    SortState[] sortStates(int field)
    {
        return new SortState[] { new SortState(field, isAscending()) };
    }
}
