package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office._CommandBarsEvents;

/**
 * This class represents 32-bit dispinterfaces and interfaces inheriting from
 * IDispatch.
 */
public class _CommandBarsEventsImpl extends IDispatchImpl implements
		_CommandBarsEvents {
	/** The interface identifier. */
	public static final String INTERFACE_IDENTIFIER = "{000C0352-0000-0000-C000-000000000046}";

	/** The interface identifier. */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * This constructor is used to create an instance of this class in the Java
	 * memory.
	 */
	public _CommandBarsEventsImpl() {
	}

	/**
	 * This constructor is used for creating an instance of the class.
	 * 
	 * @param unknown
	 *            an instance of the <code>IUnknownImpl</code> class containing
	 *            a pointer to an allocated implementation.
	 * @throws com.jniwrapper.win32.com.ComException
	 *             if the specified pointer points to unsupported interface or
	 *             to an interface that is not a successor of the given
	 *             interface.
	 */
	protected _CommandBarsEventsImpl(IUnknownImpl unknown) throws ComException {
		// The base class does the pointer and interface validation.
		super(unknown);
	}

	/**
	 * This constructor is used for the wrapper conversion. If a COM method
	 * needs to provide a Java wrapper for an existing pointer, it normally uses
	 * this <code>QueryInterface()</code> method. This method is described in
	 * detail in COM documentation.
	 * @param unknown instance of the <code>IUnknown</code> class
	 * @throws com.jniwrapper.win32.com.ComException if the specified instance
	 *         of the <code>IUnknown</code> class does not support some or
	 *         all functionality of this class.
	 */
	public _CommandBarsEventsImpl(IUnknown unknown) throws ComException {
		super(unknown);
	}

	/**
	 * This constructor is usually used by inheriting classes. It is used when
	 * it is necessary to call the construction functionality of the predecessor
	 * class but the existence of the specified interface implementation must be
	 * assured at the same time.
	 * @param clsid identifier of the class that supports some or all of the
	 *        functionality of this class.
	 * @param context the valid context in which the code which created the
	 *        instance will be executed
	 * @throws com.jniwrapper.win32.com.ComException if the specified class
	 *         identifier does not support some or all functionality of this
	 *         class.
	 * @see com.jniwrapper.win32.com.types.ClsCtx
	 */
	public _CommandBarsEventsImpl(CLSID clsid, ClsCtx context)
			throws ComException {
		super(clsid, context);
	}

	/**
	 * This constructor is usually used by inheriting classes. It is used when
	 * it is necessary to call the construction functionality of the predecessor
	 * class but the existence of the specified interface implementation must be
	 * assured at the same time.
	 * 
	 * @param clsid
	 *            class identifier
	 * @param unknown
	 *            an unknown interface of any COM object
	 * @param context
	 *            the valid context in which the code which creates the instance
	 *            will be executed
	 * @throws com.jniwrapper.win32.com.ComException
	 *             if the specified class identifier does not support some or
	 *             all functionality of this class.
	 * @see com.jniwrapper.win32.com.types.ClsCtx
	 */
	public _CommandBarsEventsImpl(CLSID clsid, IUnknownImpl unknown,
			ClsCtx context) throws ComException {
		super(clsid, unknown, context);
	}

	@Override
	public UInt32 release_() {
		// This invokes the dispatch member named "Release" by name, so it goes through IDispatch
		// rather than the IUnknown reference count of this wrapper. It returns whatever value the
		// COM side reports, as an unsigned 32-bit number.
		return (UInt32) Automation.invokeDispatch(this, "Release",
				new Parameter[] {}, UInt32.class);
	}

	@Override
	public void onUpdate() {
		// The call has no arguments and no result, and it is sent by name through IDispatch.
		Automation.invokeDispatch(this, "OnUpdate", new Parameter[] {},
				void.class);
	}

	/**
	 * Returns the IID of this COM class. This method is useful in the
	 * construction of interface wrappers.
	 * 
	 * @return instance of the <code>IID</code> class.
	 */
	public IID getIID() {
		// This returns the IID parsed once from INTERFACE_IDENTIFIER, so wrapper conversion checks
		// against this event interface.
		return _iid;
	}

	/**
	 * Clones a COM class and returns its clone.
	 * 
	 * @return new instance of the current class.
	 */
	@Override
	public Object clone() {
		// The clone wraps the same underlying COM object through the IUnknown constructor.
		return new _CommandBarsEventsImpl(this);
	}
}
