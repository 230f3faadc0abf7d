/*
 * Orders strings the way StringComparator does, except that empty strings sort after every
 * non-empty string.
 */
package de.brivetor.client.dialogs.translationtabledialog;

import com.sysalor.comparators.StringComparator;

class TranslationTableComparator extends StringComparator
{	
	public TranslationTableComparator()
	{
		super();
	}

	@Override
	public int compare (String string0, String string1)
	{		
		// compare("", "a") returns +1, compare("a", "") returns -1, and two empty strings compare
		// equal. Both arguments must be non-null, because length() is called on each.
		if(string0.length() == 0)
		{
			return ((string1.length() == 0) ? 0 : +1);
		}
		
		if(string1.length() == 0)
		{
			return -1;
		}
		
		return super.compare(string0, string1);
	}	
}
