/*
 * Converts LanguageName arrays to and from the byps JSON form. Reading sizes the array from the
 * current JSON object and fills it element by element. Writing emits each element into a JSON
 * array. Lazy-loading preparation walks each element.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;
import byps.JSerializer_Array;

/** Serializer for arrays of type LanguageName[]. */
public class JSerializer_937497281 extends JSerializer_Array {

	/** Constant instance of this serializer. */
	public static final BSerializer instance = new JSerializer_937497281();

	/** Constructor. */
	public JSerializer_937497281() {
		super(937497281);
	}

	@Override
	public Object internalRead(BInputJson bin) throws BException {
		// A null current object yields an empty array of length 0 instead of failing.
		BJsonObject js = bin.currentObject;
		int len = 0;
		if (js != null) {
			len = js.size();
		}
		LanguageName[] a = new LanguageName[len];
		// The array is handed to onObjectCreated before any element is read, so it is registered
		// while still empty.
		bin.onObjectCreated(a);
		for (int i=0; i<len; i++) {
			a[i] = (LanguageName)bin.readObj(i, false, null);
		}
		return a;
	}

	@Override
	public void internalWrite(Object v, BOutputJson bout, BBufferJson buSer) throws BException {
		LanguageName[] a = (LanguageName[])v;
		int len = a.length;
		buSer.beginArray();
		for (int i=0; i<len; i++) {
			bout.writeObj(null, a[i], false, null);
		}
		buSer.endArray();
	}
	
	@Override
	public void prepareForLazyLoading(Object v, BInput bin, long version) throws BException {
		LanguageName[] a = (LanguageName[])v;
		int len = a.length;
		for (int i=0; i<len; i++) {
			bin.prepareForLazyLoading(a[i], null);
		}		
	}

}
