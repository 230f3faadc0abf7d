package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._DocumentItemImpl;

/**
 * Coclass for _DocumentItem Interface
 */
public class DocumentItem extends CoClass {
    /**
     * Shared by create() and getCLSID(); it must match the registered DocumentItem class.
     */
    public static final CLSID CLASS_ID = CLSID.create("{00061061-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public DocumentItem() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public DocumentItem(final DocumentItem parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _DocumentItem dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _DocumentItem create(ClsCtx clsCtx) throws ComException {
        // The caller's context together with this CLSID decides how the object is activated.
        final _DocumentItemImpl clsImpl = new _DocumentItemImpl(CLASS_ID, clsCtx);
        // oleRun runs on the new impl before it is returned; a failure surfaces as ComException.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Wraps an existing object by querying for the impl's IID.
     */
    public static _DocumentItem queryInterface(IUnknown unknown) throws ComException {
        final _DocumentItemImpl clsImpl = new _DocumentItemImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new DocumentItem(this);
    }
}
