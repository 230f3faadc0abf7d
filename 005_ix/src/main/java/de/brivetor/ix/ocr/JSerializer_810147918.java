/*
 * Serializes the testAdapter request, which holds a function name fnct and a String array params.
 * fnct is written as a plain string, while params goes through JSerializer_1888107655 with the
 * flag true on both write and read. Lazy loading prepares nothing.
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

/** Serializer of class de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_testAdapter. */
@SuppressWarnings("unused")
public class JSerializer_810147918 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_810147918();

	public JSerializer_810147918() {
		super(810147918);
	}

	public JSerializer_810147918(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		BRequest_EloFRSrvPortType_testAdapter obj = (BRequest_EloFRSrvPortType_testAdapter)object;
		bbuf.putString("fnct", obj.fnct);
		// Uses the same serializer and flag as the String array result in BResult_1888107655, so
		// both arrays are encoded the same way.
		bout.writeObj("params", obj.params, true, JSerializer_1888107655.instance);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		BRequest_EloFRSrvPortType_testAdapter obj = (BRequest_EloFRSrvPortType_testAdapter)(object != null ? object : bin.onObjectCreated(new BRequest_EloFRSrvPortType_testAdapter()));
		BJsonObject js = bin.currentObject;
		// Reading mirrors writing: fnct comes from a string entry, and params comes through the
		// same array serializer and flag as in internalWrite.
		obj.fnct = js.getString("fnct");
		obj.params = (String[])bin.readObj("params", true, JSerializer_1888107655.instance);
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		BRequest_EloFRSrvPortType_testAdapter obj = (BRequest_EloFRSrvPortType_testAdapter)object;
	
	}
	
}
