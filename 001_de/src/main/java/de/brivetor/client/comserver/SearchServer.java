/*
 * Exposes document searches to COM clients. Each search entry point wraps a SearchParameters
 * strategy in a Search, which opens a waiting search view on the Swing event thread, runs the
 * query through FctDoSearch, shows the result in that view and keeps an iterator over the found
 * Sords. Callers then step through the results with hasNext and the next* methods, which all read
 * the shared searchResultIterator; hasNext removes the search view once nothing is left. Mask
 * searches keep state between calls: prepareMaskSearch first, then a mask id or name, then field
 * values, then commitMaskSearch. Most entry points log failures and return FALSE or -1 instead of
 * throwing.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchInfoView;
import de.brivetor.client.searchResult.SearchList;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.additions.ESearchHelper;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindByNotes;
import de.brivetor.ix.client.FindByVersion;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.esearch.FindByESearch;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchServer extends DispatchComServer implements ISearch {

	/**
	 * Message for the IllegalStateException thrown when a mask method runs before
	 * prepareMaskSearch has created maskSearch.
	 */
	private static final String MASK_SEARCH_IS_NULL = "maskSearch is null. You probably forgot to call prepareMaskSearch()";
	private final static Log logger = LogFactory.getLog(SearchServer.class);
	/**
	 * Returned as the count on any failure, so callers can tell it apart from a real count, which
	 * is never below zero.
	 */
	protected static final int ERROR_CODE = -1;
	/**
	 * Shared by every search and replaced only when a search succeeds; null until then. The next*
	 * methods and hasNext all advance or test this one iterator.
	 */
	private Iterator<Sord> searchResultIterator;
	/**
	 * View opened by the most recent search; hasNext deletes it from the navigation bar once
	 * iteration is over.
	 */
	private SearchView currentSearchView;
	/**
	 * Created by prepareMaskSearch, filled by the setMask* methods and run by commitMaskSearch. It
	 * is not cleared after a commit, so a later commit runs the same criteria again.
	 */
	private MaskSearch maskSearch = null;

	public SearchServer(CoClassMetaInfo metaInfo) {
		super(metaInfo);
	}

	@Override
	public Int32 search(BStr searchString) {
		return new Search(new NameSearch()).search(searchString);
	}

	@Override
	public Int32 searchIds(BStr objectIds, BStr searchViewTitle) {
		return new IdsSearch(searchViewTitle).search(objectIds);
	}

	@Override
	public Int32 searchFulltext(BStr searchString) {
		return new Search(new FulltextSearch()).search(searchString);
	}
	
	@Override
	public Int32 searchByDate(BStr isoDate) {
		return new Search(new DateSearch()).search(isoDate);
	}

	@Override
	public Int32 searchByNotes(BStr searchString) {
		return new Search(new NotesSearch()).search(searchString);
	}

	@Override
	public Int32 searchByMD5Hash(BStr md5Hash) {
		return new Search(new MD5Search()).search(md5Hash);
	}

	/**
	 * Each call replaces any earlier MaskSearch, so previously set mask and field values are
	 * discarded.
	 */
	@Override
	public VariantBool prepareMaskSearch() {
		try {
			maskSearch = new MaskSearch();
			return VariantBool.TRUE;
		} catch (Throwable t) {
			logger.warn("prepareMaskSearch failed", t);
			return VariantBool.FALSE;
		}
	}

	@Override
	public VariantBool setMaskId(Int32 maskId) {
		try {
			if (maskSearch == null) {
				throw new IllegalStateException(MASK_SEARCH_IS_NULL);
			}
			// The Int32 is passed on as a decimal string, e.g. 12 becomes "12". It is not checked
			// here; an unknown id only fails later, when a field value looks up the mask lines.
			maskSearch.setMaskId(String.valueOf(maskId.getValue()));
			return VariantBool.TRUE;
		} catch (Throwable t) {
			logger.warn("setMaskId failed", t);
			return VariantBool.FALSE;
		}
	}

	@Override
	public VariantBool setMaskName(BStr maskName) {
		try {
			Validate.notNull(maskName, "maskName must not be null");
			Validate.notEmpty(maskName.getValue(), "maskName must not be empty");
			if (maskSearch == null) {
				throw new IllegalStateException(MASK_SEARCH_IS_NULL);
			}
			// Resolves the name to an id through the list cache. An unknown name or an aspect mask
			// throws, and the catch below turns that into FALSE.
			maskSearch.setMaskName(maskName.getValue());
			return VariantBool.TRUE;
		} catch (Throwable t) {
			logger.warn("setMaskName failed", t);
			return VariantBool.FALSE;
		}
	}

	@Override
	public VariantBool setMaskFieldValue(BStr maskFieldName, BStr maskFieldValue) {
		try {
			Validate.notNull(maskFieldName, "maskFieldName must not be null");
			Validate.notNull(maskFieldValue, "maskFieldValue must not be null");
			Validate.notEmpty(maskFieldName.getValue(), "maskFieldName must not be empty");
			if (maskSearch == null) {
				throw new IllegalStateException(MASK_SEARCH_IS_NULL);
			}
			// A mask must already be set, otherwise getDocMask throws and this returns FALSE. The
			// value may be empty; only the field name must be non-empty.
			maskSearch.setMaskFieldValue(maskFieldName.getValue(), maskFieldValue.getValue());
			return VariantBool.TRUE;
		} catch (Throwable t) {
			logger.warn("setMaskFieldValue failed", t);
			return VariantBool.FALSE;
		}
	}
	
	@Override
	public Int32 commitMaskSearch() {
		try {
			if (maskSearch == null) {
				throw new IllegalStateException(MASK_SEARCH_IS_NULL);
			}
			// The string passed here only serves as the view title ("MaskSearch " plus the mask
			// name). MaskSearch.createFindInfo ignores it and uses the accumulated criteria.
			return new Search(maskSearch).search(new BStr(maskSearch.toString()));
		} catch (Throwable t) {
			logger.warn("commitSearch failed", t);
			return new Int32(ERROR_CODE);
		}
	}
	
	/**
	 * Runs one server-side search for a SearchParameters strategy and publishes its results to the
	 * shared view and iterator fields of the enclosing server.
	 */
	class Search {

		private final SearchParameters searchParameters;

		public Search(SearchParameters searchParameters) {
			Validate.notNull(searchParameters, "Search parameters must not be null");
			this.searchParameters = searchParameters;
		}

		public Int32 search(final BStr searchString) {
			try {
				Validate.notNull(searchString, "Search string must not be null");
				Validate.isTrue(!StringUtils.isEmpty(searchString.getValue()), "Search string must not be empty");
				// Creating the view first matters because invokeAndWait blocks until it is done.
				// That way currentSearchView is set before the result step below uses it.
				executeInUI(new Runnable() {
					public void run() {
						currentSearchView = addSearchView(searchString);
					}
				});
				final FctDoSearch searchFunction = new FctDoSearch(getWorkspace());
				final FindInfo findInfo = searchParameters.createFindInfo(searchString.getValue());
				// Requests results starting at offset 0, up to the configured per-page maximum, so
				// the returned count never exceeds that option's value.
				final FindResult findResult = searchFunction.runSearch(findInfo, 0, getMaxResultSize(), false, "");
				if (findResult == null) {
					throw new RuntimeException("Find result is null");
				}
				executeInUI(new Runnable() {
					public void run() {
						currentSearchView.showSearchResult(findResult, findInfo, false, -1);
					}
				});
				Sord[] result = findResult.getSords();
				// The iterator is replaced only here, after success. On any failure the iterator
				// from the previous search stays in place.
				searchResultIterator = Arrays.asList(result).iterator();
				// Counts only the Sords in this returned page.
				return new Int32(result.length);
			} catch (RemoteException e) {
				logger.warn("the search failed: " + e);
				return new Int32(ERROR_CODE);
			} catch (Throwable t) {
				logger.warn("error   ", t);
				return new Int32(ERROR_CODE);
			}
		}
	}
	
	/**
	 * Strategy that turns the caller's string into a FindInfo describing what the server should
	 * match.
	 */
	interface SearchParameters {
		public FindInfo createFindInfo(String searchString);
	}
	
	/**
	 * Runs directly when already on the event dispatch thread, because
	 * SwingUtilities.invokeAndWait throws an Error if called from that thread. Otherwise it blocks
	 * until the runnable has finished.
	 */
	private void executeInUI(Runnable runnable) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeAndWait(runnable);
		}
	}

	/**
	 * The new view is titled with the given string and starts in the WAITING state until a result
	 * is shown.
	 */
	private SearchView addSearchView(final BStr searchString) {
		return getWorkspace().getViewManager().addSearchView(searchString.getValue(), SearchInfoView.STATE.WAITING);
	}

	private int getMaxResultSize() {
		return getWorkspace().getConnectionInfo().getOptions().getInteger("EloJ.I.MaxResultsPerPage");
	}
	
	/**
	 * Each FindInfo gets its own default FindOptions.
	 */
	private FindOptions createFindOptions() {
		return new FindOptions();
	}

	/**
	 * Matches objects by name through FindByIndex.setName.
	 */
	class NameSearch implements SearchParameters {

		public FindInfo createFindInfo(String searchString) {
			FindInfo findInfo = new FindInfo();
			findInfo.setFindByIndex(createFindByIndex(searchString));
			findInfo.setFindOptions(createFindOptions());
			return findInfo;
		}
		
		private FindByIndex createFindByIndex(String searchString) {
			FindByIndex fbi = new FindByIndex();
			fbi.setName(searchString);
			return fbi;
		}

	}
	
	/**
	 * Builds one index key criterion from the constructor values; the string passed to
	 * createFindInfo is not used.
	 */
	class IndexSearch implements SearchParameters {
	
		String fieldGroupName;
		String searchString;
	
		public IndexSearch(String fieldGroupName, String searchString) {
			this.fieldGroupName = fieldGroupName;
			this.searchString = searchString;
		}
	
		public FindInfo createFindInfo(String unused) {
			FindInfo findInfo = new FindInfo();
			findInfo.setFindByIndex(createFindByIndex(searchString));
			findInfo.setFindOptions(createFindOptions());
			return findInfo;
		}
			
		private FindByIndex createFindByIndex(String unused) {
			FindByIndex fbi = new FindByIndex();
			ObjKey objKey = new ObjKey();
			objKey.setName(fieldGroupName);
			// Each key carries exactly one value, the search string from the constructor.
			objKey.setData(new String[] {searchString});
			ObjKey[] objKeys = new ObjKey[] {objKey};
			fbi.setObjKeys(objKeys);
			return fbi;
		}
	
	}

	/**
	 * Builds the full-text criterion through ESearchHelper.
	 */
	class FulltextSearch implements SearchParameters {

		public FindInfo createFindInfo(String searchString) {
			FindInfo findInfo = new FindInfo();
			findInfo.setFindByESearch(createFindByFulltext(searchString));
			findInfo.setFindOptions(createFindOptions());
			return findInfo;

		}

		private FindByESearch createFindByFulltext(String searchString) {
			return ESearchHelper.createFulltextSearch(searchString);
		}

	}

	class DateSearch implements SearchParameters {

		public FindInfo createFindInfo(String searchString) {
			FindInfo findInfo = new FindInfo();
			findInfo.setFindByIndex(createFindByDate(searchString));
			findInfo.setFindOptions(createFindOptions());
			return findInfo;
		}

		private FindByIndex createFindByDate(String isoDate) {
			FindByIndex fbi = new FindByIndex();
			// The date string goes to the server as given; no format check happens here.
			fbi.setIDateIso(isoDate);
			return fbi;
		}

	}

	/**
	 * Searches the notes of objects for the given term.
	 */
	class NotesSearch implements SearchParameters {

		public FindInfo createFindInfo(String searchString) {
			FindInfo findInfo = new FindInfo();
			findInfo.setFindByNotes(createFindByNotes(searchString));
			findInfo.setFindOptions(createFindOptions());
			return findInfo;
		}

		private FindByNotes createFindByNotes(String searchString) {
			FindByNotes findByNotes = new FindByNotes();
			findByNotes.setTerm(searchString);
			return findByNotes;
		}

	}

	/**
	 * Finds objects by a version's MD5 value.
	 */
	class MD5Search implements SearchParameters {

		public FindInfo createFindInfo(String searchString) {
			FindInfo findInfo = new FindInfo();
			findInfo.setFindByVersion(createFindByVersion(searchString));
			findInfo.setFindOptions(createFindOptions());
			return findInfo;
		}

		private FindByVersion createFindByVersion(String versionMD5) {
			FindByVersion findByVersion = new FindByVersion();
			findByVersion.setVersionMD5(versionMD5);
			return findByVersion;
		}

	}

	/**
	 * Builds a mask search step by step: a mask id plus one key per mask field, all held in one
	 * FindByIndex.
	 */
	class MaskSearch implements SearchParameters {

		/**
		 * The same FindByIndex goes into every FindInfo this object creates, so later setter calls
		 * also change earlier FindInfos.
		 */
		private final FindByIndex findByIndex = new FindByIndex();
		private final List<ObjKey> objKeys = new ArrayList<ObjKey>();

		public FindInfo createFindInfo(String searchString) {
			FindInfo findInfo = new FindInfo();
			findInfo.setFindByIndex(findByIndex);
			findInfo.setFindOptions(createFindOptions());
			return findInfo;
		}
		
		public void setMaskName(String maskName) {
			findByIndex.setMaskId(getMaskId(maskName));
		}
		
		public void setMaskId(String maskId) {
			findByIndex.setMaskId(maskId);
		}
		
		public void setMaskFieldValue(String maskField, String maskFieldValue) throws RemoteException {
			// Fields are matched by their mask line key, because keys are stored under that key.
			// Setting the same field twice replaces the value: "Amount"="5" and then "Amount"="7"
			// leave a single key with data ["7"].
			if (contains(objKeys, maskField)) {
				ObjKey objKey = getObjKey(objKeys, maskField);
				objKey.setData(new String[] {maskFieldValue});
			} else {
				ObjKey objKey = createObjKey(maskField, maskFieldValue);
				objKeys.add(objKey);
			}
			// Rebuilds the array from the whole list each time, so the index criteria always hold
			// every field set so far.
			findByIndex.setObjKeys(objKeys.toArray(new ObjKey[objKeys.size()]));
		}
		
		private ObjKey getObjKey(List<ObjKey> objKeys, String fieldName) throws RemoteException {
			for (ObjKey objKey : objKeys) {
				// The mask line is looked up again on each loop pass; each lookup reads the mask
				// lines and throws for an unknown field name.
				if (objKey.getName().equals(getMaskLine(fieldName).getKey())) {
					return objKey;
				}
			}
			throw new RuntimeException("ObjKey not found");
		}
		
		private boolean contains(List<ObjKey> objKeys, String fieldName) throws RemoteException {
			for (ObjKey objKey : objKeys) {
				if (objKey.getName().equals(getMaskLine(fieldName).getKey())) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Resolves a mask name to its numeric id through the list cache.
		 */
		private String getMaskId(String maskName) {
			final int id = getListCache().lookupMask(maskName);
			boolean isAspectMask = SordUtil.isAspectMask(GlobalInfo.getCurrentWorkspace(), id);
			// An id of -1 or lower counts as not found, and aspect masks are rejected the same
			// way.
			if (isAspectMask || id <= -1) {
				throw new RuntimeException("Mask not found: " + maskName);
			}
			return String.valueOf(id);
		}
		
		private ListCache getListCache() {
			return getWorkspace().getConnectionInfo().getListCache();
		}
		
		private ObjKey createObjKey(String fieldName, String fieldValue) throws RemoteException {
			DocMaskLine maskLine = getMaskLine(fieldName);
			if (maskLine == null) {
				throw new RuntimeException("maskLine is null");
			}
			return createObjKey(maskLine, fieldValue);
		}

		/**
		 * Matches the field name exactly and case-sensitively with equals; the first matching line
		 * wins.
		 */
		private DocMaskLine getMaskLine(String fieldName) throws RemoteException {
			DocMaskLine[] lines = getMaskLines();
			if (lines == null) {
				throw new RuntimeException("Mask lines are null");
			}
			for (DocMaskLine line : lines) {
				if (line.getName().equals(fieldName)) {
					return line;
				}
			}
			throw new RuntimeException("Doc mask line not found: " + fieldName);
		}

		private DocMaskLine[] getMaskLines() throws RemoteException {
			DocMask docMask = getDocMask();
			if (docMask == null) {
				throw new RuntimeException("Doc mask is null");
			}
			return docMask.getLines();
		}

		/**
		 * Needs setMaskId or setMaskName to have run first, since the mask is read back from
		 * findByIndex.
		 */
		private DocMask getDocMask() throws RemoteException {
			String maskId = findByIndex.getMaskId();
			if (StringUtils.isEmpty(maskId)) {
				throw new IllegalStateException("Mask is is not set. Maybe you did not call setMaskName() or setMaskId() before.");
			}
			return getListCache().getDocMask(maskId);
		}

		/**
		 * The key's id and name come from the mask line, and the value is wrapped in a one-element
		 * array.
		 */
		private ObjKey createObjKey(DocMaskLine maskLine, String fieldValue) {
			ObjKey objKey = new ObjKey();
			objKey.setId(maskLine.getId());
			objKey.setName(maskLine.getKey());
			objKey.setData(new String[] {fieldValue});
			return objKey;
		}
		
		/**
		 * Used by commitMaskSearch as the search view title. It falls back to Object.toString when
		 * the mask cannot be fetched remotely.
		 */
		@Override
		public String toString() {
			try {
				DocMask docMask = getDocMask();
				if (docMask == null) {
					throw new RuntimeException("Doc mask is null");
				}
				StringBuilder sb = new StringBuilder();
				sb.append("MaskSearch");
				sb.append(' ');
				sb.append(docMask.getName());
				return sb.toString();
			} catch (RemoteException e) {
				logger.warn("Could not get doc mask", e);
				return super.toString();
			}
		}

	}

	/**
	 * Shows a fixed list of objects loaded one by one by id, instead of running a server query, in
	 * a view with a caller-given title.
	 */
	class IdsSearch {

		private final BStr searchViewTitle;
		
		public IdsSearch(BStr searchViewTitle) {
			Validate.notNull(searchViewTitle, "Search view title must not be null");
			Validate.isTrue(!StringUtils.isEmpty(searchViewTitle.getValue()), "Search view title must not be empty");
			this.searchViewTitle = searchViewTitle;
		}

		public Int32 search(final BStr searchString) {
			try {
				Validate.notNull(searchString, "Search string must not be null");
				Validate.isTrue(!StringUtils.isEmpty(searchString.getValue()), "Search string must not be empty");
				executeInUI(new Runnable() {
					public void run() {
						currentSearchView = addSearchView(searchViewTitle);
					}
				});
				// Ids are separated by "¶", e.g. "12¶34" gives ["12", "34"]; String.split drops
				// trailing empty parts.
				final String[] objIds = searchString.getValue().split("¶");
				List<Sord> sords = getSordList(objIds);
				final FindInfo findInfo = new FindInfo();
				findInfo.setFindOptions(createFindOptions());
				// The ids array keeps every requested id, while the Sords and the count cover only
				// the objects that loaded. For "12¶99" with 99 unreadable, the result holds 2 ids
				// but a count of 1.
				final FindResult findResult = createFindResult(objIds, sords);
				executeInUI(new Runnable() {
					public void run() {
						currentSearchView.showSearchResult(findResult, findInfo, false, -1);
					}
				});
				searchResultIterator = sords.iterator();
				return new Int32(sords.size());
			} catch (Exception e) {
				logger.warn("search failed ", e);
				return new Int32(ERROR_CODE);
			}
		}

		private FindResult createFindResult(String[] objIds, List<Sord> sords) {
			FindResult findResult = new FindResult();
			findResult.setIds(objIds);
			findResult.setSords(sords.toArray(new Sord[sords.size()]));
			findResult.setCount(sords.size());
			findResult.setSearchId("-1");
			return findResult;
		}

		/**
		 * Loads each id separately; an id that fails is logged and skipped, so the list can be
		 * shorter than the input or empty.
		 */
		private List<Sord> getSordList(final String[] objIds) {
			List<Sord> sords = new ArrayList<Sord>();
			for (String objId : objIds) {
				try {
					// Reads the Sord from the edit info returned by the list cache.
					Sord sord = getListCache().getEditInfo(objId, false).getSord();
					sords.add(sord);
				} catch (Exception e) {
					logger.warn("Exception getting sord list: ", e);
				}
			}
			return sords;
		}
		
		private ListCache getListCache() {
			return getWorkspace().getConnectionInfo().getListCache();
		}

	}

	/**
	 * Casts whatever view is selected in the navigation bar; a different view type throws, and
	 * sortSearchList turns that into -1.
	 */
	private SearchList getSearchList() {
		return (SearchList) getWorkspace().getNavigationBar().getSelectedView();
	}

	private Workspace getWorkspace() {
		return GlobalInfo.getCurrentWorkspace();
	}

	/**
	 * Passes the column and mode on unchanged as ints, and returns 1 on success or -1 if anything
	 * throws.
	 */
	public Int32 sortSearchList(final Int32 column, final Int32 mode) {
		try {
			executeInUI(new Runnable() {
					public void run() {
					getSearchList().getSortModel().sort((int) column.getValue(), (int) mode.getValue());
				}
			});
			return new Int32(1);
		} catch (Exception e) {
			return new Int32(ERROR_CODE);
		}
	}

	/**
	 * Also true-or-false reports end of results: whenever nothing is left, including before any
	 * search, it deletes the current search view.
	 */
	public VariantBool hasNext() {
		try {
			boolean hasNext = searchResultIterator != null && searchResultIterator.hasNext();
			if (!hasNext) {
				// currentSearchView is not cleared here, so each later call that finds nothing
				// left deletes the same view again.
				removeCurrentSearchView();
			}
			return new VariantBool(hasNext);
		} catch (Throwable t) {
			logger.warn("hasNext failed: ", t);
			return VariantBool.FALSE;
		}
	}
	
	private void removeCurrentSearchView() throws Exception {
		if (currentSearchView != null) {
			executeInUI(new Runnable() {
				public void run() {
					getWorkspace().getNavigationBar().deleteView(currentSearchView);
				}
			});
		}
	}

	/**
	 * Each next* call advances the shared iterator by one, so mixing nextObjectId, nextGuid and
	 * nextName reads different objects. These calls have no try block, so errors reach the COM
	 * caller.
	 */
	public Int32 nextObjectId() {
		return new Int32(searchResultIterator.next().getId());
	}

	public BStr nextGuid() {
		return new BStr(searchResultIterator.next().getGuid());
	}

	public BStr nextName() {
		return new BStr(searchResultIterator.next().getName());
	}

	/**
	 * Asks the function manager to perform function 7 as a COM-originated call. Returns TRUE
	 * unless that call throws.
	 */
	@Override
	public VariantBool showSearchDialog() {
		try {
			// The number 7 selects the function inside the function manager; it is passed as
			// given.
			getWorkspace().getFunctionManager().performFct(7, UserTracking.FctCaller.COM);
			return VariantBool.TRUE;
		} catch (Exception e) {
			logger.warn("showSearchDialog failed: ", e);
			return VariantBool.FALSE;
		}
	}
	
	/**
	 * Both values are read before Search validates anything, and outside its try block. The search
	 * string also serves as the view title.
	 */
	@Override
	public Int32 searchByIndex(BStr fieldGroupName, BStr searchString) {
		return new Search(new IndexSearch(fieldGroupName.getValue(), searchString.getValue())).search(searchString);
	}

}
