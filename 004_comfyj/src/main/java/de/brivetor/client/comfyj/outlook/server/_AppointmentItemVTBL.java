/*
 * Builds the virtual method table through which COM clients reach a Java-side implementation of an
 * appointment item interface, so Java code can serve as that COM object. All of the work happens
 * once, in the constructor. It hands the class metadata to the dispatch-table base class, then
 * registers an ordered array of callbacks, one per interface slot. Each callback ties this table
 * to a method name, an HResult return type and a template of native parameter types that describes
 * how each call's arguments are laid out. The class declares no fields of its own, so any state it
 * has lives in the base table it extends.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.types.Date;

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
import de.brivetor.client.comfyj.outlook.impl.ActionsImpl;
import de.brivetor.client.comfyj.outlook.impl.AddressEntryImpl;
import de.brivetor.client.comfyj.outlook.impl.AttachmentsImpl;
import de.brivetor.client.comfyj.outlook.impl.ConflictsImpl;
import de.brivetor.client.comfyj.outlook.impl.FormDescriptionImpl;
import de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl.LinksImpl;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl.RecipientsImpl;
import de.brivetor.client.comfyj.outlook.impl.RecurrencePatternImpl;
import de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._AccountImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._AppointmentItemImpl;
import de.brivetor.client.comfyj.outlook.impl._ConversationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._MailItemImpl;
import de.brivetor.client.comfyj.outlook.impl._MeetingItemImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;
import de.brivetor.client.comfyj.outlook.impl._TimeZoneImpl;

/**
 * Extends the dispatch-interface table rather than a plain COM table, so these appointment entries
 * sit after the standard dispatch slots of a dual interface. Clients that bind early call a method
 * by its slot position, not by its name. The position of each callback in the array below is
 * therefore part of the contract. Its name, return type and parameter template must stay
 * consistent with the method a client expects at that slot.
 */
public class _AppointmentItemVTBL extends IDispatchVTBL
{
/**
 * Every entry follows one of a few patterns. A property getter takes a single Pointer that wraps
 * an empty instance of the value type, which is the out parameter the callee fills. A setter takes
 * the bare value type, and a plain action takes an empty array. The trailing number appears only
 * where a Pointer is present, and it equals that Pointer's position in the array: 0 for getters, 1
 * for move (folder, then result), 2 for copyTo (folder, options, then result), and 3 for respond
 * (response, two Variants, then result). Entries without an out parameter omit the number.
 */
public _AppointmentItemVTBL(CoClassMetaInfo metaInfo)
{
// The superclass constructor has to run first, as Java requires, so the base table built from
// metaInfo exists before the appointment callbacks are added. The array order then fixes each
// later slot. For example, inserting a new callback just before getStart would push getStart,
// setStart and every entry after them down by one. A client built against the existing layout
// would then land on the wrong method, or pass arguments that do not match the template. Appending
// new entries only after getOrganizer leaves the existing slots unchanged.
super(metaInfo);
// Enumerating methods
this.addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{
new Pointer(new _ApplicationImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{
new Pointer(new OlObjectClass())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{
new Pointer(new _NameSpaceImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{
new Pointer(new IDispatchImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getActions", new HResult(), new Parameter[]{
new Pointer(new ActionsImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getAttachments", new HResult(), new Parameter[]{
new Pointer(new AttachmentsImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getBillingInformation", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setBillingInformation", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getBody", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setBody", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getCompanies", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setCompanies", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationIndex", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationTopic", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getCreationTime", new HResult(), new Parameter[]{
new Pointer(new Date())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormDescription", new HResult(), new Parameter[]{
new Pointer(new FormDescriptionImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getGetInspector", new HResult(), new Parameter[]{
new Pointer(new _InspectorImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getImportance", new HResult(), new Parameter[]{
new Pointer(new OlImportance())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setImportance", new HResult(), new Parameter[]{
new OlImportance()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getLastModificationTime", new HResult(), new Parameter[]{
new Pointer(new Date())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[]{
new Pointer(new IUnknownImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setMessageClass", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getMileage", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setMileage", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getNoAging", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setNoAging", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookInternalVersion", new HResult(), new Parameter[]{
new Pointer(new Int32())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookVersion", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getSaved", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getSensitivity", new HResult(), new Parameter[]{
new Pointer(new OlSensitivity())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setSensitivity", new HResult(), new Parameter[]{
new OlSensitivity()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[]{
new Pointer(new Int32())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getSubject", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setSubject", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getUnRead", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setUnRead", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getUserProperties", new HResult(), new Parameter[]{
new Pointer(new UserPropertiesImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "close", new HResult(), new Parameter[]{
new OlInspectorClose()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "copy", new HResult(), new Parameter[]{
new Pointer(new IDispatchImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "delete", new HResult(), new Parameter[]{
}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "display", new HResult(), new Parameter[]{
new Variant()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "move", new HResult(), new Parameter[]{
new MAPIFolderImpl(), 
new Pointer(new IDispatchImpl())},
1),
new CoInterfaceVTBL.VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[]{
}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "save", new HResult(), new Parameter[]{
}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[]{
new BStr(), 
new Variant()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getAllDayEvent", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setAllDayEvent", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getBusyStatus", new HResult(), new Parameter[]{
new Pointer(new OlBusyStatus())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setBusyStatus", new HResult(), new Parameter[]{
new OlBusyStatus()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getDuration", new HResult(), new Parameter[]{
new Pointer(new Int32())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setDuration", new HResult(), new Parameter[]{
new Int32()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnd", new HResult(), new Parameter[]{
new Pointer(new Date())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnd", new HResult(), new Parameter[]{
new Date()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsOnlineMeeting", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setIsOnlineMeeting", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsRecurring", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getLocation", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setLocation", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getMeetingStatus", new HResult(), new Parameter[]{
new Pointer(new OlMeetingStatus())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setMeetingStatus", new HResult(), new Parameter[]{
new OlMeetingStatus()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getNetMeetingAutoStart", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setNetMeetingAutoStart", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getNetMeetingOrganizerAlias", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setNetMeetingOrganizerAlias", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getNetMeetingServer", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setNetMeetingServer", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getNetMeetingType", new HResult(), new Parameter[]{
new Pointer(new OlNetMeetingType())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setNetMeetingType", new HResult(), new Parameter[]{
new OlNetMeetingType()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getOptionalAttendees", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setOptionalAttendees", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getOrganizerProperty", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getRecipients", new HResult(), new Parameter[]{
new Pointer(new RecipientsImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getRecurrenceState", new HResult(), new Parameter[]{
new Pointer(new OlRecurrenceState())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderMinutesBeforeStart", new HResult(), new Parameter[]{
new Pointer(new Int32())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderMinutesBeforeStart", new HResult(), new Parameter[]{
new Int32()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderOverrideDefault", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderOverrideDefault", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderPlaySound", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderPlaySound", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderSet", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderSet", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderSoundFile", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderSoundFile", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getReplyTime", new HResult(), new Parameter[]{
new Pointer(new Date())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setReplyTime", new HResult(), new Parameter[]{
new Date()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getRequiredAttendees", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setRequiredAttendees", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getResources", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setResources", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getResponseRequested", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setResponseRequested", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getResponseStatus", new HResult(), new Parameter[]{
new Pointer(new OlResponseStatus())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getStart", new HResult(), new Parameter[]{
new Pointer(new Date())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setStart", new HResult(), new Parameter[]{
new Date()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "clearRecurrencePattern", new HResult(), new Parameter[]{
}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "forwardAsVcal", new HResult(), new Parameter[]{
new Pointer(new _MailItemImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getRecurrencePattern", new HResult(), new Parameter[]{
new Pointer(new RecurrencePatternImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "respond", new HResult(), new Parameter[]{
new OlMeetingResponse(), 
new Variant(), 
new Variant(), 
new Pointer(new _MeetingItemImpl())},
3),
new CoInterfaceVTBL.VirtualMethodCallback(this, "send", new HResult(), new Parameter[]{
}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getNetMeetingDocPathName", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setNetMeetingDocPathName", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getNetShowURL", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setNetShowURL", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getLinks", new HResult(), new Parameter[]{
new Pointer(new LinksImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getConferenceServerAllowExternal", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setConferenceServerAllowExternal", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getConferenceServerPassword", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setConferenceServerPassword", new HResult(), new Parameter[]{
new BStr()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[]{
new Pointer(new ItemPropertiesImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getDownloadState", new HResult(), new Parameter[]{
new Pointer(new OlDownloadState())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "showCategoriesDialog", new HResult(), new Parameter[]{
}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getInternetCodepage", new HResult(), new Parameter[]{
new Pointer(new Int32())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setInternetCodepage", new HResult(), new Parameter[]{
new Int32()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getMarkForDownload", new HResult(), new Parameter[]{
new Pointer(new OlRemoteStatus())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setMarkForDownload", new HResult(), new Parameter[]{
new OlRemoteStatus()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsConflict", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getMeetingWorkspaceURL", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoResolvedWinner", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getConflicts", new HResult(), new Parameter[]{
new Pointer(new ConflictsImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[]{
new Pointer(new _PropertyAccessorImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getSendUsingAccount", new HResult(), new Parameter[]{
new Pointer(new _AccountImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setSendUsingAccount", new HResult(), new Parameter[]{
new _AccountImpl()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getGlobalAppointmentID", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getForceUpdateToAllAttendees", new HResult(), new Parameter[]{
new Pointer(new VariantBool())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setForceUpdateToAllAttendees", new HResult(), new Parameter[]{
new VariantBool()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getStartUTC", new HResult(), new Parameter[]{
new Pointer(new Date())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setStartUTC", new HResult(), new Parameter[]{
new Date()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getEndUTC", new HResult(), new Parameter[]{
new Pointer(new Date())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setEndUTC", new HResult(), new Parameter[]{
new Date()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getStartInStartTimeZone", new HResult(), new Parameter[]{
new Pointer(new Date())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setStartInStartTimeZone", new HResult(), new Parameter[]{
new Date()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getEndInEndTimeZone", new HResult(), new Parameter[]{
new Pointer(new Date())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setEndInEndTimeZone", new HResult(), new Parameter[]{
new Date()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getStartTimeZone", new HResult(), new Parameter[]{
new Pointer(new _TimeZoneImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setStartTimeZone", new HResult(), new Parameter[]{
new _TimeZoneImpl()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getEndTimeZone", new HResult(), new Parameter[]{
new Pointer(new _TimeZoneImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setEndTimeZone", new HResult(), new Parameter[]{
new _TimeZoneImpl()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversation", new HResult(), new Parameter[]{
new Pointer(new _ConversationImpl())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationID", new HResult(), new Parameter[]{
new Pointer(new BStr())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "copyTo", new HResult(), new Parameter[]{
new MAPIFolderImpl(), 
new OlAppointmentCopyOptions(), 
new Pointer(new _AppointmentItemImpl())},
2),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getRTFBody", new HResult(), new Parameter[]{
new Pointer(new Variant())},
0),
new CoInterfaceVTBL.VirtualMethodCallback(this, "setRTFBody", new HResult(), new Parameter[]{
new Variant()}),
new CoInterfaceVTBL.VirtualMethodCallback(this, "getOrganizer", new HResult(), new Parameter[]{
new Pointer(new AddressEntryImpl())},
0)});
}
}
