package de.brivetor.client.workflow.templateversiondialog;

import de.brivetor.ix.client.WFVersion;

/**
 * a WFVersion and a workVersion flag
 * modified is tracking of change
 */
public class ExtendedWFVersion {
	public WFVersion version;
	public boolean workVersion;
	/**
	 * Set when the description or comment is edited in the table; starts false for every loaded
	 * version.
	 */
	public boolean modified = false;

	public ExtendedWFVersion(WFVersion version) {
		super();
		this.version = version;
		// A version id of 0 marks the working version, so a freshly wrapped version with id 0
		// starts out as the work version.
		this.workVersion = (version.getId() == 0);
	}
}
