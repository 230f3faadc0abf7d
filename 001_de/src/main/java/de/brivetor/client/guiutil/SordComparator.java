package de.brivetor.client.guiutil;

import com.sysalor.comparators.StringComparator;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.Sord;

import java.util.Comparator;

/**
 * Sord comparator: structure entries come first, the rest is ordered by the
 * selected sort order.
 */
public class SordComparator implements Comparator<Sord> {
	private int sortOrder;
	private StringComparator stringComparator = new StringComparator(false);

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	@Override
	public int compare(Sord s1, Sord s2) {
		// A null on either side counts as equal.
		if (s1 == null || s2 == null) {
			return 0;
		}

		boolean s1IsStructure = SordUtil.isStructure(s1);
		boolean s2IsStructure = SordUtil.isStructure(s2);
		// Structure entries sort before all others, whatever the sort order.
		if (s1IsStructure && !s2IsStructure) {
			return -1;
		} else if (!s1IsStructure && s2IsStructure) {
			return 1;
		}
		// Dates are compared as ISO strings, which sort in time order; an unknown sort order
		// leaves entries unordered.
		switch (sortOrder) {
		case 1001: // name ascending
			return stringComparator.compare(s1.getName(), s2.getName());
		case 1002: // expire date ascending
			return stringComparator.compare(s1.getXDateIso(), s2.getXDateIso());
		case 1003: // modify date ascending
			return stringComparator.compare(s1.getIDateIso(), s2.getIDateIso());
		case 1004: // expire date descending
			// Descending orders negate the ascending result.
			return -stringComparator.compare(s1.getXDateIso(), s2.getXDateIso());
		case 1005: // modify date descending
			return -stringComparator.compare(s1.getIDateIso(), s2.getIDateIso());
		case 1006: // name descending
			return -stringComparator.compare(s1.getName(), s2.getName());
		}
		return 0;
	}

}
