package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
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
import de.brivetor.client.comfyj.outlook._PropertyAccessor;

/**
 * Wraps an Outlook PropertyAccessor COM object; every method is a late-bound IDispatch call by
 * member name, so a misspelled name fails only at run time with a ComException.
 */
public class _PropertyAccessorImpl extends IDispatchImpl implements _PropertyAccessor
{
	/**
	 * Interface identifier of the COM object
	 */
	public static final String INTERFACE_IDENTIFIER = "{0006302D-0000-0000-C000-000000000046}";
    /**
     * Built once per class from INTERFACE_IDENTIFIER; getIID returns this shared instance, so the
     * string must stay a well-formed braced GUID or class loading fails.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Default constructor.
	 * Creates a COM object and connects to it.
	 */
	public _PropertyAccessorImpl()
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
	protected _PropertyAccessorImpl(IUnknownImpl impl) throws ComException
	{
		super(impl);
	}

	/**
	 * Returns wrapper for the COM object with the given IUnknown
	 *
	 * @param comObject IUnknown for the COM object to wrap
	 */
	public _PropertyAccessorImpl(IUnknown comObject) throws ComException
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
	public _PropertyAccessorImpl(CLSID componentIdentificator, ClsCtx classContext) throws ComException
	{
		super(componentIdentificator, classContext);
	}

	/**
	 * Creates the component with parentContext passed through to the base class, unlike the
	 * two-argument form.
	 */
	public _PropertyAccessorImpl(CLSID componentIdentificator, IUnknownImpl parentContext, ClsCtx classContext) throws ComException
	{
		super(componentIdentificator, parentContext, classContext);
	}


	/**
	 * <p/>
	 * Gets a MAPI property and returns a variant value.
	 *
	 * @param schemaName The schema name of the property. Specify the full schema URL
	 *                   (for example, `"http://schemas.microsoft.com/mapi/string/{00020329-0000-0000-C000-000000000046}/Keywords"` for the Keywords field).
	 * @return A variant
	 */
	public Variant getProperty(BStr schemaName) throws ComException
	{
		// A null schemaName is sent as PTR_NULL rather than dropped, so the call still carries
		// exactly one argument.
		return (Variant) Automation.invokeDispatch(this, "GetProperty",
				new Parameter[]{(schemaName == null ? PTR_NULL : schemaName)},
				Variant.class);
	}

	/**
	 * <p/>
	 * Sets a MAPI property.
	 *
	 * @param schemaName The schema name of the property. Specify the full schema URL
	 *                   (for example, `"http://schemas.microsoft.com/mapi/string/{00020329-0000-0000-C000-000000000046}/Keywords"` for the Keywords field).
	 * @param propValue  The value to set.
	 */
	public void setProperty(BStr schemaName, Variant propValue) throws ComException
	{
		// Only schemaName gets the null substitution; propValue is passed as given, so callers
		// must supply a Variant.
		Automation.invokeDispatch(this, "SetProperty",
				new Parameter[]{(schemaName == null ? PTR_NULL : schemaName), propValue},
				void.class);
	}

	/**
	 * The result variant can only contain a pure SAFEARRAY of VARIANT values.
	 *
	 * @param schemaName variant
	 * @return A variant
	 */
	public Variant getProperties(Variant schemaName) throws ComException
	{
		// The argument goes through unchanged; callers build the SAFEARRAY of names themselves.
		return (Variant) Automation.invokeDispatch(this, "GetProperties",
				new Parameter[]{schemaName},
				Variant.class);
	}

	/**
	 * Both parameters can only contain a pure SAFEARRAY of VARIANT values. The result variant can only contain a pure SAFEARRAY of VARIANT values.
	 *
	 * @param schemaName variant
	 * @param propValue  variant
	 * @return A variant
	 */
	public Variant setProperties(Variant schemaName, Variant propValue) throws ComException
	{
		// Names and values are matched by position, so both arrays must have the same length and
		// order.
		return (Variant) Automation.invokeDispatch(this, "SetProperties",
				new Parameter[]{schemaName, propValue},
				Variant.class);
	}

	/**
	 * <p/>
	 * Converts a UTC (Coordinated Universal Time) time (called GMT
	 * in Microsoft documentation) to the local time.
	 *
	 * @param dateTime The UTC (Coordinated Universal Time) time to convert to local time.
	 * @return A Date
	 */
	public Date UTCToLocalTime(Date dateTime) throws ComException
	{
		// Returns a new Date from the dispatch result; the argument is only read.
		return (Date) Automation.invokeDispatch(this, "UTCToLocalTime",
				new Parameter[]{dateTime},
				Date.class);
	}

	/**
	 * <p/>
	 * Converts a local time to the UTC (called GMT
	 * in Microsoft documentation) time.
	 *
	 * @param dateTime The local time to convert to UTC time.
	 * @return A Date
	 */
	public Date localTimeToUTC(Date dateTime) throws ComException
	{
		return (Date) Automation.invokeDispatch(this, "LocalTimeToUTC",
				new Parameter[]{dateTime},
				Date.class);
	}

	/**
	 * <p/>
	 * Converts a string to a binary (byte array) representation.
	 *
	 * @param inputStr The string to convert.
	 * @return A variant
	 */
	public Variant stringToBinary(BStr inputStr) throws ComException
	{
		// A null inputStr becomes PTR_NULL, as with the schema name methods.
		return (Variant) Automation.invokeDispatch(this, "StringToBinary",
				new Parameter[]{(inputStr == null ? PTR_NULL : inputStr)},
				Variant.class);
	}

	/**
	 * <p/>
	 * Converts a binary (byte array) to a string representation.
	 *
	 * @param inputTone The binary array to convert.
	 * @return a BStr
	 */
	public BStr binaryToString(Variant inputTone) throws ComException
	{
		// inputTone is passed as given with no null check, unlike stringToBinary.
		return (BStr) Automation.invokeDispatch(this, "BinaryToString",
				new Parameter[]{inputTone},
				BStr.class);
	}

	/**
	 * <p/>
	 * Deletes a MAPI property.
	 *
	 * @param schemaName The schema name of the property. Specify the full schema URL
	 *                   (for example, `"http://schemas.microsoft.com/mapi/string/{00020329-0000-0000-C000-000000000046}/Keywords"` for the Keywords field).
	 */
	public void deleteProperty(BStr schemaName) throws ComException
	{
		Automation.invokeDispatch(this, "DeleteProperty",
				new Parameter[]{(schemaName == null ? PTR_NULL : schemaName)},
				void.class);
	}

	/**
	 * <p/>
	 * Deletes all MAPI properties passed in as a SAFEARRAY of VARIANT values.
	 *
	 * @param schemaName Specifies an array of variant defining MAPI properties names
	 * @return A variant
	 */
	public Variant deleteProperties(Variant schemaName) throws ComException
	{
		// Unlike getProperties, the array Variant is wrapped in a Pointer.Const here, and null
		// becomes PTR_NULL.
		return (Variant) Automation.invokeDispatch(this, "DeleteProperties",
				new Parameter[]{(schemaName == null ? PTR_NULL : new Pointer.Const(schemaName))},
				Variant.class);
	}

	/**
	 * <p/>
	 * Gets the top-level object of the programmatic hierarchy.
	 *
	 * @return A _Application
	 */
	public _Application getApplication() throws ComException
	{
		// Properties are read through getDispatchProperty with no arguments, while actions use
		// invokeDispatch.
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
		// Returned as a plain IDispatchImpl because the parent's concrete type is not fixed.
		return (IDispatch) Automation.getDispatchProperty(this, "Parent",
				new Parameter[0],
				IDispatchImpl.class);
	}


	/**
	 * Identifies this wrapper's interface to the base class; it must match INTERFACE_IDENTIFIER.
	 */
	public IID getIID()
	{
		return _iid;
	}

	public Object clone()
	{
		// Uses the protected IUnknownImpl constructor, so the clone wraps the same COM object
		// rather than creating a new one.
		return new _PropertyAccessorImpl(this);
	}
}
