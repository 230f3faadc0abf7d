package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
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

import de.brivetor.client.comfyj.office.AnswerWizardFiles;

/**
 * 
 * Partial Java implementation of COM interface "AnswerWizardFiles".<P>
 * 
 *         IID: {000C0361-0000-0000-C000-000000000046}
 */
public class AnswerWizardFilesImpl extends _IMsoDispObjImpl implements AnswerWizardFiles
{

    /**
     * Interface identifier.
     */
    public final static String INTERFACE_IDENTIFIER = "{000C0361-0000-0000-C000-000000000046}";

    /**
     * Created once per class and shared by every instance; getIID returns this same object each
     * time.
     */
    private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Default constructor.
     */
    public AnswerWizardFilesImpl()
    {
        // No COM pointer is bound yet; the instance has to be attached before any wrapper method
        // is called.
        super();
    }

    /**
     * Standard constructor for use with a Java to COM implementation. Do not use with a wrapper class.
     */
    protected AnswerWizardFilesImpl(IUnknownImpl implementation) throws ComException
    {
        // Wraps a Java-side IUnknownImpl, for a COM object implemented in Java; not meant for
        // wrapping an existing native pointer.
        super(implementation);
    }

    /**
     * Constructor.
     * 
     * @param nativePointer
     *            Native pointer to the COM interface.
     */
    public AnswerWizardFilesImpl(IUnknown nativePointer) throws ComException
    {
        // Wraps an existing native COM interface pointer; each call is then dispatched to that
        // object.
        super(nativePointer);
    }

    /**
     * Constructor. Creates a new COM object with the CLSID passed.
     * 
     * @param clsid
     *            CLSID for this class.
     * @param clsCtx
     *            Class context for COM creation.
     */
    public AnswerWizardFilesImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
    {
        // Creates a new COM instance through the given CLSID and class context.
        super(clsid, clsCtx);
    }

    /**
     * Constructor. Creates a new aggregated object.
     * 
     * @param clsid
     *            CLSID for this class.
     * @param controllingUnknown
     *            Controlling interface for aggregation.
     * @param clsCtx
     *            Class context for COM creation.
     */
    public AnswerWizardFilesImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx clsCtx) throws ComException
    {
        // Aggregated creation: the COM object's IUnknown calls are delegated to
        // controllingUnknown.
        super(clsid, controllingUnknown, clsCtx);
    }

    // Wrapper methods

    @Override
    public void add(BStr FileName) throws ComException
    {
        // A null file name is sent as PTR_NULL, so the dispatch call still receives exactly one
        // argument.
        Automation.invokeDispatch(this, "Add", new Parameter[] { FileName == null ? PTR_NULL : FileName }, void.class);
    }

    @Override
    public void delete(BStr FileName) throws ComException
    {
        // A null is mapped to PTR_NULL here as well, which keeps the argument count fixed at one.
        Automation.invokeDispatch(this, "Delete", new Parameter[] { FileName == null ? PTR_NULL : FileName }, void.class);
    }

    @Override
    public IDispatch getParent() throws ComException
    {
        // The parent is returned through the generic IDispatchImpl wrapper, with no more specific
        // type.
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] {}, IDispatchImpl.class);
    }

    @Override
    public BStr getItem(Int lIndex) throws ComException
    {
        // Looked up by the Int index passed in; the range of valid indices is decided by the COM
        // server.
        return (BStr) Automation.getDispatchProperty(this, "Item", new Parameter[] { lIndex }, BStr.class);
    }

    @Override
    public Int getCount() throws ComException
    {
        return (Int) Automation.getDispatchProperty(this, "Count", new Parameter[] {}, Int.class);
    }

    /**
     * Returns the <b>IID </b> of the implemented interface.
     */
    @Override
    public IID getIID()
    {
        // Returns the shared static IID and never creates a new one.
        return _iid;
    }

    /**
     * Creates a clone of this object.
     */
    @Override
    public Object clone()
    {
        // The clone wraps this same COM object through the IUnknownImpl constructor; no new COM
        // instance is created.
        return new AnswerWizardFilesImpl(this);
    }
}
