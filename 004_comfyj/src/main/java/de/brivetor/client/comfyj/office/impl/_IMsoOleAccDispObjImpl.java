package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int32;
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

import de.brivetor.client.comfyj.office._IMsoOleAccDispObj;

/**
 * Java wrapper for the _IMsoOleAccDispObj COM interface. It adds the Application and Creator
 * properties to what IAccessibleImpl already offers.
 */
public class _IMsoOleAccDispObjImpl extends IAccessibleImpl implements
		_IMsoOleAccDispObj {
	/**
	 * The interface identifier for interface _IMsoOleAccDispObj
	 */
	public static final String INTERFACE_IDENTIFIER = "{000C0301-0000-0000-C000-000000000046}"; //$NON-NLS-1$
	/**
	 * The IID is parsed once, when the class loads. getIID then hands out this same instance on
	 * every call.
	 */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Default constructor
	 */
	public _IMsoOleAccDispObjImpl() {
	}

	/**
	 * Clone constructor
	 * 
	 * @param pointer
	 *            pointer to another object
	 * @throws com.jniwrapper.win32.com.ComException
	 */
	protected _IMsoOleAccDispObjImpl(IUnknownImpl pointer) throws ComException {
		// The new object is built on the same underlying interface pointer as the one passed in.
		super(pointer);
	}

	/**
	 * Wraps existing IUnknown object
	 * 
	 * @throws ComException
	 */
	public _IMsoOleAccDispObjImpl(IUnknown p) throws ComException {
		super(p);
	}

	/**
	 * Creates new instance of IUnknown object
	 * 
	 * @throws com.jniwrapper.win32.com.ComException
	 */
	public _IMsoOleAccDispObjImpl(CLSID clsid, ClsCtx clsCtx)
			throws ComException {
		// Creates a fresh COM object from the class id within the given context. It fails with
		// ComException if creation fails.
		super(clsid, clsCtx);
	}

	/**
	 * Creates new instance of IUnknown object
	 * 
	 * @param clsid
	 *            class identifier
	 * @param impl
	 *            object passed on to the parent constructor
	 * @param clsCtx
	 *            class context
	 * @throws ComException
	 */
	public _IMsoOleAccDispObjImpl(CLSID clsid, IUnknownImpl impl,
			ClsCtx clsCtx) throws ComException {
		super(clsid, impl, clsCtx);
	}

	/**
	 * Returns the value of the <b>Application</b> property
	 * 
	 * @return Application property value
	 * @throws ComException
	 *             - If the call to the method fails
	 */
	public IDispatch getApplication() throws ComException {
		// A property get takes no arguments, hence the empty array. The returned dispatch pointer
		// is wrapped as an IDispatchImpl before the cast.
		return (IDispatch) Automation.getDispatchProperty(this, "Application", //$NON-NLS-1$
				new Parameter[] {}, IDispatchImpl.class);
	}

	/**
	 * Returns the value of the <b>Creator</b> property
	 * 
	 * @return Creator property value
	 * @throws ComException
	 *             - If the call to the method fails
	 */
	public Int32 getCreator() throws ComException {
		// The Creator value comes back as a 32-bit integer, read through the same late-bound
		// property lookup as Application.
		return (Int32) Automation.getDispatchProperty(this, "Creator", //$NON-NLS-1$
				new Parameter[] {}, Int32.class);
	}

	/**
	 * Gets the interface identifier
	 * 
	 * @return the interface identifier (IID)
	 */
	public IID getIID() {
		return _iid;
	}

	/**
	 * Default clone method implementation. It only creates new object, but does
	 * not copy content.
	 * 
	 * @return cloned object
	 */
	public Object clone() {
		// Passing this to the clone constructor yields a second wrapper over the same COM pointer,
		// not a copy of the object's state.
		return new _IMsoOleAccDispObjImpl(this);
	}
}
