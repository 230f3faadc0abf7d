/*
 * Orders MaskName objects by name using the default-locale Collator, so sorting follows language
 * rules rather than character codes.
 */
package de.brivetor.client.guiutil;

import de.brivetor.ix.client.MaskName;

import java.text.Collator;
import java.util.Comparator;

public class MaskNameComparator implements Comparator<MaskName> {
	Collator collator = Collator.getInstance();
	
	public int compare( MaskName ob1, MaskName ob2 ) {
		String s1 = ob1.getName();
		String s2 = ob2.getName();
		return collator.compare( s1, s2 );
	}
}
