/*
 * Converts a recognizeFile request to and from JSON under type id 1841198273. Its two nested
 * objects, ctxt (a RecognizeContext) and params (a RecognizeParams), are written and read with
 * writeObj and readObj, and both are handed to lazy-load preparation.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;

public class JSerializer_1841198273 extends byps.JSerializer_Object {

	public static final BSerializer instance = new JSerializer_1841198273();

	public JSerializer_1841198273() {
		super(1841198273);
	}

	public JSerializer_1841198273(int tid) {
		super(tid);
	}

	@Override
	public void internalWrite(Object obj_, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile)obj_;
		bout.writeObj("ctxt", obj.ctxt, false, null);
		// Neither nested object is given an explicit serializer, either here or in internalRead.
		bout.writeObj("params", obj.params, false, null);
	}

	@Override
	public Object internalRead(Object obj_, BInputJson bin) throws BException {
		if (obj_ == null) {
			obj_ = bin.onObjectCreated(new de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile());
		}
		de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile)obj_;
		BJsonObject js = bin.currentObject;
		// ctxt and params are read by key into whichever instance was created or passed in above.
		obj.ctxt = (de.brivetor.ix.ocr.RecognizeContext)bin.readObj("ctxt", false, null);
		obj.params = (de.brivetor.ix.ocr.RecognizeParams)bin.readObj("params", false, null);
		return obj;
	}

	@Override
	public void prepareForLazyLoading(Object obj_, BInput bin, long version) throws BException {
		de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile obj = (de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_recognizeFile)obj_;
		bin.prepareForLazyLoading(obj.ctxt, null);
		// Both objects are prepared regardless of version; the fileData version gate is in
		// JSerializer_1088925614's prepareForLazyLoading.
		bin.prepareForLazyLoading(obj.params, null);
	}
}
