package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._Reminder;

/**
 * A reminder.
 */
public class _ReminderImpl extends IDispatchImpl implements _Reminder
{
	/**
	 * Interface identifier of the COM object
	 */
	public static final String INTERFACE_IDENTIFIER = "{000630B0-0000-0000-C000-000000000046}";
    /**
     * Parsed once when the class loads and shared by all instances through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Default constructor.
	 * Creates a COM object and connects to it.
	 */
	public _ReminderImpl()
	{
		// Connects through the base class's no-argument constructor; no reminder-specific setup
		// happens here.
		super();
	}

	/**
	 * Constructor which clones the specified parameter <code>impl</code>
	 *
	 * @param impl parameter which is used to create a new return result
	 * @throws com.jniwrapper.win32.com.ComException
	 *		  if specifying parameter is null or <code>init()</code> method required to use the new instance is failed
	 */
	protected _ReminderImpl(IUnknownImpl impl) throws ComException
	{
		// Used by clone to wrap the COM object already held by impl.
		super(impl);
	}

	/**
	 * Returns wrapper for the COM object with the given IUnknown
	 *
	 * @param comObject IUnknown for the COM object to wrap
	 */
	public _ReminderImpl(IUnknown comObject) throws ComException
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
	public _ReminderImpl(CLSID componentIdentificator, ClsCtx classContext) throws ComException
	{
		super(componentIdentificator, classContext);
	}

	/**
	 * Same as the two-argument constructor, but also passes parentContext on to the base class.
	 */
	public _ReminderImpl(CLSID componentIdentificator, IUnknownImpl parentContext, ClsCtx classContext) throws ComException
	{
		super(componentIdentificator, parentContext, classContext);
	}


	/**
	 * <p/>
	 * Dismisses the reminder.
	 */
	public void dismiss() throws ComException
	{
		// Takes no arguments, so an empty Parameter array is sent.
		Automation.invokeDispatch(this, "Dismiss",
				new Parameter[]{},
				void.class);
	}

	/**
	 * <p/>
	 * Snoozes the reminder.
	 *
	 * @param snoozeTime the snooze time for the reminder.
	 */
	public void snooze(Variant snoozeTime) throws ComException
	{
		// snoozeTime is passed through unchecked; a null or wrongly typed Variant surfaces as a
		// ComException from the COM call.
		Automation.invokeDispatch(this, "Snooze",
				new Parameter[]{snoozeTime},
				void.class);
	}

	/**
	 * Sends an unspecified-parameter Variant so the COM side applies its own default snooze time
	 * instead of receiving an empty value.
	 */
	public void snooze() throws ComException
	{
		Automation.invokeDispatch(this, "Snooze",
				new Parameter[]{Variant.createUnspecifiedParameter()},
				void.class);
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
	 * Gets the reminder caption.
	 *
	 * @return a BStr
	 */
	public BStr getCaption() throws ComException
	{
		return (BStr) Automation.getDispatchProperty(this, "Caption",
				new Parameter[0],
				BStr.class);
	}

	/**
	 * <p/>
	 * Returns true if the reminder is visible.
	 *
	 * @return a VariantBool
	 */
	public VariantBool getIsVisible() throws ComException
	{
		// Returns the raw VariantBool; callers convert it to a Java boolean themselves.
		return (VariantBool) Automation.getDispatchProperty(this, "IsVisible",
				new Parameter[0],
				VariantBool.class);
	}

	/**
	 * <p/>
	 * Gets the item responsible for this reminder.
	 *
	 * @return A object
	 */
	public IDispatch getItem() throws ComException
	{
		// The owning item may be of several kinds, so it comes back as a generic IDispatch.
		return (IDispatch) Automation.getDispatchProperty(this, "Item",
				new Parameter[0],
				IDispatchImpl.class);
	}

	/**
	 * <p/>
	 * Gets the currently scheduled time.
	 *
	 * @return a Date
	 */
	public Date getNextReminderDate() throws ComException
	{
		return (Date) Automation.getDispatchProperty(this, "NextReminderDate",
				new Parameter[0],
				Date.class);
	}

	/**
	 * <p/>
	 * Gets the originally scheduled time of the reminder.
	 *
	 * @return a Date
	 */
	public Date getOriginalReminderDate() throws ComException
	{
		return (Date) Automation.getDispatchProperty(this, "OriginalReminderDate",
				new Parameter[0],
				Date.class);
	}


	public IID getIID()
	{
		return _iid;
	}

	/**
	 * Returns a second wrapper over the same COM object through the protected copy constructor.
	 */
	public Object clone()
	{
		return new _ReminderImpl(this);
	}
}
