/*
 * Orders archive profiles by profile name with the default locale's Collator, so sorting follows
 * that locale's collation rules rather than raw character codes.
 */
package de.brivetor.client.main.settings;

import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import java.text.Collator;
import java.util.Comparator;

public class ArchiveComparator implements Comparator<ArchiveProfile>	{

	public int compare(ArchiveProfile firstArchProf, ArchiveProfile secArchProf) {
		return Collator.getInstance().compare(firstArchProf.getProfileName(), secArchProf.getProfileName());
	}
}
