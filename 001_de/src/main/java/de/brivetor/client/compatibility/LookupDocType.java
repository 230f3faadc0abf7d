/*
 * Finds the document type id for a file name through SordTypeFileName.findSordTypeByExtension.
 * When no SordType is found it falls back to the caller's default type id, and it returns the id
 * as an Int32.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.SordType;

class LookupDocType {

    private final SordTypeFileName fileName;
    private final int defaultType;
    private final Globals globals;

    LookupDocType(BStr fileName, Int32 defaultType, Globals globals) {
        this.globals = globals;
        this.fileName = new SordTypeFileName(fileName);
        this.defaultType = (int)defaultType.getValue();
    }

    Int32 execute() {
        SordType result = fileName.findSordTypeByExtension(globals);
        return new Int32(computeId(result));
    }

    private int computeId(SordType result) {
        return (result != null) ? result.getId() : defaultType;
    }
}
