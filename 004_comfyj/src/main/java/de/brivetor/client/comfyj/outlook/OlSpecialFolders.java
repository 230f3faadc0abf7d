/*
 * Holds a special folder code, all tasks (0) or reminders (1), as a typed COM enumeration
 * parameter created from a long code or taken from another IntegerParameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSpecialFolders extends ComEnumeration {

    public OlSpecialFolders() {
    }

    public OlSpecialFolders(long value) {
        super(value);
    }

    public OlSpecialFolders(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlSpecialFolders(this);
    }

    public static final int olSpecialFolderAllTasks = 0;
    public static final int olSpecialFolderReminders = 1;
}
