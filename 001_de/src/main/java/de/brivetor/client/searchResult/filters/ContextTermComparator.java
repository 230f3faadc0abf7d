/*
 * Orders context terms by their term strings with String.compareTo, which is case-sensitive and
 * compares by character code.
 */
package de.brivetor.client.searchResult.filters;

import de.brivetor.ix.client.ContextTerm;

import java.util.Comparator;

public class ContextTermComparator implements Comparator<ContextTerm> {
    @Override
    public int compare(ContextTerm ct1, ContextTerm ct2) {
        return ct1.getTerm().compareTo(ct2.getTerm());
    }
}
