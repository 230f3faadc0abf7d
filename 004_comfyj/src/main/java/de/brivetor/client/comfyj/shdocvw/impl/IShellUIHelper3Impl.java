/*
 * Extends IShellUIHelper2Impl with more late-bound operations, so one wrapper exposes all three
 * helper levels on the same object. Each method sends its member name and arguments to
 * Automation.invokeDispatch. A null string argument becomes PTR_NULL, and VariantBool flags pass
 * through as given. AddToFavoritesBar has two overloads, so its third argument can either be
 * supplied by reference or left unspecified. No Java state exists beyond the static IID.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.shdocvw.IShellUIHelper3;

public class IShellUIHelper3Impl
    extends IShellUIHelper2Impl
    implements IShellUIHelper3
{

    public IShellUIHelper3Impl()
    {
    }


    /**
     * Protected counterpart used by clone; like the other argument-taking constructors, it only
     * forwards to IShellUIHelper2Impl.
     */
    protected IShellUIHelper3Impl(IUnknownImpl unknownImpl)
        throws ComException
    {
        super(unknownImpl);
    }


    public IShellUIHelper3Impl(IUnknown unknownImpl)
        throws ComException
    {
        super(unknownImpl);
    }


    public IShellUIHelper3Impl(CLSID _clsid, ClsCtx ctx)
        throws ComException
    {
        super(_clsid, ctx);
    }


    public IShellUIHelper3Impl(CLSID _clsid, IUnknownImpl forInit, ClsCtx ctx)
        throws ComException
    {
        super(_clsid, forInit, ctx);
    }


    public void addService(BStr bstrName)
        throws ComException
    {
        Automation.invokeDispatch(this, "AddService", new Parameter[] {
            bstrName == null ? ((Parameter) (PTR_NULL)) : bstrName
        }, Void.TYPE);
    }


    public UInt32 isServiceInstalled(BStr bstrService, BStr bstrFunction)
        throws ComException
    {
        // Each string is checked on its own; for example, a non-null service with a null function
        // sends the service BStr followed by PTR_NULL.
        return (UInt32)Automation.invokeDispatch(this, "IsServiceInstalled", new Parameter[] {
            bstrService == null ? ((Parameter) (PTR_NULL)) : bstrService, bstrFunction == null ? ((Parameter) (PTR_NULL)) : bstrFunction
        }, com.jniwrapper.UInt32.class);
    }


    public VariantBool inPrivateFilteringEnabled()
        throws ComException
    {
        // Invoked as a parameterless method rather than read as a property, and the reply is cast
        // to VariantBool.
        return (VariantBool)Automation.invokeDispatch(this, "InPrivateFilteringEnabled", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }


    public void addToFavoritesBar(BStr bstrURL, BStr bstrTitle, Variant Type)
        throws ComException
    {
        // The Variant is wrapped in a Pointer.Const, so it is passed by reference rather than by
        // value; a null Type sends PTR_NULL in place of that pointer.
        Automation.invokeDispatch(this, "AddToFavoritesBar", new Parameter[] {
            bstrURL == null ? ((Parameter) (PTR_NULL)) : bstrURL, bstrTitle == null ? ((Parameter) (PTR_NULL)) : bstrTitle, Type == null ? ((Parameter) (PTR_NULL)) : ((Parameter) (new com.jniwrapper.Pointer.Const(Type)))
        }, Void.TYPE);
    }


    public void addToFavoritesBar(BStr bstrURL, BStr bstrTitle)
        throws ComException
    {
        // Fills the omitted third argument with an unspecified Variant, so the call still supplies
        // three arguments in the same positions as the other overload.
        Automation.invokeDispatch(this, "AddToFavoritesBar", new Parameter[] {
            bstrURL == null ? ((Parameter) (PTR_NULL)) : bstrURL, bstrTitle == null ? ((Parameter) (PTR_NULL)) : bstrTitle, Variant.createUnspecifiedParameter()
        }, Void.TYPE);
    }


    public void buildNewTabPage()
        throws ComException
    {
        Automation.invokeDispatch(this, "BuildNewTabPage", new Parameter[] {}, Void.TYPE);
    }


    public void setRecentlyClosedVisible(VariantBool fVisible)
        throws ComException
    {
        // The flag is passed as given; setActivitiesVisible below follows the same one-argument
        // pattern.
        Automation.invokeDispatch(this, "SetRecentlyClosedVisible", new Parameter[] {
            fVisible
        }, Void.TYPE);
    }


    public void setActivitiesVisible(VariantBool fVisible)
        throws ComException
    {
        Automation.invokeDispatch(this, "SetActivitiesVisible", new Parameter[] {
            fVisible
        }, Void.TYPE);
    }


    public void contentDiscoveryReset()
        throws ComException
    {
        Automation.invokeDispatch(this, "ContentDiscoveryReset", new Parameter[] {}, Void.TYPE);
    }


    public VariantBool isSuggestedSitesEnabled()
        throws ComException
    {
        return (VariantBool)Automation.invokeDispatch(this, "IsSuggestedSitesEnabled", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }


    public void enableSuggestedSites(VariantBool fEnable)
        throws ComException
    {
        Automation.invokeDispatch(this, "EnableSuggestedSites", new Parameter[] {
            fEnable
        }, Void.TYPE);
    }


    public void navigateToSuggestedSites(BStr bstrPath)
        throws ComException
    {
        // A null path becomes PTR_NULL so the single argument slot is still filled.
        Automation.invokeDispatch(this, "NavigateToSuggestedSites", new Parameter[] {
            bstrPath == null ? ((Parameter) (PTR_NULL)) : bstrPath
        }, Void.TYPE);
    }


    public void showTabsHelp()
        throws ComException
    {
        Automation.invokeDispatch(this, "ShowTabsHelp", new Parameter[] {}, Void.TYPE);
    }


    public void showInPrivateHelp()
        throws ComException
    {
        Automation.invokeDispatch(this, "ShowInPrivateHelp", new Parameter[] {}, Void.TYPE);
    }


    public IID getIID()
    {
        // Overrides the inherited IID so this wrapper reports its own interface rather than that
        // of IShellUIHelper2Impl.
        return _iid;
    }


    public Object clone()
    {
        // Returns an IShellUIHelper3Impl, keeping the subclass type that the inherited clone would
        // lose.
        return new IShellUIHelper3Impl(this);
    }

    /**
     * Must match the literal parsed into _iid below; the two are separate copies of the same text.
     */
    public static final String INTERFACE_IDENTIFIER = "{528DF2EC-D419-40BC-9B6D-DCDBF9C1B25D}";
    private static final IID _iid = IID.create("{528DF2EC-D419-40BC-9B6D-DCDBF9C1B25D}");

}
