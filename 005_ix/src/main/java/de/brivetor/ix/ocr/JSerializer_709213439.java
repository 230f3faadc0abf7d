/*
 * Serializes a result wrapper whose result field is a List. JSerializer_1452447736 is named on
 * write, on read and in lazy-load preparation, so all three steps go through the same list
 * serializer.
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

import java.util.List;

/** Serializer of class de.brivetor.ix.ocr.BResult_1452447736. */
@SuppressWarnings("unused")
public class JSerializer_709213439 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_709213439();

	public JSerializer_709213439() {
		super(709213439);
	}

	public JSerializer_709213439(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		BResult_1452447736 obj = (BResult_1452447736)object;
		// The list is written with flag false and the list serializer given explicitly.
		bout.writeObj("result", obj.result, false, JSerializer_1452447736.instance);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		BResult_1452447736 obj = (BResult_1452447736)(object != null ? object : bin.onObjectCreated(new BResult_1452447736()));
		BJsonObject js = bin.currentObject;
		// The raw List cast accepts whatever the list serializer returns; element types are not
		// checked here.
		obj.result = (List)bin.readObj("result", false, JSerializer_1452447736.instance);
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		BResult_1452447736 obj = (BResult_1452447736)object;
	
		// Unlike the object-valued wrappers, which pass null, this call names the list serializer
		// when preparing result.
		bin.prepareForLazyLoading(obj.result, JSerializer_1452447736.instance);
	}
	
}
