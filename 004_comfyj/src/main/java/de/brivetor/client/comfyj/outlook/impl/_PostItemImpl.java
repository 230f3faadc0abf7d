/*
 * Exposes an Outlook post item, reached through COM automation, as typed Java methods. Each method
 * packs its arguments into a Parameter array and hands them, with a member name string, to
 * Automation, which calls the item's IDispatch interface by that name. Methods fall into three
 * kinds: invoked members, property reads and property writes. For the first two, the Class
 * argument tells Automation which Java wrapper to build for the result, so a returned mail item,
 * inspector or collection arrives already wrapped. Instances keep no fields of their own here, and
 * failures surface as ComException from the automation call.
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
import de.brivetor.client.comfyj.outlook.OlBodyFormat;
import de.brivetor.client.comfyj.outlook.OlDownloadState;
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlMarkInterval;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._MailItem;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PostItem;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;

/**
 * Java class for _PostItem.
 * 
 */
@SuppressWarnings("all")
public class _PostItemImpl extends IDispatchImpl implements _PostItem {

	/**
	 * Public and static, so it can be read without an instance. This braced GUID string is parsed
	 * once into _iid below.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063024-0000-0000-C000-000000000046}";
	/**
	 * Built once when the class loads and shared by every instance, so getIID hands back this same
	 * object instead of creating an IID per call.
	 */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Takes no pointer and no class id, unlike the constructors below, so this constructor
	 * attaches nothing.
	 */
	public _PostItemImpl() {
	}

	/**
	 * Wraps the interface held by another JNIWrapper implementation object. Being protected, it is
	 * reachable only from this package and from subclasses.
	 */
	protected _PostItemImpl(IUnknownImpl pUnk) throws ComException {
		super(pUnk);
	}

	/**
	 * Wraps an interface obtained elsewhere. Any ComException raised here comes from the
	 * superclass constructor.
	 */
	public _PostItemImpl(IUnknown pUnk) throws ComException {
		super(pUnk);
	}

	/**
	 * Creates a new COM object from a class id within the given execution context, rather than
	 * wrapping one that already exists.
	 */
	public _PostItemImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
		super(clsid, clsctx);
	}

	/**
	 * Like the CLSID constructor, but it also passes an aggregating outer object for COM
	 * aggregation.
	 */
	public _PostItemImpl(CLSID clsid, IUnknownImpl aggregator, ClsCtx clsctx) throws ComException {
		super(clsid, aggregator, clsctx);
	}

	public void close(OlInspectorClose SaveMode) throws ComException {
		// SaveMode is passed straight through with no null substitution. void.class tells
		// Automation that no result needs converting.
		Automation.invokeDispatch(this, "Close", new Parameter[] { SaveMode }, void.class);
	}

	public IDispatch copy() throws ComException {
		// The result is typed only as IDispatch, so a caller who needs post-item methods must wrap
		// it again, for example through the IUnknown constructor above.
		return (IDispatch) Automation.invokeDispatch(this, "Copy", new Parameter[] {}, IDispatchImpl.class);

	}

	public void delete() throws ComException {
		Automation.invokeDispatch(this, "Delete", new Parameter[] {}, void.class);
	}

	/**
	 * Modal is a Variant, so the caller can either supply a value or leave it unspecified, as the
	 * overload below does.
	 */
	public void display(Variant Modal) throws ComException {
		Automation.invokeDispatch(this, "Display", new Parameter[] { Modal }, void.class);
	}

	public void display() throws ComException {
		// Variant.createUnspecifiedParameter marks the optional Modal argument as omitted, so the
		// callee applies its own default instead of receiving an explicit value.
		Automation.invokeDispatch(this, "Display", new Parameter[] { Variant.createUnspecifiedParameter() },
				void.class);
	}

	public IDispatch move(MAPIFolder DestFldr) throws ComException {
		// A null folder is replaced by PTR_NULL so every slot of the array holds a Parameter. A
		// non-null folder is cast to Parameter, so it must be a JNIWrapper-backed implementation,
		// or the cast throws ClassCastException.
		return (IDispatch) Automation.invokeDispatch(this, "Move",
				new Parameter[] { (DestFldr == null) ? PTR_NULL : (Parameter) DestFldr }, IDispatchImpl.class);

	}

	public void printOut() throws ComException {
		Automation.invokeDispatch(this, "PrintOut", new Parameter[] {}, void.class);
	}

	public void save() throws ComException {
		Automation.invokeDispatch(this, "Save", new Parameter[] {}, void.class);
	}

	public void saveAs(BStr Path, Variant Type) throws ComException {
		// Arguments are positional, Path first and then Type. A null Path becomes PTR_NULL, while
		// Type is sent unchanged.
		Automation.invokeDispatch(this, "SaveAs",
				new Parameter[] { (Path == null) ? PTR_NULL : Path, Type }, void.class);
	}

	public void saveAs(BStr Path) throws ComException {
		// Mirrors the two-argument saveAs with Type left unspecified, so the format choice falls
		// to the callee's default.
		Automation.invokeDispatch(this, "SaveAs",
				new Parameter[] { (Path == null) ? PTR_NULL : Path, Variant.createUnspecifiedParameter() },
				void.class);
	}

	public void clearConversationIndex() throws ComException {
		Automation.invokeDispatch(this, "ClearConversationIndex", new Parameter[] {}, void.class);
	}

	public _MailItem forward() throws ComException {
		// Passing _MailItemImpl.class makes Automation build a mail-item wrapper for the returned
		// object, which is why the cast to _MailItem holds. Reply below works the same way.
		return (_MailItem) Automation.invokeDispatch(this, "Forward", new Parameter[] {}, _MailItemImpl.class);

	}

	public void post() throws ComException {
		Automation.invokeDispatch(this, "Post", new Parameter[] {}, void.class);
	}

	public _MailItem reply() throws ComException {
		return (_MailItem) Automation.invokeDispatch(this, "Reply", new Parameter[] {}, _MailItemImpl.class);

	}

	public void showCategoriesDialog() throws ComException {
		Automation.invokeDispatch(this, "ShowCategoriesDialog", new Parameter[] {}, void.class);
	}

	public VariantBool setACLs() throws ComException {
		// Despite its set prefix, this member is invoked as a method rather than written as a
		// property. Its VariantBool result goes back to the caller unchanged.
		return (VariantBool) Automation.invokeDispatch(this, "SetACLs", new Parameter[] {}, VariantBool.class);
	}

	public void markAsTask(OlMarkInterval MarkInterval) throws ComException {
		// MarkInterval is sent as is, with no null check, in a one-element array.
		Automation.invokeDispatch(this, "MarkAsTask", new Parameter[] { MarkInterval }, void.class);
	}

	public void clearTaskFlag() throws ComException {
		Automation.invokeDispatch(this, "ClearTaskFlag", new Parameter[] {}, void.class);
	}

	public _Conversation getConversation() throws ComException {
		// Called through invokeDispatch as a method, unlike the getters that follow, which read
		// properties.
		return (_Conversation) Automation.invokeDispatch(this, "GetConversation", new Parameter[] {},
				_ConversationImpl.class);

	}

	public _Application getApplication() throws ComException {
		// From here on, each getter reads a property with an empty argument list and each setter
		// writes with a one-element array. The class handed to getDispatchProperty decides which
		// Java type is built from the returned value; the cast only narrows the Object that comes
		// back.
		return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] { },
				_ApplicationImpl.class);

	}

	public OlObjectClass getClassProperty() throws ComException {
		// Named getClassProperty because getClass is final on java.lang.Object and cannot be
		// redeclared here. The property it reads is still named Class.
		return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] { }, OlObjectClass.class);

	}

	public _NameSpace getSession() throws ComException {
		return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[] { }, _NameSpaceImpl.class);

	}

	public IDispatch getParent() throws ComException {
		// Returned as a bare IDispatchImpl, so reaching typed members of the containing object
		// takes another wrap in the matching implementation class.
		return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] { }, IDispatchImpl.class);

	}

	public Actions getActions() throws ComException {
		return (Actions) Automation.getDispatchProperty(this, "Actions", new Parameter[] { }, ActionsImpl.class);

	}

	public Attachments getAttachments() throws ComException {
		return (Attachments) Automation.getDispatchProperty(this, "Attachments", new Parameter[] { },
				AttachmentsImpl.class);

	}

	public BStr getBillingInformation() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "BillingInformation", new Parameter[] { }, BStr.class);

	}

	public void setBillingInformation(BStr BillingInformation) throws ComException {
		// A null BStr is replaced by PTR_NULL to keep the one-element array well formed. Every
		// BStr setter below follows the same pattern, while enum, Date, Int32 and VariantBool
		// setters pass their value unchanged.
		Automation.setDispatchProperty(this, "BillingInformation", new Parameter[] { (BillingInformation == null)
				? PTR_NULL
				: BillingInformation });
	}

	public BStr getBody() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "Body", new Parameter[] { }, BStr.class);

	}

	public void setBody(BStr Body) throws ComException {
		Automation.setDispatchProperty(this, "Body", new Parameter[] { (Body == null) ? PTR_NULL : Body });
	}

	public BStr getCategories() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "Categories", new Parameter[] { }, BStr.class);

	}

	public void setCategories(BStr Categories) throws ComException {
		Automation.setDispatchProperty(this, "Categories", new Parameter[] { (Categories == null)
				? PTR_NULL
				: Categories });
	}

	public BStr getCompanies() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "Companies", new Parameter[] { }, BStr.class);

	}

	public void setCompanies(BStr Companies) throws ComException {
		Automation.setDispatchProperty(this, "Companies", new Parameter[] { (Companies == null)
				? PTR_NULL
				: Companies });
	}

	public BStr getConversationIndex() throws ComException {
		// No setter exists for ConversationIndex. clearConversationIndex is the only method here
		// that targets it.
		return (BStr) Automation.getDispatchProperty(this, "ConversationIndex", new Parameter[] { }, BStr.class);

	}

	public BStr getConversationTopic() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "ConversationTopic", new Parameter[] { }, BStr.class);

	}

	public Date getCreationTime() throws ComException {
		// Date is the COM date type from com.jniwrapper.win32.com.types, not java.util.Date, so
		// callers convert to and from Java time themselves.
		return (Date) Automation.getDispatchProperty(this, "CreationTime", new Parameter[] { }, Date.class);

	}

	public BStr getEntryID() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "EntryID", new Parameter[] { }, BStr.class);

	}

	public FormDescription getFormDescription() throws ComException {
		return (FormDescription) Automation.getDispatchProperty(this, "FormDescription", new Parameter[] { },
				FormDescriptionImpl.class);

	}

	public _Inspector getGetInspector() throws ComException {
		// The automation member is itself named GetInspector, hence the doubled prefix in the Java
		// name. It is read as a property, not invoked.
		return (_Inspector) Automation.getDispatchProperty(this, "GetInspector", new Parameter[] { },
				_InspectorImpl.class);

	}

	public OlImportance getImportance() throws ComException {
		return (OlImportance) Automation.getDispatchProperty(this, "Importance", new Parameter[] { },
				OlImportance.class);

	}

	public void setImportance(OlImportance Importance) throws ComException {
		// Importance travels in the array exactly as given; a null enum reaches the automation
		// call without the PTR_NULL swap used for strings.
		Automation.setDispatchProperty(this, "Importance", new Parameter[] { Importance });
	}

	public Date getLastModificationTime() throws ComException {
		return (Date) Automation.getDispatchProperty(this, "LastModificationTime", new Parameter[] { }, Date.class);

	}

	public IUnknown getMAPIOBJECT() throws ComException {
		// Wrapped as IUnknownImpl rather than IDispatchImpl, so only the IUnknown-level interface
		// of the returned object is available to the caller.
		return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[] { }, IUnknownImpl.class);

	}

	public BStr getMessageClass() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "MessageClass", new Parameter[] { }, BStr.class);

	}

	public void setMessageClass(BStr MessageClass) throws ComException {
		Automation.setDispatchProperty(this, "MessageClass", new Parameter[] { (MessageClass == null)
				? PTR_NULL
				: MessageClass });
	}

	public BStr getMileage() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "Mileage", new Parameter[] { }, BStr.class);

	}

	public void setMileage(BStr Mileage) throws ComException {
		Automation.setDispatchProperty(this, "Mileage", new Parameter[] { (Mileage == null) ? PTR_NULL : Mileage });
	}

	public VariantBool getNoAging() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "NoAging", new Parameter[] { }, VariantBool.class);

	}

	public void setNoAging(VariantBool NoAging) throws ComException {
		Automation.setDispatchProperty(this, "NoAging", new Parameter[] { NoAging });
	}

	public Int32 getOutlookInternalVersion() throws ComException {
		// Int32 is JNIWrapper's 32-bit integer Parameter type, and the caller reads the numeric
		// value out of it.
		return (Int32) Automation.getDispatchProperty(this, "OutlookInternalVersion", new Parameter[] { }, Int32.class);

	}

	public BStr getOutlookVersion() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "OutlookVersion", new Parameter[] { }, BStr.class);

	}

	public VariantBool getSaved() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "Saved", new Parameter[] { }, VariantBool.class);

	}

	public OlSensitivity getSensitivity() throws ComException {
		return (OlSensitivity) Automation.getDispatchProperty(this, "Sensitivity", new Parameter[] { },
				OlSensitivity.class);

	}

	public void setSensitivity(OlSensitivity Sensitivity) throws ComException {
		Automation.setDispatchProperty(this, "Sensitivity", new Parameter[] { Sensitivity });
	}

	public Int32 getSize() throws ComException {
		return (Int32) Automation.getDispatchProperty(this, "Size", new Parameter[] { }, Int32.class);

	}

	public BStr getSubject() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "Subject", new Parameter[] { }, BStr.class);

	}

	public void setSubject(BStr Subject) throws ComException {
		Automation.setDispatchProperty(this, "Subject", new Parameter[] { (Subject == null) ? PTR_NULL : Subject });
	}

	public VariantBool getUnRead() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "UnRead", new Parameter[] { }, VariantBool.class);

	}

	public void setUnRead(VariantBool UnRead) throws ComException {
		Automation.setDispatchProperty(this, "UnRead", new Parameter[] { UnRead });
	}

	public UserProperties getUserProperties() throws ComException {
		return (UserProperties) Automation.getDispatchProperty(this, "UserProperties", new Parameter[] { },
				UserPropertiesImpl.class);

	}

	public Date getExpiryTime() throws ComException {
		return (Date) Automation.getDispatchProperty(this, "ExpiryTime", new Parameter[] { }, Date.class);

	}

	public void setExpiryTime(Date ExpiryTime) throws ComException {
		Automation.setDispatchProperty(this, "ExpiryTime", new Parameter[] { ExpiryTime });
	}

	public BStr getHTMLBody() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "HTMLBody", new Parameter[] { }, BStr.class);

	}

	public void setHTMLBody(BStr HTMLBody) throws ComException {
		Automation.setDispatchProperty(this, "HTMLBody", new Parameter[] { (HTMLBody == null) ? PTR_NULL : HTMLBody });
	}

	public Date getReceivedTime() throws ComException {
		return (Date) Automation.getDispatchProperty(this, "ReceivedTime", new Parameter[] { }, Date.class);

	}

	public BStr getSenderName() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "SenderName", new Parameter[] { }, BStr.class);

	}

	public Date getSentOn() throws ComException {
		return (Date) Automation.getDispatchProperty(this, "SentOn", new Parameter[] { }, Date.class);

	}

	public Links getLinks() throws ComException {
		return (Links) Automation.getDispatchProperty(this, "Links", new Parameter[] { }, LinksImpl.class);

	}

	public ItemProperties getItemProperties() throws ComException {
		return (ItemProperties) Automation.getDispatchProperty(this, "ItemProperties", new Parameter[] { },
				ItemPropertiesImpl.class);

	}

	public OlBodyFormat getBodyFormat() throws ComException {
		// BodyFormat, Body, HTMLBody and RTFBody are separate automation properties. Each accessor
		// reads or writes one of them, and nothing is cached on the Java side between calls.
		return (OlBodyFormat) Automation.getDispatchProperty(this, "BodyFormat", new Parameter[] { },
				OlBodyFormat.class);

	}

	public void setBodyFormat(OlBodyFormat BodyFormat) throws ComException {
		Automation.setDispatchProperty(this, "BodyFormat", new Parameter[] { BodyFormat });
	}

	public OlDownloadState getDownloadState() throws ComException {
		return (OlDownloadState) Automation.getDispatchProperty(this, "DownloadState", new Parameter[] { },
				OlDownloadState.class);

	}

	public Int32 getInternetCodepage() throws ComException {
		// The code page number is carried as an Int32 in both directions, and no range check is
		// made before it is written.
		return (Int32) Automation.getDispatchProperty(this, "InternetCodepage", new Parameter[] { }, Int32.class);

	}

	public void setInternetCodepage(Int32 InternetCodepage) throws ComException {
		Automation.setDispatchProperty(this, "InternetCodepage", new Parameter[] { InternetCodepage });
	}

	public OlRemoteStatus getMarkForDownload() throws ComException {
		return (OlRemoteStatus) Automation.getDispatchProperty(this, "MarkForDownload", new Parameter[] { },
				OlRemoteStatus.class);

	}

	public void setMarkForDownload(OlRemoteStatus MarkForDownload) throws ComException {
		Automation.setDispatchProperty(this, "MarkForDownload", new Parameter[] { MarkForDownload });
	}

	public VariantBool getIsConflict() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "IsConflict", new Parameter[] { }, VariantBool.class);

	}

	public VariantBool getAutoResolvedWinner() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "AutoResolvedWinner", new Parameter[] { },
				VariantBool.class);

	}

	public Conflicts getConflicts() throws ComException {
		return (Conflicts) Automation.getDispatchProperty(this, "Conflicts", new Parameter[] { }, ConflictsImpl.class);

	}

	public BStr getSenderEmailAddress() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "SenderEmailAddress", new Parameter[] { }, BStr.class);

	}

	public BStr getSenderEmailType() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "SenderEmailType", new Parameter[] { }, BStr.class);

	}

	public _PropertyAccessor getPropertyAccessor() throws ComException {
		return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[] { },
				_PropertyAccessorImpl.class);

	}

	public BStr getTaskSubject() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "TaskSubject", new Parameter[] { }, BStr.class);

	}

	public void setTaskSubject(BStr TaskSubject) throws ComException {
		Automation.setDispatchProperty(this, "TaskSubject", new Parameter[] { (TaskSubject == null)
				? PTR_NULL
				: TaskSubject });
	}

	public Date getTaskDueDate() throws ComException {
		// The task dates, like the reminder properties further down, are independent properties.
		// Each setter sends one value, and none enforces an order between start, due and completed
		// dates.
		return (Date) Automation.getDispatchProperty(this, "TaskDueDate", new Parameter[] { }, Date.class);

	}

	public void setTaskDueDate(Date TaskDueDate) throws ComException {
		Automation.setDispatchProperty(this, "TaskDueDate", new Parameter[] { TaskDueDate });
	}

	public Date getTaskStartDate() throws ComException {
		return (Date) Automation.getDispatchProperty(this, "TaskStartDate", new Parameter[] { }, Date.class);

	}

	public void setTaskStartDate(Date TaskStartDate) throws ComException {
		Automation.setDispatchProperty(this, "TaskStartDate", new Parameter[] { TaskStartDate });
	}

	public Date getTaskCompletedDate() throws ComException {
		return (Date) Automation.getDispatchProperty(this, "TaskCompletedDate", new Parameter[] { }, Date.class);

	}

	public void setTaskCompletedDate(Date TaskCompletedDate) throws ComException {
		Automation.setDispatchProperty(this, "TaskCompletedDate", new Parameter[] { TaskCompletedDate });
	}

	public Date getToDoTaskOrdinal() throws ComException {
		return (Date) Automation.getDispatchProperty(this, "ToDoTaskOrdinal", new Parameter[] { }, Date.class);

	}

	public void setToDoTaskOrdinal(Date ToDoTaskOrdinal) throws ComException {
		Automation.setDispatchProperty(this, "ToDoTaskOrdinal", new Parameter[] { ToDoTaskOrdinal });
	}

	public VariantBool getReminderOverrideDefault() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "ReminderOverrideDefault", new Parameter[] { },
				VariantBool.class);

	}

	public void setReminderOverrideDefault(VariantBool ReminderOverrideDefault) throws ComException {
		Automation.setDispatchProperty(this, "ReminderOverrideDefault",
				new Parameter[] { ReminderOverrideDefault });
	}

	public VariantBool getReminderPlaySound() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "ReminderPlaySound", new Parameter[] { },
				VariantBool.class);

	}

	public void setReminderPlaySound(VariantBool ReminderPlaySound) throws ComException {
		Automation.setDispatchProperty(this, "ReminderPlaySound", new Parameter[] { ReminderPlaySound });
	}

	public VariantBool getReminderSet() throws ComException {
		// ReminderSet, ReminderTime, ReminderSoundFile and the related flags are written one at a
		// time. Setting one leaves the others as they were on the Java side.
		return (VariantBool) Automation.getDispatchProperty(this, "ReminderSet", new Parameter[] { }, VariantBool.class);

	}

	public void setReminderSet(VariantBool ReminderSet) throws ComException {
		Automation.setDispatchProperty(this, "ReminderSet", new Parameter[] { ReminderSet });
	}

	public BStr getReminderSoundFile() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "ReminderSoundFile", new Parameter[] { }, BStr.class);

	}

	public void setReminderSoundFile(BStr ReminderSoundFile) throws ComException {
		Automation.setDispatchProperty(this, "ReminderSoundFile",
				new Parameter[] { (ReminderSoundFile == null) ? PTR_NULL : ReminderSoundFile });
	}

	public Date getReminderTime() throws ComException {
		return (Date) Automation.getDispatchProperty(this, "ReminderTime", new Parameter[] { }, Date.class);

	}

	public void setReminderTime(Date ReminderTime) throws ComException {
		Automation.setDispatchProperty(this, "ReminderTime", new Parameter[] { ReminderTime });
	}

	public VariantBool getIsMarkedAsTask() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "IsMarkedAsTask", new Parameter[] { },
				VariantBool.class);

	}

	public BStr getConversationID() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "ConversationID", new Parameter[] { }, BStr.class);

	}

	public Variant getRTFBody() throws ComException {
		// RTFBody is carried as a generic Variant in both directions rather than as a BStr, so the
		// caller builds and unpacks the Variant's contents.
		return (Variant) Automation.getDispatchProperty(this, "RTFBody", new Parameter[] { }, Variant.class);

	}

	public void setRTFBody(Variant RTFBody) throws ComException {
		Automation.setDispatchProperty(this, "RTFBody", new Parameter[] { RTFBody });
	}

	public IID getIID() {
		// Returns the static _iid, the same instance on every call and for every object of this
		// class.
		return _iid;
	}

	public Object clone() {
		// Builds a new Java wrapper around this one rather than asking Outlook for a duplicate
		// item; copy() is the member that makes a second item.
		return new _PostItemImpl(this);
	}

}
