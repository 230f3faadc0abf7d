// Stand-in for the document server: the call context and the helpers its service methods share.
package de.brivetor.ixserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.ValueClass;

/** The session of the running call, object id lookup, access, locks, report entries and find cursors. */
public abstract class ServiceBase {

	protected final Store store;
	protected final Sessions sessions;
	protected final String baseUrl;
	protected final String archiveName;
	protected Sessions.Session session;

	/** Open find cursors: search id → remaining result list (not saved). */
	protected final Map<String, List<?>> cursors = new HashMap<>();
	/** Upload URLs handed out: token → user id. */
	protected final Map<String, Integer> uploadTokens = new HashMap<>();
	/** Contents received on upload URLs and not yet taken by a checkin: key → true. */
	protected final Set<String> uploaded = new HashSet<>();

	/** Report action numbers and names (checkoutReportOptions lists them); login, delete and the substitution's forwarding use the client's numbers. */
	public static final int RP_LOGIN = 501;
	public static final int RP_LOGOUT = 2;
	public static final int RP_CREATE = 3;
	public static final int RP_EDIT = 4;
	public static final int RP_DELETE = 543;
	public static final int RP_RESTORE = 6;
	public static final int RP_NEW_VERSION = 7;
	public static final int RP_MOVE = 8;
	public static final int RP_REFERENCE = 9;
	public static final int RP_DELETE_FINALLY = 10;
	public static final int RP_WORKFLOW = 11;
	public static final int RP_CLIENT = 12;
	public static final int RP_SUBSTITUTION_SET = 13;
	public static final int RP_SUBSTITUTION_FORWARD = 731;
	public static final int RP_SUBSTITUTION_HAND_OVER = 732;
	protected static final Map<Integer, String> RP_NAMES = new TreeMap<>(Map.ofEntries(Map.entry(RP_LOGIN, "Login"),
			Map.entry(RP_LOGOUT, "Logout"), Map.entry(RP_CREATE, "Create entry"), Map.entry(RP_EDIT, "Edit entry"),
			Map.entry(RP_DELETE, "Delete entry"), Map.entry(RP_RESTORE, "Restore entry"),
			Map.entry(RP_NEW_VERSION, "New document version"), Map.entry(RP_MOVE, "Move entry"),
			Map.entry(RP_REFERENCE, "Reference entry"), Map.entry(RP_DELETE_FINALLY, "Delete entry finally"),
			Map.entry(RP_WORKFLOW, "Workflow"), Map.entry(RP_CLIENT, "Client report"),
			Map.entry(RP_SUBSTITUTION_SET, "Set substitution"),
			Map.entry(RP_SUBSTITUTION_FORWARD, "Forward substitution"),
			Map.entry(RP_SUBSTITUTION_HAND_OVER, "Hand over substitution")));

	protected ServiceBase(Store store, Sessions sessions, String baseUrl, String archiveName) {
		this.store = store;
		this.sessions = sessions;
		this.baseUrl = baseUrl;
		this.archiveName = archiveName;
	}

	/** Starts a call; a call without a valid ticket is refused. */
	void begin(Sessions.Session s, String method) {
		if (s == null) {
			throw new IxError(IxError.INVALID_SESSION, "Session ticket unknown or expired");
		}
		session = s;
	}

	/** Ends a call and saves the state after a call that may have changed it. */
	void end(String method) throws IOException {
		session = null;
		// checkouts may take locks or count up, so only pure reads skip the save
		if (!(method.startsWith("find") || method.startsWith("get") || method.startsWith("query")
				|| method.equals("alive") || method.equals("parseException"))) {
			store.save();
		}
	}

	// ------------------------------------------------------------------ time, ids

	public static String isoNow() {
		return iso(new Date());
	}

	public static String iso(Date d) {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(d);
	}

	/** The time stamp of a change, in the text form the client's TimeStamp gives (UTC). */
	public static String tStampNow() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.ROOT);
		f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		return f.format(new Date());
	}

	protected static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	protected static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	protected static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	// ------------------------------------------------------------------ users

	protected UserInfo me() {
		UserInfo u = store.state.users.get(session.userId);
		if (u == null) {
			throw new IxError(IxError.INVALID_SESSION, "User of the session no longer exists");
		}
		return u;
	}

	protected boolean hasRight(int flag) {
		return (me().getFlags() & flag) != 0;
	}

	protected boolean isAdmin() {
		return hasRight(1);
	}

	protected void requireRight(int flag, String what) {
		if (!hasRight(flag) && !isAdmin()) {
			throw IxError.denied(what);
		}
	}

	protected String userName(int id) {
		UserInfo u = store.state.users.get(id);
		return u == null ? null : u.getName();
	}

	/** A user or group by id, name or GUID. */
	protected UserInfo findUser(String idOrName) {
		if (empty(idOrName)) {
			return null;
		}
		int id = parseInt(idOrName, Integer.MIN_VALUE);
		if (id != Integer.MIN_VALUE) {
			return store.state.users.get(id);
		}
		for (UserInfo u : store.state.users.values()) {
			if (idOrName.equalsIgnoreCase(u.getName()) || idOrName.equalsIgnoreCase(u.getGuid())) {
				return u;
			}
		}
		return null;
	}

	/** The user's id and the ids of all groups it is in (recursively). */
	protected Set<Integer> principals(int userId) {
		Set<Integer> ids = new HashSet<>();
		List<Integer> todo = new ArrayList<>(List.of(userId));
		while (!todo.isEmpty()) {
			int id = todo.remove(todo.size() - 1);
			if (ids.add(id)) {
				UserInfo u = store.state.users.get(id);
				if (u != null && u.getGroupList() != null) {
					for (int g : u.getGroupList()) {
						todo.add(g);
					}
				}
			}
		}
		return ids;
	}

	// ------------------------------------------------------------------ access

	/** The id of the group everyone is in, as the client's ACL items name it. */
	public static final int EVERYONE = 9999;

	/**
	 * Access bits of the current user to an entry (1 read, 2 write, 4 delete, 8 edit document, 16 list, 32
	 * permissions): an entry without ACL items is open to all; else the union of the items for the user and
	 * its groups, and of those for everyone (the group id 9999 of the client's ACL items). "Ignore ACL" (4194304)
	 * and the administrator get all.
	 */
	protected int accessOf(AclItem[] items) {
		if (items == null || items.length == 0 || isAdmin() || hasRight(4194304)) {
			return 63;
		}
		Set<Integer> mine = principals(session.userId);
		int access = 0;
		for (AclItem it : items) {
			if (mine.contains(it.getId()) || it.getId() == EVERYONE || userIdOfName(it.getName(), mine)) {
				access |= it.getAccess();
			}
		}
		return access & 63;
	}

	private boolean userIdOfName(String name, Set<Integer> mine) {
		UserInfo u = empty(name) ? null : findUser(name);
		return u != null && mine.contains(u.getId());
	}

	// ------------------------------------------------------------------ locks

	/** Takes or checks the lock of an entry as the LockZ asks (NO, YES, IF_FREE, FORCE, SORD, DOC). */
	protected void lockForCheckout(Sord s, LockZ lock) {
		long z = lock == null ? LockC.NO.getBset() : lock.getBset();
		if (z == LockC.NO.getBset()) {
			return;
		}
		int holder = s.getLockId();
		int me = session.userId;
		if (z == LockC.IF_FREE.getBset()) {
			if (holder >= 0) {
				throw IxError.locked("entry " + s.getId(), userName(holder));
			}
		} else if (z != LockC.FORCE.getBset() && holder >= 0 && holder != me) {
			throw IxError.locked("entry " + s.getId(), userName(holder));
		}
		s.setLockId(me);
		s.setLockName(userName(me));
		if (z == LockC.DOC.getBset()) {
			s.setLockIdDoc(me);
		} else {
			s.setLockIdSord(me);
		}
	}

	/** Before a checkin: refused if another user holds the lock (FORCE passes). */
	protected void checkLockForCheckin(Sord s, LockZ lock) {
		long z = lock == null ? LockC.NO.getBset() : lock.getBset();
		int holder = s.getLockId();
		if (holder >= 0 && holder != session.userId && z != LockC.FORCE.getBset()) {
			throw IxError.locked("entry " + s.getId(), userName(holder));
		}
	}

	/** After a checkin the lock argument says whether to unlock: NO leaves the lock as it is, any other value releases it. */
	protected void lockAfterCheckin(Sord s, LockZ lock) {
		long z = lock == null ? LockC.NO.getBset() : lock.getBset();
		if (z != LockC.NO.getBset()) {
			unlock(s);
		}
	}

	protected static void unlock(Sord s) {
		s.setLockId(-1);
		s.setLockIdSord(-1);
		s.setLockIdDoc(-1);
		s.setLockName(null);
		s.setLockNameDoc(null);
	}

	// ------------------------------------------------------------------ report entries

	protected void report(int action, int objId, String comment) {
		report(action, objId, comment, null);
	}

	/** A report entry with extra info (the user's rights at a login, a new or forwarded substitution) for the client's details. */
	protected void report(int action, int objId, String comment, ValueClass extraInfo) {
		ReportInfo r = new ReportInfo();
		r.setId(Integer.toString(store.next("report")));
		r.setActionNo(action);
		r.setAction(RP_NAMES.getOrDefault(action, Integer.toString(action)));
		r.setActTimeISO(isoNow());
		r.setObjId(objId);
		if (session != null) {
			r.setUserId(session.userId);
			r.setUserName(userName(session.userId));
		}
		r.setComment(comment);
		r.setExtraInfo(extraInfo);
		store.state.reports.add(r);
	}

	// ------------------------------------------------------------------ wildcards

	/** A search text with * and ? as a case-insensitive pattern (the whole value must match). */
	protected static Pattern wildcard(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c == '*') {
				sb.append(".*");
			} else if (c == '?') {
				sb.append('.');
			} else {
				sb.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
	}

	protected static boolean matches(String text, String value) {
		if (empty(text)) {
			return true;
		}
		return value != null && wildcard(text).matcher(value).matches();
	}

	/** Paging of a cursor: the items from {@code idx}, at most {@code max}. */
	protected static <T> List<T> page(List<T> all, int idx, int max) {
		int from = Math.max(0, Math.min(idx, all.size()));
		int to = max <= 0 ? all.size() : Math.min(all.size(), from + max);
		return new ArrayList<>(all.subList(from, to));
	}

	protected String openCursor(List<?> all) {
		String id = newToken();
		cursors.put(id, all);
		return id;
	}

	@SuppressWarnings("unchecked")
	protected <T> List<T> cursor(String searchId) {
		List<T> all = (List<T>) cursors.get(searchId);
		if (all == null) {
			throw IxError.notFound("search " + searchId);
		}
		return all;
	}
}
