/*
 * Converts String arrays to and from JSON arrays for the BYPS JSON protocol, under the type ID
 * passed to the superclass. The shared instance can be used because the serializer holds no state
 * of its own.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;
import byps.JSerializer_Array;

/** Serializer for arrays of type String[]. */
public class JSerializer_1888107655 extends JSerializer_Array {

	/** Constant instance of this serializer. */
	public static final BSerializer instance = new JSerializer_1888107655();

	/** Constructor. */
	public JSerializer_1888107655() {
		super(1888107655);
	}

	@Override
	public Object internalRead(BInputJson bin) throws BException {
		BJsonObject js = bin.currentObject;
		int len = 0;
		// A missing current object is read as an empty array, not as null.
		if (js != null) {
			len = js.size();
		}
		String[] a = new String[len];
		// Registers the array with the input before its elements are filled in.
		bin.onObjectCreated(a);
		for (int i=0; i<len; i++) {
			a[i] = js.getString(i);
		}
		return a;
	}

	@Override
	public void internalWrite(Object v, BOutputJson bout, BBufferJson buSer) throws BException {
		String[] a = (String[])v;
		int len = a.length;
		buSer.beginArray();
		for (int i=0; i<len; i++) {
			// Null elements are written as empty strings, so they come back as "" and not null.
			// For example, {"a", null} is written as ["a",""].
			buSer.putString(null, a[i] != null ? a[i] : "");
		}
		buSer.endArray();
	}
}
