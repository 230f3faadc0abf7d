/*
 * Builds the descriptor for the EloixOcr API by pairing its name, package and numeric version with
 * the registry of serializers for its types.
 */
package de.brivetor.ix.ocr;

import byps.BApiDescriptor;

/**
 * Implementation of byps.BApiDescriptor for deployment of EloFRSrv.
 */
public class BApiDescriptor_EloixOcr {	
	public static final long VERSION = 7000000;
	
	public static final BApiDescriptor instance() {
		return 
				 new BApiDescriptor("EloixOcr", "de.brivetor.ix.ocr", VERSION, false)
				
				.addRegistry(new BRegistry_EloixOcr())
				;
	}
}
