/*
 * Converts OcrFileData through three entries: contentType as a string, data as a byte array, and
 * stream as a nested object read back as an InputStream. Lazy loading prepares the stream, but
 * only for versions at or above the constant tested in prepareForLazyLoading.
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

import java.io.InputStream;

/** Serializer of class de.brivetor.ix.ocr.OcrFileData. */
@SuppressWarnings("all")
public class JSerializer_424246863 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_424246863();

	public JSerializer_424246863() {
		super(424246863);
	}

	public JSerializer_424246863(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.OcrFileData obj = (de.brivetor.ix.ocr.OcrFileData)object;
		bbuf.putString("contentType", obj.contentType);
		bbuf.putArrayByte("data", obj.data);
		bout.writeObj("stream", obj.stream, false, null);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		de.brivetor.ix.ocr.OcrFileData obj = (de.brivetor.ix.ocr.OcrFileData)(object != null ? object : bin.onObjectCreated(new de.brivetor.ix.ocr.OcrFileData()));
		BJsonObject js = bin.currentObject;
		obj.contentType = js.getString("contentType");
		// data and stream are read independently of each other, so an instance comes back with
		// either, both or neither set, matching what was written.
		obj.data = js.getArrayByte("data");
		obj.stream = (InputStream)bin.readObj("stream", false, null);
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		de.brivetor.ix.ocr.OcrFileData obj = (de.brivetor.ix.ocr.OcrFileData)object;
	
		// For example, version 3000007 skips preparation and 3000008 prepares the stream;
		// contentType and data are never prepared because they are not nested objects.
		if (version >= 3000008L) {
			bin.prepareForLazyLoading(obj.stream, null);
		}
	}
	
}
