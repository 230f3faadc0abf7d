/*
 * Connects a fixed COM class identifier to _NavigationFolders interface objects. Callers either
 * create a new instance, which is built for the supplied ClsCtx and passed through oleRun, or
 * adapt a COM object they already hold via queryInterface, which requests the impl's own IID.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._NavigationFoldersImpl;

public class NavigationFolders extends CoClass
{
    public static final CLSID CLASS_ID =
        CLSID.create("{000610F1-0000-0000-C000-000000000046}");

    public NavigationFolders() {
    }

    public NavigationFolders(NavigationFolders source) {
        super(source);
    }

    public static _NavigationFolders create(ClsCtx clsCtx) throws ComException {
        _NavigationFoldersImpl result = new _NavigationFoldersImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(result);
        return result;
    }

    /**
     * No ClsCtx or CLASS_ID is involved here; the result depends only on what the given object
     * returns for that IID.
     */
    public static _NavigationFolders queryInterface(IUnknown unknown) throws ComException {
        _NavigationFoldersImpl interfaceData = new _NavigationFoldersImpl();
        unknown.queryInterface(interfaceData.getIID(), interfaceData);
        return interfaceData;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new NavigationFolders(this);
    }
}
