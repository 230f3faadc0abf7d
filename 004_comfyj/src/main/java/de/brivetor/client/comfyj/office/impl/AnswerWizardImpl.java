package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.AnswerWizard;
import de.brivetor.client.comfyj.office.AnswerWizardFiles;

/**
 * 
 * Partial Java implementation of COM interface "AnswerWizard".<P>
 * 
 *         IID: {000C0360-0000-0000-C000-000000000046}
 */
public class AnswerWizardImpl extends _IMsoDispObjImpl implements AnswerWizard
{

    /**
     * Interface identifier.
     */
    public final static String INTERFACE_IDENTIFIER = "{000C0360-0000-0000-C000-000000000046}";

    /**
     * Created once and shared by every instance of this class.
     */
    private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Default constructor.
     */
    public AnswerWizardImpl()
    {
        // No COM object is attached yet; one has to be bound before the wrapper methods are used.
        super();
    }

    /**
     * Standard constructor for use with a Java to COM implementation. Do not use with a wrapper class.
     */
    protected AnswerWizardImpl(IUnknownImpl implementation) throws ComException
    {
        // For COM objects implemented in Java, not for wrapping a native pointer.
        super(implementation);
    }

    /**
     * Constructor.
     * 
     * @param nativePointer
     *            Native pointer to the COM interface.
     */
    public AnswerWizardImpl(IUnknown nativePointer) throws ComException
    {
        // Binds the wrapper to an existing native interface pointer.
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
    public AnswerWizardImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
    {
        // Instantiates a new COM object for the given CLSID in the given context.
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
    public AnswerWizardImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx clsCtx) throws ComException
    {
        // Creates the object aggregated under controllingUnknown.
        super(clsid, controllingUnknown, clsCtx);
    }

    // Wrapper methods

    @Override
    public void clearFileList() throws ComException
    {
        // Calls the COM method by name through IDispatch; it takes no arguments and returns
        // nothing.
        Automation.invokeDispatch(this, "ClearFileList", new Parameter[] {}, void.class);
    }

    @Override
    public void resetFileList() throws ComException
    {
        // Dispatched by name with no arguments, in the same way as clearFileList.
        Automation.invokeDispatch(this, "ResetFileList", new Parameter[] {}, void.class);
    }

    @Override
    public IDispatch getParent() throws ComException
    {
        // Returned through the generic IDispatchImpl wrapper.
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] {}, IDispatchImpl.class);
    }

    @Override
    public AnswerWizardFiles getFiles() throws ComException
    {
        // The returned dispatch pointer is wrapped as AnswerWizardFilesImpl, so it can be cast to
        // AnswerWizardFiles.
        return (AnswerWizardFiles) Automation.getDispatchProperty(this, "Files", new Parameter[] {}, AnswerWizardFilesImpl.class);
    }

    /**
     * Returns the <b>IID </b> of the implemented interface.
     */
    @Override
    public IID getIID()
    {
        // Returns the shared static IID.
        return _iid;
    }

    /**
     * Creates a clone of this object.
     */
    @Override
    public Object clone()
    {
        // The copy refers to the same COM object; no new instance is created.
        return new AnswerWizardImpl(this);
    }
}
