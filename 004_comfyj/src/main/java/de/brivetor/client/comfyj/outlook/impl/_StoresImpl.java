/*
 * Wraps a COM dispatch interface for a collection of store objects so Java code can call it by
 * member name. Each member method passes this object, a member name and an argument array to the
 * JNIWrapper Automation helper, which makes the late-bound call and builds the result as the
 * wrapper class given last. The only differences between members are whether they invoke a method
 * or read a property, and which result class they request. Any of them can throw ComException. The
 * class keeps no per-instance state of its own, only a shared static IID.
 */
package de.brivetor.client.comfyj.outlook.impl;

public class _StoresImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.outlook._Stores {
    public final static String INTERFACE_IDENTIFIER = "{000630C6-0000-0000-C000-000000000046}";
    /**
     * Built once when the class loads from the identifier string above. getIID returns this same
     * object for every instance.
     */
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates a wrapper without handing any COM object or class id to the superclass.
     */
    public _StoresImpl() {
    }

    /**
     * Builds from an existing implementation's interface. clone passes this object here.
     */
    protected _StoresImpl(com.jniwrapper.win32.com.impl.IUnknownImpl iunknownToCopy) throws com.jniwrapper.win32.com.ComException {
        super(iunknownToCopy);
    }

    /**
     * Public form that accepts any IUnknown, for example one returned by another dispatch call.
     */
    public _StoresImpl(com.jniwrapper.win32.com.IUnknown iunknownToCopy) throws com.jniwrapper.win32.com.ComException {
        super(iunknownToCopy);
    }

    /**
     * Asks the superclass to create a new COM object of the given class id in the given context.
     */
    public _StoresImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsCtx) throws com.jniwrapper.win32.com.ComException {
        super(clsid, clsCtx);
    }

    /**
     * Like the two-argument form, but also passes an existing IUnknownImpl through to the
     * superclass.
     */
    public _StoresImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl iunknown, com.jniwrapper.win32.com.types.ClsCtx clsCtx) throws com.jniwrapper.win32.com.ComException {
        super(clsid, iunknown, clsCtx);
    }

    /** Invokes the Item method */
    @Override
    public de.brivetor.client.comfyj.outlook._Store item(com.jniwrapper.win32.automation.types.Variant Index) throws com.jniwrapper.win32.com.ComException {
        // The Variant index goes to the Item member unchanged. The returned dispatch pointer is
        // wrapped as _StoreImpl before the cast to the interface type.
        return (de.brivetor.client.comfyj.outlook._Store) com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch) this, "Item", new com.jniwrapper.Parameter[]{Index}, de.brivetor.client.comfyj.outlook.impl._StoreImpl.class);
    }

    /** Get method for property: Application */
    @Override
    public de.brivetor.client.comfyj.outlook._Application getApplication() throws com.jniwrapper.win32.com.ComException {
        // Property reads use getDispatchProperty with an empty argument array. The last argument
        // selects the wrapper to build, here _ApplicationImpl.
        return (de.brivetor.client.comfyj.outlook._Application) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Application", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    /** Get method for property: Class */
    @Override
    public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty() throws com.jniwrapper.win32.com.ComException {
        // OlObjectClass is both the requested result class and the cast target, so the property
        // comes back as that type directly.
        return (de.brivetor.client.comfyj.outlook.OlObjectClass) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Class", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlObjectClass.class);
    }

    /** Get method for property: Session */
    @Override
    public de.brivetor.client.comfyj.outlook._NameSpace getSession() throws com.jniwrapper.win32.com.ComException {
        return (de.brivetor.client.comfyj.outlook._NameSpace) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Session", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
    }

    /** Get method for property: Parent */
    @Override
    public com.jniwrapper.win32.automation.IDispatch getParent() throws com.jniwrapper.win32.com.ComException {
        // Parent has no specific type, so the plain IDispatchImpl wrapper is requested and the
        // caller must narrow it.
        return (com.jniwrapper.win32.automation.IDispatch) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Parent", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    /** Get method for property: Count */
    @Override
    public com.jniwrapper.Int32 getCount() throws com.jniwrapper.win32.com.ComException {
        // Count comes back as a JNIWrapper Int32 holder rather than a Java int, so read its value
        // before using it in arithmetic or loops.
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Count", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /** Gets the IID for which this class is generated */
    public com.jniwrapper.win32.com.types.IID getIID() {
        return _iid;
    }

    /** Creates a clone of this object */
    @Override
    public Object clone() {
        // Goes through the protected IUnknownImpl constructor, so the copy is built from this
        // wrapper's interface instead of creating a new COM object by class id.
        return new _StoresImpl(this);
    }

}
