/*
 * Defines the COM class for command bars and two ways to obtain its _CommandBars interface. create
 * builds an implementation bound to CLASS_ID in the given ClsCtx and runs it before returning it.
 * queryInterface instead wraps an already existing COM object.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.office.impl._CommandBarsImpl;

public class CommandBars extends CoClass
{
    public static final CLSID CLASS_ID = CLSID.create("{55F88893-7708-11D1-ACEB-006008961DA5}");

    public CommandBars()
    {
    }

    public CommandBars(CommandBars commandBars)
    {
        super(commandBars);
    }

    public static _CommandBars create(ClsCtx clsCtx) throws ComException
    {
        _CommandBarsImpl _instance = new _CommandBarsImpl(CLASS_ID, clsCtx);
        // oleRun is called before the instance is returned, so callers get an object already put
        // into the running state; if it throws, no instance is returned.
        OleFunctions.oleRun(_instance);
        return _instance;
    }

    public static _CommandBars queryInterface(IUnknown unknown) throws ComException
    {
        _CommandBarsImpl _instance = new _CommandBarsImpl();
        // The empty implementation supplies its own IID and receives the queried interface as the
        // out parameter.
        unknown.queryInterface(_instance.getIID(), _instance);
        return _instance;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        // Copies through the copy constructor, so the clone refers to the same COM class as this
        // one.
        return new CommandBars(this);
    }

}
