package de.brivetor.client.ioutil;

import java.util.Iterator;

/**
 * iterates over keys in options 
 * switches only the numeric value of key each time
 *
 */
public class OptionsKeyIterator implements Iterator<String> {
	
	private final String prefix;
	
	private long counter=0;

	public OptionsKeyIterator (String prefix) {

		this.prefix = prefix;	
	}

	/**
	 * Keys are generated without end; the caller decides when to stop.
	 */
	@Override
	public boolean hasNext() {
		return true;
	}

	@Override
	public String next() {
		return createOptionsKey(prefix, counter++);
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
	private String createOptionsKey(String keyName, long keyIndex) {
		StringBuffer sb = new StringBuffer();
		sb.append("EloJ.S.");
		sb.append("MenuMap.");
		sb.append(keyName);
		// Counter 0 gives the bare prefix, counter 1 gives suffix 0, counter 2 gives suffix 1, and
		// so on.
		if (keyIndex >0) {
			 sb.append(keyIndex-1); // we store the first object without number
		}
		
		return sb.toString();
	}
}
