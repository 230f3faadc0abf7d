/*
 * Holds an item's remote status code as a typed COM enumeration parameter. The five codes run 0 to
 * 4 without gaps: 0 means no remote status, and 2 to 4 mark the item for download, copy or delete.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlRemoteStatus extends ComEnumeration {

    public OlRemoteStatus() {
    }

    public OlRemoteStatus(long value) {
        super(value);
    }

    public OlRemoteStatus(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlRemoteStatus(this);
    }

    public static final int olRemoteStatusNone = 0;
    public static final int olUnMarked = 1;
    public static final int olMarkedForDownload = 2;
    public static final int olMarkedForCopy = 3;
    public static final int olMarkedForDelete = 4;
}
