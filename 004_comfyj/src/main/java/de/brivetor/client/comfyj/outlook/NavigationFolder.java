/*
 * Gives a Java CoClass for one fixed COM class identifier and two static routes to its
 * _NavigationFolder interface. create instantiates the class in the given ClsCtx and runs the
 * object with oleRun before returning it. queryInterface fills an empty impl from an existing
 * IUnknown.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._NavigationFolderImpl;

public class NavigationFolder extends CoClass
{
    public static final CLSID CLASS_ID =
        CLSID.create("{000610F2-0000-0000-C000-000000000046}");

    public NavigationFolder() {
    }

    public NavigationFolder(NavigationFolder source) {
        super(source);
    }

    public static _NavigationFolder create(ClsCtx clsCtx) throws ComException {
        _NavigationFolderImpl result = new _NavigationFolderImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(result);
        return result;
    }

    public static _NavigationFolder queryInterface(IUnknown unknown) throws ComException {
        _NavigationFolderImpl interfaceData = new _NavigationFolderImpl();
        unknown.queryInterface(interfaceData.getIID(), interfaceData);
        return interfaceData;
    }

    /**
     * Returns the constant that create instantiates, so the two stay consistent.
     */
    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new NavigationFolder(this);
    }
}
