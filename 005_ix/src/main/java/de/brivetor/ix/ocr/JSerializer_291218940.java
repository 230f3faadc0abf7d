/*
 * Reads the getWorkerInfos request, which has no fields: internalRead only yields an instance and
 * prepareForLazyLoading does nothing. No internalWrite override is declared, so writing uses
 * whatever JSerializer_Object provides.
 */
package de.brivetor.ix.ocr;

import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BSerializer;
import byps.JSerializer_Object;

/** Serializer of class de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getWorkerInfos. */
@SuppressWarnings("unused")
public class JSerializer_291218940 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_291218940();

	public JSerializer_291218940() {
		super(291218940);
	}

	public JSerializer_291218940(int typeId) {
		super(typeId);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		// A non-null object argument is returned as is; otherwise a new request is created and
		// registered via onObjectCreated.
		BRequest_EloFRSrvPortType_getWorkerInfos obj = (BRequest_EloFRSrvPortType_getWorkerInfos)(object != null ? object : bin.onObjectCreated(new BRequest_EloFRSrvPortType_getWorkerInfos()));
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
	}
	
}
