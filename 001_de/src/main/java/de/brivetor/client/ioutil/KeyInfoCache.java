/*
 * Loads every KeyInfo from the server once, on a low-priority daemon thread that the constructor
 * starts. Both getters wait for that thread by joining it while keyInfos is still null; a join on
 * a finished thread returns at once. The map is filled before the volatile array is assigned, so a
 * non-null keyInfos means the map is ready. After a RemoteException the map is empty and keyInfos
 * stays null, so getKeys returns null and getKeyInfo returns null for every id.
 */
package de.brivetor.client.ioutil;

import de.brivetor.ix.client.KeyInfo;
import de.brivetor.ix.client.LockC;

import java.rmi.RemoteException;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KeyInfoCache implements Runnable {

	private static final Log log = LogFactory.getLog(KeyInfoCache.class);
	private static Log timelog = LogFactory.getLog("time."
			+ KeyInfoCache.class.getCanonicalName());

	private final ConnectionInfo connect;

	/**
	 * Volatile so the write at the end of loading also publishes keyInfoMap to the waiting
	 * threads.
	 */
	private volatile KeyInfo[] keyInfos;
	private HashMap<Integer, KeyInfo> keyInfoMap;

	private Thread keyInfoLoader;

	public KeyInfoCache(ConnectionInfo connect) {
		this.connect = connect;
		keyInfoLoader = new Thread(this);
		keyInfoLoader.setName("Load Keys");
		keyInfoLoader.setDaemon(true);
		keyInfoLoader.setPriority(Thread.MIN_PRIORITY);
		keyInfoLoader.start();
	}

	public KeyInfo[] getKeys() {
		if (keyInfos == null) {
			try {
				keyInfoLoader.join();
			} catch (InterruptedException iex) {
				log.debug(iex);
			}
		}
		return keyInfos;
	}

	public KeyInfo getKeyInfo(int keyId) {
		if (keyInfos == null) {
			try {
				keyInfoLoader.join();
			} catch (InterruptedException iex) {
				log.debug(iex);
			}
		}
		return keyInfoMap.get(keyId);
	}

	@Override
	public void run() {
		loadKeyInfos();
	}

	private void loadKeyInfos() {
		try {
			long starttime = System.currentTimeMillis();
			KeyInfo[] keys = connect.getIx().checkoutKeys(null, LockC.NO);
			log.debug("keyInfos loaded");
			keyInfoMap = new HashMap<Integer, KeyInfo>();
			for (KeyInfo key : keys)
				keyInfoMap.put(key.getId(), key);
			// Assigned last; readers use a non-null value as the sign that loading is done.
			keyInfos = keys;
			log.debug("keyInfoMap build");
			timelog.debug((System.currentTimeMillis() - starttime)
					+ " ms loading KeyInfos");
		} catch (RemoteException rex) {
			log.warn("keyInfoLoader RemoteException : ", rex);
			// An empty map lets getKeyInfo return null instead of failing after a failed load.
			keyInfoMap = new HashMap<Integer, KeyInfo>();
		}
	}

}
