package de.brivetor.client.comfyj.outlook.impl;

import de.brivetor.client.comfyj.outlook.Actions;
import de.brivetor.client.comfyj.outlook.Attachments;
import de.brivetor.client.comfyj.outlook.Conflicts;
import de.brivetor.client.comfyj.outlook.FormDescription;
import de.brivetor.client.comfyj.outlook.ItemProperties;
import de.brivetor.client.comfyj.outlook.Links;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;
import de.brivetor.client.comfyj.outlook._TaskItem;
import de.brivetor.client.comfyj.outlook._TaskRequestDeclineItem;

/**
 * This class is a Java binding for _TaskRequestDeclineItem COM interface.
 */
public class _TaskRequestDeclineItemImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements _TaskRequestDeclineItem
{

	/**
	 * Builds an unattached wrapper. The COM calls in this class need an underlying object before
	 * they can work.
	 */
	public _TaskRequestDeclineItemImpl()
	{
	}

	/**
	 * Wraps an existing COM object. Any ComException thrown while attaching to it is passed on to
	 * the caller.
	 */
	protected _TaskRequestDeclineItemImpl(com.jniwrapper.win32.com.impl.IUnknownImpl nestedComObject)
		throws com.jniwrapper.win32.com.ComException
	{
		super(nestedComObject);
	}

	public _TaskRequestDeclineItemImpl(com.jniwrapper.win32.com.IUnknown nestedComObject)
		throws com.jniwrapper.win32.com.ComException
	{
		super(nestedComObject);
	}

	/**
	 * Creates a new COM instance from the class ID, in the given activation context.
	 */
	public _TaskRequestDeclineItemImpl(com.jniwrapper.win32.com.types.CLSID classId, com.jniwrapper.win32.com.types.ClsCtx classContext)
		throws com.jniwrapper.win32.com.ComException
	{
		super(classId, classContext);
	}

	/**
	 * Same as the class-ID constructor, except that unknown is also passed to the superclass
	 * together with the class ID and context.
	 */
	public _TaskRequestDeclineItemImpl(com.jniwrapper.win32.com.types.CLSID classId, com.jniwrapper.win32.com.impl.IUnknownImpl unknown, com.jniwrapper.win32.com.types.ClsCtx classContext)
		throws com.jniwrapper.win32.com.ComException
	{
		super(classId, unknown, classContext);
	}

	/**
	 * Closes the current item.
	 *
	 * @param SaveMode How unsaved changes are handled when the item is closed.
	 */
	public void close(de.brivetor.client.comfyj.outlook.OlInspectorClose SaveMode) throws com.jniwrapper.win32.com.ComException
	{
		// SaveMode is passed as it stands. Unlike the string and object parameters elsewhere in
		// this class, it gets no null-to-PTR_NULL mapping.
		com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Close", new com.jniwrapper.Parameter[] {SaveMode}, Void.TYPE);
	}

	/**
	 * Returns a copy of an Item object.
	 *
	 * @return A copy of the Item object is returned as a result of the Copy method.
	 */
	public com.jniwrapper.win32.automation.IDispatch copy() throws com.jniwrapper.win32.com.ComException
	{
		// Copy gives back a new item wrapped as a plain IDispatchImpl, not as this class. Callers
		// must wrap or query it themselves to reach the typed members.
		return (com.jniwrapper.win32.automation.IDispatch)com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Copy", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	/** Deletes the current item. */
	public void delete() throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Delete", new com.jniwrapper.Parameter[] {}, Void.TYPE);
	}

	/**
	 * Displays an Item object.
	 *
	 * @param Modal An optional argument that sets whether the object is opened as a modal or modeless window.
	 */
	public void display(com.jniwrapper.win32.automation.types.Variant Modal) throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Display", new com.jniwrapper.Parameter[] {Modal}, Void.TYPE);
	}

	/** Displays an Item object. */
	public void display() throws com.jniwrapper.win32.com.ComException
	{
		// Passing an unspecified Variant, not an empty array, keeps the call in the same
		// one-argument shape as display(Variant). Modal is then left to its default.
		com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Display", new com.jniwrapper.Parameter[] {com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()}, Void.TYPE);
	}

	/**
	 * Moves an Item object to the folder specified by DestFldr and
	 * returns the moved item.
	 *
	 * @param DestFldr The destination Folder object.
	 * @return The moved item is returned as a result of the Move method.
	 */
	public com.jniwrapper.win32.automation.IDispatch move(de.brivetor.client.comfyj.outlook.MAPIFolder DestFldr) throws com.jniwrapper.win32.com.ComException
	{
		// A null folder is sent as PTR_NULL, not as a Java null, because the parameter array
		// cannot hold null. Move hands back the moved item as a new dispatch wrapper. Callers
		// should use that returned object from then on, not this one.
		return (com.jniwrapper.win32.automation.IDispatch)com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Move", new com.jniwrapper.Parameter[] {DestFldr == null ? PTR_NULL : (com.jniwrapper.Parameter)DestFldr}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	/** Prints the current object. */
	public void printOut() throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "PrintOut", new com.jniwrapper.Parameter[] {}, Void.TYPE);
	}

	/** Saves all changes to the current object. */
	public void save() throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Save", new com.jniwrapper.Parameter[] {}, Void.TYPE);
	}

	/**
	 * Saves an Item object with a new name and file format.
	 *
	 * @param Path The full name, including the drive and path, of the file to be saved.
	 * @param Type If saving a file with something other than the default file format, include this argument.
	 */
	public void saveAs(com.jniwrapper.win32.automation.types.BStr Path, com.jniwrapper.win32.automation.types.Variant Type) throws com.jniwrapper.win32.com.ComException
	{
		// A null Path is turned into PTR_NULL so the call still passes two positional arguments.
		// Type goes through as given, so callers who want the default format should pass an
		// unspecified Variant, or use the one-argument overload.
		com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "SaveAs", new com.jniwrapper.Parameter[] {Path == null ? PTR_NULL : Path, Type}, Void.TYPE);
	}

	/**
	 * Saves an Item object with a new name and file format.
	 *
	 * @param Path The full name, including the drive and path, of the file to be saved.
	 */
	public void saveAs(com.jniwrapper.win32.automation.types.BStr Path) throws com.jniwrapper.win32.com.ComException
	{
		// An unspecified Variant fills the second slot, so the COM side uses its default file
		// format. The argument count stays at two, matching the full overload.
		com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "SaveAs", new com.jniwrapper.Parameter[] {Path == null ? PTR_NULL : Path, com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()}, Void.TYPE);
	}

	/**
	 * Returns the task associated with the current task request item.
	 */
	public _TaskItem getAssociatedTask(com.jniwrapper.win32.automation.types.VariantBool create) throws com.jniwrapper.win32.com.ComException
	{
		// The create flag is passed as it stands. The result is wrapped as a _TaskItemImpl, so the
		// returned object can be used through the _TaskItem interface.
		return (_TaskItem)com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "GetAssociatedTask", new com.jniwrapper.Parameter[] {create}, _TaskItemImpl.class);
	}

	/** Displays the Categories dialog box for the current task request item. */
	public void showCategoriesDialog() throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "ShowCategoriesDialog", new com.jniwrapper.Parameter[] {}, Void.TYPE);
	}

	/**
	 * Returns a Conversation object to which the current item belongs.
	 *
	 * @return The Conversation object.
	 */
	public _Conversation getConversation()
		throws com.jniwrapper.win32.com.ComException
	{
		// GetConversation is invoked as a method with no arguments, not read as a property, and
		// the result is wrapped as _ConversationImpl.
		return (_Conversation)com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "GetConversation", new com.jniwrapper.Parameter[] {}, _ConversationImpl.class);
	}

	/**
	 * Returns the Application object of the current item.
	 */
	public _Application getApplication()
		throws com.jniwrapper.win32.com.ComException
	{
		return (_Application)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Application", new com.jniwrapper.Parameter[] {}, _ApplicationImpl.class);
	}

	/**
	 * Returns the object's class.
	 */
	public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty()
		throws com.jniwrapper.win32.com.ComException
	{
		return (de.brivetor.client.comfyj.outlook.OlObjectClass)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Class", new com.jniwrapper.Parameter[] {}, de.brivetor.client.comfyj.outlook.OlObjectClass.class);
	}

	/**
	 * Returns a NameSpace object representing the MAPI namespace.
	 */
	public _NameSpace getSession()
		throws com.jniwrapper.win32.com.ComException
	{
		return (_NameSpace)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Session", new com.jniwrapper.Parameter[] {}, _NameSpaceImpl.class);
	}

	/**
	 * Returns the parent of an Item object.
	 */
	public com.jniwrapper.win32.automation.IDispatch getParent()
		throws com.jniwrapper.win32.com.ComException
	{
		// The parent comes back as a plain IDispatchImpl, because it can be a folder or some other
		// container object.
		return (com.jniwrapper.win32.automation.IDispatch)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Parent", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	/**
	 * Returns an Actions collection that represents the Actions associated with the current Outlook item.
	 */
	public Actions getActions()
		throws com.jniwrapper.win32.com.ComException
	{
		return (Actions)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Actions", new com.jniwrapper.Parameter[] {}, ActionsImpl.class);
	}

	/**
	 * Returns an Attachments collection that represents the attachments associated with the current Outlook item.
	 */
	public Attachments getAttachments()
		throws com.jniwrapper.win32.com.ComException
	{
		return (Attachments)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Attachments", new com.jniwrapper.Parameter[] {}, AttachmentsImpl.class);
	}

	/**
	 * Returns one or more billing codes associated with an item.
	 */
	public com.jniwrapper.win32.automation.types.BStr getBillingInformation()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "BillingInformation", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Sets one or more billing codes associated with an item.
	 */
	public void setBillingInformation(com.jniwrapper.win32.automation.types.BStr prop) throws com.jniwrapper.win32.com.ComException
	{
		// Every BStr setter in this class maps a null argument to PTR_NULL in the same way, so a
		// null clears the value at the COM level instead of throwing in Java.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "BillingInformation", new com.jniwrapper.Parameter[] {prop == null ? PTR_NULL : prop});
	}

	/**
	 * Returns the body text.
	 */
	public com.jniwrapper.win32.automation.types.BStr getBody()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Body", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Sets the body text.
	 */
	public void setBody(com.jniwrapper.win32.automation.types.BStr prop) throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Body", new com.jniwrapper.Parameter[] {prop == null ? PTR_NULL : prop});
	}

	/**
	 * Returns the categories (separated by commas) associated with the Outlook item.
	 */
	public com.jniwrapper.win32.automation.types.BStr getCategories()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Categories", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Sets the categories (separated by commas) associated with the Outlook item.
	 */
	public void setCategories(com.jniwrapper.win32.automation.types.BStr prop) throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Categories", new com.jniwrapper.Parameter[] {prop == null ? PTR_NULL : prop});
	}

	/**
	 * Returns the companies (separated by commas) associated with an item.
	 */
	public com.jniwrapper.win32.automation.types.BStr getCompanies()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Companies", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Sets the companies (separated by commas) associated with an item.
	 */
	public void setCompanies(com.jniwrapper.win32.automation.types.BStr prop) throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Companies", new com.jniwrapper.Parameter[] {prop == null ? PTR_NULL : prop});
	}

	/**
	 * Returns the conversation index.
	 */
	public com.jniwrapper.win32.automation.types.BStr getConversationIndex()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "ConversationIndex", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Returns the conversation topic of the item.
	 */
	public com.jniwrapper.win32.automation.types.BStr getConversationTopic()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "ConversationTopic", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Returns the creation time for an item.
	 */
	public com.jniwrapper.win32.com.types.Date getCreationTime()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.com.types.Date)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "CreationTime", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.com.types.Date.class);
	}

	/**
	 * Returns a String representing the MAPI EntryID value for an Item object.
	 */
	public com.jniwrapper.win32.automation.types.BStr getEntryID()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "EntryID", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Returns a FormDescription object.
	 */
	public FormDescription getFormDescription()
		throws com.jniwrapper.win32.com.ComException
	{
		return (FormDescription)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "FormDescription", new com.jniwrapper.Parameter[] {}, FormDescriptionImpl.class);
	}

	/**
	 * Returns an Inspector object.
	 */
	public _Inspector getGetInspector()
		throws com.jniwrapper.win32.com.ComException
	{
		// The property is named GetInspector on the COM side, which gives this getter its doubled
		// name. It is read as a property, not invoked as a method.
		return (_Inspector)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "GetInspector", new com.jniwrapper.Parameter[] {}, _InspectorImpl.class);
	}

	/**
	 * Returns an item's priority.
	 */
	public de.brivetor.client.comfyj.outlook.OlImportance getImportance()
		throws com.jniwrapper.win32.com.ComException
	{
		return (de.brivetor.client.comfyj.outlook.OlImportance)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Importance", new com.jniwrapper.Parameter[] {}, de.brivetor.client.comfyj.outlook.OlImportance.class);
	}

	/**
	 * Sets an item's priority.
	 */
	public void setImportance(de.brivetor.client.comfyj.outlook.OlImportance val) throws com.jniwrapper.win32.com.ComException
	{
		// Enum-typed values such as this one go through as they are, with no null mapping.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Importance", new com.jniwrapper.Parameter[] {val});
	}

	/**
	 * Returns the last modification time for an Item object.
	 */
	public com.jniwrapper.win32.com.types.Date getLastModificationTime()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.com.types.Date)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "LastModificationTime", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.com.types.Date.class);
	}

	/**
	 * Returns the MAPI Message object.
	 */
	public com.jniwrapper.win32.com.IUnknown getMAPIOBJECT()
		throws com.jniwrapper.win32.com.ComException
	{
		// The result is typed only as IUnknown, with no automation wrapper around it. Callers have
		// to query it for the interface they need.
		return (com.jniwrapper.win32.com.IUnknown)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "MAPIOBJECT", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.com.impl.IUnknownImpl.class);
	}

	/**
	 * Returns a String indicating the message class of an Item object.
	 */
	public com.jniwrapper.win32.automation.types.BStr getMessageClass()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "MessageClass", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Sets the message class of an Item object.
	 */
	public void setMessageClass(com.jniwrapper.win32.automation.types.BStr prop) throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "MessageClass", new com.jniwrapper.Parameter[] {prop == null ? PTR_NULL : prop});
	}

	/**
	 * Returns the mileage for an item.
	 */
	public com.jniwrapper.win32.automation.types.BStr getMileage()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Mileage", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Sets the mileage for an item.
	 */
	public void setMileage(com.jniwrapper.win32.automation.types.BStr prop) throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Mileage", new com.jniwrapper.Parameter[] {prop == null ? PTR_NULL : prop});
	}

	/**
	 * Returns whether the Outlook item is excluded from aging.
	 */
	public com.jniwrapper.win32.automation.types.VariantBool getNoAging()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.VariantBool)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "NoAging", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	/**
	 * Sets whether the Outlook item is excluded from aging.
	 */
	public void setNoAging(com.jniwrapper.win32.automation.types.VariantBool prop) throws com.jniwrapper.win32.com.ComException
	{
		// The VariantBool is passed directly, with no null check.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "NoAging", new com.jniwrapper.Parameter[] {prop});
	}

	/**
	 * Returns the Microsoft Outlook internal version as an integer.
	 */
	public com.jniwrapper.Int32 getOutlookInternalVersion()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.Int32)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "OutlookInternalVersion", new com.jniwrapper.Parameter[] {}, com.jniwrapper.Int32.class);
	}

	/**
	 * Returns the version of Microsoft Outlook currently running
	 */
	public com.jniwrapper.win32.automation.types.BStr getOutlookVersion()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "OutlookVersion", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Returns a value that indicates whether an Outlook item has been saved since its last modification.
	 */
	public com.jniwrapper.win32.automation.types.VariantBool getSaved()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.VariantBool)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Saved", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	/**
	 * Returns the Sensitivity value associated with the current Outlook item.
	 */
	public de.brivetor.client.comfyj.outlook.OlSensitivity getSensitivity()
		throws com.jniwrapper.win32.com.ComException
	{
		return (de.brivetor.client.comfyj.outlook.OlSensitivity)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Sensitivity", new com.jniwrapper.Parameter[] {}, de.brivetor.client.comfyj.outlook.OlSensitivity.class);
	}

	/**
	 * Sets the Sensitivity value associated with the current Outlook item.
	 */
	public void setSensitivity(de.brivetor.client.comfyj.outlook.OlSensitivity val) throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Sensitivity", new com.jniwrapper.Parameter[] {val});
	}

	/**
	 * Returns the size (in bytes) of an Item object.
	 */
	public com.jniwrapper.Int32 getSize()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.Int32)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Size", new com.jniwrapper.Parameter[] {}, com.jniwrapper.Int32.class);
	}

	/**
	 * Returns a value representing the subject of the Outlook item.
	 */
	public com.jniwrapper.win32.automation.types.BStr getSubject()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Subject", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Sets a value representing the subject of the Outlook item.
	 */
	public void setSubject(com.jniwrapper.win32.automation.types.BStr prop) throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Subject", new com.jniwrapper.Parameter[] {prop == null ? PTR_NULL : prop});
	}

	/**
	 * Returns whether the item is marked as unread.
	 */
	public com.jniwrapper.win32.automation.types.VariantBool getUnRead()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.VariantBool)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "UnRead", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	/**
	 * Sets whether the item is marked as unread.
	 */
	public void setUnRead(com.jniwrapper.win32.automation.types.VariantBool prop) throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "UnRead", new com.jniwrapper.Parameter[] {prop});
	}

	/**
	 * Returns the UserProperties collection for the current item.
	 */
	public UserProperties getUserProperties()
		throws com.jniwrapper.win32.com.ComException
	{
		return (UserProperties)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "UserProperties", new com.jniwrapper.Parameter[] {}, UserPropertiesImpl.class);
	}

	/**
	 * Returns a Links collection for the current item. Read-only.
	 */
	public Links getLinks()
		throws com.jniwrapper.win32.com.ComException
	{
		return (Links)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Links", new com.jniwrapper.Parameter[] {}, LinksImpl.class);
	}

	/**
	 * Indicates the download status of a local item relative to the version of the item on the server.
	 */
	public de.brivetor.client.comfyj.outlook.OlDownloadState getDownloadState()
		throws com.jniwrapper.win32.com.ComException
	{
		return (de.brivetor.client.comfyj.outlook.OlDownloadState)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "DownloadState", new com.jniwrapper.Parameter[] {}, de.brivetor.client.comfyj.outlook.OlDownloadState.class);
	}

	/**
	 * Returns an ItemProperties collection for the current item.
	 */
	public ItemProperties getItemProperties()
		throws com.jniwrapper.win32.com.ComException
	{
		return (ItemProperties)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "ItemProperties", new com.jniwrapper.Parameter[] {}, ItemPropertiesImpl.class);
	}

	/**
	 * Indicates whether this Item object is marked for download from the server.
	 */
	public de.brivetor.client.comfyj.outlook.OlRemoteStatus getMarkForDownload()
		throws com.jniwrapper.win32.com.ComException
	{
		return (de.brivetor.client.comfyj.outlook.OlRemoteStatus)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "MarkForDownload", new com.jniwrapper.Parameter[] {}, de.brivetor.client.comfyj.outlook.OlRemoteStatus.class);
	}

	/**
	 * Marks this Item object for download from the server.
	 */
	public void setMarkForDownload(de.brivetor.client.comfyj.outlook.OlRemoteStatus prop) throws com.jniwrapper.win32.com.ComException
	{
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "MarkForDownload", new com.jniwrapper.Parameter[] {prop});
	}

	/**
	 * Returns a Boolean value that indicates if an Outlook item is in conflict with another item.
	 */
	public com.jniwrapper.win32.automation.types.VariantBool getIsConflict()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.VariantBool)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "IsConflict", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	/**
	 * Returns a Boolean value that is True if the current item has been automatically resolved as the winner of a conflict.
	 */
	public com.jniwrapper.win32.automation.types.VariantBool getAutoResolvedWinner()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.VariantBool)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "AutoResolvedWinner", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	/**
	 * Returns a Conflicts collection that represents the set of conflicting items corresponding to one or more conflicts with the current Outlook item.
	 */
	public Conflicts getConflicts()
		throws com.jniwrapper.win32.com.ComException
	{
		return (Conflicts)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Conflicts", new com.jniwrapper.Parameter[] {}, ConflictsImpl.class);
	}

	/**
	 * Returns a PropertyAccessor object that represents a collection of MAPI properties for the specified object.
	 */
	public _PropertyAccessor getPropertyAccessor()
		throws com.jniwrapper.win32.com.ComException
	{
		return (_PropertyAccessor)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "PropertyAccessor", new com.jniwrapper.Parameter[] {}, _PropertyAccessorImpl.class);
	}

	/**
	 * Returns a String that represents the conversation ID of the item.
	 */
	public com.jniwrapper.win32.automation.types.BStr getConversationID()
		throws com.jniwrapper.win32.com.ComException
	{
		return (com.jniwrapper.win32.automation.types.BStr)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "ConversationID", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * Returns the body text in RTF format.
	 */
	public com.jniwrapper.win32.automation.types.Variant getRTFBody()
		throws com.jniwrapper.win32.com.ComException
	{
		// RTFBody comes back as a raw Variant, not a BStr. The caller has to pull the content out
		// of the Variant itself.
		return (com.jniwrapper.win32.automation.types.Variant)com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "RTFBody", new com.jniwrapper.Parameter[] {}, com.jniwrapper.win32.automation.types.Variant.class);
	}

	/**
	 * Sets the body text in RTF format.
	 */
	public void setRTFBody(com.jniwrapper.win32.automation.types.Variant prop) throws com.jniwrapper.win32.com.ComException
	{
		// The Variant is forwarded unchanged, so the caller must build it in the shape the COM
		// property expects.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "RTFBody", new com.jniwrapper.Parameter[] {prop});
	}

	/**
	 * The interface identifier for this interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063039-0000-0000-C000-000000000046}";

	/**
	 * The com.jniwrapper.win32.com.types.IID of this interface.
	 */
	private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(INTERFACE_IDENTIFIER);

	public com.jniwrapper.win32.com.types.IID getIID()
	{
		// This always returns the single IID built once from INTERFACE_IDENTIFIER when the class
		// is loaded.
		return _iid;
	}

	public Object clone()
	{
		// Goes through the constructor that takes an IUnknownImpl, so the copy wraps the same
		// underlying COM object as this one and gets no new item of its own. Changes made through
		// either wrapper show up in both. To get a separate Outlook item, use copy() instead.
		return new _TaskRequestDeclineItemImpl(this);
	}

}
