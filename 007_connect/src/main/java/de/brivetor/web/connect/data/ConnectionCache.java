package de.brivetor.web.connect.data;

import de.brivetor.web.connect.api.Message;

import java.util.HashMap;

/**
 * Static class to keep track of the EloConnections.
 * 
 */
public class ConnectionCache {

	/**
	 * Keyed by web session token; a plain HashMap, accessed only while holding the class lock.
	 */
	private static final HashMap<String, EloConnection> conns = new HashMap<>();

	public static synchronized void add(EloConnection conn) {
		conns.put(conn.getToken(), conn);
	}

	public static synchronized void remove(String token) {
		conns.remove(token);
	}

	public static synchronized EloConnection get(Message request) {
		EloConnection conn = conns.get(request.getToken());
		// A known token still yields null when the request's archive GUID or user GUID differs
		// from the connection's.
		if (conn != null && !conn.checkArchiveAndUser(request.getArchiveGuid(), request.getUserId())) {
			return null;
		}
		return conn;
	}

	public static synchronized EloConnection get(String token) {
		return conns.get(token);
	}

	/**
	 * Determines if a user is connected.
	 * 
	 * @param userId numeric id of the user
	 * @return the connection matching the userId, otherwise null
	 */
	public static synchronized EloConnection get(int userId) {
		for (EloConnection conn : conns.values()) {
			// Linear scan over all connections; a connection whose login failed has no connection
			// object and throws here.
			if (conn.getConn().getLoginResult().getUser().getId() == userId) {
				return conn;
			}
		}
		return null;
	}

}
