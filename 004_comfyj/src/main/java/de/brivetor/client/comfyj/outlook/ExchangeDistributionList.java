package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ExchangeDistributionListImpl;

/**
 * Coclass for _ExchangeDistributionList Interface
 */
public class ExchangeDistributionList extends CoClass {
    /**
     * Used by create() and getCLSID(); it must equal the registered ExchangeDistributionList class
     * ID.
     */
    public static final CLSID CLASS_ID = CLSID.create("{000610CA-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public ExchangeDistributionList() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public ExchangeDistributionList(final ExchangeDistributionList parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _ExchangeDistributionList dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _ExchangeDistributionList create(ClsCtx clsCtx) throws ComException {
        // Pairs this CLSID with the caller's ClsCtx, which picks in-process or out-of-process
        // activation.
        final _ExchangeDistributionListImpl clsImpl = new _ExchangeDistributionListImpl(CLASS_ID, clsCtx);
        // oleRun runs before the return, so a failure throws ComException and no object is handed
        // back.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Queries an existing object for the impl's IID; the object must expose
     * _ExchangeDistributionList.
     */
    public static _ExchangeDistributionList queryInterface(IUnknown unknown) throws ComException {
        final _ExchangeDistributionListImpl clsImpl = new _ExchangeDistributionListImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new ExchangeDistributionList(this);
    }
}
