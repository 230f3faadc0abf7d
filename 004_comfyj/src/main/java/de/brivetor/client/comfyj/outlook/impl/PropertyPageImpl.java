package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

/**
 * Represents a property page control displayed within the Options dialog box of Microsoft Outlook 
 * or within a custom property page in the Properties dialog box.
 */

public class PropertyPageImpl
        extends IDispatchImpl
        implements de.brivetor.client.comfyj.outlook.PropertyPage
{

	/**
	 * The no-argument constructor creates a wrapper with no COM interface attached. JNIWrapper
	 * fills it in when it returns a PropertyPage.
	 */
	public PropertyPageImpl()
    {
    }

    /**
     * Used internally by JNIWrapper for Automation
     *
     * @param iUnknownImpl implementaion of the IUnknown interface
     * @throws ComException
     */
    protected PropertyPageImpl(IUnknownImpl iUnknownImpl) throws ComException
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
    public PropertyPageImpl(IUnknown vTable) throws ComException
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
    public PropertyPageImpl(CLSID clsid, ClsCtx clsctx) throws ComException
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
    public PropertyPageImpl(CLSID clsid, IUnknownImpl parent, ClsCtx exectionContext) throws ComException
    {
        // This creates the object with the parent's IUnknown.
        super(clsid, parent, exectionContext);
    }

    /**
     * This identifier has to match the interface this wrapper stands for, because getIID reports
     * it.
     */
    public static final String INTERFACE_IDENTIFIER = "{0006307E-0000-0000-C000-000000000046}";
    /**
     * The IID is parsed once and shared by every instance.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public IID getIID()
    {
        return _iid;
    }
    
    


    /**
     * Wrapper for method GetPageInfo 
     * Notifies the property page that the page is to be displayed.
     * 
     * @methodOfObject MAPI.PropertyPage
     * @param pageName The caption of the page displayed in the Property Sheet.
     * @param helpContext ContextID for the topic within the help file associated with this page.
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void getPageInfo(com.jniwrapper.win32.automation.types.BStr pageName,com.jniwrapper.Int32 helpContext) throws ComException
    {
         // Both arguments are sent by reference, wrapped in Pointer, so the page can write its
         // caption and help context back into the caller's BStr and Int32. A null argument becomes
         // a null pointer, so that value is simply not returned.
         Automation.invokeDispatch(
            this,
            "GetPageInfo",
            new Parameter[] {pageName == null? PTR_NULL : new Pointer(pageName), helpContext == null? PTR_NULL : new Pointer(helpContext)},
            void.class
         );
    }

    
    /**
     * Wrapper for method Apply 
     * Notifies the provider of the property page that changes made in the property page UI can now be applied to the underlying object being managed.
     * 
     * @methodOfObject MAPI.PropertyPage
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void apply() throws ComException
    {
         // Apply takes no arguments and returns nothing; only a ComException reports failure.
         Automation.invokeDispatch(
            this,
            "Apply",
            new Parameter[] {},
            void.class
         );
    }

    
    /**
     * Wrapper for method Dirty 
     * Indicates whether the property sheet display has changed.
     * 
     * @methodOfObject MAPI.PropertyPage
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool getDirty() throws ComException
    {
        // Dirty is read as a property and comes back as a VariantBool, not a Java boolean.
        return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(
            this,
            "Dirty",
            new Parameter[] {},
            com.jniwrapper.win32.automation.types.VariantBool.class  );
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
        // The copy wraps the same COM interface.
        return new PropertyPageImpl(this);
    }

}
