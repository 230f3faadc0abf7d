/*
 * Works on a collection of link objects over COM automation: item and add return each element
 * wrapped as a LinkImpl, remove deletes by index, and the other getters read collection
 * properties. Every member is dispatched by name at call time. The only Java state is the static
 * IID, so the object always reflects whatever the COM collection currently holds.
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

import de.brivetor.client.comfyj.outlook.Link;
import de.brivetor.client.comfyj.outlook.Links;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class LinksImpl extends IDispatchImpl implements Links
{
    public static final String INTERFACE_IDENTIFIER = "{0006308A-0000-0000-C000-000000000046}";

    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public LinksImpl()
    {
    }

    protected LinksImpl(IUnknownImpl source) throws ComException
    {
        super(source);
    }

    public LinksImpl(IUnknown source) throws ComException
    {
        super(source);
    }

    public LinksImpl(CLSID clsId, ClsCtx context) throws ComException
    {
        super(clsId, context);
    }

    public LinksImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx context) throws ComException
    {
        super(clsid, controllingUnknown, context);
    }

    public Link item(Variant index) throws ComException
    {
        // The Variant is passed unchanged as the only argument; the returned dispatch value is
        // wrapped in a LinkImpl and cast to Link.
        return (Link) Automation.invokeDispatch(this, "Item", new Parameter[]{index}, LinkImpl.class);
    }

    public Link add(IDispatch item) throws ComException
    {
        // A null item is sent as PTR_NULL instead of being rejected in Java, which leaves the COM
        // side to decide how to handle it.
        return (Link) Automation.invokeDispatch(this, "Add", new Parameter[]{item == null ? PTR_NULL : (Parameter) item}, LinkImpl.class);
    }

    public void remove(Variant index) throws ComException
    {
        // Takes the same Variant index form as item, and void.class tells Automation that no
        // result is expected.
        Automation.invokeDispatch(this, "Remove", new Parameter[]{index}, void.class);
    }

    public de.brivetor.client.comfyj.outlook._Application getApplication() throws ComException
    {
        return (de.brivetor.client.comfyj.outlook._Application) Automation.getDispatchProperty(this, "Application", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    public OlObjectClass getClassProperty() throws ComException
    {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException
    {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
    }

    public IDispatch getParent() throws ComException
    {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
    }

    public Int32 getCount() throws ComException
    {
        // Count is returned as the Int32 wrapper type, not as a Java int, so callers read the
        // number out of the wrapper.
        return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[0], Int32.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // Builds a new LinksImpl from this wrapper through a source constructor; no link entries
        // are read or duplicated in Java.
        return new LinksImpl(this);
    }
}
