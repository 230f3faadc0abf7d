/*
 * Always returns the same fixed Int32 constant as the archive depth.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class GetArchiveDepth {
    private static final Int32 ARCHIVE_DEPTH = new Int32(42);

    Int32 execute() {
        return ARCHIVE_DEPTH;
    }
}
