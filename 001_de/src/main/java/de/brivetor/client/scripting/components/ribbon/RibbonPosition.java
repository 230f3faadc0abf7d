/*
 * Value object naming one place in the ribbon by tab id and band id, with a mutable ordinal kept
 * alongside.
 */
package de.brivetor.client.scripting.components.ribbon;

public class RibbonPosition {

	/**
	 * Both ids can be replaced through the setters, and both feed hashCode, so changing them while
	 * the object sits in a hash-based collection leaves it unfindable there.
	 */
	private String tabId;
	private String bandId;
	private int ordinal;

	public RibbonPosition(String tabId, String bandId) {
		super();
		this.tabId = tabId;
		this.bandId = bandId;
	}

	public String getTabId() {
		return tabId;
	}

	public String getBandId() {
		return bandId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public void setBandId(String bandId) {
		this.bandId = bandId;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	/**
	 * Equality and hash use only bandId and tabId, both null-safe; ordinal is left out, so
	 * positions ("a","b") with ordinal 1 and with ordinal 5 are equal and collapse to one entry in
	 * a hash set.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((bandId == null) ? 0 : bandId.hashCode());
		result = prime * result + ((tabId == null) ? 0 : tabId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RibbonPosition other = (RibbonPosition) obj;
		if (bandId == null) {
			if (other.bandId != null)
				return false;
		} else if (!bandId.equals(other.bandId))
			return false;
		if (tabId == null) {
			if (other.tabId != null)
				return false;
		} else if (!tabId.equals(other.tabId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RibbonPosition [tabId=" + tabId + ", bandId=" + bandId + "]";
	}

}
