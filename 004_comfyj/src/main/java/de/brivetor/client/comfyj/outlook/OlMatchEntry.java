/*
 * Wraps an entry matching mode in a ComEnumeration with first letter 0, complete 1 and none 2, so
 * here zero is not the none case; the constructors and clone only delegate.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMatchEntry extends ComEnumeration {

    public static final int olMatchEntryFirstLetter = 0;

    public static final int olMatchEntryComplete = 1;

    public static final int olMatchEntryNone = 2;

    public OlMatchEntry() {
    }

    public OlMatchEntry(long value) {
        super(value);
    }

    public OlMatchEntry(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlMatchEntry(this);
    }
}
