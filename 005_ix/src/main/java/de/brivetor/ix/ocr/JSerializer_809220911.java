/*
 * Converts OcrRectangle arrays to and from JSON arrays. Writing places one unnamed entry per
 * element between beginArray and endArray, reading sizes a new array from the current JSON object
 * and fills it by index, and lazy loading visits each element.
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

/** Serializer of array de.brivetor.ix.ocr.OcrRectangle[]. */
@SuppressWarnings("unused")
public class JSerializer_809220911 extends JSerializer_Array {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_809220911();

	public JSerializer_809220911() {
		super(809220911);
	}

	@Override
	public Object internalRead(BInputJson bin) throws BException {
		BJsonObject js = bin.currentObject;
		int n = 0;
		// A missing current object gives n = 0 and so an empty array rather than null; a JSON
		// array of three entries yields an array of length 3.
		n = (js != null ? js.size() : 0);
		de.brivetor.ix.ocr.OcrRectangle[] arr = new de.brivetor.ix.ocr.OcrRectangle[n];
		// The array is registered with the input before its elements are read, while every slot is
		// still null.
		bin.onObjectCreated(arr);
		de.brivetor.ix.ocr.OcrRectangle [] elems = arr;
		for (int i=0; i<n; i++) {
			// Each element is read by its integer index rather than by a name.
			elems[i] = (de.brivetor.ix.ocr.OcrRectangle)bin.readObj(i, false, null);
		}
		return arr;
	}
	
	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.OcrRectangle[] arr = (de.brivetor.ix.ocr.OcrRectangle[])object;
		int n = arr.length;
		de.brivetor.ix.ocr.OcrRectangle [] elems = arr;
		bbuf.beginArray();
		for (int i=0; i<n; i++) {
			// Elements are written with a null name, so they become positional entries; a null
			// element is passed to writeObj as it is.
			bout.writeObj(null, elems[i], false, null);
		}
		bbuf.endArray();
	}

	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		de.brivetor.ix.ocr.OcrRectangle[] arr = (de.brivetor.ix.ocr.OcrRectangle[])object;
		int n = arr.length;
		de.brivetor.ix.ocr.OcrRectangle [] elems = arr;
		for (int i=0; i<n; i++) {
			// Each element is passed on without an explicit serializer, in index order.
			bin.prepareForLazyLoading(elems[i], null);
		}
	}
	
}
