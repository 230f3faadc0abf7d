/*
 * Reads a BResult_19 from JSON under type id 1767576420 by creating or reusing the instance and
 * reading no fields; lazy-load preparation likewise does nothing.
 */
package de.brivetor.ix.ocr;

import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BSerializer;

public class JSerializer_1767576420 extends byps.JSerializer_Object {

	public static final BSerializer instance = new JSerializer_1767576420();

	public JSerializer_1767576420() {
		super(1767576420);
	}

	public JSerializer_1767576420(int tid) {
		super(tid);
	}

	@Override
	public Object internalRead(Object obj_, BInputJson bin) throws BException {
		// The new instance still goes through onObjectCreated, even though no fields are read
		// after it.
		if (obj_ == null) {
			obj_ = bin.onObjectCreated(new de.brivetor.ix.ocr.BResult_19());
		}
		de.brivetor.ix.ocr.BResult_19 obj = (de.brivetor.ix.ocr.BResult_19)obj_;
		BJsonObject js = bin.currentObject;
		return obj;
	}

	@Override
	public void prepareForLazyLoading(Object obj_, BInput bin, long version) throws BException {
		de.brivetor.ix.ocr.BResult_19 obj = (de.brivetor.ix.ocr.BResult_19)obj_;
	}
}
