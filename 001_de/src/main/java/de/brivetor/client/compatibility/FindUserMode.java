/*
 * Wraps the numeric mode for FindUserEx: 0, 1 and 2 select the three name kinds, and any other
 * value makes all three checks false.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class FindUserMode {
    public static final int OUTLOOK_NAME = 2;
    public static final int NT_NAME = 1;
    public static final int ELO_NAME = 0;
    private final int findUserMode;

    FindUserMode(Int32 mode) {
        // Narrowed to int through intValue.
        this.findUserMode = mode.toLong().intValue();
    }

    boolean isEloName() {
        return findUserMode == ELO_NAME;
    }

    boolean isNtName() {
        return findUserMode == NT_NAME;
    }

    boolean isOutlookName() {
        return findUserMode == OUTLOOK_NAME;
    }
}
