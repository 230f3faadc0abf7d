/*
 * Wraps an Office contact card COM object with late-bound automation calls. Close takes no
 * arguments, and Show passes the style, two coordinate pairs, the alignment flags and an animate
 * flag positionally; the shorter Show overload fills in the flag itself.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.ContactCard;
import de.brivetor.client.comfyj.office.MsoContactCardStyle;

public class ContactCardImpl extends _IMsoDispObjImpl implements ContactCard {

    public static final String INTERFACE_IDENTIFIER = "{000C03F1-0000-0000-C000-000000000046}";
    /**
     * Created once from INTERFACE_IDENTIFIER and returned by getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public ContactCardImpl() {
    }

    protected ContactCardImpl(IUnknownImpl anotherUnknown) throws ComException {
        super(anotherUnknown);
    }

    public ContactCardImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    public ContactCardImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
        super(clsid, clsctx);
    }

    public ContactCardImpl(CLSID clsid, IUnknownImpl anotherUnknown, ClsCtx clsctx) throws ComException {
        super(clsid, anotherUnknown, clsctx);
    }

    @Override
    public void close() throws ComException {
        Automation.invokeDispatch(this, "Close", new Parameter[]{}, void.class);
    }

    /**
     * The seven arguments go in this exact order: style, contact x and y, partnership x and y,
     * alignment flags, then the animate flag.
     */
    @Override
    public void show(MsoContactCardStyle lStyle, Int32 lContactX, Int32 lContactY, Int32 lPartnershipX, Int32 lPartnershipY, Int32 lAlignFlags, VariantBool fAnimate) throws ComException {
        Automation.invokeDispatch(this, "Show", new Parameter[]{lStyle, lContactX, lContactY, lPartnershipX, lPartnershipY, lAlignFlags, fAnimate}, void.class);
    }

    /**
     * Sends the same call as the seven-argument overload, with fAnimate fixed to new
     * VariantBool(false); so show(s, 1, 2, 3, 4, 0) behaves as show(s, 1, 2, 3, 4, 0, false).
     */
    @Override
    public void show(MsoContactCardStyle lStyle, Int32 lContactX, Int32 lContactY, Int32 lPartnershipX, Int32 lPartnershipY, Int32 lAlignFlags) throws ComException {
        Automation.invokeDispatch(this, "Show", new Parameter[]{lStyle, lContactX, lContactY, lPartnershipX, lPartnershipY, lAlignFlags, new VariantBool(false)}, void.class);
    }

    @Override
    public IID getIID() {
        return _iid;
    }

    /**
     * The copy is built through the protected IUnknownImpl constructor, with this wrapper passed
     * in.
     */
    @Override
    public Object clone() {
        return new ContactCardImpl(this);
    }

}
