/*
 * Drives a COM object's position, size, layering, visibility, clipping, alignment, accessibility
 * text, image resizing and rotation entirely through late-bound IDispatch calls made by member
 * name. Each getter asks Automation.getDispatchProperty for a named property and casts the result
 * to the expected wrapper type. Each setter sends a one-element parameter array to
 * Automation.setDispatchProperty. The four movement methods go through Automation.invokeDispatch
 * with their arguments in positional order. The class adds no fields except the static interface
 * identifier, so nothing here requires the calls to come in any particular order.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.SingleFloat;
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

import de.brivetor.client.comfyj.wmplib.IWMPObjectExtendedProps;

/**
 * This class provides the implementation of the 
 * <code>{21D077C1-4BAA-11D3-BD45-00C04F6EA5AE}</code> COM interface as an IDispatch 
 * interface. 
 */
public class IWMPObjectExtendedPropsImpl extends IDispatchImpl implements IWMPObjectExtendedProps
{
        /**
         * Unique identifier of the interface.
         */
        public static final String INTERFACE_IDENTIFIER = "{21D077C1-4BAA-11D3-BD45-00C04F6EA5AE}";
                
        /**
         * IID of the interface.
         */
        private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /******************************************************************************************
     * Construction                                                                           *
     ******************************************************************************************/
    
    public IWMPObjectExtendedPropsImpl()
    {
        // Names no COM object or class id; everything is left to the superclass default
        // constructor.
        super();
    }

    /**
     * clone uses this constructor: the new wrapper is built around an existing IUnknownImpl, which
     * is the wrapper being cloned.
     */
    protected IWMPObjectExtendedPropsImpl(IUnknownImpl unknownProxy) throws ComException
    {
        super(unknownProxy);
    }

    public IWMPObjectExtendedPropsImpl(IUnknown unknown) throws ComException
    {
        // Wraps an interface pointer the caller already holds, and passes on any ComException the
        // superclass raises.
        super(unknown);
    }

    public IWMPObjectExtendedPropsImpl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        // Passes the class id and activation context unchanged to the superclass, which may fail
        // with ComException.
        super(clsid, clsctx);
    }

    public IWMPObjectExtendedPropsImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
    {
        // Same as the two-argument form, but also hands the superclass an outer IUnknownImpl for
        // aggregation.
        super(clsid, outer, clsctx);
    }

    /******************************************************************************************
     * IWMPObjectExtendedProps implementation                                                         *
     ******************************************************************************************/

    public void moveTo(Int32 left, Int32 top, Int32 time) throws ComException
    {
        // The array order is the positional order of the dispatch arguments (left, top, then
        // time), and void.class means no return value is read.
        Automation.invokeDispatch(this, "moveTo", new Parameter[] {left, top, time}, void.class);
    }

    public void slideTo(Int32 left, Int32 top, Int32 time) throws ComException
    {
        // Takes the same three arguments in the same order as moveTo, but calls the member named
        // slideTo.
        Automation.invokeDispatch(this, "slideTo", new Parameter[] {left, top, time}, void.class);
    }

    public void moveSizeTo(Int32 left, Int32 top, Int32 width, Int32 height, Int32 time, VariantBool dontWait) throws ComException
    {
        // Sends six positional arguments: the position, then width and height, then time, with the
        // VariantBool dontWait last, so the array order must follow the COM signature exactly.
        Automation.invokeDispatch(this, "moveSizeTo", new Parameter[] {left, top, width, height, time, dontWait}, void.class);
    }

    public void alphaBlendTo(Int32 alphaBlend, Int32 time) throws ComException
    {
        // Sends two positional arguments, the target value first and time second; the same value
        // can also be read or written at once as the alphaBlend property.
        Automation.invokeDispatch(this, "alphaBlendTo", new Parameter[] {alphaBlend, time}, void.class);
    }

    public BStr getID() throws ComException
    {
        // The empty parameter array reads the property with no index arguments. The name string is
        // looked up when the call runs, so it must match the member name exactly, because the
        // compiler cannot check it.
        return (BStr) Automation.getDispatchProperty(this, "ID", new Parameter[] {}, BStr.class);
    }

    public BStr getElementType() throws ComException
    {
        // Like ID, elementType can only be read through this class, because no setter is defined
        // for either.
        return (BStr) Automation.getDispatchProperty(this, "elementType", new Parameter[] {}, BStr.class);
    }

    public Int32 getLeft() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "left", new Parameter[] {}, Int32.class);
    }

    public void setLeft(Int32 left) throws ComException
    {
        // Writes the property with the value as its only parameter, and the Int32 is passed
        // exactly as given.
        Automation.setDispatchProperty(this, "left", new Parameter[] {left});
    }

    public Int32 getTop() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "top", new Parameter[] {}, Int32.class);
    }

    public void setTop(Int32 top) throws ComException
    {
        Automation.setDispatchProperty(this, "top", new Parameter[] {top});
    }

    public Int32 getRight() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "right", new Parameter[] {}, Int32.class);
    }

    public void setRight(Int32 right) throws ComException
    {
        // right and bottom are separate dispatch properties from width and height, and this class
        // recomputes none of them from the others, so any link between edges and size is kept by
        // the COM object.
        Automation.setDispatchProperty(this, "right", new Parameter[] {right});
    }

    public Int32 getBottom() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "bottom", new Parameter[] {}, Int32.class);
    }

    public void setBottom(Int32 bottom) throws ComException
    {
        Automation.setDispatchProperty(this, "bottom", new Parameter[] {bottom});
    }

    public Int32 getWidth() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "width", new Parameter[] {}, Int32.class);
    }

    public void setWidth(Int32 width) throws ComException
    {
        Automation.setDispatchProperty(this, "width", new Parameter[] {width});
    }

    public Int32 getHeight() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "height", new Parameter[] {}, Int32.class);
    }

    public void setHeight(Int32 height) throws ComException
    {
        Automation.setDispatchProperty(this, "height", new Parameter[] {height});
    }

    public Int32 getZIndex() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "zIndex", new Parameter[] {}, Int32.class);
    }

    public void setZIndex(Int32 zIndex) throws ComException
    {
        Automation.setDispatchProperty(this, "zIndex", new Parameter[] {zIndex});
    }

    public BStr getClippingImage() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "clippingImage", new Parameter[] {}, BStr.class);
    }

    public void setClippingImage(BStr clippingImage) throws ComException
    {
        // A null BStr is replaced by the inherited PTR_NULL parameter, so the array never holds a
        // Java null. Every string setter in this class follows the same rule.
        Automation.setDispatchProperty(this, "clippingImage", new Parameter[] {clippingImage!=null ? clippingImage : PTR_NULL});
    }

    public BStr getClippingColor() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "clippingColor", new Parameter[] {}, BStr.class);
    }

    public void setClippingColor(BStr clippingColor) throws ComException
    {
        Automation.setDispatchProperty(this, "clippingColor", new Parameter[] {clippingColor!=null ? clippingColor : PTR_NULL});
    }

    public VariantBool getVisible() throws ComException
    {
        // Returns the VariantBool wrapper rather than a Java boolean, so callers do the conversion
        // themselves; the other flag getters behave the same way.
        return (VariantBool) Automation.getDispatchProperty(this, "visible", new Parameter[] {}, VariantBool.class);
    }

    public void setVisible(VariantBool visible) throws ComException
    {
        Automation.setDispatchProperty(this, "visible", new Parameter[] {visible});
    }

    public VariantBool getEnabled() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "enabled", new Parameter[] {}, VariantBool.class);
    }

    public void setEnabled(VariantBool enabled) throws ComException
    {
        Automation.setDispatchProperty(this, "enabled", new Parameter[] {enabled});
    }

    public VariantBool getTabStop() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "tabStop", new Parameter[] {}, VariantBool.class);
    }

    public void setTabStop(VariantBool tabStop) throws ComException
    {
        Automation.setDispatchProperty(this, "tabStop", new Parameter[] {tabStop});
    }

    public VariantBool getPassThrough() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "passThrough", new Parameter[] {}, VariantBool.class);
    }

    public void setPassThrough(VariantBool passThrough) throws ComException
    {
        Automation.setDispatchProperty(this, "passThrough", new Parameter[] {passThrough});
    }

    public BStr getHorizontalAlignment() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "horizontalAlignment", new Parameter[] {}, BStr.class);
    }

    public void setHorizontalAlignment(BStr horizontalAlignment) throws ComException
    {
        Automation.setDispatchProperty(this, "horizontalAlignment", new Parameter[] {horizontalAlignment!=null ? horizontalAlignment : PTR_NULL});
    }

    public BStr getVerticalAlignment() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "verticalAlignment", new Parameter[] {}, BStr.class);
    }

    public void setVerticalAlignment(BStr verticalAlignment) throws ComException
    {
        Automation.setDispatchProperty(this, "verticalAlignment", new Parameter[] {verticalAlignment!=null ? verticalAlignment : PTR_NULL});
    }

    public Int32 getAlphaBlend() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "alphaBlend", new Parameter[] {}, Int32.class);
    }

    public void setAlphaBlend(Int32 alphaBlend) throws ComException
    {
        Automation.setDispatchProperty(this, "alphaBlend", new Parameter[] {alphaBlend});
    }

    public BStr getAccName() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "accName", new Parameter[] {}, BStr.class);
    }

    public void setAccName(BStr accName) throws ComException
    {
        Automation.setDispatchProperty(this, "accName", new Parameter[] {accName!=null ? accName : PTR_NULL});
    }

    public BStr getAccDescription() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "accDescription", new Parameter[] {}, BStr.class);
    }

    public void setAccDescription(BStr accDescription) throws ComException
    {
        Automation.setDispatchProperty(this, "accDescription", new Parameter[] {accDescription!=null ? accDescription : PTR_NULL});
    }

    public BStr getAccKeyboardShortcut() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "accKeyboardShortcut", new Parameter[] {}, BStr.class);
    }

    public void setAccKeyboardShortcut(BStr accKeyboardShortcut) throws ComException
    {
        Automation.setDispatchProperty(this, "accKeyboardShortcut", new Parameter[] {accKeyboardShortcut!=null ? accKeyboardShortcut : PTR_NULL});
    }

    public VariantBool getResizeImages() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "resizeImages", new Parameter[] {}, VariantBool.class);
    }

    public void setResizeImages(VariantBool resizeImages) throws ComException
    {
        Automation.setDispatchProperty(this, "resizeImages", new Parameter[] {resizeImages});
    }

    public BStr getNineGridMargins() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "nineGridMargins", new Parameter[] {}, BStr.class);
    }

    public void setNineGridMargins(BStr nineGridMargins) throws ComException
    {
        Automation.setDispatchProperty(this, "nineGridMargins", new Parameter[] {nineGridMargins!=null ? nineGridMargins : PTR_NULL});
    }

    public BStr getResizeOptimize() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "resizeOptimize", new Parameter[] {}, BStr.class);
    }

    public void setResizeOptimize(BStr resizeOptimize) throws ComException
    {
        Automation.setDispatchProperty(this, "resizeOptimize", new Parameter[] {resizeOptimize!=null ? resizeOptimize : PTR_NULL});
    }

    public SingleFloat getRotation() throws ComException
    {
        // rotation is the only property here typed as SingleFloat, so both the getter and the
        // setter use the 32-bit float wrapper instead of Int32.
        return (SingleFloat) Automation.getDispatchProperty(this, "rotation", new Parameter[] {}, SingleFloat.class);
    }

    public void setRotation(SingleFloat rotation) throws ComException
    {
        Automation.setDispatchProperty(this, "rotation", new Parameter[] {rotation});
    }

    /******************************************************************************************
     * IUnknownImpl implementation
     ******************************************************************************************/

    public IID getIID()
    {
        // Returns the IID built once from INTERFACE_IDENTIFIER when the class loads, and all
        // instances share it.
        return _iid;
    }

    public Object clone()
    {
        // Builds the copy through the protected IUnknownImpl constructor with this object as its
        // source, so the copy has the same concrete type and reports the same interface id.
        return new IWMPObjectExtendedPropsImpl(this);
    }
}
