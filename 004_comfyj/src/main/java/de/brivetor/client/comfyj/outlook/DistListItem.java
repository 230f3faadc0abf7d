package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._DistListItemImpl;

/**
 * Coclass for _DistListItem Interface
 */
public class DistListItem extends CoClass {
    /**
     * Used for activation and by getCLSID(); it must equal the registered DistListItem class ID.
     */
    public static final CLSID CLASS_ID = CLSID.create("{0006103C-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public DistListItem() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public DistListItem(final DistListItem parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _DistListItem dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _DistListItem create(ClsCtx clsCtx) throws ComException {
        // Combines the CLSID with the caller's ClsCtx to select the class and where it runs.
        final _DistListItemImpl clsImpl = new _DistListItemImpl(CLASS_ID, clsCtx);
        // oleRun runs before the return; a ComException from it leaves the caller with no object.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Queries an existing object for the impl's IID rather than creating a new one.
     */
    public static _DistListItem queryInterface(IUnknown unknown) throws ComException {
        final _DistListItemImpl clsImpl = new _DistListItemImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new DistListItem(this);
    }
}
