/*
 * Holds where a selection was made as a typed COM enumeration parameter. The five codes run 0 to 4
 * without gaps, from the view list at 0 to the attachment well at 4.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSelectionLocation extends ComEnumeration {

    public OlSelectionLocation() {
    }

    public OlSelectionLocation(long value) {
        super(value);
    }

    public OlSelectionLocation(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlSelectionLocation(this);
    }

    public static final int olViewList = 0;
    public static final int olToDoBarTaskList = 1;
    public static final int olToDoBarAppointmentList = 2;
    public static final int olDailyTaskList = 3;
    public static final int olAttachmentWell = 4;
}
