/*
 * Wraps a selection mode in a ComEnumeration with single 0, multi 1 and extended 2; the
 * no-argument constructor leaves the starting value to ComEnumeration's own initialisation.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMultiSelect extends ComEnumeration {

    public static final int olMultiSelectSingle = 0;

    public static final int olMultiSelectMulti = 1;

    public static final int olMultiSelectExtended = 2;

    public OlMultiSelect() {
    }

    public OlMultiSelect(long value) {
        super(value);
    }

    public OlMultiSelect(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlMultiSelect(this);
    }
}
