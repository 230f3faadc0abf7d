package de.brivetor.client.guiutil.users.userpanel.selection;

/**
 * Parameter object for {@link UserSelectionPanel}.
 * 
 */
public class UserSelectionParameters {

	/**
	 * Used for both bounds; for the maximum it means no limit, and for the minimum it lets any
	 * count pass.
	 */
	public static final int UNLIMITED_USER_COUNT = -1;

	int minSelected = UNLIMITED_USER_COUNT;
	int maxSelected = UNLIMITED_USER_COUNT;
	int userFlags = 0;
	/**
	 * Bit 1 is set by default; setSingleSelection and hideGroupMembers add bits 2 and 8 on top of
	 * it.
	 */
	int flags = 1;

	/**
	 * show users in filter list
	 */
	public UserSelectionParameters addUsers() {
		userFlags |= 1;
		return this;
	}

	/**
	 * show groups in filter list
	 */
	public UserSelectionParameters addGroups() {
		userFlags |= 2;
		return this;
	}

	/**
	 * show option groups in filter list
	 */
	public UserSelectionParameters addOptionGroups() {
		userFlags |= 4;
		return this;
	}
	
	/**
	 * show global entries in filter list
	 */
	public UserSelectionParameters addGlobal() {
		userFlags |= 8;
		return this;
	}

	/**
	 * show workflows in filter list
	 */
	public UserSelectionParameters addWF() {
		userFlags |= 0x200;
		return this;
	}

	/**
	 * show invisible entries in filter list
	 */
	public UserSelectionParameters showInvisible() {
		userFlags |= 0x8000;
		return this;
	}

	/**
	 * hide user with own id from filter list
	 */
	public UserSelectionParameters hideOwnUser() {
		userFlags |= 0x10000;
		return this;
	}

	/**
	 * hide current user from filter list
	 */
	public UserSelectionParameters hideCurrentUser() {
		userFlags |= 0x80000;
		return this;
	}

	/**
	 * hide unowned users from filter list
	 */
	public UserSelectionParameters hideUnowned() {
		userFlags |= 0x20000;
		return this;
	}

	/**
	 * show only subordinate users in filter list
	 */
	public UserSelectionParameters onlySubordinates() {
		userFlags |= 0x40000;
		return this;
	}

	/**
	 * set minimum number of selected users
	 */
	public UserSelectionParameters setMinSelectionCount(int min) {
		this.minSelected = min;
		return this;
	}

	/**
	 * set maximum number of selected users
	 */
	public UserSelectionParameters setMaxSelectionCount(int max) {
		this.maxSelected = max;
		return this;
	}
	
	/**
	 * we do only allow selection of one user
	 */
	public UserSelectionParameters setSingleSelection() {
		this.flags |= 2;
		return this;
	}
	
	/**
	 * we don't show the group details member list
	 */
	public UserSelectionParameters hideGroupMembers() {
		this.flags |= 8;
		return this;
	}

	public boolean isSingleSelection() {
		return (flags & 2) == 2;
	}
	
	public boolean isGroups() {
		return (userFlags & 2) == 2;
	}

	public boolean isOptionGroups() {
		return (userFlags & 4) == 4;
	}
	
	public boolean isUsers() {
		return (userFlags & 1) == 1;
	}
}
