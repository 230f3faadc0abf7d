package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ColumnFormatImpl;

/**
 * Coclass for _ColumnFormat Interface
 */
public class ColumnFormat extends CoClass {
    /**
     * Used for activation and by getCLSID(); a value that differs from the registered class breaks
     * create().
     */
    public static final CLSID CLASS_ID = CLSID.create("{0006109E-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public ColumnFormat() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public ColumnFormat(final ColumnFormat parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _ColumnFormat dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _ColumnFormat create(ClsCtx clsCtx) throws ComException {
        // Pairs the CLSID with the caller's ClsCtx, which chooses where the COM server runs.
        final _ColumnFormatImpl clsImpl = new _ColumnFormatImpl(CLASS_ID, clsCtx);
        // oleRun runs before the return, so a failure throws ComException and no half-made object
        // is handed back.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Asks an existing object for the impl's IID; the object must expose _ColumnFormat.
     */
    public static _ColumnFormat queryInterface(IUnknown unknown) throws ComException {
        final _ColumnFormatImpl clsImpl = new _ColumnFormatImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new ColumnFormat(this);
    }
}
