/*
 * Extends the favorites name-space wrapper with view, selection and tree-setting members of a
 * larger dispatch interface, again only by forwarding each call by name to the Automation helper.
 * Getters read dispatch properties and cast the result to the requested wrapper class. Setters
 * write a property with a one-element Parameter array that holds the new value. Inherited methods
 * run on this same object, so callers can mix them with the members here. No Java state is kept
 * besides the static IID.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.shdocvw.IShellNameSpace;

public class IShellNameSpaceImpl
    extends IShellFavoritesNameSpaceImpl
    implements IShellNameSpace
{

    public IShellNameSpaceImpl()
    {
    }


    /**
     * Protected counterpart used by clone; like the other argument-taking constructors, it only
     * passes its arguments up to IShellFavoritesNameSpaceImpl.
     */
    protected IShellNameSpaceImpl(IUnknownImpl unknownImpl)
        throws ComException
    {
        super(unknownImpl);
    }


    public IShellNameSpaceImpl(IUnknown unknownImpl)
        throws ComException
    {
        super(unknownImpl);
    }


    public IShellNameSpaceImpl(CLSID _clsid, ClsCtx ctx)
        throws ComException
    {
        super(_clsid, ctx);
    }


    public IShellNameSpaceImpl(CLSID _clsid, IUnknownImpl forInit, ClsCtx ctx)
        throws ComException
    {
        super(_clsid, forInit, ctx);
    }


    public void setViewType(Int uViewType)
        throws ComException
    {
        // The Int goes into the array as given; unlike the string arguments in these classes, it
        // gets no PTR_NULL substitution.
        Automation.invokeDispatch(this, "SetViewType", new Parameter[] {
            uViewType
        }, Void.TYPE);
    }


    public IDispatch selectedItems()
        throws ComException
    {
        // Requests IDispatchImpl as the result class, so the returned object is a generic dispatch
        // wrapper rather than one of the typed wrappers in this package.
        return (IDispatch)Automation.invokeDispatch(this, "SelectedItems", new Parameter[0], com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }


    public void expand(Variant varItem, Int iDepth)
        throws ComException
    {
        // Arguments are placed in declaration order, item first and depth second, because dispatch
        // arguments are matched by position.
        Automation.invokeDispatch(this, "Expand", new Parameter[] {
            varItem, iDepth
        }, Void.TYPE);
    }


    public void unselectAll()
        throws ComException
    {
        Automation.invokeDispatch(this, "UnselectAll", new Parameter[] {}, Void.TYPE);
    }


    public Int32 getEnumOptions()
        throws ComException
    {
        // EnumOptions uses Int32, while Flags and TVFlags use UInt32 and Depth uses Int; keep the
        // getter and setter types of a property matched when changing either.
        return (Int32)Automation.getDispatchProperty(this, "EnumOptions", new Parameter[0], com.jniwrapper.Int32.class);
    }


    public void setEnumOptions(Int32 _enumOptions)
        throws ComException
    {
        Automation.setDispatchProperty(this, "EnumOptions", new Parameter[] {
            _enumOptions
        });
    }


    public IDispatch getSelectedItem()
        throws ComException
    {
        return (IDispatch)Automation.getDispatchProperty(this, "SelectedItem", new Parameter[0], com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }


    public void setSelectedItem(IDispatch _selectedItem)
        throws ComException
    {
        // A null selection is sent as PTR_NULL; the explicit Parameter casts are needed because
        // the two branches of the conditional otherwise have different static types.
        Automation.setDispatchProperty(this, "SelectedItem", new Parameter[] {
            _selectedItem == null ? ((Parameter) (PTR_NULL)) : ((Parameter) (_selectedItem))
        });
    }


    public Variant getRoot()
        throws ComException
    {
        return (Variant)Automation.getDispatchProperty(this, "Root", new Parameter[0], com.jniwrapper.win32.automation.types.Variant.class);
    }


    public void setRootProperty(Variant _root)
        throws ComException
    {
        // Named setRootProperty because setRoot is already inherited and invokes the SetRoot
        // method; this one writes the Root property instead, passing the Variant without null
        // substitution.
        Automation.setDispatchProperty(this, "Root", new Parameter[] {
            _root
        });
    }


    public Int getDepth()
        throws ComException
    {
        return (Int)Automation.getDispatchProperty(this, "Depth", new Parameter[0], com.jniwrapper.Int.class);
    }


    public void setDepth(Int piDepth)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Depth", new Parameter[] {
            piDepth
        });
    }


    public UInt getMode()
        throws ComException
    {
        return (UInt)Automation.getDispatchProperty(this, "Mode", new Parameter[0], com.jniwrapper.UInt.class);
    }


    public void setMode(UInt puMode)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Mode", new Parameter[] {
            puMode
        });
    }


    public UInt32 getFlags()
        throws ComException
    {
        return (UInt32)Automation.getDispatchProperty(this, "Flags", new Parameter[0], com.jniwrapper.UInt32.class);
    }


    public void setFlags(UInt32 puFlags)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Flags", new Parameter[] {
            puFlags
        });
    }


    public void setTVFlags(UInt32 _TVFlags)
        throws ComException
    {
        Automation.setDispatchProperty(this, "TVFlags", new Parameter[] {
            _TVFlags
        });
    }


    public UInt32 getTVFlags()
        throws ComException
    {
        return (UInt32)Automation.getDispatchProperty(this, "TVFlags", new Parameter[0], com.jniwrapper.UInt32.class);
    }


    public BStr getColumns()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Columns", new Parameter[0], com.jniwrapper.win32.automation.types.BStr.class);
    }


    public void setColumns(BStr plszColumns)
        throws ComException
    {
        // A null column string becomes PTR_NULL, so clearing the property from Java means passing
        // null rather than an empty array.
        Automation.setDispatchProperty(this, "Columns", new Parameter[] {
            plszColumns == null ? ((Parameter) (PTR_NULL)) : plszColumns
        });
    }


    public Int getCountViewTypes()
        throws ComException
    {
        // CountViewTypes has only a getter here, so it is read-only from Java.
        return (Int)Automation.getDispatchProperty(this, "CountViewTypes", new Parameter[0], com.jniwrapper.Int.class);
    }


    /**
     * Overrides the inherited IID so this wrapper reports its own interface rather than the
     * favorites one.
     */
    public IID getIID()
    {
        return _iid;
    }


    public Object clone()
    {
        // Returns an IShellNameSpaceImpl, keeping the subclass type that the inherited clone would
        // lose.
        return new IShellNameSpaceImpl(this);
    }

    /**
     * Must match the literal parsed into _iid below; the two are kept as separate copies of the
     * same text.
     */
    public static final String INTERFACE_IDENTIFIER = "{E572D3C9-37BE-4AE2-825D-D521763E3108}";
    private static final IID _iid = IID.create("{E572D3C9-37BE-4AE2-825D-D521763E3108}");

}
