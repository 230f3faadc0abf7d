/*
 * Forwards two folder move notifications to a COM dispatch object by name. Object arguments go
 * over as their own wrappers, while the cancel flag is wrapped in a Pointer so the invoked member
 * receives it by reference. Any null argument is replaced by PTR_NULL, so each call sends a fixed
 * number of arguments.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.MAPIFolderEvents_12;

public class MAPIFolderEvents_12Impl extends IDispatchImpl implements MAPIFolderEvents_12
{
    public static final String INTERFACE_IDENTIFIER = "{000630F7-0000-0000-C000-000000000046}";

    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public MAPIFolderEvents_12Impl()
    {
    }

    protected MAPIFolderEvents_12Impl(IUnknownImpl source) throws ComException
    {
        super(source);
    }

    public MAPIFolderEvents_12Impl(IUnknown source) throws ComException
    {
        super(source);
    }

    public MAPIFolderEvents_12Impl(CLSID clsId, ClsCtx context) throws ComException
    {
        super(clsId, context);
    }

    public MAPIFolderEvents_12Impl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx context) throws ComException
    {
        super(clsid, controllingUnknown, context);
    }

    public void beforeFolderMove(MAPIFolder moveTo, VariantBool cancel)
    {
        // Arguments follow the member's parameter order, target folder first and then the cancel
        // flag; new Pointer(cancel) passes the VariantBool's address, so the member can write the
        // flag back into the caller's object.
        Automation.invokeDispatch(this, "BeforeFolderMove", new Parameter[]{moveTo == null ? PTR_NULL : (Parameter) moveTo, cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class);
    }

    public void beforeItemMove(IDispatch item, MAPIFolder moveTo, VariantBool cancel)
    {
        // Same pattern with the moved item placed in front, giving three arguments; for example, a
        // null item with a real folder and flag sends PTR_NULL, then the folder wrapper, then a
        // Pointer to the flag.
        Automation.invokeDispatch(this, "BeforeItemMove", new Parameter[]{item == null ? PTR_NULL : (Parameter) item, moveTo == null ? PTR_NULL : (Parameter) moveTo, cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        return new MAPIFolderEvents_12Impl(this);
    }
}
