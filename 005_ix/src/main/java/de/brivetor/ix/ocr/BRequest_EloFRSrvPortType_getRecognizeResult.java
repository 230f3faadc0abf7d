/*
 * Carries a getRecognizeResult call keyed by an int result handle and replays it on a remote
 * implementing EloFRSrvPortTypeAsync. The remote answers through a sender built on
 * BResult_1352120475, so the RecognizeFileResult travels back in that wrapper to the original
 * callback.
 */
package de.brivetor.ix.ocr;

import byps.BAsyncResult;
import byps.BAsyncResultSendMethod;
import byps.BBuffer;
import byps.BMethodRequest;
import byps.BRemote;

import java.io.Serializable;

public final class BRequest_EloFRSrvPortType_getRecognizeResult extends BMethodRequest implements Serializable {

	public BRequest_EloFRSrvPortType_getRecognizeResult() {}

	protected int resultHandle;

	/**
	 * 1413056311 is the same id that BClient_EloixOcr uses in getStub and addRemote for this
	 * service, so this request is dispatched to that remote.
	 */
	public int getRemoteId() {
		return 1413056311;
	}
		

	public void execute(BRemote __byps__remote, BAsyncResult<Object> __byps__asyncResult) throws Throwable {
		try {
			EloFRSrvPortTypeAsync __byps__remoteT = (EloFRSrvPortTypeAsync)__byps__remote;
			BAsyncResultSendMethod<RecognizeFileResult> __byps__outerResult = new BAsyncResultSendMethod<RecognizeFileResult> ( __byps__asyncResult, new BResult_1352120475());
			__byps__remoteT.getRecognizeResult(resultHandle, __byps__outerResult);
		}
		catch (Throwable e) {
			__byps__asyncResult.setAsyncResult(null, e);
		}
	}

	public static final long serialVersionUID = 120315616L;

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("[EloFRSrvPortType.getRecognizeResult(");
		s.append(BBuffer.paramToString(resultHandle));
		s.append(")]");
		return s.toString();
	}
}
