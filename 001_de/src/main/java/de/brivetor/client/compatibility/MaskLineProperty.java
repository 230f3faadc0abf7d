/*
 * Narrows PropertyAccess to DocMaskLine, the owner type that MaskLineIndex works with.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMaskLine;

public interface MaskLineProperty<T> extends PropertyAccess<DocMaskLine, T> {
}
