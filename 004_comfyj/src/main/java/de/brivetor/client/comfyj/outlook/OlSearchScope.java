/*
 * Holds a search scope code as a typed COM enumeration parameter. The four codes 0 to 3 cover the
 * current folder, all folders, all items and subfolders, in that order.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSearchScope extends ComEnumeration {

    public OlSearchScope() {
    }

    public OlSearchScope(long value) {
        super(value);
    }

    public OlSearchScope(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlSearchScope(this);
    }

    public static final int olSearchScopeCurrentFolder = 0;
    public static final int olSearchScopeAllFolders = 1;
    public static final int olSearchScopeAllOutlookItems = 2;
    public static final int olSearchScopeSubfolders = 3;
}
