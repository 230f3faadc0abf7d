/*
 * Wraps a COM address entry behind the AddressEntry interface by late binding. Each method
 * forwards to the jniwrapper Automation helper, naming the member as a string and passing its
 * arguments as a Parameter array. Calls go through invokeDispatch, and property reads and writes
 * go through getDispatchProperty or setDispatchProperty. The Class argument of each call tells the
 * helper which wrapper to build for the result, such as AddressEntryImpl for Manager or
 * AddressEntriesImpl for Members. Overloads with fewer arguments fill the omitted trailing slots
 * with an unspecified Variant. The instance keeps no state beyond what IDispatchImpl holds.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.AddressEntries;
import de.brivetor.client.comfyj.outlook.AddressEntry;
import de.brivetor.client.comfyj.outlook.OlAddressEntryUserType;
import de.brivetor.client.comfyj.outlook.OlDisplayType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._ContactItem;
import de.brivetor.client.comfyj.outlook._ExchangeDistributionList;
import de.brivetor.client.comfyj.outlook._ExchangeUser;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;

public class AddressEntryImpl extends IDispatchImpl implements AddressEntry
{
    /**
     * Public text form of the interface id; _iid below is parsed from the same string, so the two
     * must be changed together.
     */
    public static final String INTERFACE_IDENTIFIER = "{0006304B-0000-0000-C000-000000000046}";
    /**
     * Parsed once when the class loads and shared by every instance through getIID.
     */
    private static final IID _iid = IID.create("{0006304B-0000-0000-C000-000000000046}");

    public AddressEntryImpl()
    {
    }

    /**
     * Protected, so only subclasses and classes in this package can wrap an existing IUnknownImpl
     * this way.
     */
    protected AddressEntryImpl(IUnknownImpl unkImpl) throws ComException
    {
        super(unkImpl);
    }

    public AddressEntryImpl(IUnknown unk) throws ComException
    {
        super(unk);
    }

    /**
     * Hands the class id and context straight to IDispatchImpl; any failure to obtain the object
     * surfaces there as a ComException.
     */
    public AddressEntryImpl(CLSID clsid, ClsCtx ctx) throws ComException
    {
        super(clsid, ctx);
    }

    public AddressEntryImpl(CLSID clsid, IUnknownImpl unkImpl, ClsCtx ctx) throws ComException
    {
        super(clsid, unkImpl, ctx);
    }

    public void delete() throws ComException
    {
        // An empty Parameter array makes this a call with no arguments.
        Automation.invokeDispatch(this, "Delete", new Parameter[]{}, void.class);
    }

    public void details(Variant counter) throws ComException
    {
        Automation.invokeDispatch(this, "Details", new Parameter[]{counter}, void.class);
    }

    public void details() throws ComException
    {
        // Sends an unspecified Variant in the counter slot, so the call keeps the one-argument
        // shape of Details while leaving the value to the callee's default.
        Automation.invokeDispatch(this, "Details", new Parameter[]{Variant.createUnspecifiedParameter()}, void.class);
    }

    public BStr getFreeBusy(Date start, Int32 minPerChange, Variant completeFormat) throws ComException
    {
        // BStr.class names the expected result type, and the arguments go out in the order start,
        // minPerChange, completeFormat.
        return (BStr) Automation.invokeDispatch(this, "GetFreeBusy", new Parameter[]{start, minPerChange, completeFormat}, BStr.class);
    }

    public BStr getFreeBusy(Date start, Int32 minPerChange) throws ComException
    {
        // Same call as the three-argument form, with completeFormat sent as an unspecified
        // Variant.
        return (BStr) Automation.invokeDispatch(this, "GetFreeBusy", new Parameter[]{start, minPerChange, Variant.createUnspecifiedParameter()}, BStr.class);
    }

    public void update(Variant makePermanent, Variant RefreshData) throws ComException
    {
        Automation.invokeDispatch(this, "Update", new Parameter[]{makePermanent, RefreshData}, void.class);
    }

    public void update(Variant[] args) throws ComException
    {
        // Each missing slot becomes an unspecified Variant. For example, a null or empty array
        // sends two unspecified values, and an array of length 1 sends args[0] and then one
        // unspecified value. Entries after args[1] are ignored.
        Automation.invokeDispatch(this, "Update", new Parameter[]{(args == null || args.length <= 0) ? Variant.createUnspecifiedParameter() : args[0], (args == null || args.length <= 1) ? Variant.createUnspecifiedParameter() : args[1]}, void.class);
    }

    public void update() throws ComException
    {
        // Both optional arguments are left unspecified, which matches update(null) and update(new
        // Variant[0]).
        Automation.invokeDispatch(this, "Update", new Parameter[]{Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter()}, void.class);
    }

    public void updateFreeBusy() throws ComException
    {
        Automation.invokeDispatch(this, "UpdateFreeBusy", new Parameter[]{}, void.class);
    }

    public _ContactItem getContact() throws ComException
    {
        // Names _ContactItemImpl.class so that the returned dispatch object is wrapped in that
        // class before the cast to _ContactItem.
        return (_ContactItem) Automation.invokeDispatch(this, "GetContact", new Parameter[]{}, _ContactItemImpl.class);
    }

    public _ExchangeUser getExchangeUser() throws ComException
    {
        return (_ExchangeUser) Automation.invokeDispatch(this, "GetExchangeUser", new Parameter[]{}, _ExchangeUserImpl.class);
    }

    public _ExchangeDistributionList getExchangeDistributionList() throws ComException
    {
        return (_ExchangeDistributionList) Automation.invokeDispatch(this, "GetExchangeDistributionList", new Parameter[]{}, _ExchangeDistributionListImpl.class);
    }

    public _Application getApplication() throws ComException
    {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
    }

    /**
     * Named getClassProperty because Object.getClass() is final and cannot be overridden; the COM
     * property it reads is still called Class.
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
        // The parent's type is not fixed here, so the result is wrapped only as a generic
        // IDispatchImpl.
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
    }

    public BStr getAddress() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "Address", new Parameter[]{}, BStr.class);
    }

    public void setAddress(BStr param) throws ComException
    {
        // A null argument is sent as PTR_NULL, so the Parameter array never holds a Java null.
        Automation.setDispatchProperty(this, "Address", new Parameter[]{param == null ? PTR_NULL : param});
    }

    public OlDisplayType getDisplayType() throws ComException

    {
        return (OlDisplayType) Automation.getDispatchProperty(this, "DisplayType", new Parameter[]{}, OlDisplayType.class);

    }

    public BStr getID() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "ID", new Parameter[]{}, BStr.class);
    }

    public AddressEntry getManager() throws ComException
    {
        // Manager is itself an address entry, so this class is reused as the result wrapper.
        return (AddressEntry) Automation.getDispatchProperty(this, "Manager", new Parameter[]{}, AddressEntryImpl.class);
    }

    public IUnknown getMAPIOBJECT() throws ComException
    {
        return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[]{}, IUnknownImpl.class);
    }

    public void setMAPIOBJECT(IUnknown param) throws ComException
    {
        // IUnknown is not itself a Parameter, so a non-null value is cast to Parameter; this needs
        // the concrete wrapper to also implement Parameter, or the cast throws ClassCastException.
        Automation.setDispatchProperty(this, "MAPIOBJECT", new Parameter[]{param == null ? PTR_NULL : (Parameter) param});
    }

    public AddressEntries getMembers() throws ComException
    {
        return (AddressEntries) Automation.getDispatchProperty(this, "Members", new Parameter[]{}, AddressEntriesImpl.class);
    }

    public BStr getName() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[]{}, BStr.class);
    }

    public void setName(BStr param) throws ComException
    {
        Automation.setDispatchProperty(this, "Name", new Parameter[]{param == null ? PTR_NULL : param});
    }

    public BStr getType() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "Type", new Parameter[]{}, BStr.class);
    }

    public void setType(BStr param) throws ComException
    {
        Automation.setDispatchProperty(this, "Type", new Parameter[]{param == null ? PTR_NULL : param});
    }

    public OlAddressEntryUserType getAddressEntryUserType() throws ComException

    {
        return (OlAddressEntryUserType) Automation.getDispatchProperty(this, "AddressEntryUserType", new Parameter[]{}, OlAddressEntryUserType.class);

    }

    public _PropertyAccessor getPropertyAccessor() throws ComException
    {
        return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[]{}, _PropertyAccessorImpl.class);
    }


    public IID getIID()
    {
        return _iid;
    }

    /**
     * Builds a new wrapper of this same class from this instance instead of using Object.clone.
     */
    public Object clone()
    {
        return new AddressEntryImpl(this);
    }


}
