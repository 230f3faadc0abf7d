/*
 * Caches all users and groups, loaded once on a low-priority daemon thread that the constructor
 * starts. A reader that finds no loaded list waits for that thread and, if nothing was loaded,
 * loads synchronously on its own thread. A load builds an id map, a displayable subset chosen by a
 * flags2 bit and the full array. The volatile array is written last, so its being non-null marks a
 * finished load. Group members are fetched on demand and kept per group id until the cache is
 * cleared.
 */
package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.UserName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class UserNameCache implements Runnable {
	private static Log log = LogFactory.getLog(UserNameCache.class);
	private static Log timelog = LogFactory.getLog("time." + UserNameCache.class.getCanonicalName());

	/**
	 * Null means not loaded. Because the map and the display array are assigned before this
	 * volatile write, a reader that sees it non-null also sees them.
	 */
	private volatile UserName[] userNames;
	private UserName[] userNamesForDisplay = new UserName[0];
	private HashMap<Integer, UserName> userNameMap = new HashMap<Integer, UserName>();
	private HashMap<Integer, List<UserName>> groupMemberMap = new HashMap<Integer, List<UserName>>();

	private final Thread userNameLoader;
	private final ConnectionInfo connect;

	public UserNameCache(ConnectionInfo connect) {
		this.connect = connect;
		userNameLoader = new Thread(this);
		userNameLoader.setName("Load Users");
		userNameLoader.setDaemon(true);
		userNameLoader.setPriority(Thread.MIN_PRIORITY);
		userNameLoader.start();
	}

	public UserName[] getUsersAndGroups(boolean onlyDisplayableUsers) {
		if (userNames == null) {
			try {
				// join returns at once when the loader has already ended, which is always the case
				// after clearUserCache, so the caller then reloads on its own thread.
				userNameLoader.join();
			} catch (InterruptedException iex) {
				log.debug(iex);
			}
			// This covers a loader that failed with a remote exception; if this load also fails,
			// the array stays null and the callers below get an empty result.
			if (userNames == null)
				loadUserNames();
		}
		
		if (onlyDisplayableUsers)
			return this.userNamesForDisplay;
		else
			return this.userNames != null ? this.userNames : new UserName[0];
	}

	public UserName getUserName(int userId) {
		if (userNames == null) {
			try {
				userNameLoader.join();
			} catch (InterruptedException iex) {
				log.debug(iex);
			}
			if (userNames == null)
				loadUserNames();
		}

		// Returns null for an id that is not a known user or group.
		return userNameMap.get(userId);
	}

	public List<UserName> getGroupMembers(int groupId,boolean invisibleUsers) throws RemoteException {
		// The first call per group fetches its recursive members and caches them all.
		// invisibleUsers only filters the returned view, never the cached list.
		if(!groupMemberMap.containsKey(groupId)){
			UserName[] group_members = connect.getIx().getUserNames(
					new String[]{Integer.toString(groupId)},
					CheckoutUsersC.USERS_OF_GROUP_RECURSIVE);
			groupMemberMap.put(groupId,Arrays.asList(group_members));
		}
		if(!invisibleUsers){
			// flag 4 in flags2 marks a visible user
			return groupMemberMap.get(groupId).stream().filter(user -> (user.getFlags2() & 4)==4).collect(Collectors.toList());
		}
		return groupMemberMap.get(groupId);
	}

	/**
	 * Linear, case-insensitive search by name, where the first match wins and -1 means no match;
	 * it triggers a load if none has happened.
	 */
	public int lookupUser(String name) {
		UserName[] names = getUsersAndGroups(false);
		for (UserName item : names)
			if (item.getName().equalsIgnoreCase(name))
				return item.getId();

		return -1;
	}

	private void loadUserNames() {
		try {
			long starttime = System.currentTimeMillis();
			UserName[] loadedNames = connect.getIx().getUserNames(null, CheckoutUsersC.ALL_USERS_AND_GROUPS);
			log.debug("userNames loaded");

			userNameMap = new HashMap<Integer, UserName>();
			ArrayList<UserName> userNamesForDisplayArrayList = new ArrayList<UserName>();
			
			for (UserName uname: loadedNames) {
				userNameMap.put(uname.getId(), uname);
				// This is the same flags2 bit that getGroupMembers filters on.
				if ((uname.getFlags2() & 4) > 0)
					userNamesForDisplayArrayList.add(uname);
			}
			
			userNamesForDisplay = userNamesForDisplayArrayList.toArray(new UserName[userNamesForDisplayArrayList.size()]);
			userNames = loadedNames;

			log.debug("userNameMap build");

			timelog.debug((System.currentTimeMillis() - starttime) + " ms loading UserNames");
			
		} catch (java.rmi.RemoteException rex) {
			log.warn("userNameLoader RemoteException : ", rex);
		}
	}

	/**
	 * Only the array and the group cache are cleared. The id map and display array keep their old
	 * contents until the next reader's load replaces them.
	 */
	public void clearUserCache() {
		log.debug("called");
		userNames = null;
		groupMemberMap.clear();
	}

	@Override
	public void run() {
		log.debug("called");
		loadUserNames();
	}

}
