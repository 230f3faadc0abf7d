/*
 * Serializes the done request, whose only payload is the RecognizeContext in ctxt. Writing nests
 * ctxt as an object under that key, reading casts the nested object back to RecognizeContext, and
 * lazy loading passes ctxt to the input for preparation.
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

/** Serializer of class de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_done. */
@SuppressWarnings("unused")
public class JSerializer_1934145485 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_1934145485();

	/**
	 * Uses the fixed type id 1934145485; the int constructor accepts any other id.
	 */
	public JSerializer_1934145485() {
		super(1934145485);
	}

	public JSerializer_1934145485(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		BRequest_EloFRSrvPortType_done obj = (BRequest_EloFRSrvPortType_done)object;
		bout.writeObj("ctxt", obj.ctxt, false, null);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		// A non-null object argument is filled in place; otherwise a new request is created and
		// registered before ctxt is read.
		BRequest_EloFRSrvPortType_done obj = (BRequest_EloFRSrvPortType_done)(object != null ? object : bin.onObjectCreated(new BRequest_EloFRSrvPortType_done()));
		BJsonObject js = bin.currentObject;
		// A non-null entry under ctxt that is not a RecognizeContext makes this cast throw
		// ClassCastException.
		obj.ctxt = (RecognizeContext)bin.readObj("ctxt", false, null);
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		BRequest_EloFRSrvPortType_done obj = (BRequest_EloFRSrvPortType_done)object;
	
		bin.prepareForLazyLoading(obj.ctxt, null);
	}
	
}
