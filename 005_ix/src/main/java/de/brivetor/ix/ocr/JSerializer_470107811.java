/*
 * Serializes MessagesLanguage as its int value plus a fixed table of named language constants.
 * Each write emits seventeen ELOFR_ entries holding literal numbers, none taken from obj, and then
 * value. Reading restores only value, so the constant entries appear only in the output.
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

/** Serializer of class de.brivetor.ix.ocr.MessagesLanguage. */
@SuppressWarnings("unused")
public class JSerializer_470107811 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_470107811();

	public JSerializer_470107811() {
		super(470107811);
	}

	public JSerializer_470107811(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		MessagesLanguage obj = (MessagesLanguage)object;
		// These names and numbers are hard-coded in this method; internalRead ignores them.
		bbuf.putInt("ELOFR_Bulgarian", 16);
		bbuf.putInt("ELOFR_Czech", 11);
		bbuf.putInt("ELOFR_DutchStandard", 7);
		bbuf.putInt("ELOFR_English", 0);
		bbuf.putInt("ELOFR_Estonian", 15);
		bbuf.putInt("ELOFR_French", 3);
		bbuf.putInt("ELOFR_German", 2);
		bbuf.putInt("ELOFR_Hungarian", 12);
		bbuf.putInt("ELOFR_Italian", 6);
		bbuf.putInt("ELOFR_Latvian", 14);
		bbuf.putInt("ELOFR_Lithuanian", 13);
		bbuf.putInt("ELOFR_Polish", 10);
		bbuf.putInt("ELOFR_Portuguese", 8);
		bbuf.putInt("ELOFR_Russian", 1);
		bbuf.putInt("ELOFR_Slovak", 9);
		bbuf.putInt("ELOFR_Spanish", 5);
		bbuf.putInt("ELOFR_Ukrainian", 4);
		// This is the only entry that reflects the instance: an object whose value is 2 writes
		// value 2 after the constants, and reading that JSON sets value back to 2.
		bbuf.putInt("value", obj.value);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		MessagesLanguage obj = (MessagesLanguage)(object != null ? object : bin.onObjectCreated(new MessagesLanguage()));
		BJsonObject js = bin.currentObject;
		// No check ties value to one of the listed constants, so any int is accepted.
		obj.value = js.getInt("value");
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		MessagesLanguage obj = (MessagesLanguage)object;
	
	}
	
}
