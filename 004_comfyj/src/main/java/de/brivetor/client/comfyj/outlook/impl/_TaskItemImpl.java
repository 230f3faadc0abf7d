/*
 * Wraps a COM task item behind the _TaskItem interface and turns each Java call into a late-bound
 * automation request on the wrapped object. Actions go through Automation.invokeDispatch, which is
 * given the member name and an argument array. Property reads go through
 * Automation.getDispatchProperty and writes through Automation.setDispatchProperty, and every read
 * names the Java class to build for its result. Reference-typed arguments that are null are
 * replaced by the inherited PTR_NULL before the call. The class declares no instance fields, only
 * a static interface ID, so nothing is cached between calls and each read asks the COM object
 * again.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;

/**
 * Every operation here declares ComException and none catches it, so any failure reported by the
 * COM object reaches the caller unchanged. Where a result class is given as an Impl type, such as
 * _ApplicationImpl or RecurrencePatternImpl, the value comes back as that wrapper and is then cast
 * to the matching interface, so callers get interface-typed objects without wrapping them
 * themselves.
 */
public class _TaskItemImpl extends IDispatchImpl implements de.brivetor.client.comfyj.outlook._TaskItem {
	/**
	 * Interface ID in registry string form, public so other code can refer to it; it is parsed
	 * once into _iid below, so it has to stay in the format IID.create accepts or class loading
	 * fails.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063035-0000-0000-C000-000000000046}";
	/**
	 * Built once when the class loads and shared by all instances; getIID returns this same object
	 * each time instead of parsing INTERFACE_IDENTIFIER again.
	 */
	private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Goes through the superclass's no-argument constructor, supplying neither an existing COM
	 * object nor a class ID.
	 */
	public _TaskItemImpl() {
	}

	/**
	 * Wraps an existing IUnknownImpl by handing it to the superclass; any ComException raised
	 * there propagates to the caller.
	 */
	protected _TaskItemImpl(IUnknownImpl value) throws ComException {
		super(value);
	}

	/**
	 * Public form that accepts any IUnknown, so code holding a plain interface reference can reach
	 * it through this class's task item methods; a member the object lacks shows up only as a
	 * ComException when that member is called.
	 */
	public _TaskItemImpl(IUnknown value) throws ComException {
		super(value);
	}

	/**
	 * Creates a new COM object from a class ID in the given ClsCtx context, instead of wrapping
	 * one that already exists.
	 */
	public _TaskItemImpl(com.jniwrapper.win32.com.types.CLSID clsId, com.jniwrapper.win32.com.types.ClsCtx classContext) throws ComException {
		super(clsId, classContext);
	}

	/**
	 * Same as the class-ID constructor, but it also passes an outer IUnknown to the superclass,
	 * which is the COM aggregation form where outerUnk controls the new object's identity.
	 */
	public _TaskItemImpl(com.jniwrapper.win32.com.types.CLSID clsId, IUnknownImpl outerUnk, com.jniwrapper.win32.com.types.ClsCtx classContext) throws ComException {
		super(clsId, outerUnk, classContext);
	}

	@Override
	public void close(de.brivetor.client.comfyj.outlook.OlInspectorClose saveMode) throws ComException {
		// saveMode is passed as given, with no null check, unlike the string and object arguments
		// elsewhere; void.class tells the dispatcher no result is expected.
		Automation.invokeDispatch(this, "Close", new Parameter[]{saveMode}, void.class);
		return;
	}

	@Override
	public com.jniwrapper.win32.automation.IDispatch copy() throws ComException {
		// The copy comes back as a plain IDispatchImpl, not a _TaskItemImpl, so it is typed only
		// as IDispatch and a caller who wants the task item methods must wrap it, for example with
		// one of the constructors above.
		return ((com.jniwrapper.win32.automation.IDispatch) Automation.invokeDispatch(this, "Copy", new Parameter[]{}, IDispatchImpl.class));
	}

	@Override
	public void delete() throws ComException {
		// Takes no arguments and expects no result. Nothing in this class marks the wrapper as
		// deleted afterwards, so later calls still go out to the COM object and whatever it
		// answers, including a ComException, reaches the caller.
		Automation.invokeDispatch(this, "Delete", new Parameter[]{}, void.class);
		return;
	}

	@Override
	public void display(com.jniwrapper.win32.automation.types.Variant modal) throws ComException {
		// modal is a Variant so the caller can pass either a value or an omitted marker; it goes
		// into the argument array as given.
		Automation.invokeDispatch(this, "Display", new Parameter[]{modal}, void.class);
		return;
	}

	@Override
	public void display() throws ComException {
		// Overload without the modal flag. It still sends one argument, an unspecified-parameter
		// Variant, which marks the optional argument as omitted so the COM side uses its own
		// default rather than receiving an empty argument list.
		Automation.invokeDispatch(this, "Display", new Parameter[]{com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()}, void.class);
		return;
	}

	@Override
	public com.jniwrapper.win32.automation.IDispatch move(de.brivetor.client.comfyj.outlook.MAPIFolder destFldr) throws ComException {
		// A null folder becomes PTR_NULL; a non-null one is cast to Parameter, so any MAPIFolder
		// passed here must also be a Parameter or the cast throws ClassCastException before any
		// COM call happens. The moved item comes back typed only as IDispatch.
		return ((com.jniwrapper.win32.automation.IDispatch) Automation.invokeDispatch(this, "Move", new Parameter[]{(destFldr == null ? PTR_NULL : (Parameter) destFldr)}, IDispatchImpl.class));
	}

	@Override
	public void printOut() throws ComException {
		// Empty argument array and no result. No printing options can be passed from here.
		Automation.invokeDispatch(this, "PrintOut", new Parameter[]{}, void.class);
		return;
	}

	@Override
	public void save() throws ComException {
		// Argumentless void call like Delete and PrintOut; a failure in the save arrives as
		// ComException, since nothing here catches it.
		Automation.invokeDispatch(this, "Save", new Parameter[]{}, void.class);
		return;
	}

	@Override
	public void saveAs(com.jniwrapper.win32.automation.types.BStr path, com.jniwrapper.win32.automation.types.Variant type) throws ComException {
		// A null path becomes PTR_NULL so a null string pointer is sent; type is a Variant and
		// goes into the array untouched, even when it is a Java null.
		Automation.invokeDispatch(this, "SaveAs", new Parameter[]{(path == null ? PTR_NULL : path), type}, void.class);
		return;
	}

	@Override
	public void saveAs(com.jniwrapper.win32.automation.types.BStr path) throws ComException {
		// Same call with the format argument omitted through an unspecified-parameter Variant, so
		// two arguments are always sent, the same approach as the one-argument display().
		Automation.invokeDispatch(this, "SaveAs", new Parameter[]{(path == null ? PTR_NULL : path), com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()}, void.class);
		return;
	}

	@Override
	public de.brivetor.client.comfyj.outlook._TaskItem assign() throws ComException {
		// The returned item is built as a _TaskItemImpl, so the caller gets the full task item
		// interface directly, unlike copy() and move(), which return plain IDispatch.
		return ((de.brivetor.client.comfyj.outlook._TaskItem) Automation.invokeDispatch(this, "Assign", new Parameter[]{}, _TaskItemImpl.class));
	}

	@Override
	public void cancelResponseState() throws ComException {
		// No arguments and no result; the new response state can be read back with
		// getResponseState, which asks the COM object again because nothing is cached here.
		Automation.invokeDispatch(this, "CancelResponseState", new Parameter[]{}, void.class);
		return;
	}

	@Override
	public void clearRecurrencePattern() throws ComException {
		// After this call getIsRecurring and getRecurrencePattern query the COM object afresh,
		// since this wrapper keeps no recurrence data of its own.
		Automation.invokeDispatch(this, "ClearRecurrencePattern", new Parameter[]{}, void.class);
		return;
	}

	@Override
	public de.brivetor.client.comfyj.outlook.RecurrencePattern getRecurrencePattern() throws ComException {
		// Invoked as a method, not read as a property, even though the name starts with Get; the
		// result is wrapped as RecurrencePatternImpl.
		return ((de.brivetor.client.comfyj.outlook.RecurrencePattern) Automation.invokeDispatch(this, "GetRecurrencePattern", new Parameter[]{}, RecurrencePatternImpl.class));
	}

	@Override
	public void markComplete() throws ComException {
		// No arguments and no result; getComplete, getPercentComplete and getDateCompleted read
		// whatever state the COM object holds afterwards.
		Automation.invokeDispatch(this, "MarkComplete", new Parameter[]{}, void.class);
		return;
	}

	@Override
	public de.brivetor.client.comfyj.outlook._TaskItem respond(de.brivetor.client.comfyj.outlook.OlTaskResponse response, com.jniwrapper.win32.automation.types.Variant completedDate, com.jniwrapper.win32.automation.types.Variant updateCount) throws ComException {
		// All three arguments are passed without checks: response is an enum wrapper, and
		// completedDate and updateCount are Variants. No overload fills in omitted Variants here,
		// so a caller leaving one out must pass Variant.createUnspecifiedParameter() itself. The
		// reply is wrapped as _TaskItemImpl.
		return ((de.brivetor.client.comfyj.outlook._TaskItem) Automation.invokeDispatch(this, "Respond", new Parameter[]{response, completedDate, updateCount}, _TaskItemImpl.class));
	}

	@Override
	public void send() throws ComException {
		// No arguments and no result; any failure to send is reported only through ComException.
		Automation.invokeDispatch(this, "Send", new Parameter[]{}, void.class);
		return;
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool skipRecurrence() throws ComException {
		// Returns the COM boolean wrapper, not a Java boolean, so the caller has to unpack the
		// outcome of the skip from the VariantBool.
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.invokeDispatch(this, "SkipRecurrence", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public com.jniwrapper.win32.automation.IDispatch statusReport() throws ComException {
		// The report object comes back typed only as IDispatch, like copy() and move().
		return ((com.jniwrapper.win32.automation.IDispatch) Automation.invokeDispatch(this, "StatusReport", new Parameter[]{}, IDispatchImpl.class));
	}

	@Override
	public void showCategoriesDialog() throws ComException {
		// No arguments and no result; the dialog is shown by the COM object, and nothing here
		// reads the chosen categories, which getCategories fetches separately.
		Automation.invokeDispatch(this, "ShowCategoriesDialog", new Parameter[]{}, void.class);
		return;
	}

	@Override
	public de.brivetor.client.comfyj.outlook._Conversation getConversation() throws ComException {
		// Also invoked as a method through invokeDispatch rather than read as a property; the
		// result is wrapped as _ConversationImpl.
		return ((de.brivetor.client.comfyj.outlook._Conversation) Automation.invokeDispatch(this, "GetConversation", new Parameter[]{}, _ConversationImpl.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook._Application getApplication() throws ComException {
		// Property access starts here. Each getter calls getDispatchProperty with an empty
		// argument array and the class to construct, and each setter calls setDispatchProperty
		// with a one-element array holding the new value.
		return ((de.brivetor.client.comfyj.outlook._Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty() throws ComException {
		// Named getClassProperty rather than getClass because Object.getClass() is final and takes
		// no arguments, so Java would not allow this method under that name; the COM property it
		// reads is still called Class.
		return ((de.brivetor.client.comfyj.outlook.OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{}, de.brivetor.client.comfyj.outlook.OlObjectClass.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook._NameSpace getSession() throws ComException {
		// Read-only here: the class has no matching setter. The result is wrapped as
		// _NameSpaceImpl.
		return ((de.brivetor.client.comfyj.outlook._NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{}, _NameSpaceImpl.class));
	}

	@Override
	public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException {
		// Typed only as IDispatch, so a caller who needs a specific parent interface has to wrap
		// the result itself.
		return ((com.jniwrapper.win32.automation.IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook.Actions getActions() throws ComException {
		// Collection property returned as an ActionsImpl wrapper; there is no setter, so the
		// collection is changed through the returned object, not through this class.
		return ((de.brivetor.client.comfyj.outlook.Actions) Automation.getDispatchProperty(this, "Actions", new Parameter[]{}, ActionsImpl.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook.Attachments getAttachments() throws ComException {
		// Same pattern as getActions, wrapped as AttachmentsImpl.
		return ((de.brivetor.client.comfyj.outlook.Attachments) Automation.getDispatchProperty(this, "Attachments", new Parameter[]{}, AttachmentsImpl.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getBillingInformation() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "BillingInformation", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setBillingInformation(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		// A null value is swapped for PTR_NULL before the call. Every BStr setter in this class
		// and setSendUsingAccount do the same, while the enum, VariantBool, Int32, Date and
		// Variant setters place their value in the array unchanged.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "BillingInformation", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getBody() throws ComException {
		// Plain-text body as a BStr; getRTFBody further down reads the formatted body as a Variant
		// instead.
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "Body", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setBody(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Body", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getCategories() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "Categories", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setCategories(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Categories", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getCompanies() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "Companies", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setCompanies(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Companies", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getConversationIndex() throws ComException {
		// Read-only here, as is getConversationTopic below; neither has a setter in this class.
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "ConversationIndex", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getConversationTopic() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "ConversationTopic", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public com.jniwrapper.win32.com.types.Date getCreationTime() throws ComException {
		// Returned as the COM Date wrapper; there is no setter, so the value can only be read.
		return ((com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "CreationTime", new Parameter[]{}, com.jniwrapper.win32.com.types.Date.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getEntryID() throws ComException {
		// Read-only identifier string; there is no setter for it.
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "EntryID", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook.FormDescription getFormDescription() throws ComException {
		// Wrapped as FormDescriptionImpl and read-only here.
		return ((de.brivetor.client.comfyj.outlook.FormDescription) Automation.getDispatchProperty(this, "FormDescription", new Parameter[]{}, FormDescriptionImpl.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook._Inspector getGetInspector() throws ComException {
		// The COM property really is named GetInspector, which is why the Java getter has a
		// doubled Get; it is read as a property, unlike GetConversation and GetRecurrencePattern,
		// which are invoked as methods.
		return ((de.brivetor.client.comfyj.outlook._Inspector) Automation.getDispatchProperty(this, "GetInspector", new Parameter[]{}, _InspectorImpl.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook.OlImportance getImportance() throws ComException {
		// Read as the OlImportance enum wrapper; setImportance below passes that wrapper straight
		// through, with no PTR_NULL substitution.
		return ((de.brivetor.client.comfyj.outlook.OlImportance) Automation.getDispatchProperty(this, "Importance", new Parameter[]{}, de.brivetor.client.comfyj.outlook.OlImportance.class));
	}

	@Override
	public void setImportance(de.brivetor.client.comfyj.outlook.OlImportance value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Importance", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.com.types.Date getLastModificationTime() throws ComException {
		return ((com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "LastModificationTime", new Parameter[]{}, com.jniwrapper.win32.com.types.Date.class));
	}

	@Override
	public com.jniwrapper.win32.com.IUnknown getMAPIOBJECT() throws ComException {
		// Returned as IUnknownImpl, the most general wrapper, because no more specific result
		// class is named for this property.
		return ((com.jniwrapper.win32.com.IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[]{}, IUnknownImpl.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getMessageClass() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "MessageClass", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setMessageClass(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "MessageClass", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getMileage() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "Mileage", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setMileage(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Mileage", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getNoAging() throws ComException {
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "NoAging", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public void setNoAging(com.jniwrapper.win32.automation.types.VariantBool value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "NoAging", new Parameter[]{value});
	}

	@Override
	public Int32 getOutlookInternalVersion() throws ComException {
		// Read-only Int32; getOutlookVersion below reads a BStr from a separate property.
		return ((Int32) Automation.getDispatchProperty(this, "OutlookInternalVersion", new Parameter[]{}, Int32.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getOutlookVersion() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "OutlookVersion", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getSaved() throws ComException {
		// Read-only here; no method in this class sets the saved flag directly.
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "Saved", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook.OlSensitivity getSensitivity() throws ComException {
		return ((de.brivetor.client.comfyj.outlook.OlSensitivity) Automation.getDispatchProperty(this, "Sensitivity", new Parameter[]{}, de.brivetor.client.comfyj.outlook.OlSensitivity.class));
	}

	@Override
	public void setSensitivity(de.brivetor.client.comfyj.outlook.OlSensitivity value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Sensitivity", new Parameter[]{value});
	}

	@Override
	public Int32 getSize() throws ComException {
		// Read-only Int32 with no setter.
		return ((Int32) Automation.getDispatchProperty(this, "Size", new Parameter[]{}, Int32.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getSubject() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "Subject", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setSubject(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Subject", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getUnRead() throws ComException {
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "UnRead", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public void setUnRead(com.jniwrapper.win32.automation.types.VariantBool value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "UnRead", new Parameter[]{value});
	}

	@Override
	public de.brivetor.client.comfyj.outlook.UserProperties getUserProperties() throws ComException {
		// Wrapped as UserPropertiesImpl; changes go through the returned collection, since there
		// is no setter here.
		return ((de.brivetor.client.comfyj.outlook.UserProperties) Automation.getDispatchProperty(this, "UserProperties", new Parameter[]{}, UserPropertiesImpl.class));
	}

	@Override
	public Int32 getActualWork() throws ComException {
		return ((Int32) Automation.getDispatchProperty(this, "ActualWork", new Parameter[]{}, Int32.class));
	}

	@Override
	public void setActualWork(Int32 value) throws ComException {
		// Int32 setters such as this one pass the wrapper as given, so a Java null is not turned
		// into PTR_NULL the way it is for string values.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "ActualWork", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getCardData() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "CardData", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setCardData(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "CardData", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getComplete() throws ComException {
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "Complete", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public void setComplete(com.jniwrapper.win32.automation.types.VariantBool value) throws ComException {
		// Sends the VariantBool as given; markComplete above is a separate method call with no
		// arguments.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Complete", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getContacts() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "Contacts", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setContacts(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Contacts", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getContactNames() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "ContactNames", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setContactNames(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "ContactNames", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.com.types.Date getDateCompleted() throws ComException {
		return ((com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "DateCompleted", new Parameter[]{}, com.jniwrapper.win32.com.types.Date.class));
	}

	@Override
	public void setDateCompleted(com.jniwrapper.win32.com.types.Date value) throws ComException {
		// Date setters pass the COM Date wrapper unchanged; the same holds for setDueDate,
		// setReminderTime, setStartDate and setToDoTaskOrdinal.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "DateCompleted", new Parameter[]{value});
	}

	@Override
	public de.brivetor.client.comfyj.outlook.OlTaskDelegationState getDelegationState() throws ComException {
		// Read-only enum; there is no setter for the delegation state in this class.
		return ((de.brivetor.client.comfyj.outlook.OlTaskDelegationState) Automation.getDispatchProperty(this, "DelegationState", new Parameter[]{}, de.brivetor.client.comfyj.outlook.OlTaskDelegationState.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getDelegator() throws ComException {
		// Read-only string with no setter.
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "Delegator", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public com.jniwrapper.win32.com.types.Date getDueDate() throws ComException {
		return ((com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "DueDate", new Parameter[]{}, com.jniwrapper.win32.com.types.Date.class));
	}

	@Override
	public void setDueDate(com.jniwrapper.win32.com.types.Date value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "DueDate", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getIsRecurring() throws ComException {
		// Read-only flag; clearRecurrencePattern and getRecurrencePattern are the methods that act
		// on recurrence.
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "IsRecurring", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public Int32 getOrdinal() throws ComException {
		return ((Int32) Automation.getDispatchProperty(this, "Ordinal", new Parameter[]{}, Int32.class));
	}

	@Override
	public void setOrdinal(Int32 value) throws ComException {
		// Sends the Int32 as given, with no check on its value.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Ordinal", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getOwner() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "Owner", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setOwner(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Owner", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public de.brivetor.client.comfyj.outlook.OlTaskOwnership getOwnership() throws ComException {
		// Read-only enum, unlike the owner name, which has a setter just above.
		return ((de.brivetor.client.comfyj.outlook.OlTaskOwnership) Automation.getDispatchProperty(this, "Ownership", new Parameter[]{}, de.brivetor.client.comfyj.outlook.OlTaskOwnership.class));
	}

	@Override
	public Int32 getPercentComplete() throws ComException {
		return ((Int32) Automation.getDispatchProperty(this, "PercentComplete", new Parameter[]{}, Int32.class));
	}

	@Override
	public void setPercentComplete(Int32 value) throws ComException {
		// No range check is made here: the Int32 is sent as given, and if the COM object rejects
		// it the failure arrives as ComException.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "PercentComplete", new Parameter[]{value});
	}

	@Override
	public de.brivetor.client.comfyj.outlook.Recipients getRecipients() throws ComException {
		// Wrapped as RecipientsImpl and read-only; recipients are changed through the returned
		// collection.
		return ((de.brivetor.client.comfyj.outlook.Recipients) Automation.getDispatchProperty(this, "Recipients", new Parameter[]{}, RecipientsImpl.class));
	}

	@Override
	public com.jniwrapper.win32.com.types.Date getReminderTime() throws ComException {
		return ((com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "ReminderTime", new Parameter[]{}, com.jniwrapper.win32.com.types.Date.class));
	}

	@Override
	public void setReminderTime(com.jniwrapper.win32.com.types.Date value) throws ComException {
		// The reminder time is sent as a Date; the neighbouring reminder flags are separate
		// properties, each set with its own call.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "ReminderTime", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getReminderOverrideDefault() throws ComException {
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "ReminderOverrideDefault", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public void setReminderOverrideDefault(com.jniwrapper.win32.automation.types.VariantBool value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "ReminderOverrideDefault", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getReminderPlaySound() throws ComException {
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "ReminderPlaySound", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public void setReminderPlaySound(com.jniwrapper.win32.automation.types.VariantBool value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "ReminderPlaySound", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getReminderSet() throws ComException {
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "ReminderSet", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public void setReminderSet(com.jniwrapper.win32.automation.types.VariantBool value) throws ComException {
		// Sends the VariantBool as given; each reminder property is read and written separately,
		// so a reader never sees them as one snapshot.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "ReminderSet", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getReminderSoundFile() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "ReminderSoundFile", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setReminderSoundFile(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		// A null sound file becomes PTR_NULL, following the string-setter pattern.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "ReminderSoundFile", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public de.brivetor.client.comfyj.outlook.OlTaskResponse getResponseState() throws ComException {
		// Read-only here; the respond() action is the method in this class that takes an
		// OlTaskResponse.
		return ((de.brivetor.client.comfyj.outlook.OlTaskResponse) Automation.getDispatchProperty(this, "ResponseState", new Parameter[]{}, de.brivetor.client.comfyj.outlook.OlTaskResponse.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getRole() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "Role", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setRole(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Role", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getSchedulePlusPriority() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "SchedulePlusPriority", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setSchedulePlusPriority(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "SchedulePlusPriority", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.com.types.Date getStartDate() throws ComException {
		return ((com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "StartDate", new Parameter[]{}, com.jniwrapper.win32.com.types.Date.class));
	}

	@Override
	public void setStartDate(com.jniwrapper.win32.com.types.Date value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "StartDate", new Parameter[]{value});
	}

	@Override
	public de.brivetor.client.comfyj.outlook.OlTaskStatus getStatus() throws ComException {
		return ((de.brivetor.client.comfyj.outlook.OlTaskStatus) Automation.getDispatchProperty(this, "Status", new Parameter[]{}, de.brivetor.client.comfyj.outlook.OlTaskStatus.class));
	}

	@Override
	public void setStatus(de.brivetor.client.comfyj.outlook.OlTaskStatus value) throws ComException {
		// Enum setter, so the value goes through without the PTR_NULL substitution used for
		// strings.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Status", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getStatusOnCompletionRecipients() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "StatusOnCompletionRecipients", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setStatusOnCompletionRecipients(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		// String recipient list; a null becomes PTR_NULL, the same as setStatusUpdateRecipients
		// below.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "StatusOnCompletionRecipients", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getStatusUpdateRecipients() throws ComException {
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "StatusUpdateRecipients", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public void setStatusUpdateRecipients(com.jniwrapper.win32.automation.types.BStr value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "StatusUpdateRecipients", new Parameter[]{(value == null ? PTR_NULL : value)});
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getTeamTask() throws ComException {
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "TeamTask", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public void setTeamTask(com.jniwrapper.win32.automation.types.VariantBool value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "TeamTask", new Parameter[]{value});
	}

	@Override
	public Int32 getTotalWork() throws ComException {
		return ((Int32) Automation.getDispatchProperty(this, "TotalWork", new Parameter[]{}, Int32.class));
	}

	@Override
	public void setTotalWork(Int32 value) throws ComException {
		// Int32 sent as given, like setActualWork; no relation between the two values is checked
		// here.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "TotalWork", new Parameter[]{value});
	}

	@Override
	public de.brivetor.client.comfyj.outlook.Links getLinks() throws ComException {
		// Wrapped as LinksImpl and read-only.
		return ((de.brivetor.client.comfyj.outlook.Links) Automation.getDispatchProperty(this, "Links", new Parameter[]{}, LinksImpl.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook.OlDownloadState getDownloadState() throws ComException {
		// Read-only enum, while the related MarkForDownload property below can also be set.
		return ((de.brivetor.client.comfyj.outlook.OlDownloadState) Automation.getDispatchProperty(this, "DownloadState", new Parameter[]{}, de.brivetor.client.comfyj.outlook.OlDownloadState.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook.ItemProperties getItemProperties() throws ComException {
		return ((de.brivetor.client.comfyj.outlook.ItemProperties) Automation.getDispatchProperty(this, "ItemProperties", new Parameter[]{}, ItemPropertiesImpl.class));
	}

	@Override
	public Int32 getInternetCodepage() throws ComException {
		return ((Int32) Automation.getDispatchProperty(this, "InternetCodepage", new Parameter[]{}, Int32.class));
	}

	@Override
	public void setInternetCodepage(Int32 value) throws ComException {
		// Int32 sent unchanged; no check is made on which code page numbers are accepted.
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "InternetCodepage", new Parameter[]{value});
	}

	@Override
	public de.brivetor.client.comfyj.outlook.OlRemoteStatus getMarkForDownload() throws ComException {
		return ((de.brivetor.client.comfyj.outlook.OlRemoteStatus) Automation.getDispatchProperty(this, "MarkForDownload", new Parameter[]{}, de.brivetor.client.comfyj.outlook.OlRemoteStatus.class));
	}

	@Override
	public void setMarkForDownload(de.brivetor.client.comfyj.outlook.OlRemoteStatus value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "MarkForDownload", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getIsConflict() throws ComException {
		// Read-only, as is getAutoResolvedWinner below; getConflicts returns the collection
		// itself.
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "IsConflict", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.VariantBool getAutoResolvedWinner() throws ComException {
		return ((com.jniwrapper.win32.automation.types.VariantBool) Automation.getDispatchProperty(this, "AutoResolvedWinner", new Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook.Conflicts getConflicts() throws ComException {
		return ((de.brivetor.client.comfyj.outlook.Conflicts) Automation.getDispatchProperty(this, "Conflicts", new Parameter[]{}, ConflictsImpl.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook._PropertyAccessor getPropertyAccessor() throws ComException {
		// Wrapped as _PropertyAccessorImpl and read-only.
		return ((de.brivetor.client.comfyj.outlook._PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[]{}, _PropertyAccessorImpl.class));
	}

	@Override
	public de.brivetor.client.comfyj.outlook._Account getSendUsingAccount() throws ComException {
		// Read through dispatch by name like the other getters; the matching setter below does not
		// use that path.
		return ((de.brivetor.client.comfyj.outlook._Account) Automation.getDispatchProperty(this, "SendUsingAccount", new Parameter[]{}, _AccountImpl.class));
	}

	@Override
	public void setSendUsingAccount(de.brivetor.client.comfyj.outlook._Account value) throws ComException {
		// Unlike every other setter, this does not go through setDispatchProperty by name. It
		// calls the interface method picked by the numeric first argument directly, passing
		// PTR_NULL for a null account or else the account cast to Parameter, which throws
		// ClassCastException if the object is not a Parameter.
		invokeStandardVirtualMethod(0x82, (byte) 2, new Parameter[]{(value == null ? PTR_NULL : (Parameter) value)});
	}

	@Override
	public com.jniwrapper.win32.com.types.Date getToDoTaskOrdinal() throws ComException {
		// Read and written as a Date, not as an Int32 like getOrdinal, even though both names end
		// in Ordinal.
		return ((com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "ToDoTaskOrdinal", new Parameter[]{}, com.jniwrapper.win32.com.types.Date.class));
	}

	@Override
	public void setToDoTaskOrdinal(com.jniwrapper.win32.com.types.Date value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "ToDoTaskOrdinal", new Parameter[]{value});
	}

	@Override
	public com.jniwrapper.win32.automation.types.BStr getConversationID() throws ComException {
		// Read-only string with no setter.
		return ((com.jniwrapper.win32.automation.types.BStr) Automation.getDispatchProperty(this, "ConversationID", new Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class));
	}

	@Override
	public com.jniwrapper.win32.automation.types.Variant getRTFBody() throws ComException {
		// Typed as a Variant rather than a BStr, so the caller has to unpack whatever the property
		// holds; the setter below sends the Variant unchanged, even when it is a Java null.
		return ((com.jniwrapper.win32.automation.types.Variant) Automation.getDispatchProperty(this, "RTFBody", new Parameter[]{}, com.jniwrapper.win32.automation.types.Variant.class));
	}

	@Override
	public void setRTFBody(com.jniwrapper.win32.automation.types.Variant value) throws ComException {
		com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "RTFBody", new Parameter[]{value});
	}

	/**
	 * Returns the shared static _iid, the same object for every instance and every call.
	 */
	public com.jniwrapper.win32.com.types.IID getIID() {
		return _iid;
	}

	@Override
	public Object clone() {
		// Builds a new wrapper from this instance through a constructor instead of calling
		// super.clone(), so the result is always a _TaskItemImpl. Any ComException from that
		// constructor propagates even though clone declares none.
		return new _TaskItemImpl(this);
	}
}
