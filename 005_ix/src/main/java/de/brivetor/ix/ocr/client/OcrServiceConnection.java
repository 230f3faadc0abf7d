/*
 * Opens a byps client to the OCR endpoint on demand and hands out its asynchronous port, checking
 * the server version with a blocking call at most once per check window. In ocr(), only the thread
 * that wins the compare-and-set on expiresAt creates the client and refreshes version. Other
 * callers return at once with whatever state is already set. Until a check has returned a version,
 * callers get null.
 */
package de.brivetor.ix.ocr.client;

import byps.BAsyncResult;
import byps.BAuthentication;
import byps.BClient;
import byps.BTransportFactory;
import byps.RemoteException;
import byps.http.HTransportFactoryClient;
import byps.http.HWireClient;

import de.brivetor.ix.ocr.BApiDescriptor_EloixOcr;
import de.brivetor.ix.ocr.BClient_EloixOcr;
import de.brivetor.ix.ocr.EloFRSrvPortTypeAsync;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OcrServiceConnection
{
	private static final Logger log = LoggerFactory.getLogger(OcrServiceConnection.class);
	private final InitParams param;

	// Is set after establishing a connection
	private final AtomicReference<BClient_EloixOcr> bclientRef = new AtomicReference<>();

	// Is set after establishing a connection
	private volatile String version;
	
	// used by byps to be configured
	private final Executor tpool;

	// setting this expiry date more or less fixes the amount of syncron checks on transport side
	private AtomicReference<Date> expiresAt = new AtomicReference<>(new Date(0));
	/**
	 * 301000 ms is just over five minutes between checks. Because expiresAt starts at epoch 0, the
	 * first ocr() call always checks.
	 */
	private static final long CHECK_CONNECTION_AFTER_MILLIS = 301000;

	OcrServiceConnection(InitParams param, Executor tpool)
	{
		this.param = param;
		this.tpool = tpool;
	}

	EloFRSrvPortTypeAsync ocr()
	{
		Date now = new Date();
		BClient_EloixOcr currentBClient = bclientRef.get();
		
		Date expires = expiresAt.get();
		Date nextExpiresAt = new Date(now.getTime() + CHECK_CONNECTION_AFTER_MILLIS);
		// Only one caller per expired window passes. Others racing on the same expired date fail
		// the compareAndSet and skip the check.
		if (expires.before(now) && expiresAt.compareAndSet(expires, nextExpiresAt))
		{
			try {
				if (currentBClient == null) {
					// If this throws, bclientRef stays null and no new attempt is made until the
					// next window opens.
					currentBClient = initConnection();
					bclientRef.set(currentBClient);
				}
				// This blocks the calling thread for a round trip; the returned version is what
				// marks the connection as usable.
				version = currentBClient.getEloFRSrvPortType().getVersion(); // Synchroner Aufruf!
				bclientRef.set(currentBClient);
			}
			catch(Exception e) {
				log.info("Cannot connect to {}, error={}", param.endpoint, e);
			}			
		}

		// A caller that skipped the check while the first connection is still being made sees a
		// null version and gets null.
		return (currentBClient != null && version != null) ? currentBClient.getEloFRSrvPortType() : null;
	}
	
	void done()
	{
		BClient_EloixOcr bclient = bclientRef.get();
		if (bclient != null) bclient.done();
	}

	String getVersion()
	{
		return version;
	}

	@Override
	public String toString()
	{
		return "[url=" + param.endpoint + ", version=" + version + "]";
	}

	private BClient_EloixOcr initConnection() throws RemoteException
	{
		String bypsUrl = param.endpoint;
		HWireClient wire = new HWireClient(bypsUrl, 0, 120 * 1000, tpool);
		BTransportFactory transportFactory = new HTransportFactoryClient(BApiDescriptor_EloixOcr.instance(), wire, 0);
		
		BClient_EloixOcr ret = BClient_EloixOcr.createClient(transportFactory);
		BAuthentication authentication = buildDummyAuthentication();
		// Authentication is set before start() so that it applies from the first request.
		ret.setAuthentication(authentication);
		ret.start();
		return ret;
	}
	
	private BAuthentication buildDummyAuthentication()
	{
		// Accepts every login at once and returns a null session; relogin detection is left to the
		// transport.
		return new BAuthentication()
		{	
			@SuppressWarnings({"rawtypes","unchecked"})
			@Override
			public void authenticate(BClient client, BAsyncResult<Boolean> asyncResult)
			{
				asyncResult.setAsyncResult(true, null);
			}
			
			@Override
			public boolean isReloginException(BClient client, Throwable ex, int typeId)
			{
				return client.getTransport().isReloginException(ex, typeId);
			}
			
			@SuppressWarnings({"rawtypes","unchecked"})
			@Override
			public void getSession(BClient client, int typeId, BAsyncResult<Object> asyncResult)
			{
				asyncResult.setAsyncResult(null, null);
			}
		};
	}
}
