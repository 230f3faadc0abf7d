package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._Reminder;
import de.brivetor.client.comfyj.outlook._Reminders;

/**
 * A comprehensive collection of all the reminders.
 */
public class _RemindersImpl extends IDispatchImpl implements _Reminders
{
	/**
	 * Interface identifier of the COM object
	 */
	public static final String INTERFACE_IDENTIFIER = "{000630B1-0000-0000-C000-000000000046}";
    /**
     * Shared IID for every wrapper of this interface, created when the class loads.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Default constructor.
	 * Creates a COM object and connects to it.
	 */
	public _RemindersImpl()
	{
		super();
	}

	/**
	 * Constructor which clones the specified parameter <code>impl</code>
	 *
	 * @param impl parameter which is used to create a new return result
	 * @throws com.jniwrapper.win32.com.ComException
	 *		  if specifying parameter is null or <code>init()</code> method required to use the new instance is failed
	 */
	protected _RemindersImpl(IUnknownImpl impl) throws ComException
	{
		// Copy constructor used by clone; it wraps the same COM object as impl.
		super(impl);
	}

	/**
	 * Returns wrapper for the COM object with the given IUnknown
	 *
	 * @param comObject IUnknown for the COM object to wrap
	 */
	public _RemindersImpl(IUnknown comObject) throws ComException
	{
		super(comObject);
	}

	/**
	 * Creates and initializes wrapper for the specified component object.
	 *
	 * @param componentIdentificator the class identifier of the component object
	 * @param classContext the class context, which is a value from the <code>CLSCTX</code> enumeration
	 * @throws ComException if specified component cannot be found or creating the COM object is failed
	 * @see CLSID
	 * @see ClsCtx
	 */
	public _RemindersImpl(CLSID componentIdentificator, ClsCtx classContext) throws ComException
	{
		super(componentIdentificator, classContext);
	}

	/**
	 * Passes parentContext through with the class id and context.
	 */
	public _RemindersImpl(CLSID componentIdentificator, IUnknownImpl parentContext, ClsCtx classContext) throws ComException
	{
		super(componentIdentificator, parentContext, classContext);
	}


	/**
	 * <p/>
	 * Returns a reference to a single member of a <code>Reminders</code> collection.
	 *
	 * @param indexObj A standard Microsoft(R) Visual Basic(R) collection index
	 *                 (name or number) or a Variant containing an <strong>Integer</strong> that specifies the member of the collection to be returned.
	 * @return A _Reminder
	 */
	public _Reminder item(Variant indexObj) throws ComException
	{
		// indexObj may hold a name or a number and is passed through as given; an unknown key or
		// out-of-range number surfaces as a ComException.
		return (_Reminder) Automation.invokeDispatch(this, "Item",
				new Parameter[]{indexObj},
				_ReminderImpl.class);
	}

	/**
	 * <p/>
	 * Removes a member from the collection.
	 */
	public void remove(Variant indexObj) throws ComException
	{
		// Takes the same kind of index as item; after a removal, later numeric indexes may refer
		// to different members.
		Automation.invokeDispatch(this, "Remove",
				new Parameter[]{indexObj},
				void.class);
	}

	/**
	 * <p/>
	 * Gets the enumerator
	 *
	 * @return A IUnknown
	 */
	public IUnknown _NewEnum() throws ComException
	{
		// Called as a method, not a property, and the result is wrapped as a bare IUnknownImpl, so
		// callers must query it for an enumerator interface themselves.
		return (IUnknown) Automation.invokeDispatch(this, "_NewEnum",
				new Parameter[0],
				IUnknownImpl.class);
	}

	/**
	 * <p/>
	 * Gets the top-level object of the programmatic hierarchy.
	 *
	 * @return A _Application
	 */
	public _Application getApplication() throws ComException
	{
		return (_Application) Automation.getDispatchProperty(this, "Application",
				new Parameter[0],
				_ApplicationImpl.class);
	}

	/**
	 * <p/>
	 * Gets an <strong>OlObjectClass</strong> value indicating the object&apos;s class.
	 *
	 * @return A OlObjectClass
	 */
	public OlObjectClass getClassProperty() throws ComException
	{
		return (OlObjectClass) Automation.getDispatchProperty(this, "Class",
				new Parameter[0],
				OlObjectClass.class);
	}

	/**
	 * <p/>
	 * Gets a NameSpace object
	 * representing the MAPI session for the current Application object.
	 *
	 * @return A _NameSpace
	 */
	public _NameSpace getSession() throws ComException
	{
		return (_NameSpace) Automation.getDispatchProperty(this, "Session",
				new Parameter[0],
				_NameSpaceImpl.class);
	}

	/**
	 * <p/>
	 * Gets the parent object of the object specified.
	 *
	 * @return A object
	 * <br/><h4>Remarks</h4><br/> <p>
	 * The requested interface object is returned as an IDispatch pointer.
	 * Use this pointer to obtain a valid pointer for the appropriate custom interface, for example,
	 * for an _MailItem object, obtain an MailItem object.
	 * </p>
	 */
	public IDispatch getParent() throws ComException
	{
		return (IDispatch) Automation.getDispatchProperty(this, "Parent",
				new Parameter[0],
				IDispatchImpl.class);
	}

	/**
	 * <p/>
	 * Gets the number of reminders.
	 *
	 * @return a Int32
	 */
	public Int32 getCount() throws ComException
	{
		// The value is read fresh from COM on each call, so a count cached before a remove can
		// become stale.
		return (Int32) Automation.getDispatchProperty(this, "Count",
				new Parameter[0],
				Int32.class);
	}


	public IID getIID()
	{
		return _iid;
	}

	/**
	 * The clone shares the underlying COM collection, so a removal through either wrapper is
	 * visible through both.
	 */
	public Object clone()
	{
		return new _RemindersImpl(this);
	}
}
