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

import de.brivetor.client.comfyj.outlook.OlNavigationModuleType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NavigationGroups;
import de.brivetor.client.comfyj.outlook._TasksModule;

/**
 * Automation interface wrapper for 'Outlook._TasksModule'.
 */
public class _TasksModuleImpl extends IDispatchImpl implements _TasksModule{
    /**
     * Interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{000630EC-0000-0000-C000-000000000046}";

    /**
     * Created once and shared by all instances of the class.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Produces an unbound wrapper that must be attached to a COM object before any property call.
     */
    public _TasksModuleImpl(){}

    /**
     * Constructor for an aggregate.
     *
     * @param delegate - another ComImpl instance in case of aggregation or null otherwise
     *
     * @throws com.jniwrapper.win32.com.ComException
     *          if error occured during aggregation
     */
    protected _TasksModuleImpl(IUnknownImpl delegate) throws ComException
    {
        super(delegate);
    }

    /**
     * Constructor receiving an IUnknown to be connected with this
     * component wrapper.
     *
     * @param pUnknown instance of IUnknown fetched from other COM class.
     *
     * @throws ComException if something goes wrong.
     */
    public _TasksModuleImpl(IUnknown pUnknown) throws ComException
    {
        super(pUnknown);
    }

    /**
     * Constructor.
     *
     * @param clsId   CLSID of the server object to be created
     * @param context context type of processing for the object
     *
     * @throws ComException if something goes wrong.
     */
    public _TasksModuleImpl(CLSID clsId, ClsCtx context) throws ComException
    {
        super(clsId, context);
    }

    /**
     * Constructor for an aggregate.
     *
     * @param clsId        CLSID of the object to be created
     * @param delegate - another ComImpl instance in case of aggregation or null otherwise
     * @param context      context type of processing for the object
     *
     * @throws com.jniwrapper.win32.com.ComException
     *          if error occured during aggregation
     */
    public _TasksModuleImpl(CLSID clsId, IUnknownImpl delegate, ClsCtx context) throws ComException
    {
        super(clsId, delegate, context);
    }

    public _Application getApplication() throws ComException
    {
        return (_Application)Automation.getDispatchProperty(this,"Application",new Parameter[0],_ApplicationImpl.class);
    }

    public OlObjectClass getClassProperty() throws ComException
    {
        // Named getClassProperty because Object.getClass is final and the automation property is
        // called Class.
        return (OlObjectClass)Automation.getDispatchProperty(this,"Class",new Parameter[0],OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException
    {
        return (_NameSpace)Automation.getDispatchProperty(this,"Session",new Parameter[0],_NameSpaceImpl.class);
    }

    public IDispatch getParent() throws ComException
    {
        return (IDispatch)Automation.getDispatchProperty(this,"Parent",new Parameter[0],IDispatchImpl.class);
    }

    public OlNavigationModuleType getNavigationModuleType() throws ComException
    {
        return (OlNavigationModuleType)Automation.getDispatchProperty(this,"NavigationModuleType",new Parameter[0],OlNavigationModuleType.class);
    }

    public BStr getName() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"Name",new Parameter[0],BStr.class);
    }

    public Int32 getPosition() throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this,"Position",new Parameter[0],Int32.class);
    }

    public void setPosition(Int32 pos) throws ComException
    {
    // The Int32 is sent unchecked; a null argument is not replaced by a null pointer here, so the
    // caller must provide a value.
    Automation.setDispatchProperty(this,"Position",new Parameter[]{pos});
    }

    public VariantBool getVisible() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this,"Visible",new Parameter[0],VariantBool.class);
    }

    public void setVisible(VariantBool ppVisible) throws ComException
    {
    // The visibility flag is passed straight to the server; null is not guarded.
    Automation.setDispatchProperty(this,"Visible",new Parameter[]{ppVisible});
    }

    public _NavigationGroups getNavigationGroups() throws ComException
    {
        return (_NavigationGroups)Automation.getDispatchProperty(this,"NavigationGroups",new Parameter[0],_NavigationGroupsImpl.class);
    }

    public IID getIID()
    {
        // Returns the identifier for the _TasksModule interface, which the base class uses when
        // querying the COM object.
        return _iid;
    }

    public Object clone()
    {
        // Shares the same underlying COM object by going through the aggregate constructor instead
        // of creating a new server instance.
        return (new _TasksModuleImpl(this));
    }
}
