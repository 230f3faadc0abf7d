/*
 * Tests for one required character at a 1-based barcode position; a barcode too short for that
 * position gets character 0 from charAt, so it fails unless 0 is required.
 */
package de.brivetor.client.ioutil.barcode;

/**
 * Requires a character at a position (1 based) of the barcode.
 */
class CharacterPositionCheck {

    private final int position;
    private final char character;

    CharacterPositionCheck(int position, char character) {
        this.position = position;
        this.character = character;
    }

    boolean isValid(BarcodeData barcode) {
        return barcode.charAt(position) == character;
    }

    @Override
    public String toString() {
        return position + "='" + character + "'";
    }
}
