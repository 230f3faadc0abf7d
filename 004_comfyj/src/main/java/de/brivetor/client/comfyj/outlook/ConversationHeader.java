package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ConversationHeaderImpl;

/**
 * Coclass for _ConversationHeader Interface
 */
public class ConversationHeader extends CoClass {
    /**
     * Both create() and getCLSID() depend on this value matching the registered ConversationHeader
     * class.
     */
    public static final CLSID CLASS_ID = CLSID.create("{00061107-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public ConversationHeader() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public ConversationHeader(final ConversationHeader parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _ConversationHeader dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _ConversationHeader create(ClsCtx clsCtx) throws ComException {
        // The impl receives this CLSID and the caller's ClsCtx, which chooses the activation mode.
        final _ConversationHeaderImpl clsImpl = new _ConversationHeaderImpl(CLASS_ID, clsCtx);
        // oleRun is applied before returning; a failing call surfaces as ComException and no
        // object is returned.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Obtains _ConversationHeader from an object that already exists, using the impl's IID for the
     * query.
     */
    public static _ConversationHeader queryInterface(IUnknown unknown) throws ComException {
        final _ConversationHeaderImpl clsImpl = new _ConversationHeaderImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new ConversationHeader(this);
    }
}
