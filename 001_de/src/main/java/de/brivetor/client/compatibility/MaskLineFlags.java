/*
 * Adapts DMLFlags to the MaskLineProperty interface. get converts a mask line's flags to the
 * client integer format, set writes such an integer back in index-server format, and getError
 * reports 0.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMaskLine;

public class MaskLineFlags implements MaskLineProperty<Integer> {

    public MaskLineFlags() {
    }

    @Override
    public Integer get(DocMaskLine docMaskLine) {
        return new DMLFlags(docMaskLine).convertToClientFormat();
    }

    @Override
    public void set(Integer value, DocMaskLine docMaskLine) {
        new DMLFlags(docMaskLine).convertToIndexServerFormat(value);
    }

    @Override
    public Integer getError() {
        return 0;
    }
}
