package de.brivetor.client.ioutil.mobile;

import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.office.connect.EloInterface;
import de.brivetor.office.connect.EloMobileConnect;
import de.brivetor.office.connect.data.ClientInfo;
import de.brivetor.office.connect.data.UploadOptions;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An implementation of the EloInterface to communitcate with the ELO Mobile app.
 */
public class MobileConnect implements EloInterface {
	
	private static Log log = LogFactory.getLog(MobileConnect.class);
	private static MobileConnect instance;
	private static EloMobileConnect server;
	
	/**
	 * Holds at most 10 pending requests; fileToElo waits while it is full.
	 */
	private final BlockingQueue<StoreRequest> queue = new ArrayBlockingQueue<>(10);
	private final StoreThread storeThread = new StoreThread(queue);
	
	/**
	 * Uses the EloMobileConnect server for talking to the mobile app.
	 */
	public static synchronized void init() {
		// Only the first call starts a server; later calls are no-ops until exit.
		if (instance == null) {
			instance = new MobileConnect();
			File tempDir = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getDirectories().getTempDir();
			server = new EloMobileConnect(instance, tempDir);
			server.start();
		}
	}

	/**
	 * Stops the server and the store thread and releases the instance.
	 */
	public static synchronized void exit() {
		if (instance != null) {
			server.close();
			instance.close();
			// After this, ping returns false until init is called again.
			instance = null;
		}

	}
	
	private MobileConnect() {
		storeThread.start();
	}
	
    public void close() {
		// Interrupting wakes the store thread from take and ends its loop.
		storeThread.interrupt();
	}

	/**
	 * Queues the file for asynchronous storing in ELO.
	 */
	public void fileToElo(File file, UploadOptions options) {
		log.info("about to add StoreRequest: " + file.getName());
		StoreRequest request = new StoreRequest(file, options);
		try {
			queue.put(request);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			log.warn("interrupted while adding StoreRequest: " + file.getName());
			return;
		}
		log.debug("StoreRequest added: " + file.getName());
	}

	/**
	 * Returns the client info with the active user name.
	 */
	@Override
	public ClientInfo getClientInfo() {
		String userName = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getActiveUserName();
		log.debug("EloConnect request, send user name: " + userName);
		ClientInfo info = new ClientInfo();
		info.setUserName(userName);
		info.setEloType("ELOjavaclient");
		return info;
	}

	@Override
	public boolean ping() {
		return instance != null;
	}

    /**
     * Asks in the GUI for a device to be a trusted device of not.
     * 
     * @param guid the GUID from the device
     * @param deviceName name of the device to display to the user
     * @return true if trusted, false if not.
     */
	@Override
	public boolean registerDevice(String guid, String deviceName) {
		return DeviceCache.checkDevice(guid, deviceName) != null;
	}
}
