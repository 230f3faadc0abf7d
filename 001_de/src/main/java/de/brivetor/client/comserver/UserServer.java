/*
 * Answers COM queries about the user and group entries in the current workspace's list cache.
 * Every public method fetches the full combined array of users and groups, then narrows it with
 * one of the small Filter implementations: by exact name, by numeric id, or by type code. Lookup
 * methods either stop at the first match or return matches in cache order. Name lists are built
 * from the filtered entries and joined into one BStr by StringUtils.flatten.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.ix.client.UserName;

import java.util.List;
import java.util.Vector;

public class UserServer extends DispatchComServer implements IUser {
	/**
	 * Shared instance handed back by getUserNameEx whenever no entry has the requested id.
	 */
	private static final BStr EMPTY_STRING = new BStr();

	public UserServer(final CoClassMetaInfo metaInfo) {
		super(metaInfo);
	}

	@Override
	public BStr getUserNameEx(final Int32 userId) {
		// No type filter is applied here, so a group with the same id also matches; if several
		// entries match, the first one in cache order supplies the name.
		final List<UserName> result = getUsers(new UserIdFilter(userId));
		if (result.size() == 0) {
			return EMPTY_STRING;
		}
		return new BStr(result.get(0).getName());
	}

	@Override
	public VariantBool userNameExists(final BStr userName) {
		// Matching is exact and case-sensitive, and it covers groups as well as users, because
		// userExists scans the combined array.
		return userExists(new UserNameFilter(userName));
	}

	@Override
	public VariantBool userIdExists(final Int32 userId) {
		return userExists(new UserIdFilter(userId));
	}

	@Override
	public BStr getUserNames() {
		// Only entries with type code 1 contribute, in cache order.
		return new BStr(StringUtils.flatten(getNames(getAllUsers())));
	}

	@Override
	public BStr getGroupNames() {
		return new BStr(StringUtils.flatten(getNames(getAllGroups())));
	}

	private List<String> getNames(final List<UserName> userNames) {
		final List<String> result = new Vector<>();
		for (final UserName uname : userNames) {
			result.add(uname.getName());
		}
		return result;
	}

	/**
	 * Returns TRUE at the first accepted entry without scanning the rest; an empty array yields
	 * FALSE.
	 */
	private VariantBool userExists(final Filter<UserName> filter) {
		for (final UserName user : getUsersAndGroups()) {
			if (filter.accept(user)) {
				return VariantBool.TRUE;
			}
		}
		return VariantBool.FALSE;
	}

	private List<UserName> getAllGroups() {
		return getUsers(new GroupTypeFilter());
	}

	private List<UserName> getAllUsers() {
		return getUsers(new UserTypeFilter());
	}

	/**
	 * Keeps cache order and returns an empty list, never null, when nothing is accepted.
	 */
	private List<UserName> getUsers(final Filter<UserName> filter) {
		final List<UserName> result = new Vector<>();
		for (final UserName uname : getUsersAndGroups()) {
			if (filter.accept(uname)) {
				result.add(uname);
			}
		}
		return result;
	}

	/**
	 * Read from the current workspace on every call, so results reflect whatever the cache holds
	 * at that moment.
	 */
	private UserName[] getUsersAndGroups() {
		return GlobalInfo.getCurrentWorkspace().getConnectionInfo().getListCache().getUsersAndGroups(false);
	}

	interface Filter<T> {
		boolean accept(T item);
	}

	class UserNameFilter implements Filter<UserName> {
		private final String userName;

		public UserNameFilter(final BStr userName) {
			// The BStr value is read once, at construction, so later changes to the argument do
			// not affect matching.
			this.userName = userName.getValue();
		}

		@Override
		public boolean accept(final UserName userName) {
			return userName.getName().equals(this.userName);
		}
	}

	class UserIdFilter implements Filter<UserName> {
		private final int userId;

		public UserIdFilter(final Int32 userId) {
			// The COM integer is narrowed to int before comparing with the entry ids.
			this.userId = (int) userId.getValue();
		}

		@Override
		public boolean accept(final UserName userName) {
			return userName.getId() == this.userId;
		}
	}

	class UserTypeFilter implements Filter<UserName> {
		// type 1 marks a user
		@Override
		public boolean accept(final UserName userName) {
			return userName.getType() == 1;
		}
	}

	class GroupTypeFilter implements Filter<UserName> {
		// type 0 marks a group
		@Override
		public boolean accept(final UserName userName) {
			return userName.getType() == 0;
		}
	}
}
