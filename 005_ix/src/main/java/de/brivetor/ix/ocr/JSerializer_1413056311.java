/*
 * Creates the client-side BStub_EloFRSrvPortType for remote type id 1413056311, binding it in
 * internalCreate to the transport it is given.
 */
package de.brivetor.ix.ocr;

import byps.BException;
import byps.BRemote;
import byps.BSerializer;
import byps.BTransport;

public class JSerializer_1413056311 extends byps.JSerializer_16 {

	public static final BSerializer instance = new JSerializer_1413056311();

	public JSerializer_1413056311() {
		super(1413056311);
	}

	public BRemote internalCreate(BTransport transport) throws BException {
 		return new de.brivetor.ix.ocr.BStub_EloFRSrvPortType(transport);
	}
}
