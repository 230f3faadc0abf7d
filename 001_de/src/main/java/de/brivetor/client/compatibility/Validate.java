/*
 * Decides whether an attribute index of the current edit info may be read or written, checking it
 * against the sord's object keys and the document mask lines.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.ObjKey;

public class Validate {
    private final int attribNo;
    private final Globals globals;

    Validate(Int32 attribNo, Globals globals) {
        this.attribNo = attribNo.toLong().intValue();
        this.globals = globals;
    }

    boolean canRead() {
        // An index past the mask's lines is readable as long as the sord has that key: with 10
        // mask lines and 12 object keys, index 11 is readable but not writable.
        return isValidIndexSord() && (isNewMaskLine() || canReadDocumentMaskLine());
    }

    boolean canWrite() {
        // Attribute number 51 skips all range and mask checks.
        if (attribNo == 51) {
            return true;
        }

        return isValidIndexDML() && canWriteDML();
    }

    boolean isValidIndexSord() {
        ObjKey[] objKeys = globals.oleEditInfo.getSord().getObjKeys();
        return attribNo >= 0 &&
                objKeys != null &&
                attribNo < objKeys.length;
    }

    boolean canWriteDML() {
        return maskLineAccess().canWrite();
    }

    boolean isValidIndexDML() {
        return attribNo >= 0 &&
                attribNo < globals.oleEditInfo.getMask().getLines().length;
    }

    private boolean isNewMaskLine() {
        return attribNo >= globals.oleEditInfo.getMask().getLines().length;
    }

    private boolean canReadDocumentMaskLine() {
        return maskLineAccess().canRead();
    }

    private MaskLineAccess maskLineAccess() {
        // Precondition: attribNo lies within the mask lines; canRead and canWrite only reach this
        // after their range checks pass.
        DocMaskLine[] maskLines = globals.oleEditInfo.getMask().getLines();
        DocMaskLine docMaskLine = maskLines[attribNo];
        return new MaskLineAccess(docMaskLine);
    }
}
