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

import de.brivetor.client.comfyj.office._IMsoDispObj;

/**
 * This class represents 32-bit dispinterfaces and interfaces inheriting from
 * IDispatch.
 */
public class _IMsoDispObjImpl extends IDispatchImpl implements _IMsoDispObj {
	/** The interface identifier. */
	public static final String INTERFACE_IDENTIFIER = "{000C0300-0000-0000-C000-000000000046}";

	/** The interface identifier. */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * This constructor is used to create an instance of this class in the Java
	 * memory.
	 */
	public _IMsoDispObjImpl() {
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
	protected _IMsoDispObjImpl(IUnknownImpl unknown) throws ComException {
		// The base class checks that the pointer supports the expected interface.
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
	public _IMsoDispObjImpl(IUnknown unknown) throws ComException {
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
	public _IMsoDispObjImpl(CLSID clsid, ClsCtx context) throws ComException {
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
	public _IMsoDispObjImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx context)
			throws ComException {
		super(clsid, unknown, context);
	}

	@Override
	public IDispatch getApplication() throws ComException {
		// The application is returned as a generic IDispatch wrapper. The subclasses inherit this
		// accessor unchanged.
		return (IDispatch) Automation.getDispatchProperty(this, "Application",
				new Parameter[] {}, IDispatchImpl.class);
	}

	@Override
	public Int32 getCreator() throws ComException {
		// The creator is read as a signed 32-bit value, with no interpretation on the Java side.
		return (Int32) Automation.getDispatchProperty(this, "Creator",
				new Parameter[] {}, Int32.class);
	}

	/**
	 * Returns the IID of this COM class. This method is useful in the
	 * construction of interface wrappers.
	 * 
	 * @return instance of the <code>IID</code> class.
	 */
	public IID getIID() {
		// Subclasses override this method, so this IID applies only to instances of this exact
		// class.
		return _iid;
	}

	/**
	 * Clones a COM class and returns its clone.
	 * 
	 * @return new instance of the current class.
	 */
	@Override
	public Object clone() {
		// The copy wraps the same underlying object. Subclasses override this method so that a
		// clone keeps their own type.
		return new _IMsoDispObjImpl(this);
	}
}
