/*
 * Converts a RecognizeFileResult to and from JSON under type id 1352120475, covering its width and
 * height, result handle, skew angle, exception text, page count and a nested fileData object.
 * Lazy-load preparation only touches fileData, and only for stream versions from 2000000 on.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;

public class JSerializer_1352120475 extends byps.JSerializer_Object {

	public static final BSerializer instance = new JSerializer_1352120475();

	public JSerializer_1352120475() {
		super(1352120475);
	}

	public JSerializer_1352120475(int tid) {
		super(tid);
	}

	@Override
	public void internalWrite(Object obj_, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.RecognizeFileResult obj = (de.brivetor.ix.ocr.RecognizeFileResult)obj_;
		bbuf.putInt("height", obj.height);
		bbuf.putInt("resultHandle", obj.resultHandle);
		bbuf.putDouble("skewAngle", obj.skewAngle);
		bbuf.putInt("width", obj.width);
		bbuf.putString("exception", obj.exception);
		// A constant 0 is written under RESULT_HANDLE_FINISHED whatever the object holds;
		// internalRead never reads this key, so it has no effect on the rebuilt object.
		bbuf.putInt("RESULT_HANDLE_FINISHED", 0);
		bbuf.putInt("pageCount", obj.pageCount);
		bout.writeObj("fileData", obj.fileData, false, null);
	}

	@Override
	public Object internalRead(Object obj_, BInputJson bin) throws BException {
		// When obj_ is null a new result is created and registered through onObjectCreated;
		// otherwise the caller's instance is overwritten field by field.
		if (obj_ == null) {
			obj_ = bin.onObjectCreated(new de.brivetor.ix.ocr.RecognizeFileResult());
		}
		de.brivetor.ix.ocr.RecognizeFileResult obj = (de.brivetor.ix.ocr.RecognizeFileResult)obj_;
		BJsonObject js = bin.currentObject;
		obj.height = js.getInt("height");
		obj.resultHandle = js.getInt("resultHandle");
		obj.skewAngle = js.getDouble("skewAngle");
		obj.width = js.getInt("width");
		obj.exception = js.getString("exception");
		obj.pageCount = js.getInt("pageCount");
		obj.fileData = (de.brivetor.ix.ocr.OcrFileData)bin.readObj("fileData", false, null);
		return obj;
	}

	@Override
	public void prepareForLazyLoading(Object obj_, BInput bin, long version) throws BException {
		de.brivetor.ix.ocr.RecognizeFileResult obj = (de.brivetor.ix.ocr.RecognizeFileResult)obj_;
		// fileData is only present from version 2000000 on
		if (version >= 2000000L) {
			bin.prepareForLazyLoading(obj.fileData, null);
		}
	}
}
