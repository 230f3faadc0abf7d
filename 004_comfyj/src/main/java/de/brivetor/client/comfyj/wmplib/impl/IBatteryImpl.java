/*
 * Wraps a COM automation object behind the IBattery interface and reads its presetCount and
 * indexed preset properties through late-bound IDispatch calls by name. The interface identifier
 * is a class-wide constant, created once in a static block and returned by getIID.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IBattery;

public class IBatteryImpl extends IDispatchImpl
        implements IBattery {
    public IBatteryImpl()
    {
    }

    protected IBatteryImpl(IUnknownImpl unknownImpl)
            throws ComException
    {
        super(unknownImpl);
    }

    public IBatteryImpl(IUnknown unknown)
            throws ComException
    {
        super(unknown);
    }

    public IBatteryImpl(CLSID clsid, ClsCtx clsctx)
            throws ComException
    {
        super(clsid, clsctx);
    }

    public IBatteryImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx)
            throws ComException
    {
        super(clsid, outer, clsctx);
    }

    public Int32 getPresetCount()
            throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "presetCount",
                new Parameter[0], Int32.class);
    }

    public IDispatch getPreset(Int32 index)
            throws ComException
    {
        // The result is requested as IDispatchImpl and narrowed by the cast to the IDispatch
        // interface. The index travels in the argument array and is not range-checked here, so
        // getPresetCount gives the count to compare it against.
        return (IDispatch)Automation.getDispatchProperty(this, "preset",
                new Parameter[] {
                        index
                },
                IDispatchImpl.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        return new IBatteryImpl(this);
    }

    public static final String INTERFACE_IDENTIFIER = "{F8578BFA-CD8F-4CE1-A684-5B7E85FCA7DC}";
    private static final IID _iid;

    static
    {
        // Kept in step with INTERFACE_IDENTIFIER, whose literal it repeats.
        _iid = IID.create("{F8578BFA-CD8F-4CE1-A684-5B7E85FCA7DC}");
    }
}
