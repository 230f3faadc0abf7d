/*
 * Compares strings either with String.compareTo, which orders by UTF-16 code unit values, or with
 * a Collator for the default locale, depending on caseSensitive.
 */
package com.sysalor.comparators;

import java.text.Collator;
import java.util.Comparator;

public class StringComparator
	implements Comparator<String>
{
	/**
	 * Obtained once per comparator, for the default locale at construction time.
	 */
	protected Collator collator = Collator.getInstance();

	protected boolean caseSensitive;

	public StringComparator()
	{
		this(false);
	}

	public StringComparator(boolean b)
	{
		setCaseSensitive(b);
	}

	public int compare(String o1, String o2)
	{
		String s1 = o1;
		String s2 = o2;
		return (caseSensitive) ? s1.compareTo(s2) : collator.compare(s1, s2);
	}

	public boolean isCaseSensitive()
	{
		return caseSensitive;
	}

	public void setCaseSensitive(boolean b)
	{
		caseSensitive = b;
	}
}
