package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ExchangeUserImpl;

/**
 * Coclass for _ExchangeUser Interface
 */
public class ExchangeUser extends CoClass {
    /**
     * Shared by create() and getCLSID(); a mismatch with the registered ExchangeUser class breaks
     * creation.
     */
    public static final CLSID CLASS_ID = CLSID.create("{000610C9-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public ExchangeUser() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public ExchangeUser(final ExchangeUser parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _ExchangeUser dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _ExchangeUser create(ClsCtx clsCtx) throws ComException {
        // Binds the impl to this CLSID and the caller's context before any COM call is made.
        final _ExchangeUserImpl clsImpl = new _ExchangeUserImpl(CLASS_ID, clsCtx);
        // oleRun is called before returning; on failure the ComException reaches the caller and no
        // object is returned.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Wraps an existing object through a query for the impl's IID; no new instance is created.
     */
    public static _ExchangeUser queryInterface(IUnknown unknown) throws ComException {
        final _ExchangeUserImpl clsImpl = new _ExchangeUserImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new ExchangeUser(this);
    }
}
