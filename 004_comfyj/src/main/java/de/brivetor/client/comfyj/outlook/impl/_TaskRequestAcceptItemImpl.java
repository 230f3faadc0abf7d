/*
 * Wraps one COM task-request-accept item and exposes its automation members as typed Java calls.
 * Every method works the same way: it calls the static Automation helpers with this object as the
 * IDispatch target, the member's name as a string and a Parameter array, so each call is resolved
 * by name on the COM side when it runs. Methods use invokeDispatch, readers use
 * getDispatchProperty and writers use setDispatchProperty. The last argument of a call that
 * returns something names the Java class the result is wrapped in. No state is kept here beyond
 * what the base class holds, so calls may come in any order once the wrapper is bound to a COM
 * object.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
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

import de.brivetor.client.comfyj.outlook.Actions;
import de.brivetor.client.comfyj.outlook.Attachments;
import de.brivetor.client.comfyj.outlook.Conflicts;
import de.brivetor.client.comfyj.outlook.FormDescription;
import de.brivetor.client.comfyj.outlook.ItemProperties;
import de.brivetor.client.comfyj.outlook.Links;
import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlDownloadState;
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;
import de.brivetor.client.comfyj.outlook._TaskItem;
import de.brivetor.client.comfyj.outlook._TaskRequestAcceptItem;

/**
 * Adds no fields of its own; all COM binding and reference handling comes from IDispatchImpl, and
 * the methods below only choose member names, argument arrays and result types.
 */
public class _TaskRequestAcceptItemImpl extends IDispatchImpl implements _TaskRequestAcceptItem
{
	/**
	 * Passes nothing to the base class, so no COM object is attached by this constructor itself.
	 */
	public _TaskRequestAcceptItemImpl()
	{
	}

	/**
	 * Binds to the COM object held by another wrapper; protected, so only subclasses and this
	 * package can use it.
	 */
	protected _TaskRequestAcceptItemImpl(IUnknownImpl impl)
	 throws ComException
	{
		super(impl);
	}

	/**
	 * Binds to an existing COM interface pointer; clone() uses this form to make a second wrapper
	 * over the same object.
	 */
	public _TaskRequestAcceptItemImpl(IUnknown unknown)
	 throws ComException
	{
		super(unknown);
	}

	/**
	 * Asks COM to create a new instance of the given class in the given execution context, rather
	 * than wrapping an existing one.
	 */
	public _TaskRequestAcceptItemImpl(CLSID clsid, ClsCtx ctx)
	 throws ComException
	{
		super(clsid, ctx);
	}

	/**
	 * Creates an instance of the class while also handing over an existing IUnknownImpl, which
	 * lets the base class build the object in aggregation.
	 */
	public _TaskRequestAcceptItemImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
	 throws ComException
	{
		super(clsid, impl, ctx);
	}

	/**
	 * The public interface id string; _iid below is parsed from the same literal, so both must be
	 * changed together.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063038-0000-0000-C000-000000000046}";
	/**
	 * Parsed once per class load and returned by getIID(), so no new IID is built on each call.
	 */
	private static final IID _iid = IID.create("{00063038-0000-0000-C000-000000000046}");

	/**
	 * The close mode goes through as the only argument; Void.TYPE tells the helper that no return
	 * value is expected.
	 */
	public void close(OlInspectorClose partClose)
	 throws ComException
	{
		Automation.invokeDispatch((IDispatch)this, "Close", new Parameter[] { partClose }, java.lang.Void.TYPE);
	}

	/**
	 * The result comes back as a plain IDispatchImpl, not as this class, so a caller who needs the
	 * task-accept members must wrap it again.
	 */
	public IDispatch copy()
	 throws ComException
	{
		return (IDispatch)Automation.invokeDispatch((IDispatch)this, "Copy", new Parameter[0], com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	public void delete()
	 throws ComException
	{
		Automation.invokeDispatch((IDispatch)this, "Delete", new Parameter[0], java.lang.Void.TYPE);
	}

	/**
	 * The Variant is passed through as given, so the caller decides how the modal flag is encoded.
	 */
	public void display(Variant vModal)
	 throws ComException
	{
		Automation.invokeDispatch((IDispatch)this, "Display", new Parameter[] { vModal }, java.lang.Void.TYPE);
	}

	/**
	 * Overload for callers that want the server's default behaviour.
	 */
	public void display()
	 throws ComException
	{
		// An unspecified Variant fills the optional slot, so the server sees the argument as
		// omitted rather than as false or empty.
		Automation.invokeDispatch((IDispatch)this, "Display", new Parameter[] { Variant.createUnspecifiedParameter() }, java.lang.Void.TYPE);
	}

	/**
	 * Like copy(), the result is wrapped as a generic IDispatchImpl.
	 */
	public IDispatch move(MAPIFolder destFldr)
	 throws ComException
	{
		// A null folder becomes PTR_NULL, so the array never holds a Java null; any other value is
		// cast to Parameter, which relies on the MAPIFolder implementation also being a Parameter.
		return (IDispatch)Automation.invokeDispatch((IDispatch)this, "Move", new Parameter[] { destFldr == null?PTR_NULL:(Parameter) destFldr }, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	public void printOut()
	 throws ComException
	{
		Automation.invokeDispatch((IDispatch)this, "PrintOut", new Parameter[0], java.lang.Void.TYPE);
	}

	public void save()
	 throws ComException
	{
		Automation.invokeDispatch((IDispatch)this, "Save", new Parameter[0], java.lang.Void.TYPE);
	}

	/**
	 * Both arguments reach the server in order: path first, then the type Variant.
	 */
	public void saveAs(BStr path, Variant type)
	 throws ComException
	{
		// A null path is swapped for PTR_NULL; type goes through unchanged.
		Automation.invokeDispatch((IDispatch)this, "SaveAs", new Parameter[] { path == null?PTR_NULL:path, type }, java.lang.Void.TYPE);
	}

	/**
	 * Leaves the format up to the server by sending an unspecified Variant in the second slot.
	 */
	public void saveAs(BStr path)
	 throws ComException
	{
		Automation.invokeDispatch((IDispatch)this, "SaveAs", new Parameter[] { path == null?PTR_NULL:path, Variant.createUnspecifiedParameter() }, java.lang.Void.TYPE);
	}

	/**
	 * The boolean goes through as a VariantBool, and the result is wrapped in _TaskItemImpl so the
	 * caller gets the typed task interface.
	 */
	public _TaskItem getAssociatedTask(VariantBool addToTaskList)
	 throws ComException
	{
		return (_TaskItem)Automation.invokeDispatch((IDispatch)this, "GetAssociatedTask", new Parameter[] { addToTaskList }, de.brivetor.client.comfyj.outlook.impl._TaskItemImpl.class);
	}

	public void showCategoriesDialog()
	 throws ComException
	{
		Automation.invokeDispatch((IDispatch)this, "ShowCategoriesDialog", new Parameter[0], java.lang.Void.TYPE);
	}

	/**
	 * Called as a method with no arguments, not read as a property, and wrapped in
	 * _ConversationImpl.
	 */
	public _Conversation getConversation()
	 throws ComException
	{
		return (_Conversation)Automation.invokeDispatch((IDispatch)this, "GetConversation", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._ConversationImpl.class);
	}

	/**
	 * Properties from here on are read with getDispatchProperty; the class argument picks the
	 * wrapper or value type, here _ApplicationImpl.
	 */
	public _Application getApplication()
	 throws ComException
	{
		return (_Application)Automation.getDispatchProperty((IDispatch)this, "Application", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
	}

	/**
	 * Named getClassProperty because Java's Object.getClass() is final and cannot be overridden;
	 * it reads the COM member "Class" and returns it as the OlObjectClass enum type.
	 */
	public OlObjectClass getClassProperty()
	 throws ComException
	{
		return (OlObjectClass)Automation.getDispatchProperty((IDispatch)this, "Class", new Parameter[0], OlObjectClass.class);
	}

	public _NameSpace getSession()
	 throws ComException
	{
		return (_NameSpace)Automation.getDispatchProperty((IDispatch)this, "Session", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
	}

	/**
	 * The parent may be any kind of object, so it comes back as a generic IDispatchImpl rather
	 * than a typed wrapper.
	 */
	public IDispatch getParent()
	 throws ComException
	{
		return (IDispatch)Automation.getDispatchProperty((IDispatch)this, "Parent", new Parameter[0], com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	public Actions getActions()
	 throws ComException
	{
		return (Actions)Automation.getDispatchProperty((IDispatch)this, "Actions", new Parameter[0], de.brivetor.client.comfyj.outlook.impl.ActionsImpl.class);
	}

	public Attachments getAttachments()
	 throws ComException
	{
		return (Attachments)Automation.getDispatchProperty((IDispatch)this, "Attachments", new Parameter[0], de.brivetor.client.comfyj.outlook.impl.AttachmentsImpl.class);
	}

	/**
	 * String properties come back as BStr values, not java.lang.String.
	 */
	public BStr getBillingInformation()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "BillingInformation", new Parameter[0], BStr.class);
	}

	public void setBillingInformation(BStr param)
	 throws ComException
	{
		// Each setter sends a one-element array holding the new value; BStr setters swap a null
		// argument for PTR_NULL first.
		Automation.setDispatchProperty((IDispatch)this, "BillingInformation", new Parameter[] { param == null?PTR_NULL:param });
	}

	public BStr getBody()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "Body", new Parameter[0], BStr.class);
	}

	public void setBody(BStr body)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "Body", new Parameter[] { body == null?PTR_NULL:body });
	}

	public BStr getCategories()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "Categories", new Parameter[0], BStr.class);
	}

	public void setCategories(BStr param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "Categories", new Parameter[] { param == null?PTR_NULL:param });
	}

	public BStr getCompanies()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "Companies", new Parameter[0], BStr.class);
	}

	public void setCompanies(BStr param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "Companies", new Parameter[] { param == null?PTR_NULL:param });
	}

	public BStr getConversationIndex()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "ConversationIndex", new Parameter[0], BStr.class);
	}

	public BStr getConversationTopic()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "ConversationTopic", new Parameter[0], BStr.class);
	}

	public Date getCreationTime()
	 throws ComException
	{
		return (Date)Automation.getDispatchProperty((IDispatch)this, "CreationTime", new Parameter[0], Date.class);
	}

	public BStr getEntryID()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "EntryID", new Parameter[0], BStr.class);
	}

	public FormDescription getFormDescription()
	 throws ComException
	{
		return (FormDescription)Automation.getDispatchProperty((IDispatch)this, "FormDescription", new Parameter[0], de.brivetor.client.comfyj.outlook.impl.FormDescriptionImpl.class);
	}

	/**
	 * Reads the member named "GetInspector" as a property, not as a method, which is why the Java
	 * name doubles the prefix.
	 */
	public _Inspector getGetInspector()
	 throws ComException
	{
		return (_Inspector)Automation.getDispatchProperty((IDispatch)this, "GetInspector", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._InspectorImpl.class);
	}

	public OlImportance getImportance()
	 throws ComException
	{
		return (OlImportance)Automation.getDispatchProperty((IDispatch)this, "Importance", new Parameter[0], de.brivetor.client.comfyj.outlook.OlImportance.class);
	}

	/**
	 * Enum-typed values such as OlImportance are put into the array as they are, with no null
	 * swap, unlike the BStr setters.
	 */
	public void setImportance(OlImportance param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "Importance", new Parameter[] { param });
	}

	public Date getLastModificationTime()
	 throws ComException
	{
		return (Date)Automation.getDispatchProperty((IDispatch)this, "LastModificationTime", new Parameter[0], Date.class);
	}

	/**
	 * Wrapped only as IUnknownImpl, so the caller gets a bare COM pointer and has to query for any
	 * further interface.
	 */
	public IUnknown getMAPIOBJECT()
	 throws ComException
	{
		return (IUnknown)Automation.getDispatchProperty((IDispatch)this, "MAPIOBJECT", new Parameter[0], com.jniwrapper.win32.com.impl.IUnknownImpl.class);
	}

	public BStr getMessageClass()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "MessageClass", new Parameter[0], BStr.class);
	}

	public void setMessageClass(BStr param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "MessageClass", new Parameter[] { param == null?PTR_NULL:param });
	}

	public BStr getMileage()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "Mileage", new Parameter[0], BStr.class);
	}

	public void setMileage(BStr param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "Mileage", new Parameter[] { param == null?PTR_NULL:param });
	}

	public VariantBool getNoAging()
	 throws ComException
	{
		return (VariantBool)Automation.getDispatchProperty((IDispatch)this, "NoAging", new Parameter[0], VariantBool.class);
	}

	public void setNoAging(VariantBool param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "NoAging", new Parameter[] { param });
	}

	/**
	 * The internal version arrives as a native Int32 wrapper; the readable form is the separate
	 * BStr property just below.
	 */
	public Int32 getOutlookInternalVersion()
	 throws ComException
	{
		return (Int32)Automation.getDispatchProperty((IDispatch)this, "OutlookInternalVersion", new Parameter[0], Int32.class);
	}

	public BStr getOutlookVersion()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "OutlookVersion", new Parameter[0], BStr.class);
	}

	/**
	 * Read-only here: there is no setter for Saved, so the flag can only be changed through save()
	 * or other calls on the item.
	 */
	public VariantBool getSaved()
	 throws ComException
	{
		return (VariantBool)Automation.getDispatchProperty((IDispatch)this, "Saved", new Parameter[0], VariantBool.class);
	}

	public OlSensitivity getSensitivity()
	 throws ComException
	{
		return (OlSensitivity)Automation.getDispatchProperty((IDispatch)this, "Sensitivity", new Parameter[0], de.brivetor.client.comfyj.outlook.OlSensitivity.class);
	}

	public void setSensitivity(OlSensitivity param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "Sensitivity", new Parameter[] { param });
	}

	public Int32 getSize()
	 throws ComException
	{
		return (Int32)Automation.getDispatchProperty((IDispatch)this, "Size", new Parameter[0], Int32.class);
	}

	public BStr getSubject()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "Subject", new Parameter[0], BStr.class);
	}

	public void setSubject(BStr param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "Subject", new Parameter[] { param == null?PTR_NULL:param });
	}

	public VariantBool getUnRead()
	 throws ComException
	{
		return (VariantBool)Automation.getDispatchProperty((IDispatch)this, "UnRead", new Parameter[0], VariantBool.class);
	}

	public void setUnRead(VariantBool param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "UnRead", new Parameter[] { param });
	}

	public UserProperties getUserProperties()
	 throws ComException
	{
		return (UserProperties)Automation.getDispatchProperty((IDispatch)this, "UserProperties", new Parameter[0], de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl.class);
	}

	public Links getLinks()
	 throws ComException
	{
		return (Links)Automation.getDispatchProperty((IDispatch)this, "Links", new Parameter[0], de.brivetor.client.comfyj.outlook.impl.LinksImpl.class);
	}

	public OlDownloadState getDownloadState()
	 throws ComException
	{
		return (OlDownloadState)Automation.getDispatchProperty((IDispatch)this, "DownloadState", new Parameter[0], de.brivetor.client.comfyj.outlook.OlDownloadState.class);
	}

	public ItemProperties getItemProperties()
	 throws ComException
	{
		return (ItemProperties)Automation.getDispatchProperty((IDispatch)this, "ItemProperties", new Parameter[0], de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl.class);
	}

	/**
	 * One of the few enum properties with both a getter and a setter; setMarkForDownload below
	 * writes the same member name.
	 */
	public OlRemoteStatus getMarkForDownload()
	 throws ComException
	{
		return (OlRemoteStatus)Automation.getDispatchProperty((IDispatch)this, "MarkForDownload", new Parameter[0], de.brivetor.client.comfyj.outlook.OlRemoteStatus.class);
	}

	public void setMarkForDownload(OlRemoteStatus param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "MarkForDownload", new Parameter[] { param });
	}

	public VariantBool getIsConflict()
	 throws ComException
	{
		return (VariantBool)Automation.getDispatchProperty((IDispatch)this, "IsConflict", new Parameter[0], VariantBool.class);
	}

	public VariantBool getAutoResolvedWinner()
	 throws ComException
	{
		return (VariantBool)Automation.getDispatchProperty((IDispatch)this, "AutoResolvedWinner", new Parameter[0], VariantBool.class);
	}

	public Conflicts getConflicts()
	 throws ComException
	{
		return (Conflicts)Automation.getDispatchProperty((IDispatch)this, "Conflicts", new Parameter[0], de.brivetor.client.comfyj.outlook.impl.ConflictsImpl.class);
	}

	public _PropertyAccessor getPropertyAccessor()
	 throws ComException
	{
		return (_PropertyAccessor)Automation.getDispatchProperty((IDispatch)this, "PropertyAccessor", new Parameter[0], de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl.class);
	}

	public BStr getConversationID()
	 throws ComException
	{
		return (BStr)Automation.getDispatchProperty((IDispatch)this, "ConversationID", new Parameter[0], BStr.class);
	}

	/**
	 * Returned as a raw Variant, not a BStr, so the caller must unpack whatever type the server
	 * stored.
	 */
	public Variant getRTFBody()
	 throws ComException
	{
		return (Variant)Automation.getDispatchProperty((IDispatch)this, "RTFBody", new Parameter[0], Variant.class);
	}

	/**
	 * The Variant goes in as it is, so the caller must build it in the form the server accepts for
	 * this property.
	 */
	public void setRTFBody(Variant param)
	 throws ComException
	{
		Automation.setDispatchProperty((IDispatch)this, "RTFBody", new Parameter[] { param });
	}

	/**
	 * Returns the shared static IID, so every instance reports the same interface id no matter how
	 * it was built.
	 */
	public IID getIID()
	{
		return _iid;
	}

	/**
	 * Makes a second Java wrapper over the same COM object, not a new item; to duplicate the item
	 * on the server side, use copy().
	 */
	public Object clone()
	{
		// Goes through the IUnknown constructor, so the clone is bound to the same object this one
		// wraps.
		return new _TaskRequestAcceptItemImpl(this);
	}
}
