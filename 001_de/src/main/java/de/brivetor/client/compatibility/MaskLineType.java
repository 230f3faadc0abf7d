/*
 * Maps a mask line's type through DMLType, converting to client format on read and to index server
 * format on write; 0 marks a refused read.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMaskLine;

public class MaskLineType implements MaskLineProperty<Integer> {

    public Integer get(DocMaskLine maskLine) {
        return new DMLType(maskLine.getType()).toClientFormat();
    }

    public void set(Integer type, DocMaskLine maskLine) {
        maskLine.setType(new DMLType(type).toIndexServerFormat());
    }

    public Integer getError() {
        return 0;
    }
}
