/*
 * Carries a call to the service's done method with its RecognizeContext and replays it on a target
 * remote. execute casts the target to EloFRSrvPortTypeAsync and passes ctxt, with the caller's
 * callback wrapped in a BResult_19 sender whose result type is Object.
 */
package de.brivetor.ix.ocr;

import byps.BAsyncResult;
import byps.BAsyncResultSendMethod;
import byps.BBuffer;
import byps.BMethodRequest;
import byps.BRemote;

import java.io.Serializable;

public final class BRequest_EloFRSrvPortType_done extends BMethodRequest implements Serializable {

	public BRequest_EloFRSrvPortType_done() {}

	protected RecognizeContext ctxt;

	public int getRemoteId() {
		return 1413056311;
	}
		

	public void execute(BRemote __byps__remote, BAsyncResult<Object> __byps__asyncResult) throws Throwable {
		try {
			EloFRSrvPortTypeAsync __byps__remoteT = (EloFRSrvPortTypeAsync)__byps__remote;
			BAsyncResultSendMethod<Object> __byps__outerResult = new BAsyncResultSendMethod<Object> ( __byps__asyncResult, new BResult_19());
			__byps__remoteT.done(ctxt, __byps__outerResult);
		}
		catch (Throwable e) {
			// A cast or call that throws at once reaches the callback as an error with a null
			// result.
			__byps__asyncResult.setAsyncResult(null, e);
		}
	}

	public static final long serialVersionUID = 1934145485L;

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("[EloFRSrvPortType.done(");
		s.append(BBuffer.paramToString(ctxt));
		s.append(")]");
		return s.toString();
	}
}
