/*
 * Yields the option values stored under consecutive keys produced by OptionsKeyIterator, reading
 * one key ahead: the constructor fetches the first key, hasNext tests that key's value with
 * Options.isValid, and next returns the value and moves on to the following key.
 */
package de.brivetor.client.ioutil;

import java.util.Iterator;

/**
 * Iterates over consecutive keys starting with keyPrefix.
 * Stops as soon as key is not found
 *
 */
public class OptionsIterator implements Iterator<String>, Iterable<String> {

	private final OptionsKeyIterator keyIterator;

	private final Options options;

	private String nextKey;

	public OptionsIterator(Options options, String prefix) {

		this.options = options;
		this.keyIterator = new OptionsKeyIterator(prefix);

		this.nextKey = keyIterator.next();

	}


	@Override
	public boolean hasNext() {
		// hasNext does not advance, so repeated calls keep checking the same key until next is
		// called.
		return Options.isValid(options.getString(nextKey));
	}

	@Override
	public String next() {

		final String currentValue = options.getString(nextKey);

		this.nextKey = keyIterator.next();

		return currentValue;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Iterator<String> iterator() {
		// Returns itself, so one instance can drive only a single loop.
		return this;
	}
}
