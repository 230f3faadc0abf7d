package de.brivetor.client.ioutil.barcode;

import de.brivetor.ix.client.ObjKey;

/**
 * Where a barcode goes: the index field with the given id, which gets the part of the barcode
 * from <code>start</code> (0 based) with <code>length</code> characters (0: up to the end).
 */
public class BarcodeTarget {

    private final int fieldId;
    private final int start;
    private final int length;

    BarcodeTarget(int fieldId, int start, int length) {
        this.fieldId = fieldId;
        this.start = start;
        this.length = length;
    }

    /**
     * Writes the barcode's part into the target field of the keys; nothing happens if the keys
     * have no such field.
     */
    public void updateMaskField(BarcodeData barcode, ObjKey[] keys) {
        if (keys == null) {
            return;
        }
        for (ObjKey key : keys) {
            if (key != null && key.getId() == fieldId) {
                key.setData(new String[] { barcode.part(start, length) });
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "F(" + fieldId + "," + start + "," + length + ")";
    }
}
