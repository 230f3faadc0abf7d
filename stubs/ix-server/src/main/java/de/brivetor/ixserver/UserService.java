// Stand-in for the document server: login, server info, users, profiles, config files, terms, counters, keywords, maps.
package de.brivetor.ixserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import de.brivetor.ix.client.Any;
import de.brivetor.ix.client.CheckinUsersC;
import de.brivetor.ix.client.CheckinUsersZ;
import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.CheckoutUsersZ;
import de.brivetor.ix.client.ClientInfo;
import de.brivetor.ix.client.ColorData;
import de.brivetor.ix.client.ConfigFile;
import de.brivetor.ix.client.ConfigFileC;
import de.brivetor.ix.client.ConfigFileZ;
import de.brivetor.ix.client.CounterInfo;
import de.brivetor.ix.client.CryptInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindTranslateTermInfo;
import de.brivetor.ix.client.FindUserInfo;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.KeyInfo;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.KeywordList;
import de.brivetor.ix.client.KeywordZ;
import de.brivetor.ix.client.License;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.LoginResult;
import de.brivetor.ix.client.MapData;
import de.brivetor.ix.client.MapHist;
import de.brivetor.ix.client.MapHistItem;
import de.brivetor.ix.client.MapHistZ;
import de.brivetor.ix.client.MapValue;
import de.brivetor.ix.client.NotifyServerInfo;
import de.brivetor.ix.client.ReplSetName;
import de.brivetor.ix.client.ReportInfoUserProps;
import de.brivetor.ix.client.ServerInfo;
import de.brivetor.ix.client.SessionOptions;
import de.brivetor.ix.client.StoreInfo;
import de.brivetor.ix.client.TranslateTerm;
import de.brivetor.ix.client.TranslateTermC;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.UserProfile;
import de.brivetor.ix.client.ValueClass;
import de.brivetor.ix.client.plugin.PluginInfo;

/** Login and session, server information, users and groups, options, config files, terms, counters, keywords, maps. */
public abstract class UserService extends EntryService {

	/**
	 * The server version reported: main release 23, not older than the client's 23.05.000.000, and below 23.6, from
	 * which on the client confirms tasks in the forms web app, which this server does not serve.
	 */
	public static final String VERSION = "23.05.000.000";
	/** Global options are kept under this user id, as the client addresses them. */
	public static final int GLOBAL_PROFILE_ID = Integer.MAX_VALUE;

	protected final Users users;

	protected UserService(Store store, Sessions sessions, String baseUrl, String archiveName, Users users) {
		super(store, sessions, baseUrl, archiveName);
		this.users = users;
	}

	// ------------------------------------------------------------------ login

	/** Login by name and password, or SSO (only an OS user listed in the users file). */
	LoginResult doLogin(String user, String password, boolean sso, String runAs, String computer, ClientInfo ci) {
		synchronized (store) {
			UserInfo u;
			if (sso) {
				boolean listed = user != null && users.entries().stream().anyMatch(e -> e.name().equalsIgnoreCase(user));
				u = listed ? store.userByName(user) : null;
				if (u == null) {
					throw new IxError(IxError.NOT_FOUND, "Unknown user " + user);
				}
			} else {
				u = empty(user) ? null : store.userByName(user);
				if (u == null || u.getType() != Store.USER_TYPE) {
					throw new IxError(IxError.NOT_FOUND, "Unknown user " + user);
				}
				if (!Store.checkPassword(store.state.passwords.get(u.getId()), password)) {
					throw new IxError(IxError.WRONG_PASSWORD, "Wrong password for " + user);
				}
			}
			if (!empty(runAs) && !runAs.equalsIgnoreCase(u.getName())) {
				if ((u.getFlags() & 1) == 0) {
					throw IxError.denied("run as " + runAs);
				}
				u = store.userByName(runAs);
				if (u == null) {
					throw new IxError(IxError.NOT_FOUND, "Unknown user " + runAs);
				}
			}
			if ((u.getFlags() & 134217728) != 0) {
				throw IxError.denied("login of " + u.getName());
			}
			Sessions.Session s = sessions.create(u.getId(), computer);
			if (ci != null) {
				s.language = ci.getLanguage();
				s.timeZone = ci.getTimeZone();
			}
			session = s;
			try {
				report(RP_LOGIN, 0, computer, loginProps(u));
				store.save();
				return loginResult(s);
			} catch (IOException e) {
				throw new IxError(IxError.INTERNAL, "cannot save: " + e);
			} finally {
				session = null;
			}
		}
	}

	/** Ends the session of a ticket (unknown tickets are ignored). */
	void logout(String ticket) throws IOException {
		synchronized (store) {
			Sessions.Session s = sessions.get(ticket);
			if (s == null) {
				return;
			}
			session = s;
			try {
				report(RP_LOGOUT, 0, s.computer);
				store.save();
			} finally {
				session = null;
				sessions.remove(ticket);
			}
		}
	}

	protected LoginResult loginResult(Sessions.Session s) {
		LoginResult lr = new LoginResult();
		ClientInfo ci = new ClientInfo();
		ci.setTicket(s.ticket);
		ci.setLanguage(s.language);
		ci.setTimeZone(s.timeZone);
		lr.setClientInfo(ci);
		lr.setTicketLifetime(sessions.getLifetimeSeconds());
		UserInfo u = userOut(store.state.users.get(s.userId));
		if (s.roles != null && u.getGroupList() != null) {
			// after activateRoles the user's groups are the roles the session acts as
			u.setGroupList(Arrays.stream(u.getGroupList()).filter(s.roles::contains).toArray());
		}
		List<UserName> roles = new ArrayList<>();
		for (int g : principals(s.userId)) {
			UserInfo gu = store.state.users.get(g);
			if (g != s.userId && gu != null) {
				roles.add(new UserName(gu));
			}
		}
		u.setAvailableRoles(roles);
		lr.setUser(u);
		lr.setActiveSubstitutions(activeSubstitutionsFor(s.userId));
		return lr;
	}

	protected abstract List<de.brivetor.ix.client.subs.Substitution> activeSubstitutionsFor(int userId);

	/**
	 * What a login's report entry keeps of the user: its rights, its effective groups (all groups it is in, and the
	 * users it substitutes) with their names, and its active substitutions.
	 */
	private ReportInfoUserProps loginProps(UserInfo user) {
		List<de.brivetor.ix.client.subs.Substitution> subs = activeSubstitutionsFor(user.getId());
		Set<Integer> eff = new TreeSet<>(principals(user.getId()));
		eff.remove(user.getId());
		subs.forEach(sub -> eff.add(sub.getUserId()));
		Map<Integer, String> names = new LinkedHashMap<>();
		eff.forEach(id -> names.put(id, userName(id)));
		UserInfo effective = userOut(user);
		effective.setGroupList(eff.stream().mapToInt(Integer::intValue).toArray());
		ReportInfoUserProps props = new ReportInfoUserProps();
		props.setSubstitutions(subs);
		props.setUserInfo(userOut(user));
		props.setUserInfoEff(effective);
		props.setIdsToNames(names);
		return props;
	}

	/** A further login on an existing connection: the same check, a new session. */
	public LoginResult login(String user, String password, String computer, String runAs) {
		Sessions.Session keep = session;
		try {
			return doLogin(user, password, false, runAs, computer, null);
		} finally {
			session = keep;
		}
	}

	public LoginResult activateRoles(List<Integer> roleIds) {
		Set<Integer> allowed = principals(session.userId);
		for (int id : roleIds == null ? List.<Integer>of() : roleIds) {
			if (!allowed.contains(id)) {
				throw IxError.denied("role " + id);
			}
		}
		session.roles = roleIds;
		return loginResult(session);
	}

	public void alive() {
		// the session is valid: nothing else to do
	}

	public IXExceptionData parseException(String text) {
		return IXExceptionParser.parse(text);
	}

	/** Version, archive name; the licence grants nothing (no serial number, no option, no known edition). */
	public ServerInfo getServerInfo() {
		ServerInfo si = new ServerInfo();
		si.setVersion(VERSION);
		si.setInstanceName(archiveName);
		si.setDatabaseEngine("JSON file");
		License l = new License();
		l.setSerno("");
		l.setFultext(false);
		l.setProfessional(false);
		l.setSignature(false);
		l.setStack(false);
		Map<String, String> options = new LinkedHashMap<>();
		options.put("product", "unlicensed");
		l.setLicenseOptions(options);
		si.setLicense(l);
		return si;
	}

	public SessionOptions getSessionOptions() {
		SessionOptions so = new SessionOptions();
		so.setOptions(session.options.entrySet().stream().map(e -> new KeyValue(e.getKey(), e.getValue()))
				.toArray(KeyValue[]::new));
		return so;
	}

	public void setSessionOptions(SessionOptions so) {
		if (so != null && so.getOptions() != null) {
			for (KeyValue kv : so.getOptions()) {
				if (empty(kv.getValue())) {
					session.options.remove(kv.getKey());
				} else {
					session.options.put(kv.getKey(), kv.getValue());
				}
			}
		}
	}

	public void notifyServer(NotifyServerInfo info) {
		// usage counts of the client: this server keeps no statistics
	}

	// ------------------------------------------------------------------ users and groups

	protected UserInfo userOut(UserInfo stored) {
		UserInfo u = new UserInfo(stored);
		u.setPwd(null);
		return u;
	}

	private List<UserInfo> usersFor(String[] ids, long z) {
		List<UserInfo> base = new ArrayList<>();
		if (ids != null) {
			for (String id : ids) {
				UserInfo u = findUser(id);
				if (u == null) {
					throw IxError.notFound("user " + id);
				}
				base.add(u);
			}
		}
		Set<UserInfo> out = new LinkedHashSet<>();
		if (z == CheckoutUsersC.ALL_USERS_AND_GROUPS.getBset() || (z == 0 && ids == null)) {
			out.addAll(store.state.users.values());
		} else if (z == CheckoutUsersC.GROUPS_OF_MEMBER_RECURSIVE.getBset()
				|| z == CheckoutUsersC.GROUPS_OF_MEMBER_RECURSIVE_RAW.getBset()) {
			for (UserInfo u : base) {
				for (int g : principals(u.getId())) {
					UserInfo gu = store.state.users.get(g);
					if (g != u.getId() && gu != null) {
						out.add(gu);
					}
				}
			}
		} else if (z == CheckoutUsersC.MEMBERS_OF_GROUP_RECURSIVE.getBset()
				|| z == CheckoutUsersC.USERS_OF_GROUP_RECURSIVE.getBset()) {
			boolean onlyUsers = z == CheckoutUsersC.USERS_OF_GROUP_RECURSIVE.getBset();
			for (UserInfo g : base) {
				for (UserInfo u : store.state.users.values()) {
					if (u.getId() != g.getId() && principals(u.getId()).contains(g.getId())
							&& (!onlyUsers || u.getType() == Store.USER_TYPE)) {
						out.add(u);
					}
				}
			}
		} else if (z == CheckoutUsersC.USERS_OF_SUPERIOR.getBset() || z == CheckoutUsersC.USERS_OF_SUBADMIN.getBset()
				|| z == CheckoutUsersC.USERS_OF_SUPERIOR_OR_SUBADMIN.getBset()) {
			for (UserInfo boss : base) {
				for (UserInfo u : store.state.users.values()) {
					boolean superior = u.getParent() == boss.getId() && u.getId() != boss.getId();
					boolean subadmin = (boss.getFlags() & (1 | 64)) != 0;
					if (z == CheckoutUsersC.USERS_OF_SUPERIOR.getBset() ? superior
							: z == CheckoutUsersC.USERS_OF_SUBADMIN.getBset() ? subadmin : superior || subadmin) {
						out.add(u);
					}
				}
			}
		} else {
			out.addAll(base);
		}
		return new ArrayList<>(out);
	}

	public UserInfo[] checkoutUsers(String[] ids, CheckoutUsersZ z, LockZ lock) {
		return usersFor(ids, z == null ? 0 : z.getBset()).stream().map(this::userOut).toArray(UserInfo[]::new);
	}

	public UserName[] getUserNames(String[] ids, CheckoutUsersZ z) {
		return usersFor(ids, z == null ? 0 : z.getBset()).stream().map(UserName::new).toArray(UserName[]::new);
	}

	public UserInfo createUser(String templateId) {
		UserInfo t = empty(templateId) ? null : findUser(templateId);
		UserInfo u = t == null ? new UserInfo() : userOut(t);
		u.setId(-1);
		u.setGuid(null);
		if (t == null) {
			u.setName("");
			u.setType(Store.USER_TYPE);
			u.setFlags(Store.USER_FLAGS);
			u.setFlags2(Store.FLAG2_INTERACTIVE_LOGIN | Store.FLAG2_VISIBLE);
			u.setGroupList(new int[0]);
			u.setUserProps(Store.emptyUserProps());
			u.setParent(session.userId);
		}
		return u;
	}

	public int[] checkinUsers(UserInfo[] infos, CheckinUsersZ z, LockZ lock) {
		long b = z == null ? CheckinUsersC.WRITE.getBset() : z.getBset();
		boolean admin = isAdmin() || hasRight(64);
		int[] ids = new int[infos.length];
		for (int i = 0; i < infos.length; i++) {
			UserInfo in = infos[i];
			UserInfo stored = in.getId() >= 0 ? store.state.users.get(in.getId()) : null;
			boolean own = stored != null && stored.getId() == session.userId;
			if (!admin && !(own && b == CheckinUsersC.PASSWORD.getBset() && hasRight(16))) {
				throw IxError.denied("edit users");
			}
			boolean writes = stored == null || (b & CheckinUsersC.WRITE.getBset()) != 0;
			if (writes && empty(in.getName())) {
				throw IxError.invalid("user name");
			}
			UserInfo sameName = writes ? store.userByName(in.getName()) : null;
			if (sameName != null && (stored == null || sameName.getId() != stored.getId())) {
				throw IxError.invalid("a user or group named " + in.getName() + " exists");
			}
			if (stored == null) {
				stored = new UserInfo(in);
				stored.setId(store.next("user"));
				stored.setGuid(Store.guid());
				store.state.users.put(stored.getId(), stored);
				store.state.passwords.put(stored.getId(), Store.hash(Fields.of(in).str("pwd")));
			} else if ((b & CheckinUsersC.WRITE.getBset()) != 0) {
				int id = stored.getId();
				String guid = stored.getGuid();
				stored = new UserInfo(in);
				stored.setId(id);
				stored.setGuid(guid);
				store.state.users.put(id, stored);
			}
			String pwd = Fields.of(in).str("pwd");
			if ((b & CheckinUsersC.PASSWORD.getBset()) != 0 && pwd != null) {
				store.state.passwords.put(stored.getId(), Store.hash(pwd));
			}
			stored.setPwd(null);
			ids[i] = stored.getId();
		}
		return ids;
	}

	public void deleteUsers(String[] ids, LockZ lock) {
		if (!isAdmin() && !hasRight(64)) {
			throw IxError.denied("delete users");
		}
		for (String id : ids) {
			UserInfo u = findUser(id);
			if (u == null) {
				throw IxError.notFound("user " + id);
			}
			if (u.getId() == session.userId) {
				throw IxError.invalid("one cannot delete oneself");
			}
			store.state.users.remove(u.getId());
			store.state.passwords.remove(u.getId());
			store.state.options.remove(Integer.toString(u.getId()));
			for (UserInfo other : store.state.users.values()) {
				if (other.getGroupList() != null) {
					other.setGroupList(Arrays.stream(other.getGroupList()).filter(g -> g != u.getId()).toArray());
				}
			}
		}
	}

	public FindResult findFirstUsers(FindUserInfo info, int max) {
		Fields f = Fields.of(info);
		CheckoutUsersZ cz = f.obj("checkoutUsersZ", CheckoutUsersZ.class);
		long z = cz == null ? 0 : cz.getBset();
		String[] userIds = f.strings("userIds");
		List<UserInfo> all = usersFor(userIds, z == 0 && userIds == null ? CheckoutUsersC.ALL_USERS_AND_GROUPS.getBset() : z);
		String name = f.str("name");
		List<UserInfo> hits = new ArrayList<>();
		for (UserInfo u : all) {
			if (f.bool("onlyUsers") && u.getType() != Store.USER_TYPE || f.bool("onlyGroups") && u.getType() != Store.GROUP_TYPE) {
				continue;
			}
			if (!empty(name) && !matches(name, u.getName())) {
				continue;
			}
			if (info.getHasFlags2() != 0 && (u.getFlags2() & info.getHasFlags2() & ~0x1000) != (info.getHasFlags2() & ~0x1000)) {
				continue;
			}
			hits.add(u);
		}
		hits.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName()));
		List<Object> cursor = new ArrayList<>(hits);
		cursor.add(0, f.bool("returnUserInfoMap"));
		String id = openCursor(cursor);
		return userPage(id, cursor, 0, max);
	}

	public FindResult findNextUsers(String searchId, int idx, int max) {
		return userPage(searchId, cursor(searchId), idx, max);
	}

	private FindResult userPage(String searchId, List<Object> cursor, int idx, int max) {
		boolean infos = (Boolean) cursor.get(0);
		List<Object> all = cursor.subList(1, cursor.size());
		List<Object> page = page(all, idx, max);
		FindResult r = new FindResult();
		r.setSearchId(searchId);
		Map<String, UserName> names = new LinkedHashMap<>();
		Map<String, UserInfo> userInfos = new LinkedHashMap<>();
		List<ValueClass> sorted = new ArrayList<>();
		for (Object o : page) {
			UserInfo u = userOut((UserInfo) o);
			names.put(Integer.toString(u.getId()), new UserName(u));
			if (infos) {
				userInfos.put(Integer.toString(u.getId()), u);
			}
			sorted.add(infos ? u : new UserName(u));
		}
		r.setUserNames(names);
		r.setUserInfos(userInfos);
		r.setSortedResult(sorted);
		r.setCount(all.size());
		r.setMoreResults(idx + page.size() < all.size());
		return r;
	}

	// ------------------------------------------------------------------ user profiles

	private Map<String, String> optionsOf(int userId) {
		return store.state.options.computeIfAbsent(Integer.toString(userId), k -> new LinkedHashMap<>());
	}

	private int profileUser(String userId) {
		if (empty(userId)) {
			return session.userId;
		}
		int id = parseInt(userId, Integer.MIN_VALUE);
		if (id == GLOBAL_PROFILE_ID) {
			return id;
		}
		UserInfo u = findUser(userId);
		if (u == null) {
			throw IxError.notFound("user " + userId);
		}
		return u.getId();
	}

	private static List<Pattern> patterns(KeyValue[] kvs) {
		if (kvs == null || kvs.length == 0) {
			return null;
		}
		List<Pattern> p = new ArrayList<>();
		for (KeyValue kv : kvs) {
			p.add(wildcard(kv.getKey()));
		}
		return p;
	}

	private static KeyValue[] select(Map<String, String> opts, List<Pattern> patterns) {
		List<KeyValue> out = new ArrayList<>();
		for (Map.Entry<String, String> e : opts.entrySet()) {
			if (patterns == null || patterns.stream().anyMatch(p -> p.matcher(e.getKey()).matches())) {
				out.add(new KeyValue(e.getKey(), e.getValue()));
			}
		}
		return out.toArray(new KeyValue[0]);
	}

	/** Options of the user: own values over group values over the archive's defaults (unless excluded). */
	public UserProfile checkoutUserProfile(UserProfile profile, LockZ lock) {
		Fields pf = Fields.of(profile);
		int userId = profileUser(pf.str("userId"));
		List<Pattern> patterns = patterns(profile.getOptions());
		UserProfile r = new UserProfile();
		r.setUserId(Integer.toString(userId));
		r.setGroupId(-1);
		Map<String, String> merged = new LinkedHashMap<>();
		if (!pf.bool("excludeDefaultValues") && userId != GLOBAL_PROFILE_ID) {
			KeyValue[] defs = select(optionsOf(GLOBAL_PROFILE_ID), patterns);
			r.setDefaultOptions(defs);
			for (KeyValue kv : defs) {
				merged.put(kv.getKey(), kv.getValue());
			}
		}
		if (!pf.bool("excludeGroupValues") && userId != GLOBAL_PROFILE_ID) {
			List<KeyValue> groupOpts = new ArrayList<>();
			for (int g : principals(userId)) {
				if (g != userId && store.state.options.containsKey(Integer.toString(g))) {
					KeyValue[] kv = select(optionsOf(g), patterns);
					if (kv.length > 0 && r.getGroupId() == -1) {
						r.setGroupId(g);
					}
					groupOpts.addAll(Arrays.asList(kv));
				}
			}
			r.setGroupOptions(groupOpts.toArray(new KeyValue[0]));
			for (KeyValue kv : groupOpts) {
				merged.put(kv.getKey(), kv.getValue());
			}
		}
		KeyValue[] own = select(optionsOf(userId), patterns);
		r.setUserOptions(own);
		for (KeyValue kv : own) {
			merged.put(kv.getKey(), kv.getValue());
		}
		r.setOptions(merged.entrySet().stream().map(e -> new KeyValue(e.getKey(), e.getValue())).toArray(KeyValue[]::new));
		return r;
	}

	public UserProfile checkinUserProfile(UserProfile profile, LockZ lock) {
		int userId = profileUser(Fields.of(profile).str("userId"));
		if (userId != session.userId && !isAdmin() && !hasRight(2)) {
			throw IxError.denied("options of user " + userId);
		}
		Map<String, String> opts = optionsOf(userId);
		if (profile.getOptions() != null) {
			for (KeyValue kv : profile.getOptions()) {
				if (kv.getKey() != null) {
					opts.put(kv.getKey(), kv.getValue() == null ? "" : kv.getValue());
				}
			}
		}
		UserProfile r = new UserProfile();
		r.setUserId(Integer.toString(userId));
		r.setOptions(select(opts, null));
		return r;
	}

	public void deleteUserProfile(UserProfile profile, LockZ lock) {
		int userId = profileUser(Fields.of(profile).str("userId"));
		if (userId != session.userId && !isAdmin() && !hasRight(2)) {
			throw IxError.denied("options of user " + userId);
		}
		List<Pattern> patterns = patterns(profile.getOptions());
		Map<String, String> opts = optionsOf(userId);
		if (patterns == null) {
			opts.clear();
		} else {
			opts.keySet().removeIf(k -> patterns.stream().anyMatch(p -> p.matcher(k).matches()));
		}
	}

	// ------------------------------------------------------------------ config files

	/** Whether the caller acts for the user (an active substitution). */
	protected abstract boolean substitutes(int userId);

	/** Whether the caller acts for the user with access to its postbox (an active substitution that allows it). */
	protected abstract boolean substitutesPostbox(int userId);

	/**
	 * Config files in a user's folder ("ID/...") belong to that user: others may only put files into its postbox
	 * ("ID/postbox/...") and read them as its substitute. The scripts folder needs the right to edit scripts, other
	 * folders the right to edit the configuration; the administrator may do all.
	 */
	private void checkConfigAccess(String name, boolean write) {
		if (isAdmin()) {
			return;
		}
		int slash = name.indexOf('/');
		int owner = slash > 0 ? parseInt(name.substring(0, slash), Integer.MIN_VALUE) : Integer.MIN_VALUE;
		if (owner != Integer.MIN_VALUE) {
			boolean postbox = name.startsWith(owner + "/postbox/");
			// a substitute reads the postbox only where the substitution allows it
			if (owner == session.userId || (write ? postbox : postbox ? substitutesPostbox(owner) : substitutes(owner))) {
				return;
			}
			throw IxError.denied("config file " + name);
		}
		if (!write) {
			return;
		}
		if (name.startsWith(ConfigFileC.ELO_SCRIPTS + "/")) {
			requireRight(65536, "edit scripts");
		} else {
			requireRight(2, "edit configuration");
		}
	}

	/** A config file as the client sees it: its name within its folder, size, date and download URL. */
	private ConfigFile configOut(Store.ConfigEntry e, boolean withUrl) {
		ConfigFile f = new ConfigFile();
		f.setName(e.name.substring(e.name.lastIndexOf('/') + 1));
		f.setSize(e.size);
		f.setLastModifiedISO(e.lastModifiedISO);
		if (withUrl) {
			f.setUrl(baseUrl + "/doc/" + e.blob);
		}
		return f;
	}

	/** Names may end in "/*" (all files of that folder) or hold * and ?. */
	public ConfigFile[] checkoutConfigFiles(String[] names, ConfigFileZ z, LockZ lock) {
		List<ConfigFile> out = new ArrayList<>();
		for (String name : names == null ? new String[] { "*" } : names) {
			checkConfigAccess(name, false);
			for (Store.ConfigEntry e : store.state.configFiles.values()) {
				if (matches(name, e.name)) {
					out.add(configOut(e, true));
				}
			}
		}
		return out.toArray(new ConfigFile[0]);
	}

	public ConfigFile[] checkinConfigFilesBegin(String[] names) {
		List<ConfigFile> out = new ArrayList<>();
		for (String name : names) {
			if (empty(name) || name.contains("..") || name.contains("*")) {
				throw IxError.invalid("config file name " + name);
			}
			checkConfigAccess(name, true);
			ConfigFile f = new ConfigFile();
			f.setName(name);
			String token = newToken();
			uploadTokens.put(token, session.userId);
			f.setUrl(baseUrl + "/upload/" + token);
			out.add(f);
		}
		return out.toArray(new ConfigFile[0]);
	}

	public ConfigFile[] checkinConfigFilesEnd(ConfigFile[] files, LockZ lock) throws IOException {
		List<ConfigFile> out = new ArrayList<>();
		for (ConfigFile f : files) {
			checkConfigAccess(f.getName(), true);
			String uploadResult = Fields.of(f).str("uploadResult");
			if (empty(uploadResult) || !uploaded.remove(uploadResult)) {
				throw IxError.invalid("upload result of " + f.getName());
			}
			Store.ConfigEntry e = new Store.ConfigEntry();
			e.name = f.getName();
			e.blob = uploadResult;
			byte[] data = store.getBlob(e.blob);
			e.size = data == null ? 0 : data.length;
			e.lastModifiedISO = empty(f.getLastModifiedISO()) ? isoNow() : f.getLastModifiedISO();
			Store.ConfigEntry old = store.state.configFiles.put(e.name, e);
			if (old != null) {
				store.deleteBlob(old.blob);
			}
			out.add(configOut(e, true));
		}
		return out.toArray(new ConfigFile[0]);
	}

	public void deleteConfigFiles(String[] names, LockZ lock) {
		for (String name : names) {
			checkConfigAccess(name, true);
			store.state.configFiles.values().removeIf(e -> {
				boolean m = matches(name, e.name);
				if (m) {
					store.deleteBlob(e.blob);
				}
				return m;
			});
		}
	}

	/** The folder of the client's scripts among the config files. */
	public static String scriptFolder() {
		return ConfigFileC.ELO_SCRIPTS;
	}

	// ------------------------------------------------------------------ translate terms

	public TranslateTerm[] checkoutTranslateTerms(String[] ids, LockZ lock) {
		List<TranslateTerm> out = new ArrayList<>();
		if (ids == null) {
			out.addAll(store.state.translateTerms.values());
		} else {
			for (String id : ids) {
				TranslateTerm t = TranslateTermC.TASKIDS_FOR_SYSTEM_LANGUAGES[0].equals(id) ? systemLanguages() : findTerm(id);
				if (t != null) {
					out.add(t);
				}
			}
		}
		return out.toArray(new TranslateTerm[0]);
	}

	/** The guid under which the client stores the system languages. */
	private static final String SYSTEM_LANGUAGES = "SYSTEM_LANGUAGES";

	/**
	 * The languages of this server: as the client stored them, else the client's language and those the kept
	 * translations are in.
	 */
	private TranslateTerm systemLanguages() {
		TranslateTerm stored = store.state.translateTerms.get(SYSTEM_LANGUAGES);
		if (stored != null) {
			return stored;
		}
		Set<String> langs = new TreeSet<>();
		if (!empty(session.language)) {
			langs.add(session.language);
		}
		for (TranslateTerm t : store.state.translateTerms.values()) {
			if (t.getLangs() != null) {
				langs.addAll(Arrays.asList(t.getLangs()));
			}
		}
		TranslateTerm t = new TranslateTerm();
		t.setLangs(langs.toArray(new String[0]));
		return t;
	}

	private TranslateTerm findTerm(String id) {
		TranslateTerm t = store.state.translateTerms.get(id);
		if (t != null) {
			return t;
		}
		for (TranslateTerm x : store.state.translateTerms.values()) {
			if (x.getTermLangs() != null && Arrays.asList(x.getTermLangs()).contains(id)) {
				return x;
			}
		}
		return null;
	}

	public void checkinTranslateTerms(TranslateTerm[] terms, LockZ lock) {
		requireRight(2, "edit translations");
		for (TranslateTerm t : terms) {
			if (empty(t.getGuid())) {
				t.setGuid(Store.guid());
			}
			store.state.translateTerms.put(t.getGuid(), t);
		}
	}

	public void deleteTranslateTerms(String[] ids, LockZ lock) {
		requireRight(2, "edit translations");
		for (String id : ids) {
			TranslateTerm t = findTerm(id);
			if (t != null) {
				store.state.translateTerms.remove(t.getGuid());
			}
		}
	}

	public FindResult findFirstTranslateTerms(FindTranslateTermInfo info, int max) {
		Fields fi = Fields.of(info);
		String[] wanted = fi.strings("terms");
		List<TranslateTerm> hits = new ArrayList<>();
		for (TranslateTerm t : store.state.translateTerms.values()) {
			if (t.isDeleted() && !fi.bool("inclDeleted") || SYSTEM_LANGUAGES.equals(t.getGuid())) {
				continue;
			}
			boolean ok = wanted == null || wanted.length == 0;
			if (!ok && t.getTermLangs() != null) {
				for (String want : wanted) {
					for (String have : t.getTermLangs()) {
						ok |= matches(want, have);
					}
				}
			}
			if (ok) {
				hits.add(t);
			}
		}
		String id = openCursor(hits);
		return termPage(id, hits, 0, max);
	}

	public FindResult findNextTranslateTerms(String searchId, int idx, int max) {
		return termPage(searchId, cursor(searchId), idx, max);
	}

	private FindResult termPage(String searchId, List<TranslateTerm> all, int idx, int max) {
		List<TranslateTerm> page = page(all, idx, max);
		FindResult r = new FindResult();
		r.setSearchId(searchId);
		r.setTranslateTerms(page.toArray(new TranslateTerm[0]));
		r.setCount(all.size());
		r.setMoreResults(idx + page.size() < all.size());
		return r;
	}

	// ------------------------------------------------------------------ counters

	/** Counters by name (null: all); with increment, each answers its value and counts up by one. */
	public CounterInfo[] checkoutCounters(String[] names, boolean increment, LockZ lock) {
		List<CounterInfo> out = new ArrayList<>();
		for (String name : names == null ? store.state.counters.keySet().toArray(new String[0]) : names) {
			Integer v = store.state.counters.get(name);
			if (v == null) {
				throw IxError.notFound("counter " + name);
			}
			out.add(new CounterInfo(name, v));
			if (increment) {
				store.state.counters.put(name, v + 1);
			}
		}
		return out.toArray(new CounterInfo[0]);
	}

	public void checkinCounters(CounterInfo[] infos, LockZ lock) {
		for (CounterInfo c : infos) {
			if (empty(c.getName())) {
				throw IxError.invalid("counter name");
			}
			store.state.counters.put(c.getName(), c.getValue());
		}
	}

	// ------------------------------------------------------------------ colours, keys, crypt, storage, replication

	public ColorData[] checkoutColors(LockZ lock) {
		return store.state.colors.values().stream().filter(c -> !c.isDeleted()).toArray(ColorData[]::new);
	}

	public ColorData[] checkoutColors2(int flags, LockZ lock) {
		return store.state.colors.values().toArray(new ColorData[0]);
	}

	/** Access keys: this server keeps none. */
	public KeyInfo[] checkoutKeys(String[] ids, LockZ lock) {
		return new KeyInfo[0];
	}

	/** Encryption sets: this server keeps none. */
	public CryptInfo[] checkoutCryptInfos(Object ids, LockZ lock) {
		return new CryptInfo[0];
	}

	/** Storage paths: this server keeps documents in its data folder only. */
	public StoreInfo[] checkoutStorage(Object ids, LockZ lock) {
		return new StoreInfo[0];
	}

	public ReplSetName[] checkoutReplNames(LockZ lock) {
		return store.state.replNames.values().toArray(new ReplSetName[0]);
	}

	public void checkinReplNames(ReplSetName[] names, LockZ lock) {
		requireRight(1048576, "edit replication sets");
		for (ReplSetName n : names) {
			if (n.getId() <= 0) {
				n.setId(store.next("repl"));
			}
			store.state.replNames.put(n.getId(), n);
		}
	}

	public List<PluginInfo> PluginService_getPlugins() {
		return AiPlugin.plugins();
	}

	/** Registered functions: none are installed here (the client reads NOT_FOUND that way). */
	public Any executeRegisteredFunction(String name, Any arg) {
		throw IxError.notFound("registered function " + name);
	}

	// ------------------------------------------------------------------ keywords

	public KeywordList checkoutKeywordList(String id, KeywordZ z, int max, LockZ lock) {
		Keyword k = store.state.keywordLists.get(id);
		if (k == null) {
			throw IxError.notFound("keyword list " + id);
		}
		KeywordList l = new KeywordList();
		l.setId(id);
		l.setChildren(k.getChildren() == null ? new Keyword[0] : k.getChildren());
		// the list's stamp changes with its content (the client reloads a list whose stamp differs from its cached one)
		l.setTStamp(Integer.toHexString(de.brivetor.ix.client.IXJson.gson().toJson(k).hashCode()));
		return l;
	}

	/** No ids: all keyword lists, each as its root (the list's id). */
	public Keyword[] checkoutKeywords(String[] ids, KeywordZ z, int max, LockZ lock) {
		List<Keyword> out = new ArrayList<>();
		for (String id : ids == null ? store.state.keywordLists.keySet() : Arrays.asList(ids)) {
			Keyword k = store.state.keywordLists.get(id);
			if (k == null) {
				k = findKeyword(id);
			}
			if (k == null) {
				throw IxError.notFound("keyword " + id);
			}
			out.add(k);
		}
		return out.toArray(new Keyword[0]);
	}

	/**
	 * A keyword list's root has the list's id; its children are stored with it. A keyword is stored with the children
	 * given (new ones get an id below it); a child sent without children keeps the ones it has, and a keyword that is
	 * not a list's root takes the place of the one with its id.
	 */
	public void checkinKeywords(Keyword[] keywords, LockZ lock) {
		requireRight(262144, "edit keyword lists");
		for (Keyword k : keywords) {
			if (empty(k.getId())) {
				throw IxError.invalid("keyword id");
			}
			Keyword old = store.state.keywordLists.containsKey(k.getId()) ? store.state.keywordLists.get(k.getId()) : findKeyword(k.getId());
			keepChildren(k, old);
			Keyword parent = old == null ? null : parentOf(old);
			if (parent == null) {
				store.state.keywordLists.put(k.getId(), k);
			} else {
				Keyword[] siblings = parent.getChildren();
				for (int i = 0; i < siblings.length; i++) {
					if (siblings[i] == old) {
						siblings[i] = k;
					}
				}
			}
		}
	}

	private void keepChildren(Keyword k, Keyword old) {
		Keyword[] was = old == null || old.getChildren() == null ? new Keyword[0] : old.getChildren();
		if (k.getChildren() == null) {
			k.setChildren(was);
			return;
		}
		int next = 0;
		for (Keyword c : k.getChildren()) {
			if (!empty(c.getId()) && c.getId().startsWith(k.getId() + ".")) {
				next = Math.max(next, parseInt(c.getId().substring(k.getId().length() + 1), -1) + 1);
			}
		}
		for (Keyword c : k.getChildren()) {
			if (empty(c.getId())) {
				c.setId(k.getId() + "." + next++);
			}
			if (c.getChildren() == null) {
				Keyword prev = Arrays.stream(was).filter(w -> c.getId().equals(w.getId())).findFirst().orElse(null);
				c.setChildren(prev == null || prev.getChildren() == null ? new Keyword[0] : prev.getChildren());
			}
		}
	}

	/** The keyword holding the given one among its children; null for a list's root. */
	private Keyword parentOf(Keyword child) {
		List<Keyword> todo = new ArrayList<>(store.state.keywordLists.values());
		while (!todo.isEmpty()) {
			Keyword k = todo.remove(0);
			if (k.getChildren() != null) {
				for (Keyword c : k.getChildren()) {
					if (c == child) {
						return k;
					}
				}
				todo.addAll(Arrays.asList(k.getChildren()));
			}
		}
		return null;
	}

	public void deleteKeywords(String[] ids, LockZ lock) {
		requireRight(262144, "edit keyword lists");
		for (String id : ids) {
			store.state.keywordLists.remove(id);
		}
	}

	public String cookKeyword(String id) {
		Keyword k = findKeyword(id);
		if (k == null) {
			throw IxError.notFound("keyword " + id);
		}
		return k.getText();
	}

	private Keyword findKeyword(String id) {
		List<Keyword> todo = new ArrayList<>(store.state.keywordLists.values());
		while (!todo.isEmpty()) {
			Keyword k = todo.remove(0);
			if (id.equals(k.getId())) {
				return k;
			}
			if (k.getChildren() != null) {
				todo.addAll(Arrays.asList(k.getChildren()));
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ maps

	private static String mapKey(String domain, String id) {
		return domain + "\u0000" + id;
	}

	public void checkinMap(String domain, String id, int objId, KeyValue[] items, LockZ lock) {
		Store.MapEntry m = store.state.maps.computeIfAbsent(mapKey(domain, id), k -> new Store.MapEntry());
		List<MapHistItem> changed = new ArrayList<>();
		for (KeyValue kv : items == null ? new KeyValue[0] : items) {
			if (empty(kv.getValue())) {
				m.values.remove(kv.getKey());
			} else {
				m.values.put(kv.getKey(), kv.getValue());
			}
			MapHistItem hi = new MapHistItem();
			hi.setKey(kv.getKey());
			hi.setValue(kv.getValue());
			changed.add(hi);
		}
		MapHist h = new MapHist();
		h.setHistItems(changed.toArray(new MapHistItem[0]));
		h.setTimeStampUTC(isoNow());
		h.setUserName(userName(session.userId));
		h.setWorkStation(session.computer);
		m.history.add(h);
	}

	public MapData checkoutMap(String domain, String id, String[] keys, LockZ lock) {
		Store.MapEntry m = store.state.maps.get(mapKey(domain, id));
		MapData d = new MapData();
		d.setLockId(-1);
		List<KeyValue> out = new ArrayList<>();
		Map<String, MapValue> mapItems = new LinkedHashMap<>();
		if (m != null) {
			for (Map.Entry<String, String> e : m.values.entrySet()) {
				if (keys == null || keys.length == 0 || Arrays.stream(keys).anyMatch(k -> matches(k, e.getKey()))) {
					out.add(new KeyValue(e.getKey(), e.getValue()));
					MapValue v = new MapValue();
					v.setValue(e.getValue());
					mapItems.put(e.getKey(), v);
				}
			}
		}
		d.setItems(out.toArray(new KeyValue[0]));
		d.setMapItems(mapItems);
		return d;
	}

	public MapHist[] checkoutMapHistory(String domain, String id, MapHistZ z) {
		Store.MapEntry m = store.state.maps.get(mapKey(domain, id));
		return m == null ? new MapHist[0] : m.history.toArray(new MapHist[0]);
	}

	public void deleteMap(String domain, String id, String[] keys, LockZ lock) {
		Store.MapEntry m = store.state.maps.get(mapKey(domain, id));
		if (m == null) {
			return;
		}
		if (keys == null || keys.length == 0) {
			store.state.maps.remove(mapKey(domain, id));
		} else {
			for (String k : keys) {
				m.values.keySet().removeIf(key -> matches(k, key));
			}
		}
	}
}
