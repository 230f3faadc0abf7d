/*
 * Static helpers that reach the keyword service through the workspace's connection. They load a
 * keyword list, check out keywords with or without a lock, check keywords in, delete keywords, and
 * unlock a single keyword. If the service throws RemoteException, the two loaders return null,
 * deleteKeywords returns false, and saveKeywords returns normally. All four show an error dialog;
 * unlockKeyword only logs the failure.
 */
package de.brivetor.client.guiutil.keywordlists;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.KeywordList;
import de.brivetor.ix.client.KeywordZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The KeywordListsHelper provides functionality for all keyword list related
 * accesses for the keyword list functionality.
 */
public class KeywordListsHelper {

	private static Log log = LogFactory.getLog(KeywordListsHelper.class);

	/**
	 * Returns null when the remote call fails, so callers must check for null. The list is read
	 * with LockC.NO, so no lock is requested.
	 */
	public static KeywordList loadKeywordList(Workspace workspace, String keywordId,
			KeywordZ keywordZ, int maxCount) {
		
		log.debug("keywordId=" + keywordId + ", maxCount=" + maxCount);

		ConnectionInfo connect = workspace.getConnectionInfo();
		KeywordList keywordList = null;
		
		try {
			keywordList = connect.getIx().checkoutKeywordList(keywordId, keywordZ, maxCount, LockC.NO);
		} catch (RemoteException exc) {
			log.warn("Exception while reading the keyword list: ", exc);
        	String dialogTitle = "LoadKeywordListsErrorTitle";
        	String dialogText = "LoadKeywordListsErrorText";
			MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
		}
		
		return keywordList;
	}

	public static Keyword[] getKeywords(Workspace workspace, String[] keywordIds,
			KeywordZ keywordZ, int maxCount, boolean withLock) {
		
		log.debug("maxCount=" + maxCount + ", withLock=" + withLock);

		ConnectionInfo connect = workspace.getConnectionInfo();
		Keyword[] keywords = null;
		
		try {
			// withLock selects LockC.YES or LockC.NO for the checkout. The result is null when the
			// remote call fails, after the error dialog is shown.
			LockZ lock = (withLock == true) ? LockC.YES : LockC.NO;
			keywords = connect.getIx().checkoutKeywords(keywordIds, keywordZ, maxCount, lock);
		} catch (RemoteException exc) {
			log.warn("Exception while reading the keywords: ", exc);
        	String dialogTitle = "LoadKeywordsErrorTitle";
        	String dialogText = "LoadKeywordsErrorText";
			MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
		}
		
		return keywords;
	}

	/**
	 * Returns nothing, so the caller only learns of a failure through the error dialog. That
	 * failure is logged at debug level, not warn.
	 */
	public static void saveKeywords(Workspace workspace, Keyword[] keywordList) {
		log.debug("called");

		ConnectionInfo connect = workspace.getConnectionInfo();
		
		try {
			connect.getIx().checkinKeywords(keywordList, LockC.YES);
		} catch (RemoteException exc) {
			log.debug("Exception while saving the keywords: ", exc);
        	String dialogTitle = "SaveKeywordsErrorTitle";
        	String dialogText = "SaveKeywordsErrorText";
			MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
		}
	}

	/**
	 * true only when the remote delete returned without throwing. false follows the error dialog.
	 */
	public static boolean deleteKeywords(Workspace workspace, String[] keywordIds) {
		log.debug("called");

		ConnectionInfo connect = workspace.getConnectionInfo();
		
		try {
			connect.getIx().deleteKeywords(keywordIds, LockC.YES);
			return true;
		} catch (RemoteException exc) {
			log.warn("Exception while deleting the keywords: ", exc);
        	String dialogTitle = "DeleteKeywordErrorTitle";
        	String dialogText = "DeleteKeywordErrorText";
			MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
		}
		
		return false;
	}

	/**
	 * unlock the given keyword
	 * 
	 * @param keywordId ID of the keyword to unlock
	 */
	public static void unlockKeyword(Workspace workspace, String keywordId) {
		log.debug("keywordId=" + keywordId);

		ConnectionInfo connect = workspace.getConnectionInfo();
		
		// The keyword carries only the id, with text and children set to null. It is checked in
		// with LockC.YES like saveKeywords.
		Keyword keyword = new Keyword();
		keyword.setText(null);
		keyword.setChildren(null);
		keyword.setId(keywordId);

		try {
			connect.getIx().checkinKeywords(new Keyword[] { keyword }, LockC.YES);
		} catch (RemoteException exc) {
			// A failure is only logged at debug level. No dialog is shown and the caller is not
			// told.
			log.debug("Exception while unlocking the keyword: ", exc);
		}
	}
}
