/*
 * Wraps a navigation module code in a ComEnumeration, naming nine modules as consecutive ints 0 to
 * 8, from mail at 0 to solutions at 8.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlNavigationModuleType extends ComEnumeration {

    public static final int olModuleMail = 0;

    public static final int olModuleCalendar = 1;

    public static final int olModuleContacts = 2;

    public static final int olModuleTasks = 3;

    public static final int olModuleJournal = 4;

    public static final int olModuleNotes = 5;

    public static final int olModuleFolderList = 6;

    public static final int olModuleShortcuts = 7;

    public static final int olModuleSolutions = 8;

    public OlNavigationModuleType() {
    }

    /**
     * Forwards the long with no check; new
     * OlNavigationModuleType(OlNavigationModuleType.olModuleTasks) passes 3, and 9 or more would
     * pass through too.
     */
    public OlNavigationModuleType(long value) {
        super(value);
    }

    public OlNavigationModuleType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlNavigationModuleType(this);
    }
}
