package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;

/**
 * Coclass for MAPIFolder Interface
 */
public class DoNotUseMeFolder extends CoClass {
    /**
     * This class ID is paired with MAPIFolderImpl, so create() and queryInterface() return
     * MAPIFolder rather than an underscore interface.
     */
    public static final CLSID CLASS_ID = CLSID.create("{000610F8-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public DoNotUseMeFolder() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public DoNotUseMeFolder(final DoNotUseMeFolder parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return MAPIFolder dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static MAPIFolder create(ClsCtx clsCtx) throws ComException {
        // Uses MAPIFolderImpl with this CLSID and the caller's context, unlike the other
        // coclasses, which pair an underscore impl with their own interface.
        final MAPIFolderImpl clsImpl = new MAPIFolderImpl(CLASS_ID, clsCtx);
        // oleRun runs before the return; a failure throws ComException and no object is returned.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * The query uses the MAPIFolder IID, so the object passed in must support MAPIFolder.
     */
    public static MAPIFolder queryInterface(IUnknown unknown) throws ComException {
        final MAPIFolderImpl clsImpl = new MAPIFolderImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new DoNotUseMeFolder(this);
    }
}
