/*
 * Wraps one COM task-request item so Java code can call its methods and read or write its
 * properties through late-bound IDispatch calls. Every operation follows one pattern: it packs its
 * arguments into a Parameter array and passes the member's name to the Automation helper. Actions
 * go through invokeDispatch, property reads through getDispatchProperty, and property writes
 * through setDispatchProperty. The class object passed with a call tells the helper which Java
 * wrapper to build for the result, and the caller then casts it to the matching interface. The
 * wrappers hold no state of their own beyond the interface pointer kept by the IDispatchImpl base.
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
import de.brivetor.client.comfyj.outlook._TaskRequestItem;

/**
 * Exposes the item only by dispatch names, so a name that the COM object does not recognise shows
 * up at call time as a ComException, not at compile time.
 */
public class _TaskRequestItemImpl extends IDispatchImpl implements _TaskRequestItem {
	/**
	 * Holds the same GUID text that _iid parses, so the two must be changed together or getIID
	 * would report a different interface than this constant names.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063036-0000-0000-C000-000000000046}";

	/**
	 * Parsed once when the class loads and shared by every instance; getIID returns this object.
	 */
	private static final IID _iid = IID.create("{00063036-0000-0000-C000-000000000046}");

	/**
	 * Builds a wrapper with no interface pointer passed in; all other constructors hand one to the
	 * base class.
	 */
	public _TaskRequestItemImpl() {
	}

	/**
	 * Takes an IUnknownImpl rather than an IUnknown, which makes this the more specific overload
	 * when the argument is already an implementation object.
	 */
	protected _TaskRequestItemImpl(IUnknownImpl ptr) throws ComException {
		super(ptr);
	}

	/**
	 * Wraps an interface pointer obtained elsewhere; the base constructor declares ComException,
	 * so wrapping can fail.
	 */
	public _TaskRequestItemImpl(IUnknown pointerToWrap) throws ComException {
		super(pointerToWrap);
	}

	/**
	 * Asks COM to create a new object of the given class in the given execution context, rather
	 * than wrapping an existing pointer.
	 */
	public _TaskRequestItemImpl(CLSID progId, ClsCtx dwClsContext) throws ComException {
		super(progId, dwClsContext);
	}

	/**
	 * Same as the creating constructor, but also passes an outer unknown so the new object can be
	 * aggregated into it.
	 */
	public _TaskRequestItemImpl(CLSID progId, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) throws ComException {
		super(progId, pUnkOuter, dwClsContext);
	}

	/**
	 * The save mode decides what happens to unsaved changes when the item's window closes; the
	 * enum value is passed straight through as the single argument.
	 */
	public void close(OlInspectorClose saveMode) throws ComException {
		Parameter[] params = new Parameter[] { saveMode };
		Automation.invokeDispatch(this, "Close", params, void.class);
		return;
	}

	/**
	 * Returns the copy only as a plain IDispatch wrapper, so a caller needing typed access must
	 * wrap it again as the interface it expects.
	 */
	public IDispatch copy() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (IDispatch)Automation.invokeDispatch(this, "Copy", params, IDispatchImpl.class);
	}

	public void delete() throws ComException {
		Parameter[] params = new Parameter[] {};
		Automation.invokeDispatch(this, "Delete", params, void.class);
		return;
	}

	/**
	 * Passes the caller's Variant unchanged as the modal flag.
	 */
	public void display(Variant modal) throws ComException {
		Parameter[] params = new Parameter[] { modal };
		Automation.invokeDispatch(this, "Display", params, void.class);
		return;
	}

	public void display() throws ComException {
		// Fills the optional modal slot with an unspecified Variant, so the call still sends one
		// argument and the COM side falls back to its own default.
		Parameter[] params = new Parameter[] { Variant.createUnspecifiedParameter() };
		Automation.invokeDispatch(this, "Display", params, void.class);
		return;
	}

	public IDispatch move(MAPIFolder destFldr) throws ComException {
		// A null folder becomes PTR_NULL, because the array needs a Parameter object in every
		// slot; the item that Move returns comes back as a plain IDispatch wrapper.
		Parameter[] params = new Parameter[] { destFldr == null ? PTR_NULL : (Parameter)destFldr };
		return (IDispatch)Automation.invokeDispatch(this, "Move", params, IDispatchImpl.class);
	}

	public void printOut() throws ComException {
		Parameter[] params = new Parameter[] {};
		Automation.invokeDispatch(this, "PrintOut", params, void.class);
		return;
	}

	public void save() throws ComException {
		Parameter[] params = new Parameter[] {};
		Automation.invokeDispatch(this, "Save", params, void.class);
		return;
	}

	/**
	 * A null path is sent as PTR_NULL, while the type Variant is passed as given.
	 */
	public void saveAs(BStr path, Variant type) throws ComException {
		Parameter[] params = new Parameter[] { path == null ? PTR_NULL : path, type };
		Automation.invokeDispatch(this, "SaveAs", params, void.class);
		return;
	}

	public void saveAs(BStr path) throws ComException {
		// Keeps the two-argument shape of SaveAs by sending an unspecified Variant for the format,
		// so only the path is supplied.
		Parameter[] params = new Parameter[] { path == null ? PTR_NULL : path, Variant.createUnspecifiedParameter() };
		Automation.invokeDispatch(this, "SaveAs", params, void.class);
		return;
	}

	/**
	 * The VariantBool is the only argument; the returned dispatch object is built as a
	 * _TaskItemImpl so the caller gets typed task access.
	 */
	public _TaskItem getAssociatedTask(VariantBool addToTaskList) throws ComException {
		Parameter[] params = new Parameter[] { addToTaskList };
		return (_TaskItem)Automation.invokeDispatch(this, "GetAssociatedTask", params, _TaskItemImpl.class);
	}

	public void showCategoriesDialog() throws ComException {
		Parameter[] params = new Parameter[] {};
		Automation.invokeDispatch(this, "ShowCategoriesDialog", params, void.class);
		return;
	}

	/**
	 * Invoked as a method, not read as a property, and the result is wrapped as a
	 * _ConversationImpl.
	 */
	public _Conversation getConversation() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (_Conversation)Automation.invokeDispatch(this, "GetConversation", params, _ConversationImpl.class);
	}

	/**
	 * Reads a property with no index arguments, hence the empty array, and wraps the result as the
	 * concrete application implementation.
	 */
	public _Application getApplication() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (_Application)Automation.getDispatchProperty(this, "Application", params, _ApplicationImpl.class);
	}

	/**
	 * Named getClassProperty because Object.getClass is final in Java and cannot be redefined; it
	 * reads the COM property called Class as an OlObjectClass value.
	 */
	public OlObjectClass getClassProperty() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (OlObjectClass)Automation.getDispatchProperty(this, "Class", params, OlObjectClass.class);
	}

	public _NameSpace getSession() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (_NameSpace)Automation.getDispatchProperty(this, "Session", params, _NameSpaceImpl.class);
	}

	/**
	 * The parent's concrete type is not fixed here, so it is returned as a bare IDispatch wrapper.
	 */
	public IDispatch getParent() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (IDispatch)Automation.getDispatchProperty(this, "Parent", params, IDispatchImpl.class);
	}

	public Actions getActions() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (Actions)Automation.getDispatchProperty(this, "Actions", params, ActionsImpl.class);
	}

	public Attachments getAttachments() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (Attachments)Automation.getDispatchProperty(this, "Attachments", params, AttachmentsImpl.class);
	}

	/**
	 * String properties come back as BStr objects; turning one into a Java String is left to the
	 * caller.
	 */
	public BStr getBillingInformation() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "BillingInformation", params, BStr.class);
	}

	public void setBillingInformation(BStr value) throws ComException {
		// A null value is replaced by PTR_NULL before the set, the same rule every BStr setter
		// below follows.
		Parameter[] params = new Parameter[] { value == null ? PTR_NULL : value };
		Automation.setDispatchProperty(this, "BillingInformation", params);
		return;
	}

	public BStr getBody() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "Body", params, BStr.class);
	}

	public void setBody(BStr value) throws ComException {
		Parameter[] params = new Parameter[] { value == null ? PTR_NULL : value };
		Automation.setDispatchProperty(this, "Body", params);
		return;
	}

	public BStr getCategories() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "Categories", params, BStr.class);
	}

	public void setCategories(BStr value) throws ComException {
		Parameter[] params = new Parameter[] { value == null ? PTR_NULL : value };
		Automation.setDispatchProperty(this, "Categories", params);
		return;
	}

	public BStr getCompanies() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "Companies", params, BStr.class);
	}

	public void setCompanies(BStr value) throws ComException {
		Parameter[] params = new Parameter[] { value == null ? PTR_NULL : value };
		Automation.setDispatchProperty(this, "Companies", params);
		return;
	}

	/**
	 * Read-only here: no setter exists for this property, as for the topic, times, entry ID, size
	 * and version values.
	 */
	public BStr getConversationIndex() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "ConversationIndex", params, BStr.class);
	}

	public BStr getConversationTopic() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "ConversationTopic", params, BStr.class);
	}

	public Date getCreationTime() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (Date)Automation.getDispatchProperty(this, "CreationTime", params, Date.class);
	}

	public BStr getEntryID() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "EntryID", params, BStr.class);
	}

	public FormDescription getFormDescription() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (FormDescription)Automation.getDispatchProperty(this, "FormDescription", params, FormDescriptionImpl.class);
	}

	/**
	 * The COM property is itself named GetInspector, so the Java getter name repeats the prefix.
	 */
	public _Inspector getGetInspector() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (_Inspector)Automation.getDispatchProperty(this, "GetInspector", params, _InspectorImpl.class);
	}

	public OlImportance getImportance() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (OlImportance)Automation.getDispatchProperty(this, "Importance", params, OlImportance.class);
	}

	public void setImportance(OlImportance value) throws ComException {
		// Enum and VariantBool setters pass the value as is, with no null substitution.
		Parameter[] params = new Parameter[] { value };
		Automation.setDispatchProperty(this, "Importance", params);
		return;
	}

	public Date getLastModificationTime() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (Date)Automation.getDispatchProperty(this, "LastModificationTime", params, Date.class);
	}

	/**
	 * Returns a raw IUnknown wrapper rather than a dispatch wrapper, so none of the named-member
	 * calls in this class work on the result.
	 */
	public IUnknown getMAPIOBJECT() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (IUnknown)Automation.getDispatchProperty(this, "MAPIOBJECT", params, IUnknownImpl.class);
	}

	public BStr getMessageClass() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "MessageClass", params, BStr.class);
	}

	public void setMessageClass(BStr value) throws ComException {
		Parameter[] params = new Parameter[] { value == null ? PTR_NULL : value };
		Automation.setDispatchProperty(this, "MessageClass", params);
		return;
	}

	public BStr getMileage() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "Mileage", params, BStr.class);
	}

	public void setMileage(BStr value) throws ComException {
		Parameter[] params = new Parameter[] { value == null ? PTR_NULL : value };
		Automation.setDispatchProperty(this, "Mileage", params);
		return;
	}

	public VariantBool getNoAging() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (VariantBool)Automation.getDispatchProperty(this, "NoAging", params, VariantBool.class);
	}

	public void setNoAging(VariantBool value) throws ComException {
		Parameter[] params = new Parameter[] { value };
		Automation.setDispatchProperty(this, "NoAging", params);
		return;
	}

	/**
	 * Numeric properties arrive as Int32 wrappers; reading the int value is up to the caller.
	 */
	public Int32 getOutlookInternalVersion() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (Int32)Automation.getDispatchProperty(this, "OutlookInternalVersion", params, Int32.class);
	}

	public BStr getOutlookVersion() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "OutlookVersion", params, BStr.class);
	}

	/**
	 * Only a getter is provided for Saved; the flag can be changed only through the save and close
	 * operations.
	 */
	public VariantBool getSaved() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (VariantBool)Automation.getDispatchProperty(this, "Saved", params, VariantBool.class);
	}

	public OlSensitivity getSensitivity() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (OlSensitivity)Automation.getDispatchProperty(this, "Sensitivity", params, OlSensitivity.class);
	}

	public void setSensitivity(OlSensitivity value) throws ComException {
		Parameter[] params = new Parameter[] { value };
		Automation.setDispatchProperty(this, "Sensitivity", params);
		return;
	}

	public Int32 getSize() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (Int32)Automation.getDispatchProperty(this, "Size", params, Int32.class);
	}

	public BStr getSubject() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "Subject", params, BStr.class);
	}

	public void setSubject(BStr value) throws ComException {
		Parameter[] params = new Parameter[] { value == null ? PTR_NULL : value };
		Automation.setDispatchProperty(this, "Subject", params);
		return;
	}

	public VariantBool getUnRead() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (VariantBool)Automation.getDispatchProperty(this, "UnRead", params, VariantBool.class);
	}

	public void setUnRead(VariantBool value) throws ComException {
		Parameter[] params = new Parameter[] { value };
		Automation.setDispatchProperty(this, "UnRead", params);
		return;
	}

	public UserProperties getUserProperties() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (UserProperties)Automation.getDispatchProperty(this, "UserProperties", params, UserPropertiesImpl.class);
	}

	public Links getLinks() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (Links)Automation.getDispatchProperty(this, "Links", params, LinksImpl.class);
	}

	/**
	 * Download state is read-only here, whereas MarkForDownload below has both a getter and a
	 * setter using OlRemoteStatus.
	 */
	public OlDownloadState getDownloadState() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (OlDownloadState)Automation.getDispatchProperty(this, "DownloadState", params, OlDownloadState.class);
	}

	public ItemProperties getItemProperties() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (ItemProperties)Automation.getDispatchProperty(this, "ItemProperties", params, ItemPropertiesImpl.class);
	}

	public OlRemoteStatus getMarkForDownload() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (OlRemoteStatus)Automation.getDispatchProperty(this, "MarkForDownload", params, OlRemoteStatus.class);
	}

	public void setMarkForDownload(OlRemoteStatus value) throws ComException {
		Parameter[] params = new Parameter[] { value };
		Automation.setDispatchProperty(this, "MarkForDownload", params);
		return;
	}

	/**
	 * IsConflict, AutoResolvedWinner and Conflicts are three separate property reads, so each
	 * costs its own dispatch call.
	 */
	public VariantBool getIsConflict() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (VariantBool)Automation.getDispatchProperty(this, "IsConflict", params, VariantBool.class);
	}

	public VariantBool getAutoResolvedWinner() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (VariantBool)Automation.getDispatchProperty(this, "AutoResolvedWinner", params, VariantBool.class);
	}

	public Conflicts getConflicts() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (Conflicts)Automation.getDispatchProperty(this, "Conflicts", params, ConflictsImpl.class);
	}

	/**
	 * Returns the property accessor wrapped as _PropertyAccessorImpl, reached through the same
	 * property read as the other sub-objects.
	 */
	public _PropertyAccessor getPropertyAccessor() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (_PropertyAccessor)Automation.getDispatchProperty(this, "PropertyAccessor", params, _PropertyAccessorImpl.class);
	}

	public BStr getConversationID() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (BStr)Automation.getDispatchProperty(this, "ConversationID", params, BStr.class);
	}

	/**
	 * Unlike Body, the rich-text body is typed as a Variant, so the caller must pull out the
	 * contained value itself.
	 */
	public Variant getRTFBody() throws ComException {
		Parameter[] params = new Parameter[] {};
		return (Variant)Automation.getDispatchProperty(this, "RTFBody", params, Variant.class);
	}

	/**
	 * The Variant is passed without a null check, so a caller must supply a Variant object.
	 */
	public void setRTFBody(Variant value) throws ComException {
		Parameter[] params = new Parameter[] { value };
		Automation.setDispatchProperty(this, "RTFBody", params);
		return;
	}

	/**
	 * Returns the shared identifier parsed from the same GUID text as INTERFACE_IDENTIFIER.
	 */
	public IID getIID() {
		return _iid;
	}

	@Override
	public Object clone() {
		// Builds a new wrapper from this one through a wrapping constructor; this object is itself
		// an IDispatchImpl, so the overload taking an implementation type is chosen when it
		// applies.
		return new _TaskRequestItemImpl(this);
	}
}
