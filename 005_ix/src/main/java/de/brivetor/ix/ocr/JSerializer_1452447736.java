/*
 * Serializes a List of WorkerInfo as a JSON array under type id 1452447736. write emits each
 * element in list order between beginArray and endArray. read builds an ArrayList from the
 * elements of the current JSON array, and lazy-load preparation visits every element.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BOutput;
import byps.BOutputJson;
import byps.BSerializer;

public class JSerializer_1452447736 extends byps.BSerializer {

	public static final BSerializer instance = new JSerializer_1452447736();
	
	public JSerializer_1452447736() {
		super(1452447736);
	}

	@Override
	public Object read(Object obj, BInput bin_, long version) throws BException {
		BInputJson bin = (BInputJson)bin_;
		BBufferJson bbuf = bin.bbuf;
		int len = bin.currentObject.size();
		// The list is sized from the JSON element count and registered with onObjectCreated before
		// any element is read.
		java.util.ArrayList<de.brivetor.ix.ocr.WorkerInfo> arr = new java.util.ArrayList<de.brivetor.ix.ocr.WorkerInfo>(len);
		bin.onObjectCreated(arr);
		for (int i = 0; i < len; i++) {
			// Elements are read by position i, so their order is kept; for example, a
			// three-element array is read at indices 0, 1 and 2, in that order.
			de.brivetor.ix.ocr.WorkerInfo o = (de.brivetor.ix.ocr.WorkerInfo)bin.readObj(i, false, null);
			arr.add(o);
		}
		return arr;
	}
	
    @Override
    public void write(Object obj, BOutput bout_, long version) throws BException {
		BOutputJson bout = (BOutputJson)bout_;
		BBufferJson bbuf = bout.bbuf;
        java.util.List<de.brivetor.ix.ocr.WorkerInfo> arr = (java.util.List<de.brivetor.ix.ocr.WorkerInfo>)obj;
		int len = arr.size();
        bbuf.beginArray();
		for (de.brivetor.ix.ocr.WorkerInfo o : arr) {
			bout.writeObj(null, o, false, null);
		}
        bbuf.endArray();
	}

    @Override
    public void prepareForLazyLoading(Object obj, BInput bin_, long version) throws BException {
		java.util.List<de.brivetor.ix.ocr.WorkerInfo> arr = (java.util.List<de.brivetor.ix.ocr.WorkerInfo>)obj;
		for (de.brivetor.ix.ocr.WorkerInfo o : arr) {
			bin_.prepareForLazyLoading(o, null);
		}
    }
}
