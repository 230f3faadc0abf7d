/*
 * Declares no members of its own; it is Property<String> under a separate type name.
 */
package de.brivetor.client.compatibility;

public interface IsoDateProperty extends Property<String> {}
