package de.brivetor.client.indexdialog.additionalinfo;

import com.sysalor.comparators.StringComparator;

/**
 * Comparator for the Additional Info Table.
 * Treats a non-empty or empty value compared against an empty value as equal.
 */
class AdditionalInfoComparator extends StringComparator {

	public AdditionalInfoComparator()  {
	}
	
	@Override
	public int compare(String s1, String s2) {
		// A non-empty s1 against an empty s2 returns 0, but an empty s1 against a non-empty s2
		// goes to the superclass, so the result is not symmetric.
		if ((!s1.equals("")) && s2.equals("") || s1.equals("") && s2.equals(""))
			return 0;
		return super.compare(s1, s2);
	}
}
