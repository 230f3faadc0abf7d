package de.brivetor.client.indexdialog.additionalinfo;

import com.sysalor.comparators.StringComparator;

/**
 * Comparator for the Additional Info Table.
 * Treats two empty values as equal.
 */
class AdditionalInfoComparator extends StringComparator {

	public AdditionalInfoComparator()  {
	}
	
	@Override
	public int compare(String s1, String s2) {
		// Two empty values return 0; every other pair goes to the superclass,
		// so the result is symmetric.
		if (s1.equals("") && s2.equals(""))
			return 0;
		return super.compare(s1, s2);
	}
}
