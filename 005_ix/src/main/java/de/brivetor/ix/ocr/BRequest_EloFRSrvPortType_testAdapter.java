/*
 * Carries a testAdapter call with a function name string and a String array of parameters, and
 * replays it on a remote implementing EloFRSrvPortTypeAsync. Its String array answer returns to
 * the caller through a BResult_1888107655 sender.
 */
package de.brivetor.ix.ocr;

import byps.BAsyncResult;
import byps.BAsyncResultSendMethod;
import byps.BBuffer;
import byps.BMethodRequest;
import byps.BRemote;

import java.io.Serializable;

public final class BRequest_EloFRSrvPortType_testAdapter extends BMethodRequest implements Serializable {

	public BRequest_EloFRSrvPortType_testAdapter() {}

	protected String fnct;
	protected String[] params;

	public int getRemoteId() {
		return 1413056311;
	}
		

	public void execute(BRemote __byps__remote, BAsyncResult<Object> __byps__asyncResult) throws Throwable {
		try {
			EloFRSrvPortTypeAsync __byps__remoteT = (EloFRSrvPortTypeAsync)__byps__remote;
			BAsyncResultSendMethod<String[]> __byps__outerResult = new BAsyncResultSendMethod<String[]> ( __byps__asyncResult, new BResult_1888107655());
			__byps__remoteT.testAdapter(fnct, params, __byps__outerResult);
		}
		catch (Throwable e) {
			__byps__asyncResult.setAsyncResult(null, e);
		}
	}

	public static final long serialVersionUID = 810147918L;

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("[EloFRSrvPortType.testAdapter(");
		s.append(BBuffer.paramToString(fnct));
		// The params array is rendered by BBuffer.paramToString rather than by the array's own
		// toString, which would print only its type and hash.
		s.append(",").append(BBuffer.paramToString(params));
		s.append(")]");
		return s.toString();
	}
}
