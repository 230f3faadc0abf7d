/*
 * Reads read and write rights of one mask line from the low two bits of its access value; for
 * example, an access of 3 allows both, and 2 allows only writing.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMaskLine;

class MaskLineAccess {

    private final DocMaskLine docMaskLine;

    MaskLineAccess(DocMaskLine docMaskLine) {
        this.docMaskLine = docMaskLine;
    }

    // bit 1: read access
    boolean canRead() {
        return (docMaskLine.getAccess()&1) != 0;
    }

    // bit 2: write access
    boolean canWrite() {
        return (docMaskLine.getAccess()&2) != 0;
    }
}
