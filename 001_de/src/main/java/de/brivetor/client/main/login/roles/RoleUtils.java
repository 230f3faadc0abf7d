package de.brivetor.client.main.login.roles;

import byps.RemoteException;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.LoginResult;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserName;

import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers for reading and changing the role set of a connection. All role lists are sorted
 * by display name with the default locale Collator.
 */
public class RoleUtils {
	private static final Log log = LogFactory.getLog(RoleUtils.class);

	/** not instantiatable */
	private RoleUtils() {
	}

	/** Role ids last selected in the roles dialog, per connection */
	public static final WeakHashMap<ConnectionInfo, String[]> activeRoles = new WeakHashMap<>();

	/** for sorting roles by name */
	private static final Comparator<UserName> sorter = (u1,u2) -> Collator.getInstance().compare(DisplayMapper.map(u1), DisplayMapper.map(u2));

	/**
	 * Returns the list of all available roles.
	 */
	public static List<UserName> getAvailableRoles(ConnectionInfo connection) {
		UserInfo user = connection.getLoginResult().getUser();
		List<UserName> availableRoles = user.getAvailableRoles();
		if (availableRoles == null) {
			// The empty list from Collections is immutable, but sorting an empty list does
			// nothing, so the sort below does not fail.
			availableRoles = Collections.emptyList();
		}
		// Sorts the user's list in place, so the list held by UserInfo is reordered as well.
		availableRoles.sort(sorter);
		if (log.isDebugEnabled()) {
			log.debug(StringUtils.flatten(availableRoles, ","));
		}
		return availableRoles;
	}

	/** Returns the list of all roles that are currently active */
	public static List<UserName> getActiveRoles(final ConnectionInfo connection) {
		// get currently active user and user roles
		UserInfo user = connection.getLoginResult().getUser();
		int[] userGroups = user.getGroupList();
		if (log.isDebugEnabled()) {
			log.debug(Arrays.toString(userGroups));
		}

		// available roles the user is currently a member of
		List<UserName> activeRoles = getAvailableRoles(connection).stream().filter(r -> ArrayUtils.contains(userGroups, r.getId()))
				.collect(Collectors.toList());
		if (log.isDebugEnabled()) {
			log.debug(StringUtils.flatten(activeRoles, ", "));
		}
		activeRoles.sort(sorter);
		return activeRoles;
	}


	/**
	 * Change active roles. Shows a dialog.
	 * @return <code>true</code> iff roles have been successfully updated
	 */
	public static boolean changeActiveRoles(final ConnectionInfo connection) {
		List<UserName> availableRoles = RoleUtils.getAvailableRoles(connection);
		List<UserName> activeRoles = RoleUtils.getActiveRoles(connection);

		// display dialog
		final ChooseRolesDialog dialog = new ChooseRolesDialog(connection, availableRoles, activeRoles, false);
		dialog.setVisible(true);

		// act on dialog result
		ELODialog.Button result = dialog.getButtonPressed();
		if (result == ELODialog.Button.OK) {
			return updateRoles(connection, dialog.getSelected());
		}
		return false;
	}

	/**
	 * Returns a list of roles that have been selected in this session at some point and are still available
	 */
	public static List<UserName> getAvailableOldRoles(final ConnectionInfo connection) {
		// With no entry for this connection, no role matches and the result is empty.
		String[] oldRoles = activeRoles.getOrDefault(connection, new String[0]);
		List<UserName> availableRoles = getAvailableRoles(connection);
		return availableRoles.stream().filter(r -> ArrayUtils.contains(oldRoles, Integer.toString(r.getId()))).sorted(sorter)
				.toList();
	}

	/**
	 * Sends newRoles to the server unless they already equal the active set. Returns true only
	 * after a successful server call.
	 */
	public static boolean updateRoles(final ConnectionInfo connection, List<UserName> newRoles) {
		if (log.isDebugEnabled()) {
			log.debug(newRoles.toString());
		}
		List<UserName> activeRoles = getActiveRoles(connection);
		List<Integer> newIds = newRoles.stream().map(r -> r.getId()).toList();

		// do we indeed have to update?
		if (!newRoles.isEmpty() || !activeRoles.isEmpty()) {
			List<Integer> activeIds = activeRoles.stream().map(UserName::getId).collect(Collectors.toCollection(LinkedList::new));
			// check whether current active roles are exactly the selected roles
			boolean sameSize = newRoles.size() == activeRoles.size();
			// The sets are compared only when the sizes match. Different sizes always lead to a
			// server call. removeAll on equal-size lists leaves nothing exactly when every active
			// id is among the new ids.
			if (sameSize) {
				activeIds.removeAll(newIds);
				if (activeIds.isEmpty()) {
					// current roles are exactly the selected roles. no need to ask server
					return false;
				}
				// here, activeIds holds the currently active roles that are not selected
				// -> need to deactivate them
			}

			try {
				// update roles on the server
				LoginResult loginResult = connection.getIxConnection().activateRoles(newIds);
				UserInfo user = loginResult.getUser();
				int[] userGroups = user.getGroupList();
				if (RoleUtils.log.isInfoEnabled()) {
					RoleUtils.log.info(Arrays.toString(userGroups));
				}
				return true;
			} catch (RemoteException exc) {
				RoleUtils.log.warn("failed to update roles", exc);
				ExceptionDialog.showExceptionDialog(null, "RoleActivationErrorTitle", "RoleActivationErrorText", exc);
				return false;
			}
		}

		return false;
	}

}
