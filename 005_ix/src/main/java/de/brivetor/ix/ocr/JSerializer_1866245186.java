/*
 * Converts the result wrapper BResult_1352120475 to and from JSON. internalWrite nests its single
 * result field as an object, internalRead rebuilds that field from the current JSON object, and
 * prepareForLazyLoading hands the same field to the input.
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

/** Serializer of class de.brivetor.ix.ocr.BResult_1352120475. */
@SuppressWarnings("unused")
public class JSerializer_1866245186 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_1866245186();

	/**
	 * Registers under the fixed type id 1866245186; the int constructor lets a caller supply a
	 * different id.
	 */
	public JSerializer_1866245186() {
		super(1866245186);
	}

	public JSerializer_1866245186(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		BResult_1352120475 obj = (BResult_1352120475)object;
		bout.writeObj("result", obj.result, false, null);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		// Fills the instance passed in when it is non-null; otherwise it creates one and passes it
		// to onObjectCreated before reading result.
		BResult_1352120475 obj = (BResult_1352120475)(object != null ? object : bin.onObjectCreated(new BResult_1352120475()));
		BJsonObject js = bin.currentObject;
		// A non-null entry under result that is not a RecognizeFileResult makes this cast throw
		// ClassCastException.
		obj.result = (RecognizeFileResult)bin.readObj("result", false, null);
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		BResult_1352120475 obj = (BResult_1352120475)object;
	
		bin.prepareForLazyLoading(obj.result, null);
	}
	
}
