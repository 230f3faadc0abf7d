package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._CategoriesImpl;

/**
 * Coclass for _Categories Interface
 */
public class Categories extends CoClass {
    /**
     * Used by create() and getCLSID(); it must equal the registered CLSID of the Categories class
     * or activation fails.
     */
    public static final CLSID CLASS_ID = CLSID.create("{000610E4-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public Categories() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public Categories(final Categories parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _Categories dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _Categories create(ClsCtx clsCtx) throws ComException {
        // Pairs the CLSID with the caller's ClsCtx; the context picks where the COM server runs.
        final _CategoriesImpl clsImpl = new _CategoriesImpl(CLASS_ID, clsCtx);
        // oleRun is called before returning, so a failure surfaces as ComException and no object
        // is handed out.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Obtains the _Categories interface from an object that already exists; the impl's IID drives
     * the query.
     */
    public static _Categories queryInterface(IUnknown unknown) throws ComException {
        final _CategoriesImpl clsImpl = new _CategoriesImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new Categories(this);
    }
}
