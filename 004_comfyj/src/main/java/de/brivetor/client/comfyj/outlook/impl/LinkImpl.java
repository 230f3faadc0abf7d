/*
 * Reads the properties of one link object over COM automation. Each getter calls
 * Automation.getDispatchProperty with the property name, no arguments and a Java class that
 * decides how the returned value is wrapped, then casts the result to the declared type. The only
 * Java state is the static IID, so each call asks the COM object again rather than reusing an
 * earlier answer.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.Link;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class LinkImpl extends IDispatchImpl implements Link
{
    public static final String INTERFACE_IDENTIFIER = "{00063089-0000-0000-C000-000000000046}";

    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public LinkImpl()
    {
    }

    protected LinkImpl(IUnknownImpl source) throws ComException
    {
        super(source);
    }

    public LinkImpl(IUnknown source) throws ComException
    {
        super(source);
    }

    public LinkImpl(CLSID clsId, ClsCtx context) throws ComException
    {
        super(clsId, context);
    }

    /**
     * Creates a new instance of the given class, with controllingUnknown acting as the outer
     * object for COM aggregation.
     */
    public LinkImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx context) throws ComException
    {
        super(clsid, controllingUnknown, context);
    }

    public de.brivetor.client.comfyj.outlook._Application getApplication() throws ComException
    {
        // The result is built as an _ApplicationImpl and returned through the _Application
        // interface, so callers never need the impl type.
        return (de.brivetor.client.comfyj.outlook._Application) Automation.getDispatchProperty(this, "Application", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    /**
     * Named getClassProperty because a no-argument getClass would clash with Object.getClass,
     * which is final; the COM property it reads is still called Class.
     */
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
        // Parent and Item come back as plain IDispatchImpl wrappers, so a caller that needs a more
        // specific interface has to obtain it from that wrapper.
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
    }

    public BStr getName() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[0], BStr.class);
    }

    public OlObjectClass getType() throws ComException
    {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Type", new Parameter[0], OlObjectClass.class);
    }

    public IDispatch getItem() throws ComException
    {
        return (IDispatch) Automation.getDispatchProperty(this, "Item", new Parameter[0], IDispatchImpl.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        return new LinkImpl(this);
    }
}
