package de.brivetor.client.comfyj.acctrllib;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.acctrllib.impl.IAcCtrlApplicationImpl;

/**
 * AcCtrlApplication COM class.
 * <p>
 * This class implements the <i>AcCtrlApplication</i> COM class.
 *
 */
public class AcCtrlApplication extends CoClass
{
    /**
     * COM CLSID of the <i>AcCtrlApplication</i> coclass.
     */
    public static final CLSID CLASS_ID = CLSID.create("{E55FFFA3-1A8F-48A8-B6F5-8671A5D7AE36}"); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Creates a new instance of the <i>AcCtrlApplication</i> coclass.
     *
     */
    public AcCtrlApplication()
    {
    }

    /**
     * Copy constructor for the <i>AcCtrlApplication</i> coclass.
     *
     * @param original the object being copied.
     */
    public AcCtrlApplication(AcCtrlApplication original)
    {
        // Delegates to CoClass; CLASS_ID is static, so nothing class-specific needs copying.
        super(original);
    }

    /**
     * Creates a new instance of the object supporting the IAcCtrlApplication interface.
     * The signature of a method of use:<br>
     * public static {@link IAcCtrlApplication} create(ClsCtx clsCtx).<br>
     *
     * @param clsCtx CLASSCTX flags
     * @return the new instance of the object supporting the IAcCtrlApplication interface
     * @throws ComException if a COM exception occurs
     * @see ClsCtx
     */
    public static IAcCtrlApplication create(ClsCtx clsCtx) throws ComException
    {
        // Constructing the wrapper with CLASS_ID and clsCtx creates the COM object; creation
        // errors surface as ComException.
        IAcCtrlApplication returnValue = new IAcCtrlApplicationImpl(CLASS_ID, clsCtx);
        // OleRun moves the freshly created object into the running state before callers receive
        // it.
        OleFunctions.oleRun(returnValue);
        return returnValue;
    }

    /**
     * Queries the given object for IAcCtrlApplication interface.
     * The signature of a method of use:<br>
     * public static {@link IAcCtrlApplication} queryInterface(IUnknown unknown).<br>
     *
     * @param unknown object to query
     * @return An instance of the IAcCtrlApplication interface.
     * @throws ComException if interface is not supported.
     */
    public static IAcCtrlApplication queryInterface(IUnknown unknown) throws ComException
    {
        // An empty wrapper that carries only the IID; it has no interface pointer until
        // queryInterface fills it.
        IAcCtrlApplicationImpl returnValue = new IAcCtrlApplicationImpl();
        // Requests the IAcCtrlApplication IID; an object lacking it causes ComException, so a
        // wrapper is only returned when the query succeeded.
        unknown.queryInterface(returnValue.getIID(), returnValue);
        return returnValue;
    }

    /**
     * Gets the CLSID of this object.
     *
     * @return the COM CLSID of the <i>AcCtrlApplication</i> coclass.
     */
    public CLSID getCLSID()
    {
        // Static CLSID shared by every instance and every copy.
        return CLASS_ID;
    }

    /**
     * Creates a copy of this object.
     *
     * @return the created copy.
     */
    public Object clone()
    {
        // Cloning uses the copy constructor, so the result reports the same CLSID.
        return new AcCtrlApplication(this);
    }
}
