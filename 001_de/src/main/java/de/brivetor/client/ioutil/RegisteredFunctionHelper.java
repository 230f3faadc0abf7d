/*
 * Runs registered functions on the server through the workspace's connection and remembers which
 * function names the server reported as not installed (error type 5023). Later calls for those
 * names return null without a round trip. The cache is static and shared by all callers. It
 * belongs to one connection and is cleared whenever a different connection is seen.
 */
package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Any;
import de.brivetor.ix.client.IXConnection;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RegisteredFunctionHelper {
	private static Log log = LogFactory.getLog(RegisteredFunctionHelper.class);
	
	/**
	 * Weakly held so the cache does not keep an old connection alive. Once it is collected, get()
	 * returns null and the next call resets the cache.
	 */
	private static WeakReference<IXConnection> cachedConnection = new WeakReference<IXConnection>(null);
	private static HashSet<String> notInstalledFunctions = new HashSet<String>();

	public static Any executeRegisteredFunction(Workspace workspace, String RF, Any param) throws RemoteException {
		// Identity comparison: any other connection object, even one to the same server, starts a
		// new cache.
		if (workspace.getConnectionInfo().getIxConnection() != cachedConnection.get()) {
			cachedConnection = new WeakReference<IXConnection>(workspace.getConnectionInfo().getIxConnection());
			notInstalledFunctions.clear();
		}
		if (notInstalledFunctions.contains(RF)) return null;
		try {
			return workspace.getConnectionInfo().getIx().executeRegisteredFunction(RF, param);
		} catch (RemoteException exc) {
			IXExceptionData excData = IXExceptionParser.parse(exc.getMessage());
			// 5023: registered function is not installed on the server
			if (excData.getExceptionType() == 5023) {
				notInstalledFunctions.add(RF);
				log.debug(RF+" not installed");
				return null;
			} else {
				// Other errors are rethrown unchanged and the function name is not cached, so the
				// next call tries the server again.
				throw exc;
			}
		}
	}
}
