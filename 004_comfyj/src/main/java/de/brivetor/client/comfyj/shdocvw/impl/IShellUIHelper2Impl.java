/*
 * Adds a further set of helper operations on top of IShellUIHelperImpl, each a late-bound method
 * call made through Automation.invokeDispatch on this same object. Calls that return nothing
 * request Void.TYPE. The queries request VariantBool, BStr or UInt32 and cast the result to match.
 * A null string argument is turned into PTR_NULL, while VariantBool flags are passed as given.
 * Apart from the static IID there is no Java-side state, so the methods hold no ordering rules of
 * their own.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.shdocvw.IShellUIHelper2;

public class IShellUIHelper2Impl
    extends IShellUIHelperImpl
    implements IShellUIHelper2
{

    public IShellUIHelper2Impl()
    {
    }


    /**
     * Protected counterpart used by clone; like the other argument-taking constructors, it only
     * forwards to IShellUIHelperImpl.
     */
    protected IShellUIHelper2Impl(IUnknownImpl unknownImpl)
        throws ComException
    {
        super(unknownImpl);
    }


    public IShellUIHelper2Impl(IUnknown unknownImpl)
        throws ComException
    {
        super(unknownImpl);
    }


    public IShellUIHelper2Impl(CLSID _clsid, ClsCtx ctx)
        throws ComException
    {
        super(_clsid, ctx);
    }


    public IShellUIHelper2Impl(CLSID _clsid, IUnknownImpl forInit, ClsCtx ctx)
        throws ComException
    {
        super(_clsid, forInit, ctx);
    }


    public void addSearchProvider(BStr bstrSearchProviderGuid)
        throws ComException
    {
        // A null provider string is sent as PTR_NULL so the one-argument call keeps its shape.
        Automation.invokeDispatch(this, "AddSearchProvider", new Parameter[] {
            bstrSearchProviderGuid == null ? ((Parameter) (PTR_NULL)) : bstrSearchProviderGuid
        }, Void.TYPE);
    }


    public void runOnceShown()
        throws ComException
    {
        Automation.invokeDispatch(this, "RunOnceShown", new Parameter[] {}, Void.TYPE);
    }


    public void skipRunOnce()
        throws ComException
    {
        Automation.invokeDispatch(this, "SkipRunOnce", new Parameter[] {}, Void.TYPE);
    }


    public void customizeSettings(VariantBool fSQM, VariantBool fPhishing, BStr bstrBrandGuid)
        throws ComException
    {
        // Arguments keep declaration order, the two flags first and then the brand string; only
        // the string gets the PTR_NULL substitution.
        Automation.invokeDispatch(this, "CustomizeSettings", new Parameter[] {
            fSQM, fPhishing, bstrBrandGuid == null ? ((Parameter) (PTR_NULL)) : bstrBrandGuid
        }, Void.TYPE);
    }


    public VariantBool sqmEnabled()
        throws ComException
    {
        // Invoked as a method with no arguments, not read as a property, even though it only
        // returns a value; the same holds for the other parameterless queries below.
        return (VariantBool)Automation.invokeDispatch(this, "SqmEnabled", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }


    public VariantBool phishingEnabled()
        throws ComException
    {
        return (VariantBool)Automation.invokeDispatch(this, "PhishingEnabled", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }


    public BStr brandImageUri()
        throws ComException
    {
        return (BStr)Automation.invokeDispatch(this, "BrandImageUri", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
    }


    public void skipTabsWelcome()
        throws ComException
    {
        Automation.invokeDispatch(this, "SkipTabsWelcome", new Parameter[] {}, Void.TYPE);
    }


    public void diagnoseConnection()
        throws ComException
    {
        Automation.invokeDispatch(this, "DiagnoseConnection", new Parameter[] {}, Void.TYPE);
    }


    public void customizeClearType(VariantBool fSet)
        throws ComException
    {
        Automation.invokeDispatch(this, "CustomizeClearType", new Parameter[] {
            fSet
        }, Void.TYPE);
    }


    public UInt32 isSearchProviderInstalled(BStr bstrSearchProviderGUID)
        throws ComException
    {
        // The result is requested as an unsigned 32-bit value rather than a VariantBool, so
        // callers compare the number instead of testing it as a flag.
        return (UInt32)Automation.invokeDispatch(this, "IsSearchProviderInstalled", new Parameter[] {
            bstrSearchProviderGUID == null ? ((Parameter) (PTR_NULL)) : bstrSearchProviderGUID
        }, com.jniwrapper.UInt32.class);
    }


    public VariantBool isSearchMigrated()
        throws ComException
    {
        return (VariantBool)Automation.invokeDispatch(this, "IsSearchMigrated", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }


    public BStr defaultSearchProvider()
        throws ComException
    {
        return (BStr)Automation.invokeDispatch(this, "DefaultSearchProvider", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
    }


    public void runOnceRequiredSettingsComplete(VariantBool fComplete)
        throws ComException
    {
        // fComplete is passed as given, with no null substitution.
        Automation.invokeDispatch(this, "RunOnceRequiredSettingsComplete", new Parameter[] {
            fComplete
        }, Void.TYPE);
    }


    public VariantBool runOnceHasShown()
        throws ComException
    {
        return (VariantBool)Automation.invokeDispatch(this, "RunOnceHasShown", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }


    public BStr searchGuideUrl()
        throws ComException
    {
        return (BStr)Automation.invokeDispatch(this, "SearchGuideUrl", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
    }


    public IID getIID()
    {
        // Overrides the inherited IID so this wrapper reports its own interface rather than its
        // parent's.
        return _iid;
    }


    public Object clone()
    {
        // Returns an IShellUIHelper2Impl, keeping the subclass type that the inherited clone would
        // lose.
        return new IShellUIHelper2Impl(this);
    }

    /**
     * Must match the literal parsed into _iid below, since both describe the same interface.
     */
    public static final String INTERFACE_IDENTIFIER = "{A7FE6EDA-1932-4281-B881-87B31B8BC52C}";
    private static final IID _iid = IID.create("{A7FE6EDA-1932-4281-B881-87B31B8BC52C}");

}
