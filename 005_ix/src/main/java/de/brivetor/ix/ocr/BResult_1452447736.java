/*
 * Typed holder carrying the List of WorkerInfo returned by getWorkerInfos back to callers.
 */
package de.brivetor.ix.ocr;

import byps.BMethodResult;

import java.io.Serializable;
import java.util.List;

public final class BResult_1452447736 extends BMethodResult<List<WorkerInfo>> implements Serializable {

	public BResult_1452447736() {}

	public static final long serialVersionUID = 709213439L;

}
