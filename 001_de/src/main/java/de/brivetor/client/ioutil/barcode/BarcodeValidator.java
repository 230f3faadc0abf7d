package de.brivetor.client.ioutil.barcode;

import java.util.List;

/**
 * Checks a barcode against the character checks of a rule group; a barcode is valid when it
 * passes all of them (so always, without checks).
 */
public class BarcodeValidator {

    private final List<CharacterPositionCheck> checks;

    BarcodeValidator(List<CharacterPositionCheck> checks) {
        this.checks = checks;
    }

    public boolean isValid(BarcodeData barcode) {
        for (CharacterPositionCheck check : checks) {
            if (!check.isValid(barcode)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (CharacterPositionCheck check : checks) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(check);
        }
        return sb.toString();
    }
}
