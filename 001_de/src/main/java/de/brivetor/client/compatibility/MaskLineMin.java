/*
 * Reads and writes a mask line's minimum value; getError supplies -1, which MaskLineIndex returns
 * when the line may not be read.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMaskLine;

public class MaskLineMin implements MaskLineProperty<Integer> {

    public Integer get(DocMaskLine docMaskLine) {
        return docMaskLine.getMin();
    }

    public void set(Integer i, DocMaskLine docMaskLine) {
        docMaskLine.setMin(i);
    }

    public Integer getError() {
        return -1;
    }
}
