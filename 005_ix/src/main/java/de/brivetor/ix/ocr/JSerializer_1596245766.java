/*
 * Converts the wrapper BResult_937497281 to and from JSON under type id 1596245766. Its single
 * field, result, is a LanguageName array that is written, read and prepared for lazy loading
 * through JSerializer_937497281.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;

public class JSerializer_1596245766 extends byps.JSerializer_Object {

	public static final BSerializer instance = new JSerializer_1596245766();

	public JSerializer_1596245766() {
		super(1596245766);
	}

	public JSerializer_1596245766(int tid) {
		super(tid);
	}

	@Override
	public void internalWrite(Object obj_, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.BResult_937497281 obj = (de.brivetor.ix.ocr.BResult_937497281)obj_;
		// The array serializer is passed explicitly in all three methods, so changing it here
		// alone would make writing and reading disagree.
		bout.writeObj("result", obj.result, false, de.brivetor.ix.ocr.JSerializer_937497281.instance);
	}

	@Override
	public Object internalRead(Object obj_, BInputJson bin) throws BException {
		if (obj_ == null) {
			// A null obj_ means a new result object is created and registered before result is
			// read.
			obj_ = bin.onObjectCreated(new de.brivetor.ix.ocr.BResult_937497281());
		}
		de.brivetor.ix.ocr.BResult_937497281 obj = (de.brivetor.ix.ocr.BResult_937497281)obj_;
		BJsonObject js = bin.currentObject;
		obj.result = (de.brivetor.ix.ocr.LanguageName[])bin.readObj("result", false, de.brivetor.ix.ocr.JSerializer_937497281.instance);
		return obj;
	}

	@Override
	public void prepareForLazyLoading(Object obj_, BInput bin, long version) throws BException {
		de.brivetor.ix.ocr.BResult_937497281 obj = (de.brivetor.ix.ocr.BResult_937497281)obj_;
		bin.prepareForLazyLoading(obj.result, de.brivetor.ix.ocr.JSerializer_937497281.instance);
	}
}
