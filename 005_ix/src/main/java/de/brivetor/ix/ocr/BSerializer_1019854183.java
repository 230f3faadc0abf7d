package de.brivetor.ix.ocr;

import byps.BBufferBin;
import byps.BException;
import byps.BInput;
import byps.BInputBin;
import byps.BOutput;
import byps.BOutputBin;
import byps.BSerializer;

/**
 * BSerializer is the basis class for all generated classes that
 * write and read data from or to a message buffer.
 * This BSerializer is for the class OcrProfile.
 */
public class BSerializer_1019854183 extends BSerializer {

	public BSerializer_1019854183() {
		super(1019854183);
	}

	public BSerializer_1019854183(int typeId) {
		super(typeId);
	}

	/**
	 * Writes the properties of a OcrProfile.
	 */
	public void write(Object __byps__obj, BOutput __byps__out, long __byps__version) throws BException {
		OcrProfile Obj = (OcrProfile) __byps__obj;
		BOutputBin out = (BOutputBin) __byps__out;
		BBufferBin __byps__buf = out.bbuf;
		__byps__buf.putString(Obj.value);
	}

	public void prepareForLazyLoading(Object __byps__obj, BInput __byps__in, long __byps__version) throws BException {
		OcrProfile Obj = (OcrProfile) __byps__obj;
	}  

	/**
	 * Reads the properties of a OcrProfile.
	 */
	public Object read(Object __byps__obj, BInput __byps__in, long __byps__version) throws BException {
		BInputBin in = (BInputBin) __byps__in;
		OcrProfile Obj = __byps__obj != null ? (OcrProfile) __byps__obj : (OcrProfile)in.onObjectCreated(new OcrProfile()); 
		BBufferBin __byps__buf = in.bbuf;
		Obj.value = __byps__buf.getString();
		
		return Obj; 
	}

	public static final BSerializer instance = new BSerializer_1019854183();
}
