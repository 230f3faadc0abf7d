package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ColumnsImpl;

/**
 * Coclass for _Columns Interface
 */
public class Columns extends CoClass {
    /**
     * Shared by create() and getCLSID(); it must match the registered Columns class.
     */
    public static final CLSID CLASS_ID = CLSID.create("{000610E1-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public Columns() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public Columns(final Columns parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _Columns dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _Columns create(ClsCtx clsCtx) throws ComException {
        // The caller's ClsCtx together with this CLSID selects the class and its activation mode.
        final _ColumnsImpl clsImpl = new _ColumnsImpl(CLASS_ID, clsCtx);
        // oleRun is called before returning; a ComException from it reaches the caller and no
        // object is returned.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Wraps an object that already exists by querying for the impl's IID.
     */
    public static _Columns queryInterface(IUnknown unknown) throws ComException {
        final _ColumnsImpl clsImpl = new _ColumnsImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new Columns(this);
    }
}
