/*
 * Wraps an item type code in a ComEnumeration, naming eight item kinds 0 to 7 and two mobile kinds
 * at 11 and 12.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlItemType extends ComEnumeration {

    public static final int olMailItem = 0;

    public static final int olAppointmentItem = 1;

    public static final int olContactItem = 2;

    public static final int olTaskItem = 3;

    public static final int olJournalItem = 4;

    public static final int olNoteItem = 5;

    public static final int olPostItem = 6;

    public static final int olDistributionListItem = 7;

    /**
     * Numbering jumps from 7 to 11 here, so 8, 9 and 10 have no constant in this class; code that
     * walks these values must not assume a contiguous sequence.
     */
    public static final int olMobileItemSMS = 11;

    public static final int olMobileItemMMS = 12;

    public OlItemType() {
    }

    public OlItemType(long value) {
        super(value);
    }

    public OlItemType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlItemType(this);
    }
}
