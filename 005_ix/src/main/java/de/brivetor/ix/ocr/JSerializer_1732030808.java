/*
 * Converts a RecognizeContext, which the queryLanguages and recognizeFile requests carry as ctxt,
 * to and from JSON under type id 1732030808. Booleans, ints and strings go straight through the
 * buffer, and the spaces enum travels as its ordinal. messagesLanguage is a nested object handled
 * by writeObj and readObj, and it is the only field prepared for lazy loading.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;

public class JSerializer_1732030808 extends byps.JSerializer_Object {

	public static final BSerializer instance = new JSerializer_1732030808();

	public JSerializer_1732030808() {
		super(1732030808);
	}

	public JSerializer_1732030808(int tid) {
		super(tid);
	}

	@Override
	public void internalWrite(Object obj_, BOutputJson bout, BBufferJson bbuf) throws BException {
		de.brivetor.ix.ocr.RecognizeContext obj = (de.brivetor.ix.ocr.RecognizeContext)obj_;
		bbuf.putBoolean("fastMode", obj.fastMode);
		bbuf.putInt("minCharConfidence", obj.minCharConfidence);
		bbuf.putString("recognizeLanguages", obj.recognizeLanguages);
		// replaceChar is carried as an int on both sides, not as a char.
		bbuf.putInt("replaceChar", obj.replaceChar);
		bbuf.putBoolean("singleColumnMode", obj.singleColumnMode);
		bbuf.putInt("timeoutSeconds", obj.timeoutSeconds);
		bbuf.putString("workDir", obj.workDir);
		bbuf.putInt("pageTimeout", obj.pageTimeout);
		// A null spaces value is written as 0, the same number as the first OcrSpacesC constant's
		// ordinal, so the two cannot be told apart after reading.
		bbuf.putInt("spaces", obj.spaces != null ? obj.spaces.ordinal() : 0);
		bout.writeObj("messagesLanguage", obj.messagesLanguage, false, null);
	}

	@Override
	public Object internalRead(Object obj_, BInputJson bin) throws BException {
		if (obj_ == null) {
			obj_ = bin.onObjectCreated(new de.brivetor.ix.ocr.RecognizeContext());
		}
		de.brivetor.ix.ocr.RecognizeContext obj = (de.brivetor.ix.ocr.RecognizeContext)obj_;
		BJsonObject js = bin.currentObject;
		obj.fastMode = js.getBoolean("fastMode");
		obj.minCharConfidence = js.getInt("minCharConfidence");
		obj.recognizeLanguages = js.getString("recognizeLanguages");
		obj.replaceChar = js.getInt("replaceChar");
		obj.singleColumnMode = js.getBoolean("singleColumnMode");
		obj.timeoutSeconds = js.getInt("timeoutSeconds");
		obj.workDir = js.getString("workDir");
		obj.pageTimeout = js.getInt("pageTimeout");
		// The ordinal is mapped back through OcrSpacesC.values(), so what a stored number means
		// depends on the declaration order of that enum.
		obj.spaces = byps.BEnumHelper.fromOrdinal(de.brivetor.ix.ocr.OcrSpacesC.values(), js.getInt("spaces"));
		obj.messagesLanguage = (de.brivetor.ix.ocr.MessagesLanguage)bin.readObj("messagesLanguage", false, null);
		return obj;
	}

	@Override
	public void prepareForLazyLoading(Object obj_, BInput bin, long version) throws BException {
		de.brivetor.ix.ocr.RecognizeContext obj = (de.brivetor.ix.ocr.RecognizeContext)obj_;
		bin.prepareForLazyLoading(obj.messagesLanguage, null);
	}
}
