/*
 * Maps a LanguageName to and from JSON as two plain string entries, external and internal. A read
 * takes both strings by name from the current JSON object, and lazy loading has nothing to prepare
 * because neither field is a nested object.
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

/** Serializer of class de.brivetor.ix.ocr.LanguageName. */
@SuppressWarnings("unused")
public class JSerializer_1922563277 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_1922563277();

	public JSerializer_1922563277() {
		super(1922563277);
	}

	public JSerializer_1922563277(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		LanguageName obj = (LanguageName)object;
		bbuf.putString("external", obj.external);
		bbuf.putString("internal", obj.internal);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		// Reuses a supplied instance, or creates one and registers it through onObjectCreated,
		// before the two strings are copied in.
		LanguageName obj = (LanguageName)(object != null ? object : bin.onObjectCreated(new LanguageName()));
		BJsonObject js = bin.currentObject;
		obj.external = js.getString("external");
		obj.internal = js.getString("internal");
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		LanguageName obj = (LanguageName)object;
	
	}
	
}
