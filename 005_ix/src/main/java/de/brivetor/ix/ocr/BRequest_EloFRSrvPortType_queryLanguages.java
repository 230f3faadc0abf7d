/*
 * Carries a queryLanguages call with its RecognizeContext and replays it on a remote implementing
 * EloFRSrvPortTypeAsync. The LanguageName array is delivered to the caller through a
 * BResult_937497281 sender.
 */
package de.brivetor.ix.ocr;

import byps.BAsyncResult;
import byps.BAsyncResultSendMethod;
import byps.BBuffer;
import byps.BMethodRequest;
import byps.BRemote;

import java.io.Serializable;

public final class BRequest_EloFRSrvPortType_queryLanguages extends BMethodRequest implements Serializable {

	public BRequest_EloFRSrvPortType_queryLanguages() {}

	protected RecognizeContext ctxt;

	public int getRemoteId() {
		return 1413056311;
	}
		

	public void execute(BRemote __byps__remote, BAsyncResult<Object> __byps__asyncResult) throws Throwable {
		try {
			EloFRSrvPortTypeAsync __byps__remoteT = (EloFRSrvPortTypeAsync)__byps__remote;
			// The remote never sees the raw callback; it answers into BAsyncResultSendMethod,
			// which was given both that callback and a fresh BResult_937497281.
			BAsyncResultSendMethod<LanguageName[]> __byps__outerResult = new BAsyncResultSendMethod<LanguageName[]> ( __byps__asyncResult, new BResult_937497281());
			__byps__remoteT.queryLanguages(ctxt, __byps__outerResult);
		}
		catch (Throwable e) {
			__byps__asyncResult.setAsyncResult(null, e);
		}
	}

	public static final long serialVersionUID = 1385116350L;

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("[EloFRSrvPortType.queryLanguages(");
		s.append(BBuffer.paramToString(ctxt));
		s.append(")]");
		return s.toString();
	}
}
