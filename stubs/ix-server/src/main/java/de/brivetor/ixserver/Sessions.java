// Stand-in for the document server: the logged-in sessions by ticket.
package de.brivetor.ixserver;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Sessions by ticket; a session ends at logout or after its ticket lifetime without a call. */
public class Sessions {

	private final long lifetimeSeconds;

	public Sessions(long lifetimeSeconds) {
		this.lifetimeSeconds = lifetimeSeconds;
	}

	public long getLifetimeSeconds() {
		return lifetimeSeconds;
	}

	/** One login: the user, its active roles (group ids) and what the client sent. */
	public static class Session {
		final String ticket;
		final int userId;
		final String computer;
		String language;
		String timeZone;
		List<Integer> roles;
		Map<String, String> options = new ConcurrentHashMap<>();
		volatile long lastUsed = System.currentTimeMillis();

		Session(String ticket, int userId, String computer) {
			this.ticket = ticket;
			this.userId = userId;
			this.computer = computer;
		}
	}

	private final Map<String, Session> byTicket = new ConcurrentHashMap<>();

	public Session create(int userId, String computer) {
		Session s = new Session(UUID.randomUUID().toString(), userId, computer);
		byTicket.put(s.ticket, s);
		return s;
	}

	/** The session of a ticket, null if unknown or expired; a call extends its lifetime. */
	public Session get(String ticket) {
		Session s = ticket == null ? null : byTicket.get(ticket);
		if (s == null) {
			return null;
		}
		long now = System.currentTimeMillis();
		if (now - s.lastUsed > lifetimeSeconds * 1000) {
			byTicket.remove(ticket);
			return null;
		}
		s.lastUsed = now;
		return s;
	}

	public void remove(String ticket) {
		if (ticket != null) {
			byTicket.remove(ticket);
		}
	}
}
