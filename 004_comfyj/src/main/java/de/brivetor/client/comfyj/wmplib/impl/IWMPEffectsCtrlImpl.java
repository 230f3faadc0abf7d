/*
 * Drives a visualisation-effects control through its COM dispatch interface using late-bound
 * Automation calls. Seven argument-less commands, such as moving to the next effect or preset or
 * opening settings, go through invokeDispatch with void.class. Everything else reads or writes
 * named dispatch properties. A few of those properties take an Int32 index argument, and the
 * current effect is passed as a generic IDispatch. String and dispatch arguments that are null are
 * replaced by the inherited PTR_NULL parameter before the call.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPEffectsCtrl;

public class IWMPEffectsCtrlImpl extends IDispatchImpl implements IWMPEffectsCtrl
{
    public final static String INTERFACE_IDENTIFIER = "{A9EFAB80-0A60-4C3F-BBD1-4558DD2A9769}";
    /**
     * Created once from INTERFACE_IDENTIFIER at class load and returned unchanged by getIID.
     */
    private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public IWMPEffectsCtrlImpl()
    {
        super();
    }


    /**
     * Wraps an existing interface implementation; being protected, it is reachable only from this
     * package and from subclasses, for example through clone below.
     */
    protected IWMPEffectsCtrlImpl(IUnknownImpl unknown) throws ComException
    {
        super(unknown);
    }


    public IWMPEffectsCtrlImpl(IUnknown unknown) throws ComException
    {
        super(unknown);
    }


    /**
     * Creates a new COM object of the given class in the given context, so failures surface here
     * as ComException.
     */
    public IWMPEffectsCtrlImpl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        super(clsid, clsctx);
    }


    public IWMPEffectsCtrlImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
    {
        super(clsid, outer, clsctx);
    }


    public void next()
        throws ComException
    {
        // The command methods below all follow this shape: the member is looked up by name, no
        // arguments are sent, and void.class means no result is converted.
        Automation.invokeDispatch(this, "next",
                                   new Parameter[0],
                                   void.class);
    }


    public void previous()
        throws ComException
    {
        Automation.invokeDispatch(this, "previous",
                                   new Parameter[0],
                                   void.class);
    }


    public void settings()
        throws ComException
    {
        Automation.invokeDispatch(this, "settings",
                                   new Parameter[0],
                                   void.class);
    }


    public void nextEffect()
        throws ComException
    {
        Automation.invokeDispatch(this, "nextEffect",
                                   new Parameter[0],
                                   void.class);
    }


    public void previousEffect()
        throws ComException
    {
        Automation.invokeDispatch(this, "previousEffect",
                                   new Parameter[0],
                                   void.class);
    }


    public void nextPreset()
        throws ComException
    {
        Automation.invokeDispatch(this, "nextPreset",
                                   new Parameter[0],
                                   void.class);
    }


    public void previousPreset()
        throws ComException
    {
        Automation.invokeDispatch(this, "previousPreset",
                                   new Parameter[0],
                                   void.class);
    }


    public VariantBool getWindowed()
        throws ComException
    {
        // Boolean properties come back as VariantBool and must be unwrapped by the caller.
        return (VariantBool) Automation.getDispatchProperty(this, "windowed",
                                                             new Parameter[0],
                                                             VariantBool.class);
    }


    public void setWindowed( VariantBool pVal)
        throws ComException
    {
        Automation.setDispatchProperty(this, "windowed",
                                        new Parameter[] { pVal });
    }


    public VariantBool getAllowAll()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "allowAll",
                                                             new Parameter[0],
                                                             VariantBool.class);
    }


    public void setAllowAll( VariantBool pVal)
        throws ComException
    {
        Automation.setDispatchProperty(this, "allowAll",
                                        new Parameter[] { pVal });
    }


    public void setCurrentEffectType( BStr bstr)
        throws ComException
    {
        // The setter comes before its getter here, but both use the same currentEffectType name,
        // so the two strings must stay in step.
        Automation.setDispatchProperty(this, "currentEffectType",
                                        new Parameter[] { bstr != null ? bstr : PTR_NULL });
    }


    public BStr getCurrentEffectType()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "currentEffectType",
                                                       new Parameter[0],
                                                       BStr.class);
    }


    public BStr getCurrentEffectTitle()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "currentEffectTitle",
                                                       new Parameter[0],
                                                       BStr.class);
    }


    public IDispatch getCurrentEffect()
        throws ComException
    {
        // The result is built as a plain IDispatchImpl because the property's concrete interface
        // is not fixed here. Callers needing a typed view must wrap it themselves.
        return (IDispatch) Automation.getDispatchProperty(this, "currentEffect",
                                                            new Parameter[0],
                                                            IDispatchImpl.class);
    }


    public void setCurrentEffect( IDispatch val)
        throws ComException
    {
        // The explicit cast to Parameter gives both branches of the conditional a common type so
        // it fits in the Parameter array; a null effect is sent as PTR_NULL.
        Automation.setDispatchProperty(this, "currentEffect",
                                        new Parameter[] { val != null ? (Parameter) val : PTR_NULL });
    }


    public Int32 getCurrentPreset()
        throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "currentPreset",
                                                       new Parameter[0],
                                                       Int32.class);
    }


    public void setCurrentPreset( Int32 pnPreset)
        throws ComException
    {
        // The preset number is forwarded without checking it against getCurrentEffectPresetCount;
        // an out-of-range value is left for the COM side to reject.
        Automation.setDispatchProperty(this, "currentPreset",
                                        new Parameter[] { pnPreset });
    }


    public BStr getCurrentPresetTitle()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "currentPresetTitle",
                                                       new Parameter[0],
                                                       BStr.class);
    }


    public Int32 getCurrentEffectPresetCount()
        throws ComException
    {
        // The count is read fresh on each call and is not cached, so it reflects whichever effect
        // is current at that moment.
        return (Int32) Automation.getDispatchProperty(this, "currentEffectPresetCount",
                                                       new Parameter[0],
                                                       Int32.class);
    }


    public VariantBool getFullScreen()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "fullScreen",
                                                             new Parameter[0],
                                                             VariantBool.class);
    }


    public void setFullScreen( VariantBool pVal)
        throws ComException
    {
        Automation.setDispatchProperty(this, "fullScreen",
                                        new Parameter[] { pVal });
    }


    public VariantBool getEffectCanGoFullScreen()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "effectCanGoFullScreen",
                                                             new Parameter[0],
                                                             VariantBool.class);
    }


    public VariantBool getEffectHasPropertyPage()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "effectHasPropertyPage",
                                                             new Parameter[0],
                                                             VariantBool.class);
    }


    public Int32 getEffectCount()
        throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "effectCount",
                                                       new Parameter[0],
                                                       Int32.class);
    }


    public BStr getEffectTitle(Int32 nEffect)
        throws ComException
    {
        // This is a parameterised property read, so the effect index travels in the argument array
        // of a property get rather than through a method call. getEffectType below uses the same
        // indexing.
        return (BStr) Automation.getDispatchProperty(this, "effectTitle",
                                                       new Parameter[] { nEffect },
                                                       BStr.class);
    }


    public BStr getEffectType(Int32 nEffect)
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "effectType",
                                                       new Parameter[] { nEffect },
                                                       BStr.class);
    }


    public IID getIID()
    {
        return _iid;
    }


    public Object clone()
    {
        // Returns a new wrapper constructed from this instance, which shares the interface
        // identifier held in the static field.
        return new IWMPEffectsCtrlImpl(this);
    }


}
