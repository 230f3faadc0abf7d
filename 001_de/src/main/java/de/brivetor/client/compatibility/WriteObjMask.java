/*
 * Writes the mask held in globals.oleEditInfo back to the server and returns an Int32 status. It
 * first filters and numbers the lines, then copies key names from the current sord onto the lines.
 * It then checks the mask in and checks it out again by the returned id to refresh
 * globals.oleEditInfo, and clears the mask name cache. A remote error with code 5024 gives
 * ACCESS_DENIED (-4), any other gives OTHER_ERROR (-1), and a failure while classifying the error
 * gives ERROR (-3).
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ObjKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class WriteObjMask {

    private static final Log logger = LogFactory.getLog(WriteObjMask.class);

    private static final Int32 OK = new Int32(1);
    private static final Int32 ERROR = new Int32(-3);
    private static final Int32 ACCESS_DENIED = new Int32(-4);
    private static final Int32 OTHER_ERROR = new Int32(-1);

    private final Globals globals;

    WriteObjMask(Globals globals) {
        this.globals = globals;
    }

    Int32 execute() {
        /*
         * MaskWrite can only be executed if MaskRead was called before in the
         * same session.
         *
         * We assume this protocol is followed.
         */
        DocMaskLine[] lines = maskLinesWithNames();
        // The filter above ran first, so a line is kept or dropped by the name and key it had
        // before copyKey changes them.
        copyKey();
        try {
            // The filtered array replaces the lines of the mask before it is checked in.
            globals.oleEditInfo.getMask().setLines(lines);
            int maskId = writeMask();

            // The mask is read back by the id the checkin returned, so oleEditInfo holds the
            // stored version rather than the edited one.
            globals.oleEditInfo.setMask(checkoutDocMask(maskId));
            new EnsureOleEditInfo(globals).ensureOleEditInfo();
            globals.workspace.getConnectionInfo().getListCache().clearMaskNameCache();

            return OK;
        } catch (RemoteException e) {
            logger.warn("Error: " + e);
            try {
                // 5024 is the one error code mapped to ACCESS_DENIED here.
                if (globals.isException(e, 5024)) {
                    return ACCESS_DENIED;
                } else {
                    return OTHER_ERROR;
                }
            } catch (RemoteException e1) {
                return ERROR;
            }
        }
    }

    private DocMask checkoutDocMask(int maskId) throws RemoteException {
        return globals.ix().checkoutDocMask(String.valueOf(maskId), DocMaskC.mbAll, LockC.NO);
    }

    private int writeMask() throws RemoteException {
        int maskId;
        // Checks in all mask parts (mbAll) without a lock and returns the mask id the server
        // reports.
        maskId = globals.ix().checkinDocMask(globals.oleEditInfo.getMask(), DocMaskC.mbAll, LockC.NO);
        return maskId;
    }

    private void copyKey() {
        DocMaskLine[] lines = globals.oleEditInfo.getMask().getLines();
        // Line i takes the name of the i-th object key of the sord when that key exists. For
        // example, with three lines and two keys, the third line keeps its own key. Then any line
        // with an empty name is named after its key.
        for (int i = 0; i < lines.length; i++) {
            DocMaskLine line = lines[i];
            ObjKey[] objKeys = globals.oleEditInfo.getSord().getObjKeys();
            if (objKeys != null && i < objKeys.length) {
                line.setKey(globals.oleEditInfo.getSord().getObjKeys()[i].getName());
            }
            if (!hasValidName(line)) {
                line.setName(line.getKey());
            }
        }
    }

    private DocMaskLine[] maskLinesWithNames() {
        List<DocMaskLine> result = new ArrayList<DocMaskLine>();
        DocMaskLine[] lines = globals.oleEditInfo.getMask().getLines();
        for (int i = 0; i < lines.length; i++) {
            DocMaskLine line = lines[i];
            // A line with a key but no name is kept: copyKey names it after its key.
            if (hasValidName(line) || !StringUtils.isEmpty(line.getKey())) {
                // The id is the original line index, so ids keep their position even when lines
                // without name and key are dropped.
                line.setId(i);
                result.add(line);
            }
        }
        return result.toArray(new DocMaskLine[result.size()]);
    }

    private boolean hasValidName(DocMaskLine line) {
        return !StringUtils.isEmpty(line.getName());
    }
}
