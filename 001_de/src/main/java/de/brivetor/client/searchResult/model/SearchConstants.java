/*
 * Shared string and integer constants for query building, term counts and search-input handling.
 */
package de.brivetor.client.searchResult.model;

public class SearchConstants {

    public static final String SEARCH_OR = " OR ";
    public static final String SEARCH_ALL = "*";
    public static final String NO_FILTER = " ";

    /**
     * Negative term-count markers, outside the range of real counts.
     */
    public static final int NO_TERM_COUNT = -1;
    public static final int TERM_COUNT_UNKNOWN = -2;
    public static final String TERM_COUNT_UNKNOWN_STRING = "";

    public static final int DELETE_SEARCH_INPUT = 0;
    public static final int DELETE_SEARCH_INPUT_END = 1;
    public static final int SAVE_SEARCH_INPUT = 2;
}
