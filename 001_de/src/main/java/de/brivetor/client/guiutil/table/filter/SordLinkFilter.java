package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.Filter;

/**
 * Accepts only non-null values when hasLink is true and only null values when it is false; the
 * pattern is fixed text and setting it has no effect.
 */
public class SordLinkFilter extends Filter {

	boolean hasLink = false;

	public SordLinkFilter(boolean hasLink) {
		this.hasLink = hasLink;
	}

	@Override
	public boolean accept(Object o) {
		if (o == null && !hasLink)
			return true;
		if (o != null && hasLink)
			return true;
		return false;
	}

	@Override
	public void setFilterPattern(Object filter) {
	}

	@Override
	public Object getFilterPattern() {
		return new String("Custom SordLink Filter");
	}

}
