package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.PickerResult;
import de.brivetor.client.comfyj.office.PickerResults;

/**
 * This class represents 32-bit dispinterfaces and interfaces inheriting from
 * IDispatch.
 */
public class PickerResultsImpl extends _IMsoDispObjImpl implements
		PickerResults {
	/** The interface identifier. */
	public static final String INTERFACE_IDENTIFIER = "{000C03E5-0000-0000-C000-000000000046}";

	/** The interface identifier. */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * This constructor is used to create an instance of this class in the Java
	 * memory.
	 */
	public PickerResultsImpl() {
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
	protected PickerResultsImpl(IUnknownImpl unknown) throws ComException {
		// The pointer is passed to the superclass, which validates the interface.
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
	public PickerResultsImpl(IUnknown unknown) throws ComException {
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
	public PickerResultsImpl(CLSID clsid, ClsCtx context) throws ComException {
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
	public PickerResultsImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx context)
			throws ComException {
		super(clsid, unknown, context);
	}

	@Override
	public PickerResult add(BStr startswith, BStr indentfromparent,
			BStr icontype, BStr indicons, Variant objidtype, Variant docpath)
			throws ComException {
		// Each null string argument is sent as a null pointer, so the COM side receives an absent
		// string rather than an empty one. The two Variant arguments are passed exactly as given.
		return (PickerResult) Automation.invokeDispatch(this, "Add",
				new Parameter[] { startswith == null ? PTR_NULL : startswith,
						indentfromparent == null ? PTR_NULL : indentfromparent,
						icontype == null ? PTR_NULL : icontype,
						indicons == null ? PTR_NULL : indicons, objidtype,
						docpath }, PickerResultImpl.class);
	}

	@Override
	public PickerResult add(BStr startswith, BStr indentfromparent,
			BStr icontype, Variant[] prevarargs) throws ComException {
		// The fourth argument defaults to an empty string, not an unspecified Variant, because its
		// slot is declared as a string in the three-argument overload. A null or short array fills
		// the missing slots with these defaults, and elements beyond index 2 are ignored. For
		// example, an array of length 1 sends element 0 followed by two unspecified Variants.
		return (PickerResult) Automation.invokeDispatch(
				this,
				"Add",
				new Parameter[] {
						startswith == null ? PTR_NULL : startswith,
						indentfromparent == null ? PTR_NULL : indentfromparent,
						icontype == null ? PTR_NULL : icontype,
						prevarargs != null && prevarargs.length > 0 ? prevarargs[0] : new BStr(""),
						prevarargs != null && prevarargs.length > 1 ? prevarargs[1] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 2 ? prevarargs[2] : Variant.createUnspecifiedParameter()
				},
				PickerResultImpl.class);
	}

	@Override
	public PickerResult add(BStr startswith, BStr indentfromparent,
			BStr icontype) throws ComException {
		// This builds the same six-argument call as the array overload with an empty array. The
		// trailing defaults must stay in the same order and of the same types as in that overload.
		return (PickerResult) Automation.invokeDispatch(
				this,
				"Add",
				new Parameter[] {
						startswith == null ? PTR_NULL : startswith,
						indentfromparent == null ? PTR_NULL : indentfromparent,
						icontype == null ? PTR_NULL : icontype,
						new BStr(""),
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter()
				},
				PickerResultImpl.class);
	}

	@Override
	public PickerResult getItem(Int index) throws ComException {
		// The returned wrapper is built as PickerResultImpl. The index is forwarded as given,
		// without a range check on the Java side.
		return (PickerResult) Automation.getDispatchProperty(this, "Item",
				new Parameter[] { index }, PickerResultImpl.class);
	}

	@Override
	public Int32 getCount() throws ComException {
		// This reads the count as a 32-bit signed value, while the collection in _CommandBarsImpl
		// reads its count as Int.
		return (Int32) Automation.getDispatchProperty(this, "Count",
				new Parameter[] {}, Int32.class);
	}

	@Override
	public IUnknown get_NewEnum() throws ComException {
		// The enumerator is returned only as a plain IUnknown wrapper. Callers must query it for
		// the enumeration interface themselves.
		return (IUnknown) Automation.getDispatchProperty(this, "_NewEnum",
				new Parameter[] {}, IUnknownImpl.class);
	}

	/**
	 * Returns the IID of this COM class. This method is useful in the
	 * construction of interface wrappers.
	 * 
	 * @return instance of the <code>IID</code> class.
	 */
	@Override
	public IID getIID() {
		// This returns the IID parsed once from INTERFACE_IDENTIFIER. It overrides the one
		// inherited from _IMsoDispObjImpl, so wrappers are checked against this interface.
		return _iid;
	}

	/**
	 * Clones a COM class and returns its clone.
	 * 
	 * @return new instance of the current class.
	 */
	@Override
	public Object clone() {
		// The copy is built through the IUnknown constructor, so it wraps the same COM object
		// rather than creating a new one.
		return new PickerResultsImpl(this);
	}
}
