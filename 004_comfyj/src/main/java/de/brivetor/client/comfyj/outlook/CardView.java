package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._CardViewImpl;

/**
 * Coclass for _CardView Interface
 */
public class CardView extends CoClass {
    /**
     * The CLSID must match the registered COM class; create() and getCLSID() both use it, so a
     * wrong value makes activation fail or bind to another class.
     */
    public static final CLSID CLASS_ID = CLSID.create("{00062002-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public CardView() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public CardView(final CardView parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _CardView dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _CardView create(ClsCtx clsCtx) throws ComException {
        // The impl is constructed with this class's CLSID and the caller's context, so the same
        // ClsCtx decides in-process or out-of-process activation.
        final _CardViewImpl clsImpl = new _CardViewImpl(CLASS_ID, clsCtx);
        // oleRun runs on the fresh impl before it is returned; if it throws, the ComException
        // reaches the caller and no object is returned.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Wraps an existing COM object rather than creating one; the query uses the impl's own IID, so
     * the object must support _CardView.
     */
    public static _CardView queryInterface(IUnknown unknown) throws ComException {
        final _CardViewImpl clsImpl = new _CardViewImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    /**
     * Returns a new wrapper built by the copy constructor, not a new COM object.
     */
    public Object clone() {
        return new CardView(this);
    }
}
