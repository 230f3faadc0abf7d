/*
 * Wraps a pane identifier in a ComEnumeration with five codes numbered 1 to 5, so 0 has no
 * constant; the constructors forward values to the superclass, and clone rebuilds from this.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlPane extends ComEnumeration {

    public static final int olOutlookBar = 1;

    public static final int olFolderList = 2;

    public static final int olPreview = 3;

    public static final int olNavigationPane = 4;

    public static final int olToDoBar = 5;

    public OlPane() {
    }

    public OlPane(long value) {
        super(value);
    }

    public OlPane(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlPane(this);
    }
}
