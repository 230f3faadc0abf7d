/*
 * Maps a getRecognizeResult request to and from JSON under type id 120315616; the request carries
 * only an int resultHandle.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;

public class JSerializer_120315616 extends byps.JSerializer_Object {

	public static final BSerializer instance = new JSerializer_120315616();

	public JSerializer_120315616() {
		super(120315616);
	}

	public JSerializer_120315616(int tid) {
		super(tid);
	}

	@Override
	public void internalWrite(Object obj_, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult)obj_;
		// The handle is the only field, and writing and reading must keep using the same key
		// "resultHandle".
		bbuf.putInt("resultHandle", obj.resultHandle);
	}

	@Override
	public Object internalRead(Object obj_, BInputJson bin) throws BException {
		// If no target object is given, a new request is created and passed through
		// onObjectCreated before the handle is read into it.
		if (obj_ == null) {
			obj_ = bin.onObjectCreated(new de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult());
		}
		de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult)obj_;
		BJsonObject js = bin.currentObject;
		obj.resultHandle = js.getInt("resultHandle");
		return obj;
	}

	@Override
	public void prepareForLazyLoading(Object obj_, BInput bin, long version) throws BException {
		// The request has no object fields, so there is nothing to prepare for lazy loading.
		de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getRecognizeResult)obj_;
	}
}
