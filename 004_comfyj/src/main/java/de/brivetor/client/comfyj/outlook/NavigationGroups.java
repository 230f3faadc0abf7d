/*
 * Provides a CoClass wrapper for one COM class and static access to its _NavigationGroups
 * interface. create instantiates the class for a given ClsCtx and runs it with oleRun.
 * queryInterface instead asks an existing IUnknown for the impl's IID and returns the filled impl.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._NavigationGroupsImpl;

public class NavigationGroups extends CoClass
{
    public static final CLSID CLASS_ID =
        CLSID.create("{000610F4-0000-0000-C000-000000000046}");

    public NavigationGroups() {
    }

    public NavigationGroups(NavigationGroups source) {
        super(source);
    }

    public static _NavigationGroups create(ClsCtx clsCtx) throws ComException {
        _NavigationGroupsImpl result = new _NavigationGroupsImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(result);
        return result;
    }

    public static _NavigationGroups queryInterface(IUnknown unknown) throws ComException {
        _NavigationGroupsImpl interfaceData = new _NavigationGroupsImpl();
        unknown.queryInterface(interfaceData.getIID(), interfaceData);
        return interfaceData;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    /**
     * Clones through the copy constructor, so the CoClass copy constructor determines what the
     * copy takes from this wrapper.
     */
    public Object clone() {
        return new NavigationGroups(this);
    }
}
