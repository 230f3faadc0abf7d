package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

/**
 * Represents a site used to host property page controls in the Options or Properties dialog box.
 */

public class PropertyPageSiteImpl
        extends IDispatchImpl
        implements de.brivetor.client.comfyj.outlook.PropertyPageSite
{

	/**
	 * The no-argument constructor creates a wrapper with no COM interface attached. JNIWrapper
	 * fills it in when it returns a PropertyPageSite.
	 */
	public PropertyPageSiteImpl()
    {
    }

    /**
     * Used internally by JNIWrapper for Automation
     *
     * @param iUnknownImpl implementaion of the IUnknown interface
     * @throws ComException
     */
    protected PropertyPageSiteImpl(IUnknownImpl iUnknownImpl) throws ComException
    {
        // This is the path JNIWrapper uses to wrap an Automation return value as this type.
        super(iUnknownImpl);
    }

    /**
     * Casts IUnknown interface to the current interface. Creates wrapper for already existing interface
     *
     * @param vTable - IUnknown interface returned by some Automation method
     * @throws com.jniwrapper.win32.com.ComException    if error occurs while creating new instance of this class
     * @throws java.lang.IllegalArgumentException       if vTable is null or vTable is incompatible with this class
     */
    public PropertyPageSiteImpl(IUnknown vTable) throws ComException
    {
        // This wraps an interface that already exists. The superclass rejects a null or
        // incompatible vTable.
        super(vTable);
    }

    /**
     * Creates new object of this class using CoClass Id and class context
     *
     * @param clsid   - CoClass Id.
     * @param clsctx  - Execution context of the object.
     * @throws com.jniwrapper.win32.com.ComException    if error occurs while creating object
     * @throws java.lang.IllegalArgumentException       if clsid is null
     */
    public PropertyPageSiteImpl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        // This creates a new COM object from the class id and execution context.
        super(clsid, clsctx);
    }

    /**
     * Creates new object of this class using parent object
     *
     * @param clsid           - CoClass Id.
     * @param parent          - IUnknown of the parent COM object
     * @param exectionContext - Execution context of the object.
     * @throws com.jniwrapper.win32.com.ComException    if error occurs while creating COM object
     * @throws java.lang.IllegalArgumentException       if clsid os null
     */
    public PropertyPageSiteImpl(CLSID clsid, IUnknownImpl parent, ClsCtx exectionContext) throws ComException
    {
        // This creates the object with the parent's IUnknown.
        super(clsid, parent, exectionContext);
    }

    /**
     * This identifier has to match the interface this wrapper stands for, because getIID reports
     * it.
     */
    public static final String INTERFACE_IDENTIFIER = "{0006307F-0000-0000-C000-000000000046}";
    /**
     * The IID is parsed once and shared by every instance.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public IID getIID()
    {
        return _iid;
    }
    
    


    /**
     * Wrapper for method OnStatusChange 
     * Notifies the site that the property page display should be updated.
     * 
     * @methodOfObject MAPI.PropertyPageSite
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void onStatusChange() throws ComException
    {
         // This takes no arguments. A property page calls it on its site to report that its state
         // has changed, so the dialog can refresh.
         Automation.invokeDispatch(
            this,
            "OnStatusChange",
            new Parameter[] {},
            void.class
         );
    }

    
    /**
     * Wrapper for method Application 
     * Returns an Application object that represents the creator of the specified object.
     * 
     * @methodOfObject MAPI.PropertyPageSite
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook._Application getApplication() throws ComException
    {
        // The Application property result is wrapped in _ApplicationImpl for the typed return.
        return (de.brivetor.client.comfyj.outlook._Application)Automation.getDispatchProperty(
            this,
            "Application",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class  );
    }
    

    /**
     * Wrapper for method Class 
     * Returns the object type of the specified object or collection.
     * 
     * @methodOfObject MAPI.PropertyPageSite
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty() throws ComException
    {
        // The result is already converted to the OlObjectClass enumeration type.
        return (de.brivetor.client.comfyj.outlook.OlObjectClass)Automation.getDispatchProperty(
            this,
            "Class",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.OlObjectClass.class  );
    }
    

    /**
     * Wrapper for method Session 
     * Returns the _NameSpace object associated with the specified object.
     * 
     * @methodOfObject MAPI.PropertyPageSite
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook._NameSpace getSession() throws ComException
    {
        // The session is wrapped as _NameSpaceImpl.
        return (de.brivetor.client.comfyj.outlook._NameSpace)Automation.getDispatchProperty(
            this,
            "Session",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class  );
    }
    

    /**
     * Wrapper for method Parent 
     * Returns the parent object of the specified object.
     * 
     * @methodOfObject MAPI.PropertyPageSite
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException
    {
        // The parent type varies, so it is returned as a generic IDispatch.
        return (com.jniwrapper.win32.automation.IDispatch)Automation.getDispatchProperty(
            this,
            "Parent",
            new Parameter[] {},
            com.jniwrapper.win32.automation.impl.IDispatchImpl.class
        );
    }
    

    /**
     * Creates a copy of this object.
     *
     * @return a copy of this object.
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone()
    {
        // The copy wraps the same COM site interface.
        return new PropertyPageSiteImpl(this);
    }

}
