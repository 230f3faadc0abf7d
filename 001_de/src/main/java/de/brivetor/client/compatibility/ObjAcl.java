/*
 * Exposes the current sord's access list as one compressed string. get compresses the sord's ACL
 * items; set expands a string back into items, and only when the sord is writable.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.AclItem;

class ObjAcl implements Property<String> {

	private final Globals globals;

	ObjAcl(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		AclItem[] aclItems = globals.oleEditInfo.getSord().getAclItems();
		return new AclCompression().compress(aclItems);
	}

	@Override
	public void set(String value) {
		if (canWriteSord()) {
			AclItem[] items = new AclExpansion().expand(value);
			globals.oleEditInfo.getSord().setAclItems(items);
			// Blanks the acl string after the items are replaced, leaving the item array as the
			// only ACL data set here.
			globals.oleEditInfo.getSord().setAcl("");
		}
	}

	private boolean canWriteSord() {
		return new SordAccess(globals.oleEditInfo.getSord()).canWrite();
	}

}
