/*
 * Converts type-10 ACL items to and from "K<id>" tokens.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.AclItem;

import org.apache.commons.lang3.Validate;

class AclKey {

	private final AclItem aclItem;

	AclKey(AclItem aclItem) {
		// Throws IllegalArgumentException unless the item is type 10.
		Validate.isTrue(aclItem.getType() == 10);
		this.aclItem = aclItem;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("K");
		sb.append(aclItem.getId());
		return sb.toString();
	}

	public static AclItem decode(String aclKey) {
		AclItem result = new AclItem();
		result.setType(10);
		result.setId(keyId(aclKey));
		// The token carries only the id, so access is always set to 63; for example, "K7" decodes
		// to type 10, id 7.
		result.setAccess(63);
		return result;
	}

	private static int keyId(String aclKey) {
		return Integer.parseInt(aclKey.substring(1));
	}

}
