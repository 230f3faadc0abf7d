package de.brivetor.client.comfyj.acctrllib;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.acctrllib.impl.IAcCtrlImpl;

/**
 * AcCtrl COM class.
 * <p>
 * This class implements the <i>AcCtrl</i> COM class.
 *
 */
public class AcCtrl extends CoClass
{
    /**
     * COM CLSID of the <i>AcCtrl</i> coclass.
     */
    public static final CLSID CLASS_ID = CLSID.create("{4E871D32-203E-4777-B42A-451FC1B2FC90}"); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Creates a new instance of the <i>AcCtrl</i> coclass.
     *
     */
    public AcCtrl()
    {
    }

    /**
     * Copy constructor for the <i>AcCtrl</i> coclass.
     *
     * @param original the object being copied.
     */
    public AcCtrl(AcCtrl original)
    {
        // Delegates to CoClass so the copy shares the base state of the original; the CLSID is
        // static and needs no copying.
        super(original);
    }

    /**
     * Creates a new instance of the object supporting the IAcCtrl interface.
     * The signature of a method of use:<br>
     * public static {@link IAcCtrl} create(ClsCtx clsCtx).<br>
     *
     * @param clsCtx CLASSCTX flags
     * @return the new instance of the object supporting the IAcCtrl interface
     * @throws ComException if a COM exception occurs
     * @see ClsCtx
     */
    public static IAcCtrl create(ClsCtx clsCtx) throws ComException
    {
        // Creating the wrapper with CLASS_ID and clsCtx creates the COM object, so any failure to
        // create it surfaces here as ComException.
        IAcCtrl returnValue = new IAcCtrlImpl(CLASS_ID, clsCtx);
        // OleRun puts the new object into the running state before it is handed out; a failure
        // here also propagates as ComException.
        OleFunctions.oleRun(returnValue);
        return returnValue;
    }

    /**
     * Queries the given object for IAcCtrl interface.
     * The signature of a method of use:<br>
     * public static {@link IAcCtrl} queryInterface(IUnknown unknown).<br>
     *
     * @param unknown object to query
     * @return An instance of the IAcCtrl interface.
     * @throws ComException if interface is not supported.
     */
    public static IAcCtrl queryInterface(IUnknown unknown) throws ComException
    {
        // The wrapper starts empty and only becomes usable once queryInterface below fills it with
        // the interface pointer.
        IAcCtrlImpl returnValue = new IAcCtrlImpl();
        // Asks for the IAcCtrl IID; if the object does not support it, ComException is thrown and
        // no wrapper is returned.
        unknown.queryInterface(returnValue.getIID(), returnValue);
        return returnValue;
    }

    /**
     * Gets the CLSID of this object.
     *
     * @return the COM CLSID of the <i>AcCtrl</i> coclass.
     */
    public CLSID getCLSID()
    {
        // Always the same static CLSID, whatever the instance or copy.
        return CLASS_ID;
    }

    /**
     * Creates a copy of this object.
     *
     * @return the created copy.
     */
    public Object clone()
    {
        // clone goes through the copy constructor, so the copy reports the same CLSID.
        return new AcCtrl(this);
    }
}
