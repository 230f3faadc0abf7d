/*
 * Reads and writes a mask line's maximum value as an Integer; MaskLineIndex.get returns 0 from
 * getError when reading is refused.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMaskLine;

public class MaskLineMax implements MaskLineProperty<Integer> {

    public Integer get(DocMaskLine maskLine) {
        return maskLine.getMax();
    }

    public void set(Integer value, DocMaskLine maskLine) {
        maskLine.setMax(value);
    }

    public Integer getError() {
        return 0;
    }
}
