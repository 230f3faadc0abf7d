/*
 * Wraps a COM automation object behind the IAppDispatch interface and turns each Java call into a
 * late-bound IDispatch call by member name. Commands go through Automation.invokeDispatch with
 * either void.class or the wanted result class. Properties go through getDispatchProperty and
 * setDispatchProperty. In both cases the arguments are packed into a Parameter array in the order
 * the COM member expects them. The class keeps no fields of its own apart from the static
 * interface identifier, which is created once in a static block. Each dispatching method declares
 * ComException, and getIID and clone do not.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.DoubleFloat;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IAppDispatch;

/**
 * Each member below hands this to Automation as the dispatch target, so whatever COM object the
 * superclass constructors attached receives every call.
 */
public class IAppDispatchImpl extends IDispatchImpl implements IAppDispatch {
    public IAppDispatchImpl()
    {
    }

    /**
     * Protected, so only subclasses and same-package code can wrap an existing IUnknownImpl this
     * way; the actual wrapping is left entirely to the superclass.
     */
    protected IAppDispatchImpl(IUnknownImpl unknownImpl)
            throws ComException
    {
        super(unknownImpl);
    }

    /**
     * Wraps an existing COM interface given as IUnknown; a ComException from the superclass
     * propagates unchanged.
     */
    public IAppDispatchImpl(IUnknown unknown)
            throws ComException
    {
        super(unknown);
    }

    /**
     * Asks the superclass to create a new COM object of the given class in the given context,
     * rather than wrapping one that already exists.
     */
    public IAppDispatchImpl(CLSID clsid, ClsCtx clsctx)
            throws ComException
    {
        super(clsid, clsctx);
    }

    /**
     * Same as the two-argument form, but it also passes an outer IUnknownImpl, as COM aggregation
     * requires.
     */
    public IAppDispatchImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx)
            throws ComException
    {
        super(clsid, outer, clsctx);
    }

    public void breadcrumbItemClick(Int32 index)
            throws ComException
    {
        // The member is chosen by this string at run time, so the literal must match the COM name
        // exactly; a misspelling still compiles and fails only when called. Passing void.class
        // tells Automation that no result is wanted.
        Automation.invokeDispatch(this, "breadcrumbItemClick", new Parameter[] {
                        index
                },
                void.class);
    }

    public void gotoSkinMode()
            throws ComException
    {
        // Members without arguments get an empty Parameter array, not null; every argument-free
        // call and property read below follows this pattern.
        Automation.invokeDispatch(this, "gotoSkinMode", new Parameter[0],
                void.class);
    }

    public void gotoPlayerMode()
            throws ComException
    {
        Automation.invokeDispatch(this, "gotoPlayerMode", new Parameter[0],
                void.class);
    }

    public void gotoLibraryMode(Int32 index)
            throws ComException
    {
        Automation.invokeDispatch(this, "gotoLibraryMode", new Parameter[] {
                        index
                },
                void.class);
    }

    public void navigatePrevious()
            throws ComException
    {
        Automation.invokeDispatch(this, "navigatePrevious", new Parameter[0],
                void.class);
    }

    public void navigateNext()
            throws ComException
    {
        Automation.invokeDispatch(this, "navigateNext", new Parameter[0],
                void.class);
    }

    public void goFullScreen()
            throws ComException
    {
        Automation.invokeDispatch(this, "goFullScreen", new Parameter[0],
                void.class);
    }

    public void serviceLogin()
            throws ComException
    {
        Automation.invokeDispatch(this, "serviceLogin", new Parameter[0],
                void.class);
    }

    public void serviceLogout()
            throws ComException
    {
        Automation.invokeDispatch(this, "serviceLogout", new Parameter[0],
                void.class);
    }

    public void navigateToAddress(BStr url)
            throws ComException
    {
        // A null url is replaced by the inherited PTR_NULL, so the Parameter array never holds a
        // Java null. The other string-taking members below do the same.
        Automation.invokeDispatch(this, "navigateToAddress", new Parameter[] {
                        url == null ? PTR_NULL : url
                },
                void.class);
    }

    public void adjustLeft(Int32 adjust)
            throws ComException
    {
        Automation.invokeDispatch(this, "adjustLeft", new Parameter[] {
                        adjust
                },
                void.class);
    }

    public void previous()
            throws ComException
    {
        Automation.invokeDispatch(this, "previous", new Parameter[0],
                void.class);
    }

    public void configurePlugins(Int32 flags)
            throws ComException
    {
        Automation.invokeDispatch(this, "configurePlugins", new Parameter[] {
                        flags
                },
                void.class);
    }

    public BStr getTimeString(DoubleFloat time)
            throws ComException
    {
        // BStr.class asks Automation for the result as a BStr, which is then cast. The requested
        // class and the cast must agree, or the cast throws ClassCastException.
        return (BStr)Automation.invokeDispatch(this, "getTimeString", new Parameter[] {
                        time
                },
                BStr.class);
    }

    public void setWindowPos(Int32 x, Int32 y, Int32 cx, Int32 cy)
            throws ComException
    {
        // Dispatch arguments are positional, so x, y, cx and cy must stay in this order to reach
        // the matching COM parameters.
        Automation.invokeDispatch(this, "setWindowPos", new Parameter[] {
                        x, y, cx, cy
                },
                void.class);
    }

    public void logData(BStr bstrType, BStr bstrData)
            throws ComException
    {
        // Each string is substituted independently, so either one may be null without affecting
        // the other.
        Automation.invokeDispatch(this, "logData", new Parameter[] {
                        bstrType == null ? PTR_NULL : bstrType,
                        bstrData == null ? PTR_NULL : bstrData
                },
                void.class);
    }

    public void navigateNamespace(BStr bstrNamespace)
            throws ComException
    {
        Automation.invokeDispatch(this, "navigateNamespace", new Parameter[] {
                        bstrNamespace == null ? PTR_NULL : bstrNamespace
                },
                void.class);
    }

    public VariantBool getTitlebarVisible()
            throws ComException
    {
        // Property reads pass an empty argument array plus the result class to cast to. The other
        // VariantBool flag getters below share this shape and differ only in the name string.
        return (VariantBool)Automation.getDispatchProperty(this, "titlebarVisible", new Parameter[0],
                VariantBool.class);
    }

    public void setTitlebarVisible(VariantBool value)
            throws ComException
    {
        // Property writes pass the new value as the single element of the argument array and
        // expect no result back.
        Automation.setDispatchProperty(this, "titlebarVisible", new Parameter[] {
                value
        });
    }

    public VariantBool getTitlebarAutoHide()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "titlebarAutoHide", new Parameter[0],
                VariantBool.class);
    }

    public void setTitlebarAutoHide(VariantBool value)
            throws ComException
    {
        Automation.setDispatchProperty(this, "titlebarAutoHide", new Parameter[] {
                value
        });
    }

    public BStr getCurrentTask()
            throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "currentTask", new Parameter[0],
                BStr.class);
    }

    public void setCurrentTask(BStr value)
            throws ComException
    {
        // A null task name is sent as PTR_NULL, matching the handling of string arguments in the
        // methods above.
        Automation.setDispatchProperty(this, "currentTask", new Parameter[] {
                value == null ? PTR_NULL : value
        });
    }

    public Int32 getLibraryBasketMode()
            throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "libraryBasketMode", new Parameter[0],
                Int32.class);
    }

    public void setLibraryBasketMode(Int32 value)
            throws ComException
    {
        Automation.setDispatchProperty(this, "libraryBasketMode", new Parameter[] {
                value
        });
    }

    public Int32 getLibraryBasketWidth()
            throws ComException
    {
        // libraryBasketWidth is read-only in this class: it has a getter but no setter, unlike
        // libraryBasketMode just above.
        return (Int32)Automation.getDispatchProperty(this, "libraryBasketWidth", new Parameter[0],
                Int32.class);
    }

    public Int32 getBreadcrumbItemCount()
            throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "breadcrumbItemCount", new Parameter[0],
                Int32.class);
    }

    public BStr getBreadcrumbItemName(Int32 index)
            throws ComException
    {
        // Unlike the plain getters, this indexed property carries its index in the argument array,
        // so each read returns the single entry held at that index. No range check is made on the
        // Java side.
        return (BStr)Automation.getDispatchProperty(this, "breadcrumbItemName", new Parameter[] {
                        index
                },
                BStr.class);
    }

    public VariantBool getBreadcrumbItemHasMenu(Int32 index)
            throws ComException
    {
        // Uses the same index scheme as breadcrumbItemName but asks for a VariantBool result
        // instead of a string.
        return (VariantBool)Automation.getDispatchProperty(this, "breadcrumbItemHasMenu", new Parameter[] {
                        index
                },
                VariantBool.class);
    }

    public VariantBool getSettingsVisible()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "settingsVisible", new Parameter[0],
                VariantBool.class);
    }

    public void setSettingsVisible(VariantBool value)
            throws ComException
    {
        Automation.setDispatchProperty(this, "settingsVisible", new Parameter[] {
                value
        });
    }

    public VariantBool getPlaylistVisible()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "playlistVisible", new Parameter[0],
                VariantBool.class);
    }

    public void setPlaylistVisible(VariantBool value)
            throws ComException
    {
        Automation.setDispatchProperty(this, "playlistVisible", new Parameter[] {
                value
        });
    }

    public VariantBool getFullScreenEnabled()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "fullScreenEnabled", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getServiceLoginVisible()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "serviceLoginVisible", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getServiceLoginSignedIn()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "serviceLoginSignedIn", new Parameter[0],
                VariantBool.class);
    }

    public Variant getServiceGetInfo(BStr bstrDescriptor)
            throws ComException
    {
        // Read as a property that takes a string key. The result comes back as a general Variant,
        // whose contained type the caller has to check before using it.
        return (Variant)Automation.getDispatchProperty(this, "serviceGetInfo", new Parameter[] {
                        bstrDescriptor == null ? PTR_NULL : bstrDescriptor
                },
                Variant.class);
    }

    public VariantBool getNavigatePreviousEnabled()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "navigatePreviousEnabled", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getNavigateNextEnabled()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "navigateNextEnabled", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getGlassEnabled()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "glassEnabled", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getInVistaPlus()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "inVistaPlus", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getTaskbarVisible()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "taskbarVisible", new Parameter[0],
                VariantBool.class);
    }

    public void setTaskbarVisible(VariantBool value)
            throws ComException
    {
        Automation.setDispatchProperty(this, "taskbarVisible", new Parameter[] {
                value
        });
    }

    public Int32 getDPI()
            throws ComException
    {
        // This name is upper case, unlike the camel-case names elsewhere; the string must match
        // the COM member exactly as written.
        return (Int32)Automation.getDispatchProperty(this, "DPI", new Parameter[0],
                Int32.class);
    }

    public VariantBool getPreviousEnabled()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "previousEnabled", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getPlayLibraryItemEnabled()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "playLibraryItemEnabled", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getTitlebarCurrentlyVisible()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "titlebarCurrentlyVisible", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getMenubarCurrentlyVisible()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "menubarCurrentlyVisible", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getBgPluginRunning()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "bgPluginRunning", new Parameter[0],
                VariantBool.class);
    }

    public VariantBool getMaximized()
            throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "maximized", new Parameter[0],
                VariantBool.class);
    }

    public Int32 getTop()
            throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "top", new Parameter[0],
                Int32.class);
    }

    public void setTop(Int32 value)
            throws ComException
    {
        // top, left, width and height each have their own getter and setter, and every read or
        // write is a separate dispatch call.
        Automation.setDispatchProperty(this, "top", new Parameter[] {
                value
        });
    }

    public Int32 getLeft()
            throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "left", new Parameter[0],
                Int32.class);
    }

    public void setLeft(Int32 value)
            throws ComException
    {
        Automation.setDispatchProperty(this, "left", new Parameter[] {
                value
        });
    }

    public Int32 getWidth()
            throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "width", new Parameter[0],
                Int32.class);
    }

    public void setWidth(Int32 value)
            throws ComException
    {
        Automation.setDispatchProperty(this, "width", new Parameter[] {
                value
        });
    }

    public Int32 getHeight()
            throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "height", new Parameter[0],
                Int32.class);
    }

    public void setHeight(Int32 value)
            throws ComException
    {
        Automation.setDispatchProperty(this, "height", new Parameter[] {
                value
        });
    }

    public BStr getPowerPersonality()
            throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "powerPersonality", new Parameter[0],
                BStr.class);
    }

    public BStr getExclusiveService()
            throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "exclusiveService", new Parameter[0],
                BStr.class);
    }

    public void setWindowText(BStr windowText)
            throws ComException
    {
        // windowText is write-only in this class, since there is a setter but no getter; a null
        // text is sent as PTR_NULL.
        Automation.setDispatchProperty(this, "windowText", new Parameter[] {
                windowText == null ? PTR_NULL : windowText
        });
    }

    /**
     * Returns the one static IID shared by every instance, rather than building a new one on each
     * call.
     */
    public IID getIID()
    {
        return _iid;
    }

    /**
     * The same identifier literal is repeated in the static block below, so the two must always be
     * changed together.
     */
    public static final String INTERFACE_IDENTIFIER = "{E41C88DD-2364-4FF7-A0F5-CA9859AF783F}";
    private static final IID _iid;

    static
    {
        // Runs once when the class loads, so getIID never parses the string again.
        _iid = IID.create("{E41C88DD-2364-4FF7-A0F5-CA9859AF783F}");
    }

    public Object clone()
    {
        // Builds a second wrapper by handing this instance to one of the wrapping constructors,
        // rather than calling the CLSID constructors that create a new COM object.
        return new IAppDispatchImpl(this);
    }
}
