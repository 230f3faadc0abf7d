/*
 * Builds a BarcodeValidator from every V(<position>='<char>') group the factory's matcher finds,
 * turning each group into a CharacterPositionCheck in match order. Input without any V(...) group
 * yields a validator with an empty check list.
 */
package de.brivetor.client.ioutil.barcode;

import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;

class VPattern {

    public static final String V_PATTERN = "V\\((\\d+)='(\\S)'\\)";
    private final MatcherFactory factory;

    public VPattern(MatcherFactory factory) {
        this.factory = factory;
    }

    public BarcodeValidator getBarcodeValidator() {
        List<CharacterPositionCheck> checks = new Vector<CharacterPositionCheck>();
        Matcher m = factory.matcher(V_PATTERN);
        while (m.find())
            checks.add(check(m));
        return new BarcodeValidator(checks);
    }

    private CharacterPositionCheck check(Matcher m) {
        // Integer.parseInt throws NumberFormatException for positions beyond the int range; \S
        // guarantees that group 2 is exactly one non-whitespace character.
        int position = Integer.parseInt(m.group(1));
        char character = m.group(2).charAt(0);
        return new CharacterPositionCheck(position, character);
    }
}
