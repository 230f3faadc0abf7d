/*
 * Wraps a COM dispatch object so Java callers can drive it through late-bound automation. Each
 * operation forwards a member name and a Parameter array to the Automation helper, which runs the
 * call on this object. Where a result is expected, the helper converts it to the requested wrapper
 * class and the method casts it. Parameterless actions pass an empty array and Void.TYPE as the
 * result type. A null string argument is replaced by PTR_NULL before the call. The methods share
 * no Java state; the only per-class data is the static IID that getIID reports.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.shdocvw.IShellFavoritesNameSpace;

public class IShellFavoritesNameSpaceImpl
    extends IDispatchImpl
    implements IShellFavoritesNameSpace
{

    public IShellFavoritesNameSpaceImpl()
    {
    }


    /**
     * Protected so that clone and subclasses can wrap an existing implementation object; like the
     * other argument-taking constructors, it only delegates to the matching IDispatchImpl
     * constructor.
     */
    protected IShellFavoritesNameSpaceImpl(IUnknownImpl unknownImpl)
        throws ComException
    {
        super(unknownImpl);
    }


    public IShellFavoritesNameSpaceImpl(IUnknown unknownImpl)
        throws ComException
    {
        super(unknownImpl);
    }


    public IShellFavoritesNameSpaceImpl(CLSID _clsid, ClsCtx ctx)
        throws ComException
    {
        super(_clsid, ctx);
    }


    /**
     * forInit is handed to the superclass together with the class ID and context; this class does
     * not read it itself.
     */
    public IShellFavoritesNameSpaceImpl(CLSID _clsid, IUnknownImpl forInit, ClsCtx ctx)
        throws ComException
    {
        super(_clsid, forInit, ctx);
    }


    public void moveSelectionUp()
        throws ComException
    {
        Automation.invokeDispatch(this, "MoveSelectionUp", new Parameter[] {}, Void.TYPE);
    }


    public void moveSelectionDown()
        throws ComException
    {
        Automation.invokeDispatch(this, "MoveSelectionDown", new Parameter[] {}, Void.TYPE);
    }


    public void resetSort()
        throws ComException
    {
        Automation.invokeDispatch(this, "ResetSort", new Parameter[] {}, Void.TYPE);
    }


    public void newFolder()
        throws ComException
    {
        Automation.invokeDispatch(this, "NewFolder", new Parameter[] {}, Void.TYPE);
    }


    public void synchronize()
        throws ComException
    {
        Automation.invokeDispatch(this, "Synchronize", new Parameter[] {}, Void.TYPE);
    }


    public void import_()
        throws ComException
    {
        Automation.invokeDispatch(this, "Import", new Parameter[] {}, Void.TYPE);
    }


    public void export()
        throws ComException
    {
        Automation.invokeDispatch(this, "Export", new Parameter[] {}, Void.TYPE);
    }


    public void invokeContextMenuCommand(BStr strCommand)
        throws ComException
    {
        // A null command becomes PTR_NULL, so the array still holds exactly one Parameter and the
        // call receives a null string pointer instead of a Java null; the Parameter cast lets both
        // branches of the conditional share one static type.
        Automation.invokeDispatch(this, "InvokeContextMenuCommand", new Parameter[] {
            strCommand == null ? ((Parameter) (PTR_NULL)) : strCommand
        }, Void.TYPE);
    }


    public void moveSelectionTo()
        throws ComException
    {
        Automation.invokeDispatch(this, "MoveSelectionTo", new Parameter[] {}, Void.TYPE);
    }


    public VariantBool createSubscriptionForSelection()
        throws ComException
    {
        // The cast is valid because VariantBool.class is the requested result type; the empty
        // array means the member takes no arguments.
        return (VariantBool)Automation.invokeDispatch(this, "CreateSubscriptionForSelection", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.VariantBool.class);
    }


    public VariantBool deleteSubscriptionForSelection()
        throws ComException
    {
        return (VariantBool)Automation.invokeDispatch(this, "DeleteSubscriptionForSelection", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.VariantBool.class);
    }


    /**
     * Invokes the SetRoot method; the subclass's Root property setter is a separate dispatch
     * member with a different name on the Java side.
     */
    public void setRoot(BStr strRootPath)
        throws ComException
    {
        Automation.invokeDispatch(this, "SetRoot", new Parameter[] {
            strRootPath == null ? ((Parameter) (PTR_NULL)) : strRootPath
        }, Void.TYPE);
    }


    public VariantBool getSubscriptionsEnabled()
        throws ComException
    {
        // SubscriptionsEnabled is read as a dispatch property rather than invoked as a method, so
        // it goes through getDispatchProperty with an empty argument array.
        return (VariantBool)Automation.getDispatchProperty(this, "SubscriptionsEnabled", new Parameter[0], com.jniwrapper.win32.automation.types.VariantBool.class);
    }


    /**
     * Subclasses override this with their own static IID, so a call on a subclass instance does
     * not return this class's value.
     */
    public IID getIID()
    {
        return _iid;
    }


    /**
     * Builds a second wrapper around this same object through the single-argument constructor; the
     * result has this class's type, which is why each subclass overrides clone.
     */
    public Object clone()
    {
        return new IShellFavoritesNameSpaceImpl(this);
    }

    /**
     * Must stay identical to the string parsed into _iid below, since both name the same
     * interface.
     */
    public static final String INTERFACE_IDENTIFIER = "{55136804-B2DE-11D1-B9F2-00A0C98BC547}";
    private static final IID _iid = IID.create("{55136804-B2DE-11D1-B9F2-00A0C98BC547}");

}
