/*
 * Exposes a COM custom slider's properties as getter and setter pairs, each resolved by property
 * name through IDispatch via the Automation helper. Text-valued properties such as the cursor,
 * tool tip, image names and transparency color travel as BStr, and their setters replace a null
 * argument with the PTR_NULL parameter. The numeric min, max and value properties travel as
 * SingleFloat and are passed straight through without that substitution. Apart from the shared
 * static IID the class holds no fields of its own, so every read goes to the COM object again.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPCustomSlider;

public class IWMPCustomSliderImpl extends IDispatchImpl implements IWMPCustomSlider
{
    /**
     * Interface id string, turned into an IID once at class load and shared by all instances
     * through getIID.
     */
    public static final String INTERFACE_IDENTIFIER = "{95F45AA2-ED0A-11D2-BA67-0000F80855E6}";

    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public IWMPCustomSliderImpl()
    {
    }

    /**
     * Protected constructor taking another IUnknownImpl; clone relies on it to build a new wrapper
     * from this one.
     */
    protected IWMPCustomSliderImpl(IUnknownImpl fellow) throws com.jniwrapper.win32.com.ComException
    {
        super(fellow);
    }

    public IWMPCustomSliderImpl(IUnknown pRef) throws com.jniwrapper.win32.com.ComException
    {
        super(pRef);
    }

    /**
     * Class id, context and optional outer object go unchanged to IDispatchImpl, which owns
     * creation of the COM object.
     */
    public IWMPCustomSliderImpl(CLSID clsid, ClsCtx clsContext) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, clsContext);
    }

    public IWMPCustomSliderImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsContext) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, outer, clsContext);
    }

    public BStr getCursor() throws com.jniwrapper.win32.com.ComException
    {
        // Reads with an empty Parameter array mean no index or argument is sent; BStr.class fixes
        // the Java type of the result, so the cast matches it.
        return (BStr)Automation.getDispatchProperty(this, "cursor",
            new Parameter[] {
            }, BStr.class);
    }

    public void setCursor(BStr bstrCursor) throws com.jniwrapper.win32.com.ComException
    {
        // setCursor(null) sends a one-element array holding PTR_NULL, not an empty array, so the
        // property still receives exactly one argument.
        Automation.setDispatchProperty(this, "cursor",
            new Parameter[] {
                (bstrCursor != null ? (Parameter)bstrCursor : PTR_NULL),
            });
    }

    public SingleFloat getMin() throws com.jniwrapper.win32.com.ComException
    {
        // The result type is SingleFloat, the library's 32-bit float wrapper, so callers read the
        // number out of it instead of getting a Java float directly.
        return (SingleFloat)Automation.getDispatchProperty(this, "min",
            new Parameter[] {
            }, SingleFloat.class);
    }

    public void setMin(SingleFloat fMin) throws com.jniwrapper.win32.com.ComException
    {
        // Unlike the BStr setters there is no null check here: a null fMin goes into the array
        // unchanged, so callers should always pass a SingleFloat.
        Automation.setDispatchProperty(this, "min",
            new Parameter[] {
                fMin,
            });
    }

    public SingleFloat getMax() throws com.jniwrapper.win32.com.ComException
    {
        return (SingleFloat)Automation.getDispatchProperty(this, "max",
            new Parameter[] {
            }, SingleFloat.class);
    }

    public void setMax(SingleFloat fMax) throws com.jniwrapper.win32.com.ComException
    {
        // Same direct pass-through as setMin, so a null fMax reaches Automation as a null array
        // element.
        Automation.setDispatchProperty(this, "max",
            new Parameter[] {
                fMax,
            });
    }

    public SingleFloat getValue() throws com.jniwrapper.win32.com.ComException
    {
        return (SingleFloat)Automation.getDispatchProperty(this, "value",
            new Parameter[] {
            }, SingleFloat.class);
    }

    public void setValue(SingleFloat fValue) throws com.jniwrapper.win32.com.ComException
    {
        // For example, setValue with a SingleFloat holding 0.5 sends a one-element array
        // containing that object to the "value" property.
        Automation.setDispatchProperty(this, "value",
            new Parameter[] {
                fValue,
            });
    }

    public BStr getToolTip() throws com.jniwrapper.win32.com.ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "toolTip",
            new Parameter[] {
            }, BStr.class);
    }

    public void setToolTip(BStr bstrToolTip) throws com.jniwrapper.win32.com.ComException
    {
        // Null tool tip text becomes PTR_NULL, following the same rule as every BStr setter in
        // this class.
        Automation.setDispatchProperty(this, "toolTip",
            new Parameter[] {
                (bstrToolTip != null ? (Parameter)bstrToolTip : PTR_NULL),
            });
    }

    public BStr getPositionImage() throws com.jniwrapper.win32.com.ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "positionImage",
            new Parameter[] {
            }, BStr.class);
    }

    public void setPositionImage(BStr bstrPositionImage) throws com.jniwrapper.win32.com.ComException
    {
        // The image setters that follow all share this form: one BStr argument, a null replaced
        // with PTR_NULL, and the property name as the only thing that differs.
        Automation.setDispatchProperty(this, "positionImage",
            new Parameter[] {
                (bstrPositionImage != null ? (Parameter)bstrPositionImage : PTR_NULL),
            });
    }

    public BStr getImage() throws com.jniwrapper.win32.com.ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "image",
            new Parameter[] {
            }, BStr.class);
    }

    public void setImage(BStr bstrImage) throws com.jniwrapper.win32.com.ComException
    {
        Automation.setDispatchProperty(this, "image",
            new Parameter[] {
                (bstrImage != null ? (Parameter)bstrImage : PTR_NULL),
            });
    }

    public BStr getHoverImage() throws com.jniwrapper.win32.com.ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "hoverImage",
            new Parameter[] {
            }, BStr.class);
    }

    public void setHoverImage(BStr bstrHoverImage) throws com.jniwrapper.win32.com.ComException
    {
        Automation.setDispatchProperty(this, "hoverImage",
            new Parameter[] {
                (bstrHoverImage != null ? (Parameter)bstrHoverImage : PTR_NULL),
            });
    }

    public BStr getDisabledImage() throws com.jniwrapper.win32.com.ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "disabledImage",
            new Parameter[] {
            }, BStr.class);
    }

    public void setDisabledImage(BStr bstrDisabledImage) throws com.jniwrapper.win32.com.ComException
    {
        Automation.setDispatchProperty(this, "disabledImage",
            new Parameter[] {
                (bstrDisabledImage != null ? (Parameter)bstrDisabledImage : PTR_NULL),
            });
    }

    public BStr getDownImage() throws com.jniwrapper.win32.com.ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "downImage",
            new Parameter[] {
            }, BStr.class);
    }

    public void setDownImage(BStr bstrDownImage) throws com.jniwrapper.win32.com.ComException
    {
        Automation.setDispatchProperty(this, "downImage",
            new Parameter[] {
                (bstrDownImage != null ? (Parameter)bstrDownImage : PTR_NULL),
            });
    }

    public BStr getTransparencyColor() throws com.jniwrapper.win32.com.ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "transparencyColor",
            new Parameter[] {
            }, BStr.class);
    }

    public void setTransparencyColor(BStr bstrTransparencyColor) throws com.jniwrapper.win32.com.ComException
    {
        // The color is sent as text in a BStr, not as a number, because the property is read and
        // written as a BStr.
        Automation.setDispatchProperty(this, "transparencyColor",
            new Parameter[] {
                (bstrTransparencyColor != null ? (Parameter)bstrTransparencyColor : PTR_NULL),
            });
    }

    public IID getIID()
    {
        // Returns the cached identifier rather than parsing INTERFACE_IDENTIFIER again.
        return _iid;
    }

    public Object clone()
    {
        // Makes the clone through the protected fellow constructor, so the copy is typed as
        // IWMPCustomSliderImpl and keeps these slider accessors.
        return new IWMPCustomSliderImpl(this);
    }

}
