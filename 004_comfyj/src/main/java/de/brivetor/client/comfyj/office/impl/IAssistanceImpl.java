/*
 * Exposes a COM help-assistance object to Java through late-bound Automation calls. Every method
 * packs its arguments into a Parameter array in the COM member's order and hands it to
 * Automation.invokeDispatch under the member name as a string, with Void.TYPE as the result type,
 * so nothing is returned. The three showHelp overloads and the two searchHelp overloads differ
 * only in how absent arguments are filled. An explicit null becomes PTR_NULL, while an omitted
 * position becomes a new empty BStr.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.IAssistance;

/**
 * Wrapper for COM interface <i>IAssistance</i>
 *
 * @see de.brivetor.client.comfyj.office.IAssistance
 */
public class IAssistanceImpl
    extends IDispatchImpl
    implements IAssistance
{
    public static final String INTERFACE_IDENTIFIER = "{4291224C-DEFE-485B-8E69-6CF8AA85CB76}";
    /**
     * Parsed once when the class loads and shared by every instance; getIID returns this same
     * object.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Supplies no COM object here and leaves all setup to the superclass's no-argument
     * constructor.
     */
    public IAssistanceImpl()
    {
    }

    protected IAssistanceImpl(IUnknownImpl not)
        throws ComException
    {
        super(not);
    }

    public IAssistanceImpl(IUnknown delegate)
        throws ComException
    {
        super(delegate);
    }

    public IAssistanceImpl(CLSID clsId, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, clsCtx);
    }

    public IAssistanceImpl(CLSID clsId, IUnknownImpl not, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, not, clsCtx);
    }

    public void showHelp(BStr helpFile, BStr helpContext)
        throws ComException
    {
        // A null argument is sent as PTR_NULL rather than as an empty string, unlike the overloads
        // below.
        Automation.invokeDispatch(this, "ShowHelp", new Parameter[]{
        (helpFile == null) ? com.jniwrapper.Parameter.PTR_NULL : helpFile, 
        (helpContext == null) ? com.jniwrapper.Parameter.PTR_NULL : helpContext, }, java.lang.Void.TYPE);
    }

    public void showHelp(Variant[] rhs)
        throws ComException
    {
        // Reads at most the first two elements and ignores any beyond them. A missing slot gets an
        // empty BStr, so a one-element array sends rhs[0] with an empty second argument. A null or
        // empty array sends two empty strings, exactly like showHelp().
        Automation.invokeDispatch(this, "ShowHelp", new Parameter[]{
        (rhs != null && rhs.length > 0) ? rhs[0] : new BStr(""), 
        (rhs != null && rhs.length > 1) ? rhs[1] : new BStr(""), }, java.lang.Void.TYPE);
    }

    public void showHelp()
        throws ComException
    {
        Automation.invokeDispatch(this, "ShowHelp", new Parameter[]{
        new BStr(""), 
        new BStr(""), }, java.lang.Void.TYPE);
    }

    public void searchHelp(BStr keyword, BStr helpFile)
        throws ComException
    {
        Automation.invokeDispatch(this, "SearchHelp", new Parameter[]{
        (keyword == null) ? com.jniwrapper.Parameter.PTR_NULL : keyword, 
        (helpFile == null) ? com.jniwrapper.Parameter.PTR_NULL : helpFile, }, java.lang.Void.TYPE);
    }

    public void searchHelp(BStr keyword)
        throws ComException
    {
        // The help file is always sent as an empty BStr here, whereas searchHelp(keyword, null)
        // sends PTR_NULL for it.
        Automation.invokeDispatch(this, "SearchHelp", new Parameter[]{
        (keyword == null) ? com.jniwrapper.Parameter.PTR_NULL : keyword, 
        new BStr(""), }, java.lang.Void.TYPE);
    }

    public void setDefaultContext(BStr helpContextID)
        throws ComException
    {
        Automation.invokeDispatch(this, "SetDefaultContext", new Parameter[]{
        (helpContextID == null) ? com.jniwrapper.Parameter.PTR_NULL : helpContextID, }, java.lang.Void.TYPE);
    }

    public void clearDefaultContext(BStr helpFile)
        throws ComException
    {
        Automation.invokeDispatch(this, "ClearDefaultContext", new Parameter[]{
        (helpFile == null) ? com.jniwrapper.Parameter.PTR_NULL : helpFile, }, java.lang.Void.TYPE);
    }

    public IID getIID()
    {
        return _iid;
    }

    /**
     *  Returns a copy of this object.
     *
     *  @return copy of this object.
     */
    public Object clone()
    {
        // Builds a new wrapper from this instance through a one-argument constructor declared to
        // throw ComException, which clone neither catches nor declares, so ComException must be an
        // unchecked exception.
        return new IAssistanceImpl(this);
    }

}
