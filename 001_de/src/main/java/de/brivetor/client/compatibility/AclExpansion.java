/*
 * Parses a comma-separated ACL string back into AclItem objects. Each token is trimmed, then
 * passed to AclKey.decode if it starts with "K" and to AclUser.decode otherwise.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.AclItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AclExpansion {

	public AclExpansion() {
	}

	public AclItem[] expand(String aclItems) {
		// Null or empty input yields an empty array rather than one item decoded from an empty
		// token.
		if (StringUtils.isEmpty(aclItems)) {
			return new AclItem[0];
		}
		final String items[] = aclItems.split(",");
		return expand(items);
	}

	private AclItem[] expand(String[] items) {
		List<AclItem> result = new ArrayList<>(items.length);
		for (String item : items) {
			result.add(convertSingleItem(item));
		}
		return result.toArray(new AclItem[result.size()]);
    }

	private AclItem convertSingleItem(String item) {
		String tempItem = item.trim();
		if (isKey(tempItem)) {
			return AclKey.decode(tempItem);
		}
		return AclUser.decode(tempItem);
    }

	private boolean isKey(String tempItem) {
		return tempItem.startsWith("K");
    }

}
