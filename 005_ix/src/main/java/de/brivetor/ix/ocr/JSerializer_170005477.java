/*
 * Converts an OcrRectangle, made of four int edges named bottom, left, right and top, to and from
 * JSON under type id 170005477.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;

public class JSerializer_170005477 extends byps.JSerializer_Object {

	public static final BSerializer instance = new JSerializer_170005477();

	public JSerializer_170005477() {
		super(170005477);
	}

	public JSerializer_170005477(int tid) {
		super(tid);
	}

	@Override
	public void internalWrite(Object obj_, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.OcrRectangle obj = (de.brivetor.ix.ocr.OcrRectangle)obj_;
		// Edges are stored and fetched by key name, so each key only has to be spelled the same
		// here and in internalRead.
		bbuf.putInt("bottom", obj.bottom);
		bbuf.putInt("left", obj.left);
		bbuf.putInt("right", obj.right);
		bbuf.putInt("top", obj.top);
	}

	@Override
	public Object internalRead(Object obj_, BInputJson bin) throws BException {
		// A null obj_ yields a new rectangle, registered through onObjectCreated.
		if (obj_ == null) {
			obj_ = bin.onObjectCreated(new de.brivetor.ix.ocr.OcrRectangle());
		}
		de.brivetor.ix.ocr.OcrRectangle obj = (de.brivetor.ix.ocr.OcrRectangle)obj_;
		BJsonObject js = bin.currentObject;
		obj.bottom = js.getInt("bottom");
		obj.left = js.getInt("left");
		obj.right = js.getInt("right");
		obj.top = js.getInt("top");
		return obj;
	}

	@Override
	public void prepareForLazyLoading(Object obj_, BInput bin, long version) throws BException {
		// The rectangle has only int fields, so there is nothing to prepare for lazy loading.
		de.brivetor.ix.ocr.OcrRectangle obj = (de.brivetor.ix.ocr.OcrRectangle)obj_;
	}
}
