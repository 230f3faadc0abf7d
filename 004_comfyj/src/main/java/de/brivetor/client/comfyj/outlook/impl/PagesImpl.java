package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

/**
 * Provides access to the collection of pages on a page-based control. 
 */

public class PagesImpl
        extends IDispatchImpl
        implements de.brivetor.client.comfyj.outlook.Pages
{

	/**
	 * The no-argument constructor creates a wrapper with no COM interface attached. JNIWrapper
	 * fills it in later when it hands back a Pages result.
	 */
	public PagesImpl()
    {
    }

    /**
     * Used internally by JNIWrapper for Automation
     *
     * @param iUnknownImpl implementaion of the IUnknown interface
     * @throws ComException
     */
    protected PagesImpl(IUnknownImpl iUnknownImpl) throws ComException
    {
        // This is the path JNIWrapper uses when it turns an Automation return value into this
        // type. It wraps the interface that was passed in and creates no new COM object.
        super(iUnknownImpl);
    }

    /**
     * Casts IUnknown interface to the current interface. Creates wrapper for already existing interface
     *
     * @param vTable - IUnknown interface returned by some Automation method
     * @throws com.jniwrapper.win32.com.ComException    if error occurs while creating new instance of this class
     * @throws java.lang.IllegalArgumentException       if vTable is null or vTable is incompatible with this class
     */
    public PagesImpl(IUnknown vTable) throws ComException
    {
        // This wraps an interface that already exists. The superclass rejects a null or
        // incompatible vTable, so no null check is needed here.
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
    public PagesImpl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        // This creates a new COM object from the class id, instead of wrapping one that already
        // exists.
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
    public PagesImpl(CLSID clsid, IUnknownImpl parent, ClsCtx exectionContext) throws ComException
    {
        // This creates the object with the parent's IUnknown, so the new object is built as part
        // of that parent.
        super(clsid, parent, exectionContext);
    }

    /**
     * This identifier must stay exactly as it is. Calls are dispatched by name, but getIID reports
     * this value, and the IUnknown constructor checks it for compatibility.
     */
    public static final String INTERFACE_IDENTIFIER = "{0006303F-0000-0000-C000-000000000046}";
    /**
     * The IID is parsed once per class load. Every instance then shares it, so getIID does not
     * allocate.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * The superclass uses this to identify which interface the wrapper stands for.
     */
    public IID getIID()
    {
        return _iid;
    }
    
    
    /**
     * Wrapper for method Item 
     * Returns a specific page. (The returned page-based control is based on the collection type.)
     * 
     * @methodOfObject MAPI.Pages
     * @param pagenum The name or position number of the page to be returned. The value supplied is either a page name (text) or a number specifying the position of the page. The first page is number 1.
     * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch item(com.jniwrapper.win32.automation.types.Variant pagenum) throws ComException
    {
        // The Variant may hold either a page name (text) or a 1-based position, so 1 means the
        // first page. The result comes back as a plain IDispatch wrapper, because the concrete
        // page type depends on the collection.
        return (com.jniwrapper.win32.automation.IDispatch)Automation.invokeDispatch(
            this,
            "Item",
            new Parameter[] {pagenum},
            com.jniwrapper.win32.automation.impl.IDispatchImpl.class  );
    }

    
    /**
     * Wrapper for method Add 
     * When used without the optional argument, Add creates a new page based on the collection type and returns a reference to the created control.When used with the optional argument, Before, this method returns a reference to a new page inserted in the collection immediately before a page specified by Before. To access the specified page, you must use its index number.When used with the optional argument, After, this method returns a reference to a new  page inserted in the collection immediately after a page specified by After. To access the specified page, you must use its index number.This method supplies a default name for the new page. To establish a name for the page, use the Pages collection's Item method and set the Name property (Page) for the inserted page.
     * 
     * @methodOfObject MAPI.Pages
     * @param after The name or position number for the page after which the new page will be added.
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch add(com.jniwrapper.win32.automation.types.Variant after) throws ComException
    {
        // The single Variant goes out as the After argument. Passing a page position here inserts
        // the new page right after that page.
        return (com.jniwrapper.win32.automation.IDispatch)Automation.invokeDispatch(
            this,
            "Add",
            new Parameter[] {after},
            com.jniwrapper.win32.automation.impl.IDispatchImpl.class
        );
    }
    
    /**
     * Wrapper for method Add - overloaded version with default parameters
     * When used without the optional argument, Add creates a new page based on the collection type and returns a reference to the created control.When used with the optional argument, Before, this method returns a reference to a new page inserted in the collection immediately before a page specified by Before. To access the specified page, you must use its index number.When used with the optional argument, After, this method returns a reference to a new  page inserted in the collection immediately after a page specified by After. To access the specified page, you must use its index number.This method supplies a default name for the new page. To establish a name for the page, use the Pages collection's Item method and set the Name property (Page) for the inserted page.
     * 
     * @methodOfObject _MAPI.Pages
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch add() throws ComException
    {
        // An unspecified Variant marks the optional argument as omitted. Outlook then applies its
        // default placement instead of receiving an explicit value.
        return (com.jniwrapper.win32.automation.IDispatch)Automation.invokeDispatch(
            this,
            "Add",
            new Parameter[] {Variant.createUnspecifiedParameter()},
            com.jniwrapper.win32.automation.impl.IDispatchImpl.class
        );
    }

    
    /**
     * Wrapper for method Remove 
     * Deletes the specified page from the collection.The second form of the Remove method deletes the page with the given Index number.
     * 
     * @methodOfObject MAPI.Pages
     * @param index The index number of the page.
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void remove(com.jniwrapper.Int32 index) throws ComException
    {
         // This takes an Int32 index rather than a Variant, so it can only remove pages by
         // position, never by name.
         Automation.invokeDispatch(
            this,
            "Remove",
            new Parameter[] {index},
            void.class
         );
    }

    
    /**
     * Wrapper for method Application 
     * Returns an Application object that represents the creator of the specified object.
     * 
     * @methodOfObject MAPI.Pages
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook._Application getApplication() throws ComException
    {
        // This is read as a property, not invoked as a method. The raw result is wrapped in
        // _ApplicationImpl so it can be cast to _Application.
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
     * @methodOfObject MAPI.Pages
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty() throws ComException
    {
        // The Class property comes back already converted to the OlObjectClass enumeration type,
        // so there is no extra lookup.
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
     * @methodOfObject MAPI.Pages
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook._NameSpace getSession() throws ComException
    {
        // The session is wrapped as _NameSpaceImpl so callers get the typed _NameSpace interface.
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
     * @methodOfObject MAPI.Pages
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException
    {
        // The parent type differs by context, so it is returned as a generic IDispatch wrapper.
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
     * @methodOfObject MAPI.Pages
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.Int32 getCount() throws ComException
    {
        // The count comes back as a JNIWrapper Int32, not a Java int. Callers have to unwrap it.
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
        // The copy wraps this same COM interface through the IUnknown-based constructor. Both
        // objects refer to one Pages collection; nothing is duplicated on the Outlook side.
        return new PagesImpl(this);
    }

}
