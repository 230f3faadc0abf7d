package de.brivetor.ix.ocr;

import byps.BClient;
import byps.BException;
import byps.BRemote;
import byps.BTransport;
import byps.BTransportFactory;


/**
 * Client implementation with access to the client stub of the service.
 * This class also contains methods to add a remote for reverse connections.
 */
public class BClient_EloixOcr extends BClient {

	protected EloFRSrvPortTypeAsync eloFRSrvPortType;
	

	public static BClient_EloixOcr createClient(BTransportFactory transportFactory) {
		return new BClient_EloixOcr(transportFactory);
	}
	
	public static BClient_EloixOcr createClientR(BTransport transport) {
		return new BClient_EloixOcr(transport);
	}

 // Methods for reverse connections

	public BClient_EloixOcr addRemote(BSkeleton_EloFRSrvPortType remoteSkeleton) throws BException {
		if (serverR == null) {
			throw new BException(16, "No reverse connections.");
		}
		serverR.server.addRemote(1413056311, remoteSkeleton);
		return this;
	}


	public EloFRSrvPortTypeAsync getEloFRSrvPortType() {
		return eloFRSrvPortType;
	}

	/**
	 * Returns the client stub for the given remote id or 
	 * null if no such client stub is available.
	 * @param remoteId remote to get the client stub.
	 * @return client stub or null.
	 */
	public BRemote getStub(int remoteId) {
		switch (remoteId) {
		
		case 1413056311: return eloFRSrvPortType; 
		}
		return null;
	}

 
	/**
	 * Constructor. This client can be used for calling and for server skeletons.
	 * @param transportFactory Factory for the client and server transports.
	 */
	protected BClient_EloixOcr(BTransportFactory transportFactory) {
		super(transportFactory.createClientTransport(), 
			  transportFactory.createServerR(BServer_EloixOcr.createServerR(transportFactory.createServerTransport())));
		
		initStubs(this.transport);
	}	
	
	/**
	 * Constructor for single connection client that cannot
	 * have server skeletons.
	 * @param transport The transport of the wrapped connection.
	 */
	protected BClient_EloixOcr(BTransport transport) {
		super(transport, null);
		
		initStubs(transport);
	}
	
	/**
	 * Initialize the remote stubs of this interface.
	 * @param transport transport used by the stubs.
	 */
	private void initStubs(BTransport transport) {
		
		 eloFRSrvPortType = new BStub_EloFRSrvPortType(transport);
	}		

}
