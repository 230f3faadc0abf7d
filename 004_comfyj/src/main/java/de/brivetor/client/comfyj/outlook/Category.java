package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._CategoryImpl;

/**
 * Coclass for _Category Interface
 */
public class Category extends CoClass {
    /**
     * Shared by create() and getCLSID(); a mismatch with the registered class breaks creation.
     */
    public static final CLSID CLASS_ID = CLSID.create("{000610E3-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public Category() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public Category(final Category parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _Category dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _Category create(ClsCtx clsCtx) throws ComException {
        // The impl receives this CLSID and the caller's context, which together select the class
        // and activation mode.
        final _CategoryImpl clsImpl = new _CategoryImpl(CLASS_ID, clsCtx);
        // oleRun runs before the return; a failing call throws ComException instead of returning
        // an object.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * No new object is created here; the query asks the given object for the impl's IID.
     */
    public static _Category queryInterface(IUnknown unknown) throws ComException {
        final _CategoryImpl clsImpl = new _CategoryImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new Category(this);
    }
}
