/*
 * Converts an OutputFormat to and from JSON under type id 1611217026. Besides the object's own
 * value, internalWrite emits a fixed table of named ELOFR_ format codes, while internalRead
 * restores only value, so the table only ever goes out.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;

public class JSerializer_1611217026 extends byps.JSerializer_Object {

	public static final BSerializer instance = new JSerializer_1611217026();

	public JSerializer_1611217026() {
		super(1611217026);
	}

	public JSerializer_1611217026(int tid) {
		super(tid);
	}

	@Override
	public void internalWrite(Object obj_, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.OutputFormat obj = (de.brivetor.ix.ocr.OutputFormat)obj_;
		// These keys carry constant numbers that do not depend on obj; for example, a format whose
		// value is 4 produces "value":4 next to "ELOFR_PDF":4, and only "value" is read back.
		bbuf.putInt("ELOFR_AsciiText", 11);
		bbuf.putInt("ELOFR_CharAndRect", 9);
		bbuf.putInt("ELOFR_CharAndRectEx", 12);
		bbuf.putInt("ELOFR_CharAndRectTxt", 10);
		bbuf.putInt("ELOFR_CvsFullLayout", 13);
		bbuf.putInt("ELOFR_DBF", 5);
		bbuf.putInt("ELOFR_HTML", 2);
		bbuf.putInt("ELOFR_OcrLines", 20);
		bbuf.putInt("ELOFR_PDF", 4);
		bbuf.putInt("ELOFR_PPT", 8);
		bbuf.putInt("ELOFR_RTF", 1);
		bbuf.putInt("ELOFR_SingleColumn", 15);
		bbuf.putInt("ELOFR_Text", 6);
		bbuf.putInt("ELOFR_XLS", 3);
		bbuf.putInt("ELOFR_XML", 7);
		bbuf.putInt("value", obj.value);
		bbuf.putInt("ELOFR_PDF2", 17);
		bbuf.putInt("ELOFR_CharAndRectZip", 21);
	}

	@Override
	public Object internalRead(Object obj_, BInputJson bin) throws BException {
		if (obj_ == null) {
			obj_ = bin.onObjectCreated(new de.brivetor.ix.ocr.OutputFormat());
		}
		de.brivetor.ix.ocr.OutputFormat obj = (de.brivetor.ix.ocr.OutputFormat)obj_;
		BJsonObject js = bin.currentObject;
		// value is the only field restored, and any ELOFR_ keys in the input are ignored.
		obj.value = js.getInt("value");
		return obj;
	}

	@Override
	public void prepareForLazyLoading(Object obj_, BInput bin, long version) throws BException {
		de.brivetor.ix.ocr.OutputFormat obj = (de.brivetor.ix.ocr.OutputFormat)obj_;
	}
}
