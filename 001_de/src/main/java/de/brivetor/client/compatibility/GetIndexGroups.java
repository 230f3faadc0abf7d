/*
 * Builds an ESearch context-term query that lists the values of one index field among entries
 * whose group field matches a filter. The result is those values joined by the configured lookup
 * delimiter. execute derives the listed field and the filter from the three inputs and assembles
 * the FindInfo. executeSearch runs the query on the workspace connection, concatenates the terms
 * and closes the search; server errors yield the empty string.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.ContextTerm;
import de.brivetor.ix.client.ContextTermResults;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.esearch.ContextTermOptions;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.query.AndOperator;
import de.brivetor.ix.client.esearch.query.ContextTermQuery;
import de.brivetor.ix.client.esearch.query.ContextTermReturnTypeE;
import de.brivetor.ix.client.esearch.query.FieldTypeE;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.SearchFieldE;
import de.brivetor.ix.client.esearch.query.data.StringSingleValue;
import de.brivetor.utils.net.RemoteException;

import java.util.Collections;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * get filter for available index values of a given index category
 */
class GetIndexGroups {

	private static final Log logger = LogFactory.getLog(GetIndexGroups.class);

	private String groupCol, selCol, selVal;
	private Globals globals;

	GetIndexGroups(BStr GroupCol, BStr SelCol, BStr SelVal, Globals globals) {
		groupCol = GroupCol.getValue();
		selCol = SelCol.getValue();
		selVal = SelVal.getValue();
		this.globals = globals;
	}

	BStr execute() {
		String selGroupName;
		// The selection column falls back to the group column when it is null, empty or equal to
		// it. For example, groupCol "A" with selCol "" lists values of "A", while selCol "B" lists
		// values of "B".
		if (groupCol.equals(selCol) || selCol == null || StringUtils.isEmpty(selCol)) {
			selGroupName = groupCol;
		} else {
			selGroupName = selCol;
		}

		String filter = "*";
		if (selVal != null) {
			// Percent wildcards become asterisks, so "Mei%" turns into "Mei*"; with no value the
			// filter is "*".
			filter = selVal.replace('%', '*');
		}

		FindInfo findInfo = new FindInfo();
		FindByESearch eSearch = new FindByESearch();
		findInfo.setFindByESearch(eSearch);

		ContextTermOptions options = new ContextTermOptions();
		options.setContextTermQueries(Collections.singletonList(new ContextTermQuery(new QueryFilter(SearchFieldE.INDEXFIELD,
				selGroupName, FieldTypeE.tokenized), ContextTermReturnTypeE.notTokenized)));
		eSearch.setSearchOptions(options);

		eSearch.setSearchParams(new ESearchParams());
		eSearch.getSearchParams().setSearchIn(4);

		// The group column is the field being filtered, and it can differ from the field whose
		// values are listed above.
		QueryFilter query = new QueryFilter(SearchFieldE.INDEXFIELD, groupCol, FieldTypeE.tokenized, new StringSingleValue(filter));
		AndOperator andOperator = new AndOperator();
		andOperator.setQueryObjectList(Collections.singletonList(query));
		eSearch.getSearchParams().setQueryOperator(andOperator);

		String foundTerms = executeSearch(findInfo);
		return new BStr(foundTerms);
	}

	private String executeSearch(FindInfo findInfo) {
		ConnectionInfo ci = globals.workspace.getConnectionInfo();
		FindResult findResult = null;
		try {
			StringBuffer result = new StringBuffer();
			findResult = ci.getIx().findContextTerms(findInfo, 10000);
			// Only the first context-term result is read, which matches the single query set in
			// execute.
			ContextTermResults termResult = (ContextTermResults) findResult.getContextTerms().get(0);
			for (ContextTerm contextTerm : termResult.getContextTerms()) {
				String value = contextTerm.getTerm();
				// A delimiter goes only between two non-empty parts. With delimiter ";", the terms
				// "x", "", "y" give "x;y", and a leading empty term adds nothing.
				if (value.length() > 0 && result.length() > 0)
					result.append(globals.lookupDelimiterVal);
				result.append(value);
			}
			return result.toString();
		} catch (de.brivetor.utils.net.RemoteException e) {
			logger.warn("error getting indirect group list:", e);
		} finally {
			// Once a result exists, the finally block closes the server-side search after both
			// success and failure. A close error is only logged, so it never replaces the returned
			// text.
			if (findResult != null) {
				try {
					globals.workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
				} catch (de.brivetor.utils.net.RemoteException e) {
					logger.warn("error closing search:", e);
				}
			}
		}

		return "";
	}
}
