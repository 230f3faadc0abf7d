/*
 * Collects script documents from the index server for the selection list. getAllScripts searches
 * two folders built from one base GUID, first the _ALL folder and then the folder named after the
 * connected server instance, and appends both results to one list in that order without removing
 * duplicates. Each folder search pages through children 1000 at a time and closes its search
 * session in a finally block. Every page is filtered down to documents whose version extension is
 * js and whose name starts with the given prefix.
 */
package de.brivetor.client.dialogs.selectstartendscriptdialog;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StartEndScriptHelper {
	private static final Log log = LogFactory.getLog(SelectStartEndScriptPanel.class);
	
	public static final String AD_HOC_PREFIX = "adhoc_";
	/**
	 * An empty prefix turns off the name filter in addOnlyJSFiles.
	 */
	public static final String STD_WF_PREFIX = "";

	public static ArrayList<Sord> getAllScripts(Workspace workspace, String checkPrefix) throws RemoteException {
		log.debug("called");

		ArrayList<Sord> allIxScripts = new ArrayList<>();

		String scriptBaseGuid = "(E10E1000-E100-E100-E100-E10E10E10E12)";
		
		String allScriptsId = "ARCPATH[" + scriptBaseGuid + "]:/_ALL";
		addFolderScripts(workspace, allScriptsId, allIxScripts, checkPrefix);
		
		String ixInstanceName = workspace.getConnectionInfo().getIx().getServerInfo().getInstanceName();
		log.debug("ixInstanceName=" + ixInstanceName);
		String currIndexServerId = "ARCPATH[" + scriptBaseGuid + "]:/" + ixInstanceName;
		addFolderScripts(workspace, currIndexServerId, allIxScripts, checkPrefix);
		
		return allIxScripts;
	}

	private static void addFolderScripts(Workspace workspace, String parentId, ArrayList<Sord> allIxScripts, String checkPrefix) throws RemoteException {
		log.debug("parentId=" + parentId);

		ConnectionInfo connect = workspace.getConnectionInfo();

		FindResult findResult = null;
		try {
			FindInfo findInfo = new FindInfo();
			FindChildren findChildren = new FindChildren();
			findChildren.setParentId(parentId);
			findChildren.setEndLevel(2);
			findInfo.setFindChildren(findChildren);

			SordC sordC = connect.getConst().getSORD();
			// Requests minimal members plus document version data; the version is needed because
			// the filter reads its file extension.
			SordZ sordZ = new SordZ(sordC.getMbMinMembers() | sordC.getMbDocVersionMembers());

			findResult = connect.getIx().findFirstSords(findInfo, 1000, sordZ);
			addOnlyJSFiles(findResult.getSords(), allIxScripts, checkPrefix);

			int startIndex = 0;
			while (findResult.isMoreResults()) {
				// The next page starts after all rows read so far; with full pages of 1000, the
				// offsets are 1000, then 2000, and so on.
				startIndex += findResult.getCount();

				findResult = connect.getIx().findNextSords(findResult.getSearchId(), startIndex, 1000, sordZ);
				addOnlyJSFiles(findResult.getSords(), allIxScripts, checkPrefix);
			}
		} finally {
			// Search session must be closed!
			closeFindResult(connect, findResult);
		}
	}

	private static void closeFindResult(ConnectionInfo connect, FindResult findResult) {
		log.debug("called");
		// Null when findFirstSords itself failed, in which case there is no search to close.
		if (findResult != null) {
			try {
				connect.getIx().findClose(findResult.getSearchId());
			} catch (RemoteException exc) {
				// Close failures are only logged, so they never replace an exception already
				// leaving the finally block.
				log.warn("Exception while closing the search: ", exc);
			}
		}
	}

	private static void addOnlyJSFiles(Sord[] sords, ArrayList<Sord> allIxScripts, String checkPrefix) {
		log.debug("called");
		
		if (sords == null) {
			log.debug("Sords is null, no js files found");
			return;
		}

		String jsExt = "js";
		
		for (Sord currSord : sords){
			// An empty prefix accepts every name; with the prefix adhoc_, the name adhoc_x passes
			// and x is skipped.
			if (!(checkPrefix.isEmpty() || currSord.getName().startsWith(checkPrefix))) {
				continue;
			}
			// Keeps documents with version data whose extension equals js ignoring case, so JS
			// also matches; entries without a doc version are skipped.
			if (SordUtil.isDocument(currSord) && (currSord.getDocVersion() != null) && (currSord.getDocVersion().getExt().equalsIgnoreCase(jsExt))) {
				allIxScripts.add(currSord);
			}
		}
	}
}
