/*
 * Orders archive profiles by profile name using the default locale's Collator, so sorting follows
 * locale rules rather than raw character codes.
 */
package de.brivetor.client.main.archiveprofiles;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares archive profiles by their profile names.
 */
public class ArchiveProfilesComparator implements Comparator<ArchiveProfile> {
	@Override
	public int compare(ArchiveProfile o1, ArchiveProfile o2) {
		return Collator.getInstance().compare(o1.getProfileName(), o2.getProfileName());
	}
}
