/*
 * Concrete picture wrapper whose behaviour all comes from PictureImpl; each constructor only
 * forwards to the matching superclass constructor.
 */
package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;

import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

public class IPictureDisp extends PictureImpl {
    public IPictureDisp() {
    }

    public IPictureDisp(IUnknownImpl obj) throws ComException {
        super(obj);
    }

    public IPictureDisp(CLSID clsid, ClsCtx clsCtx) throws ComException {
        super(clsid, clsCtx);
    }

    public IPictureDisp(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
        super(clsid, unknown, clsCtx);
    }

    /**
     * Builds the copy through the IUnknownImpl constructor, with this object as the source.
     */
    public Object clone() {
        return new IPictureDisp(this);
    }
}
