package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ColumnImpl;

/**
 * Coclass for _Column Interface
 */
public class Column extends CoClass {
    /**
     * Both create() and getCLSID() rely on this value matching the registered Column class.
     */
    public static final CLSID CLASS_ID = CLSID.create("{000610E5-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public Column() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public Column(final Column parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _Column dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _Column create(ClsCtx clsCtx) throws ComException {
        // The impl is bound to this CLSID and the caller's context before any COM call is made.
        final _ColumnImpl clsImpl = new _ColumnImpl(CLASS_ID, clsCtx);
        // oleRun is applied before the return; a ComException from it leaves the caller with no
        // object.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Queries an existing object for the impl's IID instead of creating a new one.
     */
    public static _Column queryInterface(IUnknown unknown) throws ComException {
        final _ColumnImpl clsImpl = new _ColumnImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new Column(this);
    }
}
