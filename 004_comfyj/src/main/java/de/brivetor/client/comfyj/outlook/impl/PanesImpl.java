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
 * Provides access to the collection of panes in the Microsoft Outlook program window. 
 * Using the properties and methods of the Panes collection, you can add, remove, and access Pane objects.
 */

public class PanesImpl
        extends IDispatchImpl
        implements de.brivetor.client.comfyj.outlook.Panes
{

	/**
	 * The no-argument constructor creates a wrapper with no COM interface attached. JNIWrapper
	 * fills it in later when it hands back a Panes result.
	 */
	public PanesImpl()
    {
    }

    /**
     * Used internally by JNIWrapper for Automation
     *
     * @param iUnknownImpl implementaion of the IUnknown interface
     * @throws ComException
     */
    protected PanesImpl(IUnknownImpl iUnknownImpl) throws ComException
    {
        // This is the path JNIWrapper uses when it turns an Automation return value into this
        // type. It wraps the interface that was passed in.
        super(iUnknownImpl);
    }

    /**
     * Casts IUnknown interface to the current interface. Creates wrapper for already existing interface
     *
     * @param vTable - IUnknown interface returned by some Automation method
     * @throws com.jniwrapper.win32.com.ComException    if error occurs while creating new instance of this class
     * @throws java.lang.IllegalArgumentException       if vTable is null or vTable is incompatible with this class
     */
    public PanesImpl(IUnknown vTable) throws ComException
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
    public PanesImpl(CLSID clsid, ClsCtx clsctx) throws ComException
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
    public PanesImpl(CLSID clsid, IUnknownImpl parent, ClsCtx exectionContext) throws ComException
    {
        // This creates the object with the parent's IUnknown, so the new object is built as part
        // of that parent.
        super(clsid, parent, exectionContext);
    }

    /**
     * This identifier has to match the interface this wrapper stands for. getIID and the
     * compatibility checks in the constructors depend on it.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063009-0000-0000-C000-000000000046}";
    /**
     * The IID is parsed once and shared by every instance.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public IID getIID()
    {
        return _iid;
    }
    
    
    /**
     * Wrapper for method Item 
     * Returns a specified object from the collection.
     * 
     * @methodOfObject MAPI.Panes
     * @param vNameOrIndex The index number or name of the object.
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch item(com.jniwrapper.win32.automation.types.Variant vNameOrIndex) throws ComException
    {
        // The Variant may be either a name or an index. The pane comes back as a plain IDispatch
        // wrapper.
        return (com.jniwrapper.win32.automation.IDispatch)Automation.invokeDispatch(
            this,
            "Item",
            new Parameter[] {vNameOrIndex},
            com.jniwrapper.win32.automation.impl.IDispatchImpl.class
        );
    }

    
    /**
     * Wrapper for method Application 
     * Returns an Application object that represents the creator of the specified object.
     * 
     * @methodOfObject MAPI.Panes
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
     * @methodOfObject MAPI.Panes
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
     * @methodOfObject MAPI.Panes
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
     * @methodOfObject MAPI.Panes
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
     * Wrapper for method Count 
     * Returns the total number of objects in a collection.
     * 
     * @methodOfObject MAPI.Panes
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.Int32 getCount() throws ComException
    {
        // The count comes back as a JNIWrapper Int32 that callers must unwrap.
        return (com.jniwrapper.Int32)Automation.getDispatchProperty(
            this,
            "Count",
            new Parameter[] {},
            com.jniwrapper.Int32.class  );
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
        // The copy wraps the same COM interface; no new Panes collection is created.
        return new PanesImpl(this);
    }

}
