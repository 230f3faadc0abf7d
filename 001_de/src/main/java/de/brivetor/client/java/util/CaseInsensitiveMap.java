/*
 * Lowercases each non-null key's toString form via the parent's key conversion; null stays null.
 */
package de.brivetor.client.java.util;

public class CaseInsensitiveMap<K,V> extends HashMap<K,V>
{
	private static final long serialVersionUID = 7065474922073545456L;

	@Override
	protected Object convertKey(Object key)
	{
		return (key != null) ? key.toString().toLowerCase() : null;
	}
	
}
