/*
 * Turns a BStr component name into a ComponentName, performs its click against the shared globals
 * and returns the resulting code as an Int32.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class ClickOn {
    private final ComponentName componentName;
    private final Globals globals;

    ClickOn(BStr componentName, Globals globals) {
        this.componentName = new ComponentName(componentName);
        this.globals = globals;
    }

    Int32 execute() {
        final int returnCode = componentName.clickOn(globals);
        return new Int32(returnCode);
    }

}
