/*
 * Reads the getVersion request, which has no fields: internalRead only produces an instance and
 * prepareForLazyLoading is empty. No internalWrite override is declared, so writing relies on
 * JSerializer_Object.
 */
package de.brivetor.ix.ocr;

import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BSerializer;
import byps.JSerializer_Object;

/** Serializer of class de.brivetor.ix.ocr.BRequest_EloFRSrvPortType_getVersion. */
@SuppressWarnings("unused")
public class JSerializer_389003091 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_389003091();

	public JSerializer_389003091() {
		super(389003091);
	}

	public JSerializer_389003091(int typeId) {
		super(typeId);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		// Returns the given object unchanged when non-null; otherwise a fresh request is created
		// and registered through onObjectCreated.
		BRequest_EloFRSrvPortType_getVersion obj = (BRequest_EloFRSrvPortType_getVersion)(object != null ? object : bin.onObjectCreated(new BRequest_EloFRSrvPortType_getVersion()));
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
	}
	
}
