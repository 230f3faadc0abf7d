/*
 * Holds a mask number received as an Int32. It is used to check validity, to detect the NEW_MASK
 * value, to create a sord from the number's string form into globals.oleEditInfo, or to delete the
 * mask.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;

import java.rmi.RemoteException;

public class MaskNo {

    private static final long NEW_MASK = 9999;

    private final long maskNo;

    private MaskNo(long maskNo) {
        this.maskNo = maskNo;
    }

    MaskNo(Int32 maskNo) {
        this(maskNo.getValue());
    }

    public String toString() {
        return Long.toString(maskNo);
    }

    boolean isValid() {
        return maskNo >= 0;
    }

    int getId() {
        // This narrowing cast is exact because the value can only enter through the Int32
        // constructor.
        return (int) maskNo;
    }

    boolean isNewMask() {
        return maskNo == NEW_MASK;
    }

    void createSord(Globals globals) throws RemoteException {
        EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
        globals.oleEditInfo = globals.ix().createSord(null, toString(), editInfoC.getMbSord());
        // This runs after oleEditInfo has been replaced, so the check sees the new sord.
        new EnsureOleEditInfo(globals).ensureOleEditInfo();
    }

    void deleteDocMask(Globals globals) throws RemoteException {
        globals.ix().deleteDocMask(String.valueOf(maskNo), null, LockC.NO);
    }
}
