package de.brivetor.client.searchResult.additions;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.esearch.DocumentOptions;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.query.data.DateIsoValue;
import de.brivetor.ix.client.esearch.query.data.DateNowValue;
import de.brivetor.ix.client.esearch.query.data.DateRangeValue;
import de.brivetor.ix.client.esearch.query.data.DateRelative;
import de.brivetor.ix.client.esearch.query.data.DateRoundE;
import de.brivetor.ix.client.esearch.query.data.DateSingleValue;
import de.brivetor.utils.ISODate;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A helper class implementing features for the E-Search
 */
public class ESearchHelper {

    private static Log log = LogFactory.getLog(ESearchHelper.class);

    /**
     * combines two or more spaces into one
     */
    public static String replaceWhitespace(String query) {
        // Only plain spaces (U+0020) are merged; tabs and other whitespace stay as they are, e.g.
        // "a   b" becomes "a b".
        query = query.replaceAll("[\u0020][\u0020]+", "\u0020");
        return query;
    }

    /**
     * replaces ',' with ' OR ' - exception: when inside double quotes
     */
    public static String replaceOR(String query) {

        int pos = query.indexOf(",");
        while (pos > -1) {
            String start = query.substring(0, pos);
            int cnt = 0;
            // an odd number of '"' before the comma means it is inside quotes
            for (int i = 0; i < start.length(); i++)
                if (start.charAt(i) == '"') {
                    cnt++;
                }

            if (cnt % 2 == 0) {
                // Example: a,"b,c" becomes a OR "b,c". The search resumes after pos, and since "
                // OR " is longer than the comma it may recheck the inserted text, which holds no
                // comma.
                query = query.substring(0, pos) + " OR " + query.substring(pos + 1);
            }
            pos = query.indexOf(",", pos + 1);
        }

        return query;
    }

    /**
     * escapes the special characters of the query syntax
     */
    public static String escapeSpecialCharacters(String query) {
        // queries starting with '=' are passed unchanged
        if (query.startsWith("="))
            return query;

        log.debug("query=[" + query + "]");

        // Backslashes are doubled first; otherwise the backslashes added by the later escapes
        // would be doubled again.
        query = StringUtils.replaceAll(query, "\\", "\\\\");

        // reserved query characters must be escaped with '\'
        query = StringUtils.replaceAll(query, "+", "\\+");
        query = StringUtils.replaceAll(query, ">", "\\>");
        query = StringUtils.replaceAll(query, "<", "\\<");
        query = StringUtils.replaceAll(query, "=", "\\=");
        query = StringUtils.replaceAll(query, ":", "\\:");
        query = StringUtils.replaceAll(query, "^", "\\^");
        query = StringUtils.replaceAll(query, "~", "\\~");
        query = StringUtils.replaceAll(query, "/", "\\/");

        log.debug("result=[" + query + "]");

        return query;
    }

    /**
     * returns a new <code>DateNowValue</code> with the specified relative value
     * and the specified level of accuracy
     */
    public static DateNowValue getRelativeDate(int relativeValue, DateRoundE roundTo) {
        DateRelative dateRelative = new DateRelative();

        // Any other rounding leaves DateRelative at its defaults.
        switch (roundTo) {
        case YEAR:
            dateRelative.setYear(relativeValue);
            break;
        case MONTH:
            dateRelative.setMonth(relativeValue);
            break;
        case DAY:
            dateRelative.setDay(relativeValue);
            break;
        case HOUR:
            dateRelative.setHour(relativeValue);
            break;
        case MINUTE:
            dateRelative.setMinute(relativeValue);
            break;
        }

        return new DateNowValue(dateRelative, roundTo);
    }

    /**
     * returns a new <code>DateRangeValue</code>, where the lower and upper
     * bounds are determined according to the relative values of the ends
     * 
     * @param a
     *            the first <code>DateSingleValue</code>
     * @param b
     *            the second <code>DateSingleValue</code>
     * @return the new <code>DateRangeValue</code> with lower and upper bounds
     *         reversed, if necessary
     */
    public static DateRangeValue toRange(DateSingleValue a, DateSingleValue b) {

        // dates can be either (absolute) ISO times or relative
        if (a instanceof DateIsoValue && b instanceof DateIsoValue) {
            // values of ISO dates may be easily compared
            String aIso = Long.toString(((DateIsoValue) a).getDateIso());
            String bIso = Long.toString(((DateIsoValue) b).getDateIso());

            if (aIso.compareTo(bIso) > 0) {
                return new DateRangeValue(b, a);
            }

            return new DateRangeValue(a, b);
        }

        if (a instanceof DateNowValue && b instanceof DateIsoValue) {
            int minutes = ESearchHelper.getRelativeValue((DateNowValue) a);
            // A relative bound is resolved to an absolute time as now plus its offset in minutes,
            // then compared as an ISO string against the other bound.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.MINUTE, minutes);

            String aIso = ISODate.parseDate(cal.getTime(), null);
            String bIso = Long.toString(((DateIsoValue) b).getDateIso());

            if (aIso.compareTo(bIso) > 0) {
                return new DateRangeValue(b, a);
            }
            return new DateRangeValue(a, b);
        }

        if (b instanceof DateNowValue && a instanceof DateIsoValue) {
            int minutes = ESearchHelper.getRelativeValue((DateNowValue) b);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.MINUTE, minutes);

            String bIso = ISODate.parseDate(cal.getTime(), null);
            String aIso = Long.toString(((DateIsoValue) a).getDateIso());

            if (aIso.compareTo(bIso) > 0) {
                return new DateRangeValue(b, a);
            }

            return new DateRangeValue(a, b);
        }

        // both (remaining) dates are relative (to NOW)

        if (ESearchHelper.getRelativeValue((DateNowValue) a) < ESearchHelper
                .getRelativeValue((DateNowValue) b)) {
            return new DateRangeValue(a, b);
        }

        return new DateRangeValue(b, a);
    }

    /**
     * returns the rounded relative date in minutes
     */
    public static int getRelativeValue(DateNowValue rangeValue) {
        int sum = 0;

        switch (rangeValue.getRoundTo()) {
        case MINUTE:
            sum += rangeValue.getRelative().getMinute();
            // NOTE: no break here
        case HOUR:
            sum += rangeValue.getRelative().getHour() * 60;
            // NOTE: no break here
        case DAY:
            sum += rangeValue.getRelative().getDay() * 60 * 24;
            // NOTE: no break here
        case MONTH:
            sum += rangeValue.getRelative().getMonth() * 60 * 24 * 30;
            // NOTE: no break here
        case YEAR:
            sum += rangeValue.getRelative().getYear() * 60 * 24 * 30 * 12;
        }

        return sum;
    }

    /**
     * returns a range from now until (for negative relative values) or from (on
     * positive relative values) the specified relative date with the specified
     * level of accuracy (day, hour, minute...)
     * 
     * @param relativeValue
     *            the relative date
     * @param roundTo
     *            the level of accuracy
     * @return the range with lower and upper bounds from now and relative date
     */
    public static DateRangeValue getRelativeRange(int relativeValue, DateRoundE roundTo) {
        DateNowValue relDateNowValue = getRelativeDate(relativeValue, roundTo);
        // A relative value of 0 is "now" at the same rounding, used as the other end of the range.
        DateNowValue nowDateNowValue = getRelativeDate(0, roundTo);

        // Negative values reach into the past, so now is the upper bound; otherwise now is the
        // lower bound.
        if (relativeValue < 0) {
            return new DateRangeValue(relDateNowValue, nowDateNowValue);
        } else {
            return new DateRangeValue(nowDateNowValue, relDateNowValue);
        }
    }

    public static DateRangeValue getRelativeDayRange(int relativeValue) {
        return getRelativeRange(relativeValue, DateRoundE.DAY);
    }

    public static DateRangeValue getRelativeMonthRange(int relativeValue) {
        return getRelativeRange(relativeValue, DateRoundE.MONTH);
    }

    public static DateRangeValue getRelativeHourRange(int relativeValue) {
        return getRelativeRange(relativeValue, DateRoundE.HOUR);
    }

    /**
     * return true if a full-text search giving a summary with the matched
     * extracts has been specified
     */
    public static boolean includeSummary(Workspace workspace) {
        // Both checks read the same option: 2 means summary with extracts, 1 means result field
        // list; other values enable neither.
        int option = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.SearchFoundIn");
        return option == 2;
    }

    /**
     * return true if a full-text search listing the matched result fields has
     * been specified
     */
    public static boolean includeResultFields(Workspace workspace) {
        int option = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.SearchFoundIn");
        return option == 1;
    }

    /**
     * Builds a full-text search from raw user input: spaces merged and commas turned into OR
     * outside quotes. searchIn -1 sets every bit of the search-in mask.
     */
    public static FindByESearch createFulltextSearch(String query) {
        query = replaceWhitespace(query);
        query = replaceOR(query);

        ESearchParams eSearchParams = new ESearchParams();
        eSearchParams.setQuery(query);
        eSearchParams.setSearchIn(-1L);

        DocumentOptions searchOptions = new DocumentOptions();

        return new FindByESearch(eSearchParams, searchOptions);
    }

}
