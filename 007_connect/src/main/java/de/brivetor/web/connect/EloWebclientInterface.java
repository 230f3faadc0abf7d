/*
 * Connects the mobile connection layer to the web client. getClientInfo sends a
 * MOBILECONNECT_CLIENTINFO message to the browser side; when the returned userId matches a cached
 * connection, it stores that connection, the user name and an optional upload target objId.
 * fileToElo and registerDevice act only once such a connection is stored, so getClientInfo has to
 * succeed first.
 */
package de.brivetor.web.connect;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import de.brivetor.office.connect.EloInterface;
import de.brivetor.office.connect.data.ClientInfo;
import de.brivetor.office.connect.data.UploadOptions;
import de.brivetor.web.connect.api.Message;
import de.brivetor.web.connect.api.WebMessage;
import de.brivetor.web.connect.data.ConnectionCache;
import de.brivetor.web.connect.data.EloConnection;
import de.brivetor.web.connect.data.ProcessorException;
import de.brivetor.web.connect.data.WebMessages;

import java.io.File;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Concrete implementation of the EloInterface for Elo Web Mobile Connect
 *
 */
public class EloWebclientInterface implements EloInterface {
	private final static Logger log = LoggerFactory.getLogger(EloWebclientInterface.class);

	private String userName = "";
	private EloConnection fileConn = null;
	/**
	 * Guids approved with decision 2; later calls for them skip the round trip.
	 */
	private ArrayList<String> registeredDeviceGuids = new ArrayList<>();
	/**
	 * Passed as the timeout to WebMessages.send for the client info and device registration
	 * requests.
	 */
	private long TIMEOUT_CLIENTINFO = 3000;
	private long TIMEOUT_REGISTERDEVICE = 60000;

    private String objIdForUpload = null;

	@Override
	public void close() {
	}

	@Override
	public void fileToElo(File file, UploadOptions options) {
		if (fileConn != null) {
            // Each upload runs on its own StoreThread, so this returns before storing finishes;
            // the target is the objId from the last client info.
            new StoreThread(file, options, objIdForUpload, fileConn).start();
		} else {
			log.warn("No EloWebclient connection available, command ignored.");
		}
	}

	@Override
	public ClientInfo getClientInfo() {
		ClientInfo info = new ClientInfo();
		info.setEloType("ELOTYPE_WEBCONNECT");

		try {
			log.info("getClientInfo: sending message MOBILECONNECT_CLIENTINFO");
			Message resp = WebMessages.INSTANCE.send(
					new WebMessage(new Message("MOBILECONNECT_CLIENTINFO", null)), TIMEOUT_CLIENTINFO);
			log.info("getClientInfo: response arrived for message MOBILECONNECT_CLIENTINFO");

			// An unknown userId clears all stored state, so an earlier connection is not reused.
			EloConnection conn = ConnectionCache.get(resp.getParameters().get("userId").getAsInt());
			if (conn != null) {
				userName = resp.getParameters().get("userName").getAsString();
                if (resp.getParameters().has("objId")) {
                    objIdForUpload = resp.getParameters().get("objId").getAsString();
                } else {
                    objIdForUpload = null;
                }
				fileConn = conn;
			} else {
				userName = "";
				objIdForUpload = null;
				fileConn = null;
			}
			log.info("getClientInfo: A connection was " + ((conn == null) ? "not " : "") + "found");
		} catch (ProcessorException e) {
			log.warn("getClientInfo: Error", e);
		}
		log.info("getClientInfo: value of userName is: " + userName);
		info.setUserName(userName);

		return info;
	}

	@Override
	public boolean registerDevice(String deviceGuid, String deviceName) {
		log.info("registerDevice: " + deviceGuid + " - " + deviceName);
		if (fileConn != null) {
			if (registeredDeviceGuids.contains(deviceGuid)) {
				log.info("registerDevice: deviceGuid already registered");
				return true;
			} else {
				int decision;
				try {
					JsonObject params = new JsonObject();
					params.add("deviceGuid", new JsonPrimitive(deviceGuid));
					params.add("deviceName", new JsonPrimitive(deviceName));

					Message registerDeviceMessage = new Message("MOBILECONNECT_REGISTERDEVICE", fileConn.getUserId(),
							fileConn.getArchiveGuid(), fileConn.getToken(), params);

					log.info("registerDevice: sending message MOBILECONNECT_REGISTERDEVICE");
					Message resp = WebMessages.INSTANCE.send(new WebMessage(registerDeviceMessage),
							TIMEOUT_REGISTERDEVICE);
					log.info("registerDevice: response arrived for message MOBILECONNECT_REGISTERDEVICE");

					// Decision 2 is remembered, 3 refuses, and any other value accepts only this
					// call; for example, 1 returns true, but the next call asks again.
					decision = resp.getParameters().get("decision").getAsInt();
					log.info("registerDevice: decision: " + decision);
					if (decision == 2) {
						registeredDeviceGuids.add(deviceGuid);
					}
				} catch (ProcessorException e) {
					log.warn("registerDevice: Error", e);
					return false;
				}
				return decision != 3;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean ping() {
		return true;
	}

}
