/*
 * Carries a getWorkerInfos call, which takes no parameters, and replays it on a remote
 * implementing EloFRSrvPortTypeAsync. The List of WorkerInfo comes back through a
 * BResult_1452447736 wrapper.
 */
package de.brivetor.ix.ocr;

import byps.BAsyncResult;
import byps.BAsyncResultSendMethod;
import byps.BMethodRequest;
import byps.BRemote;

import java.io.Serializable;
import java.util.List;

public final class BRequest_EloFRSrvPortType_getWorkerInfos extends BMethodRequest implements Serializable {

	public BRequest_EloFRSrvPortType_getWorkerInfos() {}


	public int getRemoteId() {
		return 1413056311;
	}
		

	public void execute(BRemote __byps__remote, BAsyncResult<Object> __byps__asyncResult) throws Throwable {
		try {
			EloFRSrvPortTypeAsync __byps__remoteT = (EloFRSrvPortTypeAsync)__byps__remote;
			BAsyncResultSendMethod<List<WorkerInfo>> __byps__outerResult = new BAsyncResultSendMethod<List<WorkerInfo>> ( __byps__asyncResult, new BResult_1452447736());
			__byps__remoteT.getWorkerInfos(__byps__outerResult);
		}
		catch (Throwable e) {
			__byps__asyncResult.setAsyncResult(null, e);
		}
	}

	/**
	 * The serialVersionUID doubles as the type id: 291218940 matches the BSerializer_291218940
	 * entry in BRegistry_EloixOcr.
	 */
	public static final long serialVersionUID = 291218940L;

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("[EloFRSrvPortType.getWorkerInfos(");
		s.append(")]");
		return s.toString();
	}
}
