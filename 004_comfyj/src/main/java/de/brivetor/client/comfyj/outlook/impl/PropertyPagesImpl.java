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
 * Contains PropertyPage objects that are accessible from the Options or Properties dialog box. 
 * Use the Item method of the collection to return a specific PropertyPage object.
 */

public class PropertyPagesImpl
        extends IDispatchImpl
        implements de.brivetor.client.comfyj.outlook.PropertyPages
{

	/**
	 * The no-argument constructor creates a wrapper with no COM interface attached. JNIWrapper
	 * fills it in when it returns a PropertyPages collection.
	 */
	public PropertyPagesImpl()
    {
    }

    /**
     * Used internally by JNIWrapper for Automation
     *
     * @param iUnknownImpl implementaion of the IUnknown interface
     * @throws ComException
     */
    protected PropertyPagesImpl(IUnknownImpl iUnknownImpl) throws ComException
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
    public PropertyPagesImpl(IUnknown vTable) throws ComException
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
    public PropertyPagesImpl(CLSID clsid, ClsCtx clsctx) throws ComException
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
    public PropertyPagesImpl(CLSID clsid, IUnknownImpl parent, ClsCtx exectionContext) throws ComException
    {
        // This creates the object with the parent's IUnknown.
        super(clsid, parent, exectionContext);
    }

    /**
     * This identifier has to match the interface this wrapper stands for, because getIID reports
     * it.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063080-0000-0000-C000-000000000046}";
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
     * Returns a reference to the OPTPage object with a specified Name or Index in the Pages collection.
     * 
     * @methodOfObject MAPI.PropertyPages
     * @param vNameOrIndex The name or index position of the page in the collection.
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch item(com.jniwrapper.win32.automation.types.Variant vNameOrIndex) throws ComException
    {
        // The Variant selects the page by name or by index position. The result is a generic
        // IDispatch wrapper.
        return (com.jniwrapper.win32.automation.IDispatch)Automation.invokeDispatch(
            this,
            "Item",
            new Parameter[] {vNameOrIndex},
            com.jniwrapper.win32.automation.impl.IDispatchImpl.class
        );
    }

    
    /**
     * Wrapper for method Add 
     * Adds a PropertyPage object to the PropertyPages collection.
     * 
     * @methodOfObject MAPI.PropertyPages
     * @param vProgID A value that uniquely identifies the COM component associated with the new PropertyPage object.
     * @param label The caption of the custom page created. Reserved for future use.
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void add(com.jniwrapper.win32.automation.types.Variant vProgID,com.jniwrapper.win32.automation.types.BStr label) throws ComException
    {
         // A null label is sent as a null pointer rather than a BStr. That way the second argument
         // is always present, and callers may leave out the caption.
         Automation.invokeDispatch(
            this,
            "Add",
            new Parameter[] {vProgID, label == null? PTR_NULL : label},
            void.class
         );
    }
    
    /**
     * Wrapper for method Add - overloaded version with default parameters
     * Adds a PropertyPage object to the PropertyPages collection.
     * 
     * @methodOfObject MAPI.PropertyPages
     * @param vProgID A value that uniquely identifies the COM component associated with the new PropertyPage object.
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void add(com.jniwrapper.win32.automation.types.Variant vProgID) throws ComException
    {
         // This overload always passes a null pointer as the label. It sends the same two-argument
         // call as the full version with label == null.
         Automation.invokeDispatch(
            this,
            "Add",
            new Parameter[] {vProgID, PTR_NULL},
            void.class
         );
    }

    /**
     * Wrapper for method Remove 
     * Removes a custom PropertyPage object from the PropertyPages collection.
     * 
     * @methodOfObject MAPI.PropertyPages
     * @param vIDOrName The ProgID or name of the page to be removed. When using with the Options dialog box, this property can refer to a standard page. When using with the Properties dialog box, this property can refer only to a custom page.
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void remove(com.jniwrapper.win32.automation.types.Variant vIDOrName) throws ComException
    {
         // The Variant may hold either a ProgID or a page name. Which pages can be removed depends
         // on the dialog: in the Properties dialog only custom pages can be removed.
         Automation.invokeDispatch(
            this,
            "Remove",
            new Parameter[] {vIDOrName},
            void.class
         );
    }

    
    /**
     * Wrapper for method Application 
     * Returns an Application object that represents the creator of the specified object.
     * 
     * @methodOfObject MAPI.PropertyPages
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
     * @methodOfObject MAPI.PropertyPages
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
     * @methodOfObject MAPI.PropertyPages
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
     * @methodOfObject MAPI.PropertyPages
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
     * @methodOfObject MAPI.PropertyPages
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
        // The copy wraps the same COM collection interface.
        return new PropertyPagesImpl(this);
    }

}
