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
 * This BSerializer is for the class RectangleUnit.
 */
public class BSerializer_100138427 extends BSerializer {

	public BSerializer_100138427() {
		super(100138427);
	}

	public BSerializer_100138427(int typeId) {
		super(typeId);
	}

	/**
	 * Writes the properties of a RectangleUnit.
	 */
	public void write(Object __byps__obj, BOutput __byps__out, long __byps__version) throws BException {
		RectangleUnit Obj = (RectangleUnit) __byps__obj;
		BOutputBin out = (BOutputBin) __byps__out;
		BBufferBin __byps__buf = out.bbuf;
		__byps__buf.putInt(Obj.value);
	}

	public void prepareForLazyLoading(Object __byps__obj, BInput __byps__in, long __byps__version) throws BException {
		RectangleUnit Obj = (RectangleUnit) __byps__obj;
	}  

	/**
	 * Reads the properties of a RectangleUnit.
	 */
	public Object read(Object __byps__obj, BInput __byps__in, long __byps__version) throws BException {
		BInputBin in = (BInputBin) __byps__in;
		RectangleUnit Obj = __byps__obj != null ? (RectangleUnit) __byps__obj : (RectangleUnit)in.onObjectCreated(new RectangleUnit()); 
		BBufferBin __byps__buf = in.bbuf;
		Obj.value = __byps__buf.getInt();
		
		return Obj; 
	}

	public static final BSerializer instance = new BSerializer_100138427();
}
