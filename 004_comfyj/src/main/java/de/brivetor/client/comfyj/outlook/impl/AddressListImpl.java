/*
 * Wraps a COM address list behind the AddressList interface by late binding, forwarding each
 * member by name to the jniwrapper Automation helper. Every dispatched member takes no arguments
 * and sends an empty Parameter array. All of them except GetContactsFolder are read-only property
 * gets. The result class passed in picks the wrapper the helper builds before the cast, such as
 * MAPIFolderImpl or AddressEntriesImpl. The class keeps no state beyond IDispatchImpl.
 */
package de.brivetor.client.comfyj.outlook.impl;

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

import de.brivetor.client.comfyj.outlook.AddressEntries;
import de.brivetor.client.comfyj.outlook.AddressList;
import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlAddressListType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;

public class AddressListImpl extends IDispatchImpl implements AddressList
{
    /**
     * Text form of the interface id; _iid is parsed from the same string, so the two must stay
     * identical.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063049-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create("{00063049-0000-0000-C000-000000000046}");

    public AddressListImpl()
    {
    }

    /**
     * Protected, so only subclasses and this package can wrap an IUnknownImpl directly.
     */
    protected AddressListImpl(IUnknownImpl unkImpl) throws ComException
    {
        super(unkImpl);
    }

    public AddressListImpl(IUnknown unk) throws ComException
    {
        super(unk);
    }

    public AddressListImpl(CLSID clsid, ClsCtx ctx) throws ComException
    {
        super(clsid, ctx);
    }

    public AddressListImpl(CLSID clsid, IUnknownImpl unkImpl, ClsCtx ctx) throws ComException
    {
        super(clsid, unkImpl, ctx);
    }

    public MAPIFolder getContactsFolder() throws ComException
    {
        // Uses invokeDispatch rather than a property get because GetContactsFolder is called as a
        // method.
        return (MAPIFolder) Automation.invokeDispatch(this, "GetContactsFolder", new Parameter[]{}, MAPIFolderImpl.class);
    }

    public _Application getApplication() throws ComException
    {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
    }

    /**
     * Cannot be named getClass, since Object.getClass() is final; the COM member read is still
     * Class.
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
        // The parent's type is open, so it comes back only as a generic IDispatchImpl.
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
    }

    public AddressEntries getAddressEntries() throws ComException
    {
        return (AddressEntries) Automation.getDispatchProperty(this, "AddressEntries", new Parameter[]{}, AddressEntriesImpl.class);
    }

    public BStr getID() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "ID", new Parameter[]{}, BStr.class);
    }

    public Int32 getIndex() throws ComException
    {
        // Index and ResolutionOrder come back as Int32 wrappers, not Java ints.
        return (Int32) Automation.getDispatchProperty(this, "Index", new Parameter[]{}, Int32.class);
    }

    public VariantBool getIsReadOnly() throws ComException
    {
        // The flag comes back as a COM VariantBool wrapper, not a Java boolean; the same holds for
        // IsInitialAddressList.
        return (VariantBool) Automation.getDispatchProperty(this, "IsReadOnly", new Parameter[]{}, VariantBool.class);
    }

    public BStr getName() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[]{}, BStr.class);
    }

    public OlAddressListType getAddressListType() throws ComException

    {
        return (OlAddressListType) Automation.getDispatchProperty(this, "AddressListType", new Parameter[]{}, OlAddressListType.class);

    }

    public Int32 getResolutionOrder() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "ResolutionOrder", new Parameter[]{}, Int32.class);
    }

    public VariantBool getIsInitialAddressList() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "IsInitialAddressList", new Parameter[]{}, VariantBool.class);
    }

    public _PropertyAccessor getPropertyAccessor() throws ComException
    {
        return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[]{}, _PropertyAccessorImpl.class);
    }


    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // Builds a new wrapper of this class from this instance instead of using Object.clone.
        return new AddressListImpl(this);
    }


}
