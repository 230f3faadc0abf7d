/*
 * Exposes an appointment item COM object through typed Java methods, each one a single late-bound
 * automation call that names its member as a string. Method-style members go through
 * Automation.invokeDispatch, while properties go through Automation.getDispatchProperty and
 * setDispatchProperty. Arguments are packed into Parameter arrays in the member's fixed order. A
 * null string or object argument is replaced by PTR_NULL, and omitted optional arguments are
 * filled with unspecified Variants. The class named in each call sets which wrapper the result is
 * built as, and the cast then matches the declared return type. The only state of its own is the
 * static interface identifier shared by every instance.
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
import de.brivetor.client.comfyj.outlook.AddressEntry;
import de.brivetor.client.comfyj.outlook.Attachments;
import de.brivetor.client.comfyj.outlook.Conflicts;
import de.brivetor.client.comfyj.outlook.FormDescription;
import de.brivetor.client.comfyj.outlook.ItemProperties;
import de.brivetor.client.comfyj.outlook.Links;
import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlAppointmentCopyOptions;
import de.brivetor.client.comfyj.outlook.OlBusyStatus;
import de.brivetor.client.comfyj.outlook.OlDownloadState;
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlMeetingResponse;
import de.brivetor.client.comfyj.outlook.OlMeetingStatus;
import de.brivetor.client.comfyj.outlook.OlNetMeetingType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRecurrenceState;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlResponseStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.Recipients;
import de.brivetor.client.comfyj.outlook.RecurrencePattern;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Account;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AppointmentItem;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._MailItem;
import de.brivetor.client.comfyj.outlook._MeetingItem;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;
import de.brivetor.client.comfyj.outlook._TimeZone;

/**
 * Java binding of the _AppointmentItem COM interface: each member is one automation call by name.
 */
public class _AppointmentItemImpl extends IDispatchImpl implements _AppointmentItem
{
  /**
   * Text form of the interface identifier. _iid is parsed from it once when the class loads, so
   * changing this string changes what getIID reports for every instance.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063033-0000-0000-C000-000000000046}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public _AppointmentItemImpl()
  {
  }

  /**
   * Each constructor hands its arguments unchanged to IDispatchImpl and does no other setup, and
   * any ComException from the superclass reaches the caller as is. This overload is protected, so
   * only subclasses and code in the same package can wrap an IUnknownImpl directly.
   */
  protected _AppointmentItemImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Wraps an existing COM interface. Every later member call on this wrapper is sent by name to
   * that object through `this`.
   */
  public _AppointmentItemImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Passes a class identifier and context to the superclass instead of an existing pointer.
   * Nothing else is prepared here, so all later calls rely on what the superclass set up.
   */
  public _AppointmentItemImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  /**
   * Like the class-identifier overload, but it also hands over an IUnknownImpl, passed in the
   * middle position that the superclass constructor takes.
   */
  public _AppointmentItemImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  /**
   * Calls Close with the mode as its only argument, and Void.TYPE tells Automation that no result
   * is read back. The mode goes in as given.
   */
  public void close(OlInspectorClose saveMode) throws ComException
  {
    Automation.invokeDispatch(this, "Close", new Parameter[] {saveMode}, Void.TYPE);
  }

  /**
   * The result is built as a plain IDispatchImpl and not as an appointment wrapper, so a caller
   * must wrap it again to reach item-specific members.
   */
  public IDispatch copy() throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "Copy", new Parameter[0], IDispatchImpl.class);
  }

  /**
   * Delete takes no arguments, so an empty Parameter array is sent, and a failure reported by the
   * object comes back as ComException.
   */
  public void delete() throws ComException
  {
    Automation.invokeDispatch(this, "Delete", new Parameter[0], Void.TYPE);
  }

  /**
   * The caller's Variant goes through unchanged, so passing an unspecified Variant here sends the
   * same call as the no-argument overload below.
   */
  public void display(Variant modal) throws ComException
  {
    Automation.invokeDispatch(this, "Display", new Parameter[] {modal}, Void.TYPE);
  }

  /**
   * Always sends exactly one argument, so the object receives the same argument count as with the
   * one-argument overload.
   */
  public void display() throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    Automation.invokeDispatch(this, "Display", new Parameter[] {Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  /**
   * A null folder is replaced by PTR_NULL before the array is built, so the array never holds a
   * Java null. A non-null folder is cast to Parameter, which throws ClassCastException if its
   * implementation is not a Parameter. The moved item comes back as an untyped IDispatchImpl.
   */
  public IDispatch move(MAPIFolder destFldr) throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "Move", new Parameter[] {destFldr == null ? PTR_NULL : (Parameter) destFldr}, IDispatchImpl.class);
  }

  /**
   * PrintOut and Save both take no arguments and read back no result. They act only on the object
   * this wrapper holds.
   */
  public void printOut() throws ComException
  {
    Automation.invokeDispatch(this, "PrintOut", new Parameter[0], Void.TYPE);
  }

  public void save() throws ComException
  {
    Automation.invokeDispatch(this, "Save", new Parameter[0], Void.TYPE);
  }

  /**
   * Sends two arguments in fixed order, path then type. Only the path gets the PTR_NULL
   * substitution, and type goes as given.
   */
  public void saveAs(BStr path, Variant type) throws ComException
  {
    Automation.invokeDispatch(this, "SaveAs", new Parameter[] {path == null ? PTR_NULL : (Parameter) path, type}, Void.TYPE);
  }

  /**
   * Sends the same two-slot argument list as the full overload, so the object sees one call shape
   * either way.
   */
  public void saveAs(BStr path) throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    Automation.invokeDispatch(this, "SaveAs", new Parameter[] {path == null ? PTR_NULL : (Parameter) path, Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  /**
   * ClearRecurrencePattern is a no-argument method call. The recurrence flag and pattern are read
   * separately through getIsRecurring and getRecurrencePattern.
   */
  public void clearRecurrencePattern() throws ComException
  {
    Automation.invokeDispatch(this, "ClearRecurrencePattern", new Parameter[0], Void.TYPE);
  }

  /**
   * The result is built as _MailItemImpl and cast to _MailItem, so the forwarded message arrives
   * as a typed mail wrapper rather than a generic dispatch one.
   */
  public _MailItem forwardAsVcal() throws ComException
  {
    return (_MailItem) Automation.invokeDispatch(this, "ForwardAsVcal", new Parameter[0], _MailItemImpl.class);
  }

  /**
   * GetRecurrencePattern is called as a method, not read as a property, and its result is wrapped
   * as RecurrencePatternImpl.
   */
  public RecurrencePattern getRecurrencePattern() throws ComException
  {
    return (RecurrencePattern) Automation.invokeDispatch(this, "GetRecurrencePattern", new Parameter[0], RecurrencePatternImpl.class);
  }

  /**
   * All three arguments go through as given, in the order response, doNotShowForm,
   * FoundOnSchedule. The reply is wrapped as _MeetingItemImpl.
   */
  public _MeetingItem respond(OlMeetingResponse response, Variant doNotShowForm, Variant FoundOnSchedule) throws ComException
  {
    return (_MeetingItem) Automation.invokeDispatch(this, "Respond", new Parameter[] {response, doNotShowForm, FoundOnSchedule}, _MeetingItemImpl.class);
  }

  /**
   * Reads at most the first two array entries. With {a} the call sends response, a and one
   * unspecified value. With null or an empty array it sends response and two unspecified values.
   * With three or more entries, everything after the second is ignored.
   */
  public _MeetingItem respond(OlMeetingResponse response, Variant[] optionalParams) throws ComException
  {
    // Missing array entries are sent as unspecified, so the object uses its defaults.
    return (_MeetingItem) Automation.invokeDispatch(this, "Respond", new Parameter[] {response, (optionalParams == null || optionalParams.length <= 0) ? Variant.createUnspecifiedParameter() : optionalParams[0], (optionalParams == null || optionalParams.length <= 1) ? Variant.createUnspecifiedParameter() : optionalParams[1]}, _MeetingItemImpl.class);
  }

  /**
   * Sends the same call as the array overload given a null array: always three arguments, with the
   * last two unspecified.
   */
  public _MeetingItem respond(OlMeetingResponse response) throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    return (_MeetingItem) Automation.invokeDispatch(this, "Respond", new Parameter[] {response, Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter()}, _MeetingItemImpl.class);
  }

  /**
   * Send and ShowCategoriesDialog are no-argument method calls with no result read back. Any
   * failure surfaces as ComException.
   */
  public void send() throws ComException
  {
    Automation.invokeDispatch(this, "Send", new Parameter[0], Void.TYPE);
  }

  public void showCategoriesDialog() throws ComException
  {
    Automation.invokeDispatch(this, "ShowCategoriesDialog", new Parameter[0], Void.TYPE);
  }

  /**
   * The conversation is returned as a _ConversationImpl wrapper. The class does not check whether
   * the item belongs to one.
   */
  public _Conversation getConversation() throws ComException
  {
    return (_Conversation) Automation.invokeDispatch(this, "GetConversation", new Parameter[0], _ConversationImpl.class);
  }

  /**
   * As in move, a null folder becomes PTR_NULL and a non-null one is cast to Parameter, while the
   * copy option goes as given. The copy is wrapped in a new _AppointmentItemImpl, the same class
   * as this one.
   */
  public _AppointmentItem copyTo(MAPIFolder destFldr, OlAppointmentCopyOptions option) throws ComException
  {
    return (_AppointmentItem) Automation.invokeDispatch(this, "CopyTo", new Parameter[] {destFldr == null ? PTR_NULL : (Parameter) destFldr, option}, _AppointmentItemImpl.class);
  }

  /**
   * GetOrganizer is a method that returns an address entry wrapper. The Organizer property read by
   * getOrganizerProperty is a separate member that returns text.
   */
  public AddressEntry getOrganizer() throws ComException
  {
    return (AddressEntry) Automation.invokeDispatch(this, "GetOrganizer", new Parameter[0], AddressEntryImpl.class);
  }

  /**
   * Property reads pass an empty argument array to getDispatchProperty, and the class passed in
   * decides the wrapper built for the value, here _ApplicationImpl.
   */
  public _Application getApplication() throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }

  /**
   * Object.getClass is final and cannot be declared again with no arguments, so the Class property
   * is read under this name. Its value is built directly as the OlObjectClass enumeration type
   * rather than an Impl class.
   */
  public OlObjectClass getClassProperty() throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
  }

  /**
   * Session is wrapped as _NameSpaceImpl, while Parent below comes back as a generic IDispatchImpl
   * because its concrete type is not fixed here.
   */
  public _NameSpace getSession() throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
  }

  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }

  /**
   * Collection properties such as Actions and Attachments each come back as a fresh wrapper of
   * their Impl class from a new property read.
   */
  public Actions getActions() throws ComException
  {
    return (Actions) Automation.getDispatchProperty(this, "Actions", new Parameter[0], ActionsImpl.class);
  }

  public Attachments getAttachments() throws ComException
  {
    return (Attachments) Automation.getDispatchProperty(this, "Attachments", new Parameter[0], AttachmentsImpl.class);
  }

  /**
   * Text properties come back as BStr, and this class does no conversion to a Java String.
   */
  public BStr getBillingInformation() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "BillingInformation", new Parameter[0], BStr.class);
  }

  /**
   * String setters replace a null value with PTR_NULL, so the one-element array never holds a Java
   * null. The same pattern is used in every string and object setter below.
   */
  public void setBillingInformation(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "BillingInformation", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public BStr getBody() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Body", new Parameter[0], BStr.class);
  }

  public void setBody(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Body", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public BStr getCategories() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Categories", new Parameter[0], BStr.class);
  }

  public void setCategories(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Categories", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public BStr getCompanies() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Companies", new Parameter[0], BStr.class);
  }

  public void setCompanies(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Companies", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  /**
   * This class has no setter for ConversationIndex or ConversationTopic, so both can only be read
   * through this wrapper.
   */
  public BStr getConversationIndex() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationIndex", new Parameter[0], BStr.class);
  }

  public BStr getConversationTopic() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationTopic", new Parameter[0], BStr.class);
  }

  /**
   * Time values come back as the library's Date type, not java.util.Date. Converting them is left
   * to the caller.
   */
  public Date getCreationTime() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "CreationTime", new Parameter[0], Date.class);
  }

  /**
   * EntryID is read-only here. Because each call reads it afresh from the object, its value
   * reflects the object's state at the time of the call.
   */
  public BStr getEntryID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "EntryID", new Parameter[0], BStr.class);
  }

  public FormDescription getFormDescription() throws ComException
  {
    return (FormDescription) Automation.getDispatchProperty(this, "FormDescription", new Parameter[0], FormDescriptionImpl.class);
  }

  /**
   * GetInspector is read as a property through getDispatchProperty, not invoked as a method, and
   * the result is wrapped as _InspectorImpl.
   */
  public _Inspector getGetInspector() throws ComException
  {
    return (_Inspector) Automation.getDispatchProperty(this, "GetInspector", new Parameter[0], _InspectorImpl.class);
  }

  /**
   * Enumeration properties are built directly as their enumeration class, since those classes are
   * values and not interface wrappers.
   */
  public OlImportance getImportance() throws ComException
  {
    return (OlImportance) Automation.getDispatchProperty(this, "Importance", new Parameter[0], OlImportance.class);
  }

  /**
   * Enumeration, boolean, integer, date and Variant values go in as given. Only string and object
   * arguments get the PTR_NULL substitution in this class.
   */
  public void setImportance(OlImportance value) throws ComException
  {
    Automation.setDispatchProperty(this, "Importance", new Parameter[] {value});
  }

  public Date getLastModificationTime() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "LastModificationTime", new Parameter[0], Date.class);
  }

  /**
   * MAPIOBJECT comes back as a bare IUnknownImpl, so only IUnknown operations are available on it
   * unless the caller wraps it again.
   */
  public IUnknown getMAPIOBJECT() throws ComException
  {
    return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[0], IUnknownImpl.class);
  }

  public BStr getMessageClass() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "MessageClass", new Parameter[0], BStr.class);
  }

  public void setMessageClass(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "MessageClass", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public BStr getMileage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Mileage", new Parameter[0], BStr.class);
  }

  public void setMileage(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Mileage", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public VariantBool getNoAging() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "NoAging", new Parameter[0], VariantBool.class);
  }

  public void setNoAging(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "NoAging", new Parameter[] {value});
  }

  /**
   * OutlookInternalVersion is read as Int32 and OutlookVersion below as text. There is no setter
   * for either.
   */
  public Int32 getOutlookInternalVersion() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "OutlookInternalVersion", new Parameter[0], Int32.class);
  }

  public BStr getOutlookVersion() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "OutlookVersion", new Parameter[0], BStr.class);
  }

  /**
   * This class has no setter for Saved. save is the only save-related member that writes anything.
   */
  public VariantBool getSaved() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Saved", new Parameter[0], VariantBool.class);
  }

  public OlSensitivity getSensitivity() throws ComException
  {
    return (OlSensitivity) Automation.getDispatchProperty(this, "Sensitivity", new Parameter[0], OlSensitivity.class);
  }

  public void setSensitivity(OlSensitivity value) throws ComException
  {
    Automation.setDispatchProperty(this, "Sensitivity", new Parameter[] {value});
  }

  /**
   * Size is read-only and comes back as Int32.
   */
  public Int32 getSize() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "Size", new Parameter[0], Int32.class);
  }

  public BStr getSubject() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Subject", new Parameter[0], BStr.class);
  }

  public void setSubject(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Subject", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public VariantBool getUnRead() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "UnRead", new Parameter[0], VariantBool.class);
  }

  public void setUnRead(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "UnRead", new Parameter[] {value});
  }

  public UserProperties getUserProperties() throws ComException
  {
    return (UserProperties) Automation.getDispatchProperty(this, "UserProperties", new Parameter[0], UserPropertiesImpl.class);
  }

  /**
   * Boolean properties use VariantBool both ways, and the getter and setter each make their own
   * independent dispatch call.
   */
  public VariantBool getAllDayEvent() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "AllDayEvent", new Parameter[0], VariantBool.class);
  }

  public void setAllDayEvent(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "AllDayEvent", new Parameter[] {value});
  }

  public OlBusyStatus getBusyStatus() throws ComException
  {
    return (OlBusyStatus) Automation.getDispatchProperty(this, "BusyStatus", new Parameter[0], OlBusyStatus.class);
  }

  public void setBusyStatus(OlBusyStatus value) throws ComException
  {
    Automation.setDispatchProperty(this, "BusyStatus", new Parameter[] {value});
  }

  /**
   * Duration is passed in and out as Int32 with no range check here, so the object alone decides
   * which values it accepts.
   */
  public Int32 getDuration() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "Duration", new Parameter[0], Int32.class);
  }

  public void setDuration(Int32 value) throws ComException
  {
    Automation.setDispatchProperty(this, "Duration", new Parameter[] {value});
  }

  /**
   * End and Start are separate properties, and this class does not check that the start comes
   * before the end.
   */
  public Date getEnd() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "End", new Parameter[0], Date.class);
  }

  public void setEnd(Date value) throws ComException
  {
    Automation.setDispatchProperty(this, "End", new Parameter[] {value});
  }

  public VariantBool getIsOnlineMeeting() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "IsOnlineMeeting", new Parameter[0], VariantBool.class);
  }

  public void setIsOnlineMeeting(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "IsOnlineMeeting", new Parameter[] {value});
  }

  /**
   * IsRecurring is read-only. Recurrence is changed only through clearRecurrencePattern or the
   * pattern object from getRecurrencePattern.
   */
  public VariantBool getIsRecurring() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "IsRecurring", new Parameter[0], VariantBool.class);
  }

  public BStr getLocation() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Location", new Parameter[0], BStr.class);
  }

  public void setLocation(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Location", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  /**
   * MeetingStatus is read and written as the OlMeetingStatus enumeration, and the setter passes
   * the value with no null substitution.
   */
  public OlMeetingStatus getMeetingStatus() throws ComException
  {
    return (OlMeetingStatus) Automation.getDispatchProperty(this, "MeetingStatus", new Parameter[0], OlMeetingStatus.class);
  }

  public void setMeetingStatus(OlMeetingStatus value) throws ComException
  {
    Automation.setDispatchProperty(this, "MeetingStatus", new Parameter[] {value});
  }

  public VariantBool getNetMeetingAutoStart() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "NetMeetingAutoStart", new Parameter[0], VariantBool.class);
  }

  public void setNetMeetingAutoStart(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "NetMeetingAutoStart", new Parameter[] {value});
  }

  public BStr getNetMeetingOrganizerAlias() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "NetMeetingOrganizerAlias", new Parameter[0], BStr.class);
  }

  public void setNetMeetingOrganizerAlias(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "NetMeetingOrganizerAlias", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public BStr getNetMeetingServer() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "NetMeetingServer", new Parameter[0], BStr.class);
  }

  public void setNetMeetingServer(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "NetMeetingServer", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public OlNetMeetingType getNetMeetingType() throws ComException
  {
    return (OlNetMeetingType) Automation.getDispatchProperty(this, "NetMeetingType", new Parameter[0], OlNetMeetingType.class);
  }

  public void setNetMeetingType(OlNetMeetingType value) throws ComException
  {
    Automation.setDispatchProperty(this, "NetMeetingType", new Parameter[] {value});
  }

  public BStr getOptionalAttendees() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "OptionalAttendees", new Parameter[0], BStr.class);
  }

  public void setOptionalAttendees(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "OptionalAttendees", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  /**
   * Reads the Organizer property as text. Unlike getOrganizer, it makes no method call and does
   * not return an address entry.
   */
  public BStr getOrganizerProperty() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Organizer", new Parameter[0], BStr.class);
  }

  /**
   * Recipients comes back as a RecipientsImpl wrapper, while RequiredAttendees and
   * OptionalAttendees are separate text properties.
   */
  public Recipients getRecipients() throws ComException
  {
    return (Recipients) Automation.getDispatchProperty(this, "Recipients", new Parameter[0], RecipientsImpl.class);
  }

  /**
   * RecurrenceState and ResponseStatus are enumeration properties with no setter in this class.
   */
  public OlRecurrenceState getRecurrenceState() throws ComException
  {
    return (OlRecurrenceState) Automation.getDispatchProperty(this, "RecurrenceState", new Parameter[0], OlRecurrenceState.class);
  }

  /**
   * Minutes are passed as Int32 unchanged, with no range or sign check on the Java side.
   */
  public Int32 getReminderMinutesBeforeStart() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "ReminderMinutesBeforeStart", new Parameter[0], Int32.class);
  }

  public void setReminderMinutesBeforeStart(Int32 value) throws ComException
  {
    Automation.setDispatchProperty(this, "ReminderMinutesBeforeStart", new Parameter[] {value});
  }

  public VariantBool getReminderOverrideDefault() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ReminderOverrideDefault", new Parameter[0], VariantBool.class);
  }

  public void setReminderOverrideDefault(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "ReminderOverrideDefault", new Parameter[] {value});
  }

  public VariantBool getReminderPlaySound() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ReminderPlaySound", new Parameter[0], VariantBool.class);
  }

  public void setReminderPlaySound(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "ReminderPlaySound", new Parameter[] {value});
  }

  public VariantBool getReminderSet() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ReminderSet", new Parameter[0], VariantBool.class);
  }

  public void setReminderSet(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "ReminderSet", new Parameter[] {value});
  }

  public BStr getReminderSoundFile() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ReminderSoundFile", new Parameter[0], BStr.class);
  }

  public void setReminderSoundFile(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "ReminderSoundFile", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  /**
   * ReplyTime is read and written as a Date, with no conversion between reads and writes.
   */
  public Date getReplyTime() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "ReplyTime", new Parameter[0], Date.class);
  }

  public void setReplyTime(Date value) throws ComException
  {
    Automation.setDispatchProperty(this, "ReplyTime", new Parameter[] {value});
  }

  public BStr getRequiredAttendees() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "RequiredAttendees", new Parameter[0], BStr.class);
  }

  public void setRequiredAttendees(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "RequiredAttendees", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public BStr getResources() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Resources", new Parameter[0], BStr.class);
  }

  public void setResources(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Resources", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public VariantBool getResponseRequested() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ResponseRequested", new Parameter[0], VariantBool.class);
  }

  public void setResponseRequested(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "ResponseRequested", new Parameter[] {value});
  }

  public OlResponseStatus getResponseStatus() throws ComException
  {
    return (OlResponseStatus) Automation.getDispatchProperty(this, "ResponseStatus", new Parameter[0], OlResponseStatus.class);
  }

  public Date getStart() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "Start", new Parameter[0], Date.class);
  }

  public void setStart(Date value) throws ComException
  {
    Automation.setDispatchProperty(this, "Start", new Parameter[] {value});
  }

  public BStr getNetMeetingDocPathName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "NetMeetingDocPathName", new Parameter[0], BStr.class);
  }

  public void setNetMeetingDocPathName(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "NetMeetingDocPathName", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public BStr getNetShowURL() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "NetShowURL", new Parameter[0], BStr.class);
  }

  public void setNetShowURL(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "NetShowURL", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  /**
   * Links comes back as a LinksImpl wrapper from a new property read on each call.
   */
  public Links getLinks() throws ComException
  {
    return (Links) Automation.getDispatchProperty(this, "Links", new Parameter[0], LinksImpl.class);
  }

  public VariantBool getConferenceServerAllowExternal() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ConferenceServerAllowExternal", new Parameter[0], VariantBool.class);
  }

  public void setConferenceServerAllowExternal(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "ConferenceServerAllowExternal", new Parameter[] {value});
  }

  public BStr getConferenceServerPassword() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConferenceServerPassword", new Parameter[0], BStr.class);
  }

  public void setConferenceServerPassword(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "ConferenceServerPassword", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  /**
   * ItemProperties is wrapped as ItemPropertiesImpl, which gives a second, collection-style path
   * to item values besides these typed accessors.
   */
  public ItemProperties getItemProperties() throws ComException
  {
    return (ItemProperties) Automation.getDispatchProperty(this, "ItemProperties", new Parameter[0], ItemPropertiesImpl.class);
  }

  /**
   * DownloadState can only be read, while MarkForDownload below can be both read and written,
   * using a different enumeration type.
   */
  public OlDownloadState getDownloadState() throws ComException
  {
    return (OlDownloadState) Automation.getDispatchProperty(this, "DownloadState", new Parameter[0], OlDownloadState.class);
  }

  public Int32 getInternetCodepage() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "InternetCodepage", new Parameter[0], Int32.class);
  }

  public void setInternetCodepage(Int32 value) throws ComException
  {
    Automation.setDispatchProperty(this, "InternetCodepage", new Parameter[] {value});
  }

  public OlRemoteStatus getMarkForDownload() throws ComException
  {
    return (OlRemoteStatus) Automation.getDispatchProperty(this, "MarkForDownload", new Parameter[0], OlRemoteStatus.class);
  }

  public void setMarkForDownload(OlRemoteStatus value) throws ComException
  {
    Automation.setDispatchProperty(this, "MarkForDownload", new Parameter[] {value});
  }

  /**
   * IsConflict, AutoResolvedWinner and Conflicts are all read-only through this wrapper.
   */
  public VariantBool getIsConflict() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "IsConflict", new Parameter[0], VariantBool.class);
  }

  public BStr getMeetingWorkspaceURL() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "MeetingWorkspaceURL", new Parameter[0], BStr.class);
  }

  public VariantBool getAutoResolvedWinner() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "AutoResolvedWinner", new Parameter[0], VariantBool.class);
  }

  public Conflicts getConflicts() throws ComException
  {
    return (Conflicts) Automation.getDispatchProperty(this, "Conflicts", new Parameter[0], ConflictsImpl.class);
  }

  /**
   * PropertyAccessor is wrapped as _PropertyAccessorImpl and read with no arguments, like the
   * other object properties.
   */
  public _PropertyAccessor getPropertyAccessor() throws ComException
  {
    return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[0], _PropertyAccessorImpl.class);
  }

  public _Account getSendUsingAccount() throws ComException
  {
    return (_Account) Automation.getDispatchProperty(this, "SendUsingAccount", new Parameter[0], _AccountImpl.class);
  }

  /**
   * A null account becomes PTR_NULL, and a non-null one is cast to Parameter, so an account
   * implementation that is not a Parameter fails with ClassCastException before any call is sent.
   */
  public void setSendUsingAccount(_Account value) throws ComException
  {
    Automation.setDispatchProperty(this, "SendUsingAccount", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public BStr getGlobalAppointmentID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "GlobalAppointmentID", new Parameter[0], BStr.class);
  }

  public VariantBool getForceUpdateToAllAttendees() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ForceUpdateToAllAttendees", new Parameter[0], VariantBool.class);
  }

  public void setForceUpdateToAllAttendees(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "ForceUpdateToAllAttendees", new Parameter[] {value});
  }

  /**
   * StartUTC, EndUTC and the time-zone-relative dates are separate COM properties. This class does
   * no conversion between them, and each changes only when its own setter is called.
   */
  public Date getStartUTC() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "StartUTC", new Parameter[0], Date.class);
  }

  public void setStartUTC(Date value) throws ComException
  {
    Automation.setDispatchProperty(this, "StartUTC", new Parameter[] {value});
  }

  public Date getEndUTC() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "EndUTC", new Parameter[0], Date.class);
  }

  public void setEndUTC(Date value) throws ComException
  {
    Automation.setDispatchProperty(this, "EndUTC", new Parameter[] {value});
  }

  public Date getStartInStartTimeZone() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "StartInStartTimeZone", new Parameter[0], Date.class);
  }

  public void setStartInStartTimeZone(Date value) throws ComException
  {
    Automation.setDispatchProperty(this, "StartInStartTimeZone", new Parameter[] {value});
  }

  public Date getEndInEndTimeZone() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "EndInEndTimeZone", new Parameter[0], Date.class);
  }

  public void setEndInEndTimeZone(Date value) throws ComException
  {
    Automation.setDispatchProperty(this, "EndInEndTimeZone", new Parameter[] {value});
  }

  /**
   * Time zones come back as _TimeZoneImpl wrappers. Their setters apply the same null-to-PTR_NULL
   * rule as the other object arguments.
   */
  public _TimeZone getStartTimeZone() throws ComException
  {
    return (_TimeZone) Automation.getDispatchProperty(this, "StartTimeZone", new Parameter[0], _TimeZoneImpl.class);
  }

  public void setStartTimeZone(_TimeZone value) throws ComException
  {
    Automation.setDispatchProperty(this, "StartTimeZone", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  public _TimeZone getEndTimeZone() throws ComException
  {
    return (_TimeZone) Automation.getDispatchProperty(this, "EndTimeZone", new Parameter[0], _TimeZoneImpl.class);
  }

  public void setEndTimeZone(_TimeZone value) throws ComException
  {
    Automation.setDispatchProperty(this, "EndTimeZone", new Parameter[] {value == null ? PTR_NULL : (Parameter) value});
  }

  /**
   * ConversationID is read-only text.
   */
  public BStr getConversationID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationID", new Parameter[0], BStr.class);
  }

  /**
   * RTFBody is read and written as a raw Variant, unlike Body, which uses BStr, so the caller must
   * interpret its contents.
   */
  public Variant getRTFBody() throws ComException
  {
    return (Variant) Automation.getDispatchProperty(this, "RTFBody", new Parameter[0], Variant.class);
  }

  public void setRTFBody(Variant value) throws ComException
  {
    Automation.setDispatchProperty(this, "RTFBody", new Parameter[] {value});
  }


  /**
   * Returns the one static IID shared by every instance, not one built per call.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Builds a new wrapper by passing this one to a constructor, so the copy refers to the same COM
   * object rather than a duplicate item.
   */
  public Object clone()
  {
    return new _AppointmentItemImpl(this);
  }
}
