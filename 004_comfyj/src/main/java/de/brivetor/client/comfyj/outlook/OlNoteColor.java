/*
 * Wraps a note color in a ComEnumeration, five colors 0 to 4 with blue at 0, so a value of 0 reads
 * as blue rather than as no color; the constructors and clone delegate.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlNoteColor extends ComEnumeration {

    public static final int olBlue = 0;

    public static final int olGreen = 1;

    public static final int olPink = 2;

    public static final int olYellow = 3;

    public static final int olWhite = 4;

    public OlNoteColor() {
    }

    public OlNoteColor(long value) {
        super(value);
    }

    public OlNoteColor(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlNoteColor(this);
    }
}
