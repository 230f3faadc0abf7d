/*
 * Caches keyword lists by list name, together with the time each was loaded. getKeywords drops a
 * list that is older than the configured minutes, reloads it on a miss, and wraps its children in
 * one root Keyword. hasListChanged asks the server for a list's timestamp and compares it with the
 * cached copy without updating the cache. The top-level keywords are cached separately and are
 * cleared only by clearKeywordCache().
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.indexdialog.KeywordComparator;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.KeywordC;
import de.brivetor.ix.client.KeywordList;
import de.brivetor.ix.client.LockC;

import java.rmi.RemoteException;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KeywordCache {

	private static final Log log = LogFactory.getLog(KeywordCache.class);
	private static Log timelog = LogFactory.getLog("time."
			+ KeywordCache.class.getCanonicalName());

	private final ConnectionInfo connect;

	private HashMap<String, KeywordList> keywordCache = new HashMap<String, KeywordList>();
	private HashMap<String, Long> keywordCacheTime = new HashMap<String, Long>();
	private Keyword[] keywordsRoot;

	public KeywordCache(ConnectionInfo connect) {
		this.connect = connect;
	}

	public Keyword[] getKeywords(String listName) {
		log.debug("listName="+listName);
		// drop cached lists older than the configured minutes. 0 = deactivate
		long maxAcceptedAge = System.currentTimeMillis() - 1000*60*connect.getOptions().getInteger("EloJ.I.KeywordCacheMinutes");
		if  (   keywordCacheTime.containsKey(listName) &&
				keywordCacheTime.get(listName) < maxAcceptedAge
			) {
			clearKeywordCache(listName);
		}
			
		KeywordList keywords = keywordCache.get(listName);
		if (keywords == null) {
			loadKeywords(listName);
			keywords = keywordCache.get(listName);
			// The load failed and nothing was cached, so an empty array is returned and the next
			// call tries again.
			if ( keywords == null )
				return new Keyword[0];
		}
		// A new wrapper is built on each call from the cached list's id and children; the list
		// itself stays shared in the cache.
		return new Keyword[] { new Keyword(false, keywords.getChildren(),
				false, keywords.getId(), false, keywords.getId(), null) };
	}
	
	private void loadKeywords(String listName) {
		log.debug("listName="+listName);
		try {
			long starttime = System.currentTimeMillis();			
			KeywordList keywordList = connect.getIx().checkoutKeywordList(listName,
					KeywordC.mbView, -1, LockC.NO);
			if ( connect.getOptions().getBoolean("EloJ.B.SortKeywordsInCache")) {
				KeywordComparator.sort(keywordList);
			}
			keywordCache.put(listName, keywordList);
			// The time is recorded only on success, so the age check applies only to lists that
			// loaded.
			keywordCacheTime.put(listName, System.currentTimeMillis());
			log.debug("keywords loaded");
			timelog.debug((System.currentTimeMillis() - starttime)
					+ " ms loading Keywords [" + listName + "]");
		} catch (RemoteException rex) {
			log.error("Exception while reading the keywords: ", rex);
		}
	}
	
	public boolean hasListChanged(String listName) {
		log.debug("listName="+listName);
		boolean result;
		try {
			KeywordList keywordList = connect.getIx().checkoutKeywordList(listName,
					KeywordC.mbView, 0, LockC.NO);
			KeywordList cache = keywordCache.get(listName);
			// True when nothing is cached or the timestamps differ; a server error counts as
			// unchanged.
			result = (cache == null)||(!cache.getTStamp().equals(keywordList.getTStamp()));
			log.debug("listName="+listName+", hasChanged="+result);
		} catch (RemoteException rex) {
			log.debug("Exception while reading the keywords: ", rex);
			result = false;
		}
		return result;
	}

	public Keyword[] getKeywordsRoot() {
		log.debug("called");
		// A failed load leaves keywordsRoot null, so the next call retries.
		if (keywordsRoot == null) {
			try {
				keywordsRoot = connect.getIx().checkoutKeywords(null,
						KeywordC.mbView, 0, LockC.NO);
			} catch (RemoteException rex) {
				log.error("Exception reading keywordsRoot: ", rex);
			}
		}
		return this.keywordsRoot;
	}

	public void clearKeywordCache() {
		log.debug("clear size : " + this.keywordCache.size());
		this.keywordCache.clear();
		this.keywordCacheTime.clear();
		this.keywordsRoot = null;
	}

	/**
	 * Removes one list and its load time but leaves keywordsRoot; "-1" is rejected in favour of
	 * the no-argument method.
	 */
	public void clearKeywordCache(String listName) {
		log.debug("listName="+listName);
		if (listName.equals("-1"))
			throw new IllegalArgumentException(
					"Deprecated: Call clearKeywordCache() instead");
		log.debug("remove list : " + listName);
		this.keywordCache.remove(listName);
		this.keywordCacheTime.remove(listName);
	}

}
