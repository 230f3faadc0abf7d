/*
 * Wraps one COM class as a CoClass and offers two ways to obtain its _NavigationModules interface.
 * A new instance comes from create, which builds the impl from CLASS_ID and the ClsCtx and then
 * calls oleRun. An existing one comes from queryInterface on an IUnknown.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._NavigationModulesImpl;

public class NavigationModules extends CoClass
{
    /**
     * Both create and getCLSID use this constant, so they always refer to the same class.
     */
    public static final CLSID CLASS_ID =
        CLSID.create("{000610E7-0000-0000-C000-000000000046}");

    public NavigationModules() {
    }

    public NavigationModules(NavigationModules source) {
        super(source);
    }

    public static _NavigationModules create(ClsCtx clsCtx) throws ComException {
        _NavigationModulesImpl result = new _NavigationModulesImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(result);
        return result;
    }

    public static _NavigationModules queryInterface(IUnknown unknown) throws ComException {
        _NavigationModulesImpl interfaceData = new _NavigationModulesImpl();
        unknown.queryInterface(interfaceData.getIID(), interfaceData);
        return interfaceData;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new NavigationModules(this);
    }
}
