package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ContactsModuleImpl;

/**
 * Coclass for _ContactsModule Interface
 */
public class ContactsModule extends CoClass {
    /**
     * Shared by create() and getCLSID(); a mismatch with the registered class makes activation
     * fail.
     */
    public static final CLSID CLASS_ID = CLSID.create("{000610EB-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public ContactsModule() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public ContactsModule(final ContactsModule parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _ContactsModule dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _ContactsModule create(ClsCtx clsCtx) throws ComException {
        // The caller's ClsCtx together with this CLSID decides how and where the object is
        // created.
        final _ContactsModuleImpl clsImpl = new _ContactsModuleImpl(CLASS_ID, clsCtx);
        // oleRun is called before returning, so a failure throws ComException and no object is
        // handed out.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Wraps an existing object; no new instance is created, only a query for the impl's IID.
     */
    public static _ContactsModule queryInterface(IUnknown unknown) throws ComException {
        final _ContactsModuleImpl clsImpl = new _ContactsModuleImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new ContactsModule(this);
    }
}
