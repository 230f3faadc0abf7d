package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ConversationImpl;

/**
 * Coclass for _Conversation Interface
 */
public class Conversation extends CoClass {
    /**
     * Used for activation and by getCLSID(); it must match the registered Conversation class.
     */
    public static final CLSID CLASS_ID = CLSID.create("{00061101-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public Conversation() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public Conversation(final Conversation parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _Conversation dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _Conversation create(ClsCtx clsCtx) throws ComException {
        // Pairs this CLSID with the caller's context before any COM call is made.
        final _ConversationImpl clsImpl = new _ConversationImpl(CLASS_ID, clsCtx);
        // oleRun runs before the return; if it throws, the ComException propagates and nothing is
        // returned.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Asks the given object for the impl's IID; the object must expose _Conversation.
     */
    public static _Conversation queryInterface(IUnknown unknown) throws ComException {
        final _ConversationImpl clsImpl = new _ConversationImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new Conversation(this);
    }
}
