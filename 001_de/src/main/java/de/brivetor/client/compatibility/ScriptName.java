/*
 * Wraps a script name so that equality, hashing and ordering use its lower-cased form, while
 * toString keeps the spelling as given.
 */
package de.brivetor.client.compatibility;

import java.util.Locale;

/**
 * Name of a legacy script; names compare without regard to letter case.
 */
public class ScriptName implements Comparable<ScriptName> {

	private final String name;

	public ScriptName(String name) {
		this.name = name == null ? "" : name;
	}

	/**
	 * Locale.ROOT keeps case folding independent of the default locale, so "Main" and "MAIN" match
	 * on every system.
	 */
	private String key() {
		return name.toLowerCase(Locale.ROOT);
	}

	@Override
	public int compareTo(ScriptName other) {
		return key().compareTo(other.key());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ScriptName && key().equals(((ScriptName) obj).key());
	}

	@Override
	public int hashCode() {
		return key().hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
