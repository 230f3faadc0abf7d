/*
 * Chooses which sord number getValue returns: with bit 0 of the flags set it is the attachment
 * number, otherwise the document number. Flags 3 gives 3 & 1 = 1, the attachment; flags 2 gives
 * the document.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.Sord;

class Flags {
    private final static int RETURN_ATTACHMENT = 1;
    private final int flags;

    Flags(Int32 flags) {
        this.flags = (int) flags.getValue();
    }

    public Int32 getValue(Sord sord) {
        if (isReturnAttachment()) {
            return new Int32(sord.getAtt());
        } else {
            return new Int32(sord.getDoc());
        }
    }

    private boolean isReturnAttachment() {
        return (flags & RETURN_ATTACHMENT) != 0;
    }
}
