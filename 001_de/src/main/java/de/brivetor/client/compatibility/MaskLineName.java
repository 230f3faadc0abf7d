/*
 * Exposes a mask line's name as a string property, with the empty string as the value returned
 * when reading is refused.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMaskLine;

public class MaskLineName implements MaskLineProperty<String> {

    public String get(DocMaskLine maskLine) {
        return maskLine.getName();
    }

    public void set(String name, DocMaskLine maskLine) {
        maskLine.setName(name);
    }

    public String getError() {
        return "";
    }

}
