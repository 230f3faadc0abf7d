/*
 * Extends a context term, built from a term and a document count, with what a filter list needs: a
 * display name, an icon, a multi-selection flag, an optional favourite key and a filter value.
 * getFilterIndex builds an HTML name with the matching part highlighted. getFilteredDisplayName
 * returns that name until clearFilter runs or a later search finds no match.
 */
package de.brivetor.client.searchResult.filters;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.ix.client.ContextTerm;
import de.brivetor.ix.client.esearch.query.data.FilterValue;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContextTermDisplay extends ContextTerm {

    private static final long serialVersionUID = -17129295717583423L;
    private static Log log = LogFactory.getLog(ContextTermDisplay.class);
    private String displayName;
    /**
     * HTML form of displayName with the match highlighted. Null means there is no active match,
     * and the plain name is returned instead.
     */
    private String filteredDisplayName = null;
    private ImageIcon icon;
    private boolean fieldIncludedInTerm;

    // document count marking a term whose count is not known
    public final static int SPECIAL_TERM_DOC_COUNT = -2;

    /**
     * Fixed favourite entries. Each constant's string is what getFavoriteValue returns for it, for
     * example -30 for LAST_30_DAYS.
     */
    public enum FAVORITE_NAME{

        LAST_10_DAYS("-10"),
        LAST_30_DAYS("-30"),
        LAST_100_DAYS("-100"),
        DOCUMENTS("documents"),
        FOLDERS("folders");

        private final String name;
        FAVORITE_NAME(String name){
            this.name = name;
        }

        public String getName() {
            return name;
        }


    }


    // using for multi selection
    private boolean selected = false;

    private FAVORITE_NAME favoriteName;

    private String favoriteValue;

    private String contextTermString;

    private FilterValue filterValue = null;

    public ContextTermDisplay(String displayName, String term, int docNum, ImageIcon icon,
            boolean fieldIncludedInTerm) {
        super(term, docNum);
        this.displayName = displayName;
        this.icon = icon;
        this.fieldIncludedInTerm = fieldIncludedInTerm;
    }

    public boolean isFieldIncludedInTerm() {
        return fieldIncludedInTerm;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFieldIncludedInTerm(boolean fieldIncludedInTerm) {
        this.fieldIncludedInTerm = fieldIncludedInTerm;
    }

    public void setDocNum(int docNum) {
        // Only a change away from the unknown-count marker is logged; the new count is stored in
        // every case.
        if (this.docNum == SPECIAL_TERM_DOC_COUNT) {
            log.debug("change to " + docNum + " field " + displayName);
        }
        this.docNum = docNum;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFilteredDisplayName() {
        if (filteredDisplayName == null) {
            return displayName;
        }
        return filteredDisplayName;

    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public FAVORITE_NAME getFavoriteName() {
        return favoriteName;
    }

    /**
     * A favourite constant wins, then an explicit favourite value, and otherwise the term itself
     * is returned.
     */
    public String getFavoriteValue() {
        if ((favoriteName != null)) {
            return favoriteName.getName();
        }
        if (favoriteValue != null) {
            return favoriteValue;
        } else {
            return getTerm();
        }
    }

    public void setFavoriteName(FAVORITE_NAME favoriteName) {
        this.favoriteName = favoriteName;
    }

    public void setFavoriteValue(String value) {
        this.favoriteValue = value;
    }

    @Override
    public String toString() {
        return displayName;

    }

    public Icon getIcon() {
        return icon;
    }

    public void setContextTermString(String string) {
        this.contextTermString = string;

    }

    public String getContextTermString() {
        return this.contextTermString;
    }

    /**
     * Looks for searchString, used as given, in the lowercased display name and returns the match
     * index, or -1. Example: for the name Invoice and the search voi, the index is 2 and the
     * pieces are In, voi and ce. Each piece is HTML-encoded, and the middle one is wrapped in a
     * font tag with the SAYT background and its matching text colour.
     */
    public int getFilterIndex(String searchString) {
        int index = getDisplayName().toLowerCase().indexOf(searchString);
        if (index > -1) {
            String preText = StringUtils.encodeHTML(getDisplayName().substring(0, index));
            String filterText = StringUtils.encodeHTML(getDisplayName().substring(index, index + searchString.length()));
            String postText = StringUtils.encodeHTML(getDisplayName().substring(index + searchString.length()));
            Color filterBackground = ELOColors.SAYT;
            Color filterForeground = ELOColors.getText(ELOColors.SAYT);
            filteredDisplayName = "<html>" + preText + "<font bgcolor=" + ELOColors.getHex(filterBackground) + " color="
                    + ELOColors.getHex(filterForeground) + ">" + filterText + "</font>" + postText + "</html>";
        } else {
            // A miss also removes any earlier highlight.
            filteredDisplayName = null;
        }
        return index;
    }

    public void clearFilter() {
        filteredDisplayName = null;
    }

    public FilterValue getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(FilterValue filterValue) {
        this.filterValue = filterValue;
    }

}
