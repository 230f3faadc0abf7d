/*
 * Wraps an office document item type in a ComEnumeration with the values 8, 9 and 10, exactly the
 * codes OlItemType leaves unnamed between 7 and 11, so the two sets do not overlap.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlOfficeDocItemsType extends ComEnumeration {

    public static final int olExcelWorkSheetItem = 8;

    public static final int olWordDocumentItem = 9;

    public static final int olPowerPointShowItem = 10;

    public OlOfficeDocItemsType() {
    }

    public OlOfficeDocItemsType(long value) {
        super(value);
    }

    public OlOfficeDocItemsType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlOfficeDocItemsType(this);
    }
}
