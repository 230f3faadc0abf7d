/*
 * Holds one space template from the server: display name, guid, optional icon and the
 * external-users flag. Templates sort by display name with the default-locale Collator, and two
 * templates are equal when both display name and guid match.
 */
package de.brivetor.client.webview.teamroom.rest;

import java.text.Collator;
import java.util.Objects;

public class Template implements Comparable<Template> {
	
	String displayName;
	String guid;
	String icon;
	boolean externalUsersEnabled;

	public Template(String displayName, String guid, String icon, boolean externalUsersEnabled) {
		this.displayName = displayName;
		this.guid = guid;
		this.icon = icon;
		this.externalUsersEnabled = externalUsersEnabled;
	}

	@Override
	public int compareTo(Template o) {
		// Uses Collator instead of String.compareTo so the order follows locale rules rather than
		// raw character codes.
		return Collator.getInstance().compare(getDisplayName(), o.getDisplayName());
	}	
	
	@Override
	public boolean equals(Object obj) {
		if (this==obj) {
			return true;
		}
		if (!(obj instanceof Template)) {
			return false;
		}
		Template other = (Template)obj;
		// Icon and externalUsersEnabled take no part in equality.
		return Objects.equals(displayName, other.displayName)
				&& Objects.equals(guid, other.guid);
	}

	public String getDisplayName() {
		return displayName;
	}
	
	public String getGuid() {
		return guid;
	}
	
	public String getIcon() {
		return icon;
	}

	public boolean isExternalUsersEnabled() {
		return externalUsersEnabled;
	}

	@Override
	public int hashCode() {
		// Hashes only the fields that equals compares, so equal templates get equal hash codes.
		return Objects.hash(displayName, guid);
	}

	@Override
	public String toString() {
		// Leaves out externalUsersEnabled.
		return "Template [displayName=" + displayName + ", guid=" + guid + ", icon=" + icon + "]";
	}
		
}
