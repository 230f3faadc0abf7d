/*
 * Maps a fixed COM class identifier onto _NavigationPane interface objects. create instantiates
 * the class in the given context and runs it with OleFunctions.oleRun before returning it.
 * queryInterface fills an empty impl from an existing IUnknown using the impl's IID, and clone and
 * getCLSID satisfy CoClass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._NavigationPaneImpl;

public class NavigationPane extends CoClass
{
    public static final CLSID CLASS_ID =
        CLSID.create("{000610F3-0000-0000-C000-000000000046}");

    public NavigationPane() {
    }

    public NavigationPane(NavigationPane source) {
        super(source);
    }

    /**
     * The object is handed back only after oleRun returns; any ComException ends the call.
     */
    public static _NavigationPane create(ClsCtx clsCtx) throws ComException {
        _NavigationPaneImpl result = new _NavigationPaneImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(result);
        return result;
    }

    public static _NavigationPane queryInterface(IUnknown unknown) throws ComException {
        _NavigationPaneImpl interfaceData = new _NavigationPaneImpl();
        unknown.queryInterface(interfaceData.getIID(), interfaceData);
        return interfaceData;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new NavigationPane(this);
    }
}
