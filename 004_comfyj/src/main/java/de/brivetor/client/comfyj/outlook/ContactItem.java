package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ContactItemImpl;

/**
 * Coclass for _ContactItem Interface
 */
public class ContactItem extends CoClass {
    /**
     * Used by create() and getCLSID(); it must equal the registered ContactItem class ID.
     */
    public static final CLSID CLASS_ID = CLSID.create("{00061031-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public ContactItem() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public ContactItem(final ContactItem parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _ContactItem dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _ContactItem create(ClsCtx clsCtx) throws ComException {
        // Binds the impl to this CLSID and the caller's context, which picks in-process or
        // out-of-process activation.
        final _ContactItemImpl clsImpl = new _ContactItemImpl(CLASS_ID, clsCtx);
        // oleRun runs on the new impl before it is returned; a failure surfaces as ComException.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Queries an existing object for the impl's IID; the object must support _ContactItem.
     */
    public static _ContactItem queryInterface(IUnknown unknown) throws ComException {
        final _ContactItemImpl clsImpl = new _ContactItemImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new ContactItem(this);
    }
}
