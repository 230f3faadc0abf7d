/*
 * Wraps a COM collection of address lists behind the AddressLists interface, forwarding each
 * member by name to the jniwrapper Automation helper. Count gives the size, and item fetches one
 * entry, which the helper wraps as an AddressListImpl. The other members are read-only properties
 * with the same shape as in the other wrappers.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.AddressList;
import de.brivetor.client.comfyj.outlook.AddressLists;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class AddressListsImpl extends IDispatchImpl implements AddressLists
{
    /**
     * Text form of the interface id; keep it equal to the string _iid is parsed from.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063048-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create("{00063048-0000-0000-C000-000000000046}");

    public AddressListsImpl()
    {
    }

    protected AddressListsImpl(IUnknownImpl unkImpl) throws ComException
    {
        super(unkImpl);
    }

    public AddressListsImpl(IUnknown unk) throws ComException
    {
        super(unk);
    }

    public AddressListsImpl(CLSID clsid, ClsCtx ctx) throws ComException
    {
        super(clsid, ctx);
    }

    public AddressListsImpl(CLSID clsid, IUnknownImpl unkImpl, ClsCtx ctx) throws ComException
    {
        super(clsid, unkImpl, ctx);
    }

    public AddressList item(Variant index) throws ComException
    {
        // The Variant index is forwarded unchanged with no range check here, so any rejection
        // comes back from the callee as a ComException.
        return (AddressList) Automation.invokeDispatch(this, "Item", new Parameter[]{index}, AddressListImpl.class);
    }

    public _Application getApplication() throws ComException
    {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
    }

    /**
     * Named getClassProperty because Object.getClass() is final; the member read is Class.
     */
    public OlObjectClass getClassProperty() throws ComException

    {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{}, OlObjectClass.class);

    }

    public _NameSpace getSession() throws ComException
    {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{}, _NameSpaceImpl.class);
    }

    public IDispatch getParent() throws ComException
    {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
    }

    public Int32 getCount() throws ComException
    {
        // Count arrives as an Int32 wrapper and, together with item, lets a caller walk the
        // collection.
        return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[]{}, Int32.class);
    }


    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // Builds a new wrapper of this class from this instance instead of using Object.clone.
        return new AddressListsImpl(this);
    }


}
