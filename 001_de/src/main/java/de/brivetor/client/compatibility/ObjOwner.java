/*
 * Reads the owner id of the current sord. Setting it also stores the matching user name from the
 * list cache, or an empty name when the cache has no entry for that id.
 */
package de.brivetor.client.compatibility;

class ObjOwner implements Property<Integer> {

	private final Globals globals;

	ObjOwner(Globals globals) {
		this.globals = globals;
	}

	@Override
	public Integer get() {
		return globals.oleEditInfo.getSord().getOwnerId();
	}

	@Override
	public void set(Integer value) {
		globals.oleEditInfo.getSord().setOwnerId(value);
		globals.oleEditInfo.getSord().setOwnerName(userName(value));
	}

	private String userName(int userId) {
		de.brivetor.ix.client.UserName userName = globals.workspace.getConnectionInfo().getListCache().getUserName(userId);
		if (userName == null) {
			return "";
		} else
			return userName.getName();
	}

}
