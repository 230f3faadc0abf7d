/*
 * Property access keyed by an index line, so one accessor serves any line position.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.ObjKey;

public interface ObjKeyProperty<T> extends PropertyAccess<ObjKey, T> {
}
