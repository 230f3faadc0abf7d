/*
 * Serializes an array of ACL items into one comma-separated string in the token format that
 * AclExpansion parses; an empty array yields an empty string.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.AclItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AclCompression {

	public AclCompression() {
	}

	public String compress(AclItem[] aclItems) {
		List<String> items = new ArrayList<>();
		for (AclItem aclItem : aclItems) {
			items.add(toString(aclItem));
		}
		return StringUtils.join(items.iterator(), ",");
	}
	
	private String toString(AclItem aclItem) {
		// Items of type 10 become "K<id>" tokens, and every other item goes through AclUser,
		// including inherit entries.
		if (isKey(aclItem)) {
			return new AclKey(aclItem).toString();
		} else {
			return new AclUser(aclItem).toString();
		}
	}

	// type 10 marks a key entry
	private boolean isKey(AclItem aclItem) {
		return aclItem.getType() == 10;
	}

}
