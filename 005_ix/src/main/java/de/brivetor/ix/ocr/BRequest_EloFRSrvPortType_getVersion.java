/*
 * Carries a getVersion call, which takes no parameters, and replays it on a remote implementing
 * EloFRSrvPortTypeAsync. The String answer goes back to the caller inside a BResult_10.
 */
package de.brivetor.ix.ocr;

import byps.BAsyncResult;
import byps.BAsyncResultSendMethod;
import byps.BMethodRequest;
import byps.BRemote;

import java.io.Serializable;

public final class BRequest_EloFRSrvPortType_getVersion extends BMethodRequest implements Serializable {

	public BRequest_EloFRSrvPortType_getVersion() {}


	public int getRemoteId() {
		return 1413056311;
	}
		

	public void execute(BRemote __byps__remote, BAsyncResult<Object> __byps__asyncResult) throws Throwable {
		try {
			EloFRSrvPortTypeAsync __byps__remoteT = (EloFRSrvPortTypeAsync)__byps__remote;
			BAsyncResultSendMethod<String> __byps__outerResult = new BAsyncResultSendMethod<String> ( __byps__asyncResult, new BResult_10());
			__byps__remoteT.getVersion(__byps__outerResult);
		}
		catch (Throwable e) {
			// Exceptions thrown before the remote takes over, such as a failed cast, are handed to
			// the callback with a null result instead of propagating.
			__byps__asyncResult.setAsyncResult(null, e);
		}
	}

	public static final long serialVersionUID = 389003091L;

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("[EloFRSrvPortType.getVersion(");
		s.append(")]");
		return s.toString();
	}
}
