/*
 * Serializes a result wrapper whose result field is a String array. Both writing and reading pass
 * that array to JSerializer_1888107655 with the flag true, and lazy loading prepares nothing.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;
import byps.JSerializer_Object;

/** Serializer of class de.brivetor.ix.ocr.BResult_1888107655. */
@SuppressWarnings("unused")
public class JSerializer_351701055 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_351701055();

	public JSerializer_351701055() {
		super(351701055);
	}

	public JSerializer_351701055(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		BResult_1888107655 obj = (BResult_1888107655)object;
		// Unlike the nested-object fields in this package, which pass false and null, this call
		// passes true and a named serializer; internalRead passes the same pair.
		bout.writeObj("result", obj.result, true, JSerializer_1888107655.instance);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		BResult_1888107655 obj = (BResult_1888107655)(object != null ? object : bin.onObjectCreated(new BResult_1888107655()));
		BJsonObject js = bin.currentObject;
		// Casts the decoded value to String[], the type of the result field.
		obj.result = (String[])bin.readObj("result", true, JSerializer_1888107655.instance);
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		BResult_1888107655 obj = (BResult_1888107655)object;
	
	}
	
}
