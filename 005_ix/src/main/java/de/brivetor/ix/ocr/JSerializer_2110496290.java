/*
 * Handles EloFRSrvPortTypeC, whose JSON form carries no instance fields. Writing emits only a
 * fixed STREAM_VERSION string, and reading just supplies an instance without looking at any entry.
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

/** Serializer of class de.brivetor.ix.ocr.EloFRSrvPortTypeC. */
@SuppressWarnings("unused")
public class JSerializer_2110496290 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_2110496290();

	public JSerializer_2110496290() {
		super(2110496290);
	}

	public JSerializer_2110496290(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		EloFRSrvPortTypeC obj = (EloFRSrvPortTypeC)object;
		// The value is a literal, not taken from obj, so every written object carries the same
		// STREAM_VERSION entry; internalRead does not read it back.
		bbuf.putString("STREAM_VERSION", "0.0.7.0");
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		EloFRSrvPortTypeC obj = (EloFRSrvPortTypeC)(object != null ? object : bin.onObjectCreated(new EloFRSrvPortTypeC()));
		BJsonObject js = bin.currentObject;
		// Returns the supplied or newly registered instance with nothing set on it.
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		EloFRSrvPortTypeC obj = (EloFRSrvPortTypeC)object;
	
	}
	
}
