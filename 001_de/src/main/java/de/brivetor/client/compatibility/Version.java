/*
 * Drops anything after a space and all dots from the fixed version, so "23.06.001" becomes the
 * Int32 2306001.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class Version {
    Int32 execute() {
        String version = "23.06.001".split(" ")[0];
        assert version.matches("[0-9]{2}[.][0-9]{2}[.][0-9]{3}");
        String number = version.replaceAll("\\.", "");
        assert number.matches("[0-9]{7}");
        return new Int32(Integer.parseInt(number));
    }
}
