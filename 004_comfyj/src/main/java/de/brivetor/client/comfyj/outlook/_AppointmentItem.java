/*
 * Declares the Java form of a COM dispatch interface for a calendar appointment item, which
 * callers use to run actions on the item and to read or write its properties through JNIWrapper
 * types. Actions such as save, send, copy, move and respond come first. Property accessors follow,
 * as get/set pairs where a property is writable and as lone getters where it is read-only. Strings
 * cross the boundary as BStr, flags as VariantBool, counts as Int32, timestamps as the COM Date
 * type and optional arguments as Variant. Each method declares the checked ComException, so
 * callers must handle a failed COM call at every use.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.Date;

/**
 * Because it extends IDispatch, an object of this type also supports late-bound calls by name, not
 * only the typed methods below.
 */
public abstract interface _AppointmentItem extends IDispatch {
	/**
	 * Holds the braced GUID string that names the COM interface this Java type mirrors, kept
	 * beside the methods so the interface and its identifier travel together.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063033-0000-0000-C000-000000000046}";

  /**
   * Takes the OlInspectorClose enumeration rather than a raw integer, so only that type's
   * constants can be passed as the save mode.
   */
  public abstract void close(OlInspectorClose saveMode) throws ComException;

  /**
   * Returns a bare IDispatch, not _AppointmentItem as copyTo does, so a caller that needs the
   * typed interface has to obtain it from the returned object.
   */
  public abstract IDispatch copy() throws ComException;

  public abstract void delete() throws ComException;

  /**
   * Passes the modal choice as a Variant, which lets the COM optional-argument convention apply.
   */
  public abstract void display(Variant modal) throws ComException;

  /**
   * Overload for callers that leave the optional modal argument out entirely.
   */
  public abstract void display() throws ComException;

  /**
   * Like copy, the result comes back as an untyped IDispatch.
   */
  public abstract IDispatch move(MAPIFolder destFldr) throws ComException;

  public abstract void printOut() throws ComException;

  public abstract void save() throws ComException;

  /**
   * The type argument is a Variant, so any format value the COM side accepts can be given without
   * a matching Java enumeration.
   */
  public abstract void saveAs(BStr path, Variant type) throws ComException;

  /**
   * Shorter overload that omits the optional type argument.
   */
  public abstract void saveAs(BStr path) throws ComException;

  /**
   * Together with getRecurrencePattern and the read-only getIsRecurring, this forms the recurrence
   * surface of the item.
   */
  public abstract void clearRecurrencePattern() throws ComException;

  public abstract _MailItem forwardAsVcal() throws ComException;

  public abstract RecurrencePattern getRecurrencePattern() throws ComException;

  /**
   * Full form of respond, giving both optional flags as explicit Variants.
   */
  public abstract _MeetingItem respond(OlMeetingResponse response, Variant doNotShowForm, Variant FoundOnSchedule) throws ComException;

  /**
   * Array form of respond: the optional arguments are packed into a Variant array, which suits
   * callers that build the argument list at run time.
   */
  public abstract _MeetingItem respond(OlMeetingResponse response, Variant[] optionalParams) throws ComException;

  /**
   * Minimal form that sends only the response choice and leaves every optional argument out.
   */
  public abstract _MeetingItem respond(OlMeetingResponse response) throws ComException;

  public abstract void send() throws ComException;

  public abstract void showCategoriesDialog() throws ComException;

  public abstract _Conversation getConversation() throws ComException;

  /**
   * Unlike copy and move, this returns the typed _AppointmentItem, and an OlAppointmentCopyOptions
   * value controls the copy.
   */
  public abstract _AppointmentItem copyTo(MAPIFolder destFldr, OlAppointmentCopyOptions option) throws ComException;

  /**
   * Returns the organizer as an AddressEntry object; the organizer as a plain string is read
   * through getOrganizerProperty, since Java cannot have two no-argument methods of one name.
   */
  public abstract AddressEntry getOrganizer() throws ComException;

  public abstract _Application getApplication() throws ComException;

  /**
   * Named getClassProperty because Object.getClass is final in Java and cannot be redeclared for
   * the COM Class property.
   */
  public abstract OlObjectClass getClassProperty() throws ComException;

  public abstract _NameSpace getSession() throws ComException;

  /**
   * Returns an untyped IDispatch, since the parent can be of more than one kind.
   */
  public abstract IDispatch getParent() throws ComException;

  public abstract Actions getActions() throws ComException;

  public abstract Attachments getAttachments() throws ComException;

  public abstract BStr getBillingInformation() throws ComException;

  public abstract void setBillingInformation(BStr value) throws ComException;

  public abstract BStr getBody() throws ComException;

  public abstract void setBody(BStr value) throws ComException;

  public abstract BStr getCategories() throws ComException;

  public abstract void setCategories(BStr value) throws ComException;

  public abstract BStr getCompanies() throws ComException;

  public abstract void setCompanies(BStr value) throws ComException;

  public abstract BStr getConversationIndex() throws ComException;

  public abstract BStr getConversationTopic() throws ComException;

  public abstract Date getCreationTime() throws ComException;

  public abstract BStr getEntryID() throws ComException;

  public abstract FormDescription getFormDescription() throws ComException;

  /**
   * The doubled Get prefix is kept as it stands, so callers must look for getGetInspector rather
   * than getInspector.
   */
  public abstract _Inspector getGetInspector() throws ComException;

  public abstract OlImportance getImportance() throws ComException;

  public abstract void setImportance(OlImportance value) throws ComException;

  public abstract Date getLastModificationTime() throws ComException;

  /**
   * Returns IUnknown rather than IDispatch, so the result offers no by-name calls and must be
   * queried for a concrete interface before use.
   */
  public abstract IUnknown getMAPIOBJECT() throws ComException;

  public abstract BStr getMessageClass() throws ComException;

  public abstract void setMessageClass(BStr value) throws ComException;

  public abstract BStr getMileage() throws ComException;

  public abstract void setMileage(BStr value) throws ComException;

  public abstract VariantBool getNoAging() throws ComException;

  public abstract void setNoAging(VariantBool value) throws ComException;

  /**
   * The internal version comes back as an Int32, while getOutlookVersion returns a BStr string.
   */
  public abstract Int32 getOutlookInternalVersion() throws ComException;

  public abstract BStr getOutlookVersion() throws ComException;

  /**
   * Read-only: no setter is declared, so the saved flag can only change as a side effect of other
   * calls such as save.
   */
  public abstract VariantBool getSaved() throws ComException;

  public abstract OlSensitivity getSensitivity() throws ComException;

  public abstract void setSensitivity(OlSensitivity value) throws ComException;

  public abstract Int32 getSize() throws ComException;

  public abstract BStr getSubject() throws ComException;

  public abstract void setSubject(BStr value) throws ComException;

  public abstract VariantBool getUnRead() throws ComException;

  public abstract void setUnRead(VariantBool value) throws ComException;

  public abstract UserProperties getUserProperties() throws ComException;

  public abstract VariantBool getAllDayEvent() throws ComException;

  public abstract void setAllDayEvent(VariantBool value) throws ComException;

  public abstract OlBusyStatus getBusyStatus() throws ComException;

  public abstract void setBusyStatus(OlBusyStatus value) throws ComException;

  /**
   * Duration is an Int32 property, separate from the Date-valued getStart and getEnd.
   */
  public abstract Int32 getDuration() throws ComException;

  public abstract void setDuration(Int32 value) throws ComException;

  public abstract Date getEnd() throws ComException;

  public abstract void setEnd(Date value) throws ComException;

  public abstract VariantBool getIsOnlineMeeting() throws ComException;

  public abstract void setIsOnlineMeeting(VariantBool value) throws ComException;

  /**
   * Read-only flag; recurrence itself is managed through getRecurrencePattern and
   * clearRecurrencePattern.
   */
  public abstract VariantBool getIsRecurring() throws ComException;

  public abstract BStr getLocation() throws ComException;

  public abstract void setLocation(BStr value) throws ComException;

  public abstract OlMeetingStatus getMeetingStatus() throws ComException;

  public abstract void setMeetingStatus(OlMeetingStatus value) throws ComException;

  public abstract VariantBool getNetMeetingAutoStart() throws ComException;

  public abstract void setNetMeetingAutoStart(VariantBool value) throws ComException;

  public abstract BStr getNetMeetingOrganizerAlias() throws ComException;

  public abstract void setNetMeetingOrganizerAlias(BStr value) throws ComException;

  public abstract BStr getNetMeetingServer() throws ComException;

  public abstract void setNetMeetingServer(BStr value) throws ComException;

  public abstract OlNetMeetingType getNetMeetingType() throws ComException;

  public abstract void setNetMeetingType(OlNetMeetingType value) throws ComException;

  public abstract BStr getOptionalAttendees() throws ComException;

  public abstract void setOptionalAttendees(BStr value) throws ComException;

  /**
   * String form of the organizer, named with a Property suffix to stay apart from getOrganizer.
   */
  public abstract BStr getOrganizerProperty() throws ComException;

  /**
   * Returns the Recipients collection object, unlike the attendee properties below, which are
   * plain BStr strings.
   */
  public abstract Recipients getRecipients() throws ComException;

  /**
   * Read-only, like getResponseStatus; no setters are declared for either.
   */
  public abstract OlRecurrenceState getRecurrenceState() throws ComException;

  /**
   * The reminder settings come as separate Int32, VariantBool and BStr properties, each with its
   * own setter.
   */
  public abstract Int32 getReminderMinutesBeforeStart() throws ComException;

  public abstract void setReminderMinutesBeforeStart(Int32 value) throws ComException;

  public abstract VariantBool getReminderOverrideDefault() throws ComException;

  public abstract void setReminderOverrideDefault(VariantBool value) throws ComException;

  public abstract VariantBool getReminderPlaySound() throws ComException;

  public abstract void setReminderPlaySound(VariantBool value) throws ComException;

  public abstract VariantBool getReminderSet() throws ComException;

  public abstract void setReminderSet(VariantBool value) throws ComException;

  public abstract BStr getReminderSoundFile() throws ComException;

  public abstract void setReminderSoundFile(BStr value) throws ComException;

  public abstract Date getReplyTime() throws ComException;

  public abstract void setReplyTime(Date value) throws ComException;

  public abstract BStr getRequiredAttendees() throws ComException;

  public abstract void setRequiredAttendees(BStr value) throws ComException;

  public abstract BStr getResources() throws ComException;

  public abstract void setResources(BStr value) throws ComException;

  public abstract VariantBool getResponseRequested() throws ComException;

  public abstract void setResponseRequested(VariantBool value) throws ComException;

  public abstract OlResponseStatus getResponseStatus() throws ComException;

  public abstract Date getStart() throws ComException;

  public abstract void setStart(Date value) throws ComException;

  public abstract BStr getNetMeetingDocPathName() throws ComException;

  public abstract void setNetMeetingDocPathName(BStr value) throws ComException;

  public abstract BStr getNetShowURL() throws ComException;

  public abstract void setNetShowURL(BStr value) throws ComException;

  public abstract Links getLinks() throws ComException;

  public abstract VariantBool getConferenceServerAllowExternal() throws ComException;

  public abstract void setConferenceServerAllowExternal(VariantBool value) throws ComException;

  public abstract BStr getConferenceServerPassword() throws ComException;

  public abstract void setConferenceServerPassword(BStr value) throws ComException;

  /**
   * Returns a collection of the item's properties as an object, an alternative to the fixed
   * accessors in this interface.
   */
  public abstract ItemProperties getItemProperties() throws ComException;

  public abstract OlDownloadState getDownloadState() throws ComException;

  public abstract Int32 getInternetCodepage() throws ComException;

  public abstract void setInternetCodepage(Int32 value) throws ComException;

  public abstract OlRemoteStatus getMarkForDownload() throws ComException;

  public abstract void setMarkForDownload(OlRemoteStatus value) throws ComException;

  public abstract VariantBool getIsConflict() throws ComException;

  public abstract BStr getMeetingWorkspaceURL() throws ComException;

  public abstract VariantBool getAutoResolvedWinner() throws ComException;

  public abstract Conflicts getConflicts() throws ComException;

  /**
   * Gives access to the item's properties through a separate accessor object rather than through
   * named getters.
   */
  public abstract _PropertyAccessor getPropertyAccessor() throws ComException;

  public abstract _Account getSendUsingAccount() throws ComException;

  /**
   * Takes an _Account object rather than a name string.
   */
  public abstract void setSendUsingAccount(_Account value) throws ComException;

  /**
   * Read-only identifier; no setter is declared, as with getEntryID and getConversationID.
   */
  public abstract BStr getGlobalAppointmentID() throws ComException;

  public abstract VariantBool getForceUpdateToAllAttendees() throws ComException;

  public abstract void setForceUpdateToAllAttendees(VariantBool value) throws ComException;

  /**
   * The start time is exposed three ways as Date values: getStart, this UTC form, and
   * getStartInStartTimeZone.
   */
  public abstract Date getStartUTC() throws ComException;

  public abstract void setStartUTC(Date value) throws ComException;

  public abstract Date getEndUTC() throws ComException;

  public abstract void setEndUTC(Date value) throws ComException;

  public abstract Date getStartInStartTimeZone() throws ComException;

  public abstract void setStartInStartTimeZone(Date value) throws ComException;

  public abstract Date getEndInEndTimeZone() throws ComException;

  public abstract void setEndInEndTimeZone(Date value) throws ComException;

  /**
   * Time zones are passed as _TimeZone objects, and the start and end zones can be set
   * independently.
   */
  public abstract _TimeZone getStartTimeZone() throws ComException;

  public abstract void setStartTimeZone(_TimeZone value) throws ComException;

  public abstract _TimeZone getEndTimeZone() throws ComException;

  public abstract void setEndTimeZone(_TimeZone value) throws ComException;

  public abstract BStr getConversationID() throws ComException;

  /**
   * The RTF body is a Variant, while getBody returns a BStr, so callers must unpack the variant's
   * content themselves.
   */
  public abstract Variant getRTFBody() throws ComException;

  public abstract void setRTFBody(Variant value) throws ComException;
}
