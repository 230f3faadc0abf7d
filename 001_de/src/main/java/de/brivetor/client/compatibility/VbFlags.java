/*
 * Reads the integer style flags passed to the script message box and derives the matching dialog
 * button layout from them.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents the VBA flags used in ELOauskunft.MessageBox.
 */
class VbFlags {
    /**
     * Keeps only the low three bits, the button group, so other bits in the flags do not change
     * the layout: 36 & 7 is 4, a yes/no box.
     */
    private static final int MASK = 7;
    private static final Log logger = LogFactory.getLog(VbFlags.class);
    private static final int VB_OK_ONLY = 0;
    private static final int VB_OK_CANCEL = 1;
    private static final int VB_YES_NO_CANCEL = 3;
    private static final int VB_YES_NO = 4;
    private final int vbFlags;

    VbFlags(Int32 flags) {
        vbFlags = (int) flags.getValue();
    }

    int eloFlags() {
        // Maps the VB button flags to the ELO dialog flags.
        switch (vbFlags & MASK) {
            case VB_OK_ONLY:
                return 0;
            case VB_OK_CANCEL:
                return 1;
            case VB_YES_NO_CANCEL:
                return 4;
            case VB_YES_NO:
                return 2;
            // Other groups, such as 2 or 5, fall back to layout 0 after a warning.
            default:
                logger.warn("unknown flag: " + vbFlags);
                return 0;
        }
    }

    boolean isYesNo() {
        return (vbFlags & MASK) == VB_YES_NO ||
                (vbFlags & MASK) == VB_YES_NO_CANCEL;
    }
}
