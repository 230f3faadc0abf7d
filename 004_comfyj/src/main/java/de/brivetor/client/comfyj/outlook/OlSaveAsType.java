/*
 * Holds the file format for saving an item as a typed COM enumeration parameter. The eleven codes
 * run 0 to 10 without gaps, from plain text at 0 to MHTML at 10. A code is wrapped by passing an
 * int constant to the long constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSaveAsType extends ComEnumeration {

    public OlSaveAsType() {
    }

    public OlSaveAsType(long value) {
        super(value);
    }

    public OlSaveAsType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlSaveAsType(this);
    }

    public static final int olTXT = 0;
    public static final int olRTF = 1;
    public static final int olTemplate = 2;
    public static final int olMSG = 3;
    public static final int olDoc = 4;
    public static final int olHTML = 5;
    public static final int olVCard = 6;
    public static final int olVCal = 7;
    public static final int olICal = 8;
    public static final int olMSGUnicode = 9;
    public static final int olMHTML = 10;
}
