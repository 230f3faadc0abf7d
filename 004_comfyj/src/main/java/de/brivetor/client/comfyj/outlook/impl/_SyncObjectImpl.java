/*
 * Exposes a COM dispatch interface for a synchronization object that can be started and stopped,
 * plus a few read-only properties. The methods are one-line calls into the JNIWrapper Automation
 * helper. Start and Stop are invoked as methods with no arguments and a void result. The remaining
 * members are property reads that name the wrapper class the helper should build for the returned
 * value. Calls run in the order the caller issues them. Nothing in this class records whether a
 * start is in progress, so any required order is enforced only by the COM object itself. Every
 * call can throw ComException.
 */
package de.brivetor.client.comfyj.outlook.impl;

public class _SyncObjectImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.outlook._SyncObject {
    public final static String INTERFACE_IDENTIFIER = "{00063083-0000-0000-C000-000000000046}";
    /**
     * Shared by all instances and created once at class load from INTERFACE_IDENTIFIER. getIID
     * hands out this one object.
     */
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(INTERFACE_IDENTIFIER);

    /**
     * Leaves the superclass unbound by this class, since no interface pointer or class id is
     * supplied.
     */
    public _SyncObjectImpl() {
    }

    /**
     * Protected copy path used by clone. It receives the source implementation and defers to the
     * superclass.
     */
    protected _SyncObjectImpl(com.jniwrapper.win32.com.impl.IUnknownImpl iunknownToCopy) throws com.jniwrapper.win32.com.ComException {
        super(iunknownToCopy);
    }

    /**
     * Attaches the wrapper to an IUnknown obtained elsewhere, such as a result of another dispatch
     * call.
     */
    public _SyncObjectImpl(com.jniwrapper.win32.com.IUnknown iunknownToCopy) throws com.jniwrapper.win32.com.ComException {
        super(iunknownToCopy);
    }

    /**
     * Creates a fresh COM object from a class id and execution context through the superclass.
     */
    public _SyncObjectImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsCtx) throws com.jniwrapper.win32.com.ComException {
        super(clsid, clsCtx);
    }

    /**
     * Adds an existing IUnknownImpl to the class id and context, all forwarded unchanged to the
     * superclass.
     */
    public _SyncObjectImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl iunknown, com.jniwrapper.win32.com.types.ClsCtx clsCtx) throws com.jniwrapper.win32.com.ComException {
        super(clsid, iunknown, clsCtx);
    }

    /**
     * Start takes no arguments. Passing void.class as the result class means no return value is
     * wrapped, and any failure surfaces only as ComException.
     */
    @Override
    public void start() throws com.jniwrapper.win32.com.ComException {
        com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch)this, "Start", new com.jniwrapper.Parameter[]{}, void.class);
    }

    /**
     * Stop mirrors Start, with an empty argument array and a void result. This wrapper does not
     * check whether Start was called first.
     */
    @Override
    public void stop() throws com.jniwrapper.win32.com.ComException {
        com.jniwrapper.win32.automation.Automation.invokeDispatch((com.jniwrapper.win32.automation.IDispatch)this, "Stop", new com.jniwrapper.Parameter[]{}, void.class);
    }

    /** Get method for property: Application */
    @Override
    public de.brivetor.client.comfyj.outlook._Application getApplication() throws com.jniwrapper.win32.com.ComException {
        // Read by name with no arguments. The result is wrapped as _ApplicationImpl and cast to
        // the interface.
        return (de.brivetor.client.comfyj.outlook._Application) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Application", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    /** Get method for property: Class */
    @Override
    public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty() throws com.jniwrapper.win32.com.ComException {
        // Requests OlObjectClass as the result type, so the cast matches the class the helper
        // builds.
        return (de.brivetor.client.comfyj.outlook.OlObjectClass) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Class", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlObjectClass.class);
    }

    /** Get method for property: Session */
    @Override
    public de.brivetor.client.comfyj.outlook._NameSpace getSession() throws com.jniwrapper.win32.com.ComException {
        // The session object comes back wrapped as _NameSpaceImpl.
        return (de.brivetor.client.comfyj.outlook._NameSpace) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Session", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
    }

    /** Get method for property: Parent */
    @Override
    public com.jniwrapper.win32.automation.IDispatch getParent() throws com.jniwrapper.win32.com.ComException {
        // Returned only as a generic IDispatch, so callers must convert it to a concrete wrapper
        // to use specific members.
        return (com.jniwrapper.win32.automation.IDispatch) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Parent", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    /** Get method for property: Name */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getName() throws com.jniwrapper.win32.com.ComException {
        // Name arrives as a BStr wrapper around the COM string rather than a Java String, so
        // convert it before comparing or printing.
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty((com.jniwrapper.win32.automation.IDispatch) this, "Name", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /** Gets the IID for which this class is generated */
    public com.jniwrapper.win32.com.types.IID getIID() {
        return _iid;
    }

    /** Creates a clone of this object */
    @Override
    public Object clone() {
        // Builds the copy through the protected constructor from this instance rather than from a
        // class id.
        return new _SyncObjectImpl(this);
    }

}
