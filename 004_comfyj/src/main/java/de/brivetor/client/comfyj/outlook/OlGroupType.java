/*
 * Wraps a group type code in a ComEnumeration, naming seven group kinds as consecutive ints 0 to
 * 6.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlGroupType extends ComEnumeration {

    public static final int olCustomFoldersGroup = 0;

    public static final int olMyFoldersGroup = 1;

    public static final int olPeopleFoldersGroup = 2;

    public static final int olOtherFoldersGroup = 3;

    public static final int olFavoriteFoldersGroup = 4;

    public static final int olRoomsGroup = 5;

    public static final int olReadOnlyGroup = 6;

    public OlGroupType() {
    }

    /**
     * Takes a long, so an int constant widens automatically; new
     * OlGroupType(OlGroupType.olRoomsGroup) passes 5 to ComEnumeration. No range check is made
     * here, so values outside 0 to 6 go through as well.
     */
    public OlGroupType(long value) {
        super(value);
    }

    public OlGroupType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlGroupType(this);
    }
}
