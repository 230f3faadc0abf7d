/*
 * Binds a BYPS session to the shared OcrServiceImpl. The constructor builds a server for the OCR
 * API, registers the service as its remote, turns off request logging, sets the inactivity limit
 * to Integer.MAX_VALUE seconds and marks the session authenticated.
 */
package de.brivetor.ocrsrv;

import byps.BServer;
import byps.BTransportFactory;
import byps.http.HServerContext;
import byps.http.HSession;

import de.brivetor.ix.ocr.BApiDescriptor_EloixOcr;
import de.brivetor.ix.ocr.BServer_EloixOcr;

import jakarta.servlet.http.HttpSession;

/**
 * BYPS-Sitzung fuer den OCR-Service.
 */
public class OcrSession extends HSession {
	private final BServer_EloixOcr server;

	public OcrSession(HttpSession hsess, String remoteUser, HServerContext serverContext,
			OcrServiceImpl serviceImpl) {
		super(hsess, remoteUser, serverContext);
		BTransportFactory transportFactory = getTransportFactory(BApiDescriptor_EloixOcr.instance());
		server = BServer_EloixOcr.createServer(transportFactory);
		server.getTransport().setPrintRequestIntoLogger(false);
		// Every session registers the same service instance, so all sessions share its jobs and
		// workers.
		server.addRemote(serviceImpl);
		setMaxInactiveSeconds(Integer.MAX_VALUE);
		setSessionAuthenticated();
	}
	
	@Override
	public BServer getServer() {
		return server;
	}

}
