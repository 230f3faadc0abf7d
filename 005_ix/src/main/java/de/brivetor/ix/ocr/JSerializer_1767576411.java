/*
 * Converts BResult_10, a wrapper whose single result field is written as a string, to and from
 * JSON under type id 1767576411.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;

public class JSerializer_1767576411 extends byps.JSerializer_Object {

	public static final BSerializer instance = new JSerializer_1767576411();

	public JSerializer_1767576411() {
		super(1767576411);
	}

	public JSerializer_1767576411(int tid) {
		super(tid);
	}

	@Override
	public void internalWrite(Object obj_, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.BResult_10 obj = (de.brivetor.ix.ocr.BResult_10)obj_;
		// result is cast to String before it is written, so any non-String value there fails with
		// a ClassCastException.
		bbuf.putString("result", (String)obj.result);
	}

	@Override
	public Object internalRead(Object obj_, BInputJson bin) throws BException {
		// With no target given, a new BResult_10 is created and registered before result is read.
		if (obj_ == null) {
			obj_ = bin.onObjectCreated(new de.brivetor.ix.ocr.BResult_10());
		}
		de.brivetor.ix.ocr.BResult_10 obj = (de.brivetor.ix.ocr.BResult_10)obj_;
		BJsonObject js = bin.currentObject;
		obj.result = js.getString("result");
		return obj;
	}

	@Override
	public void prepareForLazyLoading(Object obj_, BInput bin, long version) throws BException {
		de.brivetor.ix.ocr.BResult_10 obj = (de.brivetor.ix.ocr.BResult_10)obj_;
	}
}
