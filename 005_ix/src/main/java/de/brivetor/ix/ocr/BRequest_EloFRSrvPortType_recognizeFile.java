/*
 * Carries a recognizeFile call with a RecognizeContext and RecognizeParams and replays it on a
 * remote implementing EloFRSrvPortTypeAsync. The RecognizeFileResult comes back through a
 * BResult_1352120475 sender, the same result wrapper that getRecognizeResult uses.
 */
package de.brivetor.ix.ocr;

import byps.BAsyncResult;
import byps.BAsyncResultSendMethod;
import byps.BBuffer;
import byps.BMethodRequest;
import byps.BRemote;

import java.io.Serializable;

public final class BRequest_EloFRSrvPortType_recognizeFile extends BMethodRequest implements Serializable {

	public BRequest_EloFRSrvPortType_recognizeFile() {}

	protected RecognizeContext ctxt;
	protected RecognizeParams params;

	public int getRemoteId() {
		return 1413056311;
	}
		

	public void execute(BRemote __byps__remote, BAsyncResult<Object> __byps__asyncResult) throws Throwable {
		try {
			EloFRSrvPortTypeAsync __byps__remoteT = (EloFRSrvPortTypeAsync)__byps__remote;
			BAsyncResultSendMethod<RecognizeFileResult> __byps__outerResult = new BAsyncResultSendMethod<RecognizeFileResult> ( __byps__asyncResult, new BResult_1352120475());
			// Arguments go in declared order, ctxt then params, which is also the order toString
			// prints them.
			__byps__remoteT.recognizeFile(ctxt, params, __byps__outerResult);
		}
		catch (Throwable e) {
			// Failures thrown at once reach the callback with a null result.
			__byps__asyncResult.setAsyncResult(null, e);
		}
	}

	public static final long serialVersionUID = 1841198273L;

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("[EloFRSrvPortType.recognizeFile(");
		s.append(BBuffer.paramToString(ctxt));
		s.append(",").append(BBuffer.paramToString(params));
		s.append(")]");
		return s.toString();
	}
}
