/*
 * Builds the callback table that a COM server, written with JNIWrapper's automation classes, uses
 * for objects exposing the _TaskItem dispatch interface. All the work happens in one constructor:
 * it hands the class metadata to the IDispatch base table and then registers one
 * VirtualMethodCallback per interface slot. Each callback pairs a Java method name with an HResult
 * return type and an array of parameter prototypes that describe what the slot receives. The
 * position of each entry in the array is significant, so this table and the methods named in its
 * strings must change together.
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
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlDownloadState;
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.OlTaskDelegationState;
import de.brivetor.client.comfyj.outlook.OlTaskOwnership;
import de.brivetor.client.comfyj.outlook.OlTaskResponse;
import de.brivetor.client.comfyj.outlook.OlTaskStatus;
import de.brivetor.client.comfyj.outlook.impl.ActionsImpl;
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
import de.brivetor.client.comfyj.outlook.impl._ConversationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;
import de.brivetor.client.comfyj.outlook.impl._TaskItemImpl;

/**
 * The table keeps no state of its own beyond what addMembers stores in the inherited
 * IDispatchVTBL. Property getters are registered as "getX" with one Pointer-wrapped parameter.
 * Property setters are registered as "setX" with the bare value type, for example setSubject with
 * a BStr or setPercentComplete with an Int32. Action methods such as delete, printOut, save, send
 * and markComplete have an empty parameter array. The value types follow the property: BStr for
 * text, Date for times, VariantBool for flags, Int32 for counts and sizes, and the Ol enumeration
 * wrappers for coded states.
 */
public class _TaskItemVTBL extends IDispatchVTBL {
	/**
	 * The metadata must be supplied by the caller, because it is passed unchanged to the base
	 * table before any entry is added. In this constructor, every parameter prototype is a fresh
	 * instance created inline, and no instance is shared between entries. The trailing integer
	 * appears only on entries that contain a Pointer parameter, and it always equals that
	 * Pointer's index in the array. For getters and single-result calls such as copy, assign and
	 * skipRecurrence, the Pointer is at index 0, so the integer is 0. For move, the array is
	 * [MAPIFolderImpl, Pointer(IDispatchImpl)], so the integer is 1.
	 */
	public _TaskItemVTBL(CoClassMetaInfo info) {
		// The base constructor has to run before addMembers because Java requires the super call
		// first, and addMembers is inherited from IDispatchVTBL. The entries passed afterwards are
		// in _TaskItem vtable order, so inserting, removing or swapping one entry shifts every
		// later slot. A client calling a later slot would then reach the wrong Java method with a
		// mismatched parameter layout. For example, respond takes [OlTaskResponse, Variant,
		// Variant, Pointer(_TaskItemImpl)], so its trailing 3 points at the fourth element. Moving
		// respond before markComplete would put respond's signature in markComplete's slot, and
		// markComplete takes no parameters.
		super(info);

		// Entries follow the vtable order of the _TaskItem interface
		addMembers(new VirtualMethodCallback[] {
				new VirtualMethodCallback(this, "getApplication",
						new HResult(), new Parameter[] { new Pointer(
								new _ApplicationImpl()), }, 0),
				new VirtualMethodCallback(this, "getClassProperty",
						new HResult(), new Parameter[] { new Pointer(
								new OlObjectClass()), }, 0),
				new VirtualMethodCallback(this, "getSession", new HResult(),
						new Parameter[] { new Pointer(new _NameSpaceImpl()), },
						0),
				new VirtualMethodCallback(this, "getParent", new HResult(),
						new Parameter[] { new Pointer(new IDispatchImpl()), },
						0),
				new VirtualMethodCallback(this, "getActions", new HResult(),
						new Parameter[] { new Pointer(new ActionsImpl()), }, 0),
				new VirtualMethodCallback(this, "getAttachments",
						new HResult(), new Parameter[] { new Pointer(
								new AttachmentsImpl()), }, 0),
				new VirtualMethodCallback(this, "getBillingInformation",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setBillingInformation",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getBody", new HResult(),
						new Parameter[] { new Pointer(new BStr()), }, 0),
				new VirtualMethodCallback(this, "setBody", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getCategories",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setCategories",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getCompanies",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setCompanies",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getConversationIndex",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "getConversationTopic",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "getCreationTime",
						new HResult(), new Parameter[] { new Pointer(
								new Date()), }, 0),
				new VirtualMethodCallback(this, "getEntryID",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "getFormDescription",
						new HResult(), new Parameter[] { new Pointer(
								new FormDescriptionImpl()), }, 0),
				new VirtualMethodCallback(this, "getGetInspector",
						new HResult(), new Parameter[] { new Pointer(
								new _InspectorImpl()), }, 0),
				new VirtualMethodCallback(this, "getImportance",
						new HResult(), new Parameter[] { new Pointer(
								new OlImportance()), }, 0),
				new VirtualMethodCallback(this, "setImportance",
						new HResult(), new Parameter[] { new OlImportance() }),
				new VirtualMethodCallback(this, "getLastModificationTime",
						new HResult(), new Parameter[] { new Pointer(
								new Date()), }, 0),
				new VirtualMethodCallback(this, "getMAPIOBJECT",
						new HResult(), new Parameter[] { new Pointer(
								new IUnknownImpl()), }, 0),
				new VirtualMethodCallback(this, "getMessageClass",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setMessageClass",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getMileage",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setMileage",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getNoAging",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "setNoAging",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this,
						"getOutlookInternalVersion", new HResult(),
						new Parameter[] { new Pointer(new Int32()), }, 0),
				new VirtualMethodCallback(this, "getOutlookVersion",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "getSaved",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "getSensitivity",
						new HResult(), new Parameter[] { new Pointer(
								new OlSensitivity()), }, 0),
				new VirtualMethodCallback(this, "setSensitivity",
						new HResult(), new Parameter[] { new OlSensitivity() }),
				new VirtualMethodCallback(this, "getSize", new HResult(),
						new Parameter[] { new Pointer(new Int32()), }, 0),
				new VirtualMethodCallback(this, "getSubject",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setSubject",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getUnRead",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "setUnRead",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getUserProperties",
						new HResult(), new Parameter[] { new Pointer(
								new UserPropertiesImpl()), }, 0),
				new VirtualMethodCallback(this, "close", new HResult(),
						new Parameter[] { new OlInspectorClose() }),
				new VirtualMethodCallback(this, "copy", new HResult(),
						new Parameter[] { new Pointer(new IDispatchImpl()), },
						0),
				new VirtualMethodCallback(this, "delete", new HResult(),
						new Parameter[] {}),
				new VirtualMethodCallback(this, "display", new HResult(),
						new Parameter[] { new Variant() }),
				new VirtualMethodCallback(this, "move", new HResult(),
						new Parameter[] { new MAPIFolderImpl(),
								new Pointer(new IDispatchImpl()), }, 1),
				new VirtualMethodCallback(this, "printOut", new HResult(),
						new Parameter[] {}),
				new VirtualMethodCallback(this, "save", new HResult(),
						new Parameter[] {}),
				new VirtualMethodCallback(this, "saveAs", new HResult(),
						new Parameter[] { new BStr(), new Variant() }),
				new VirtualMethodCallback(this, "getActualWork",
						new HResult(), new Parameter[] { new Pointer(
								new Int32()), }, 0),
				new VirtualMethodCallback(this, "setActualWork",
						new HResult(), new Parameter[] { new Int32() }),
				new VirtualMethodCallback(this, "getCardData",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setCardData",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getComplete",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "setComplete",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getContacts",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setContacts",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getContactNames",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setContactNames",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getDateCompleted",
						new HResult(), new Parameter[] { new Pointer(
								new Date()), }, 0),
				new VirtualMethodCallback(this, "setDateCompleted",
						new HResult(), new Parameter[] { new Date() }),
				new VirtualMethodCallback(this, "getDelegationState",
						new HResult(), new Parameter[] { new Pointer(
								new OlTaskDelegationState()), }, 0),
				new VirtualMethodCallback(this, "getDelegator",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "getDueDate",
						new HResult(), new Parameter[] { new Pointer(
								new Date()), }, 0),
				new VirtualMethodCallback(this, "setDueDate",
						new HResult(), new Parameter[] { new Date() }),
				new VirtualMethodCallback(this, "getIsRecurring",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "getOrdinal",
						new HResult(), new Parameter[] { new Pointer(
								new Int32()), }, 0),
				new VirtualMethodCallback(this, "setOrdinal",
						new HResult(), new Parameter[] { new Int32() }),
				new VirtualMethodCallback(this, "getOwner",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setOwner",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getOwnership",
						new HResult(), new Parameter[] { new Pointer(
								new OlTaskOwnership()), }, 0),
				new VirtualMethodCallback(this, "getPercentComplete",
						new HResult(), new Parameter[] { new Pointer(
								new Int32()), }, 0),
				new VirtualMethodCallback(this, "setPercentComplete",
						new HResult(), new Parameter[] { new Int32() }),
				new VirtualMethodCallback(this, "getRecipients",
						new HResult(), new Parameter[] { new Pointer(
								new RecipientsImpl()), }, 0),
				new VirtualMethodCallback(this, "getReminderTime",
						new HResult(), new Parameter[] { new Pointer(
								new Date()), }, 0),
				new VirtualMethodCallback(this, "setReminderTime",
						new HResult(), new Parameter[] { new Date() }),
				new VirtualMethodCallback(this,
						"getReminderOverrideDefault", new HResult(),
						new Parameter[] { new Pointer(new VariantBool()), }, 0),
				new VirtualMethodCallback(this,
						"setReminderOverrideDefault", new HResult(),
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getReminderPlaySound",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "setReminderPlaySound",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getReminderSet",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "setReminderSet",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getReminderSoundFile",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setReminderSoundFile",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getResponseState",
						new HResult(), new Parameter[] { new Pointer(
								new OlTaskResponse()), }, 0),
				new VirtualMethodCallback(this, "getRole",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "setRole",
						new HResult(), new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getSchedulePlusPriority", new HResult(),
						new Parameter[] { new Pointer(new BStr()), }, 0),
				new VirtualMethodCallback(this,
						"setSchedulePlusPriority", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getStartDate",
						new HResult(), new Parameter[] { new Pointer(
								new Date()), }, 0),
				new VirtualMethodCallback(this, "setStartDate",
						new HResult(), new Parameter[] { new Date() }),
				new VirtualMethodCallback(this, "getStatus",
						new HResult(), new Parameter[] { new Pointer(
								new OlTaskStatus()), }, 0),
				new VirtualMethodCallback(this, "setStatus",
						new HResult(), new Parameter[] { new OlTaskStatus() }),
				new VirtualMethodCallback(this,
						"getStatusOnCompletionRecipients", new HResult(),
						new Parameter[] { new Pointer(new BStr()), }, 0),
				new VirtualMethodCallback(this,
						"setStatusOnCompletionRecipients", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getStatusUpdateRecipients", new HResult(),
						new Parameter[] { new Pointer(new BStr()), }, 0),
				new VirtualMethodCallback(this,
						"setStatusUpdateRecipients", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getTeamTask",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "setTeamTask",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getTotalWork",
						new HResult(), new Parameter[] { new Pointer(
								new Int32()), }, 0),
				new VirtualMethodCallback(this, "setTotalWork",
						new HResult(), new Parameter[] { new Int32() }),
				new VirtualMethodCallback(this, "assign", new HResult(),
						new Parameter[] { new Pointer(new _TaskItemImpl()), },
						0),
				new VirtualMethodCallback(this, "cancelResponseState",
						new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "clearRecurrencePattern",
						new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "getRecurrencePattern",
						new HResult(), new Parameter[] { new Pointer(
								new RecurrencePatternImpl()), }, 0),
				new VirtualMethodCallback(this, "markComplete",
						new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "respond", new HResult(),
						new Parameter[] { new OlTaskResponse(), new Variant(),
								new Variant(),
								new Pointer(new _TaskItemImpl()), }, 3),
				new VirtualMethodCallback(this, "send", new HResult(),
						new Parameter[] {}),
				new VirtualMethodCallback(this, "skipRecurrence",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "statusReport",
						new HResult(), new Parameter[] { new Pointer(
								new IDispatchImpl()), }, 0),
				new VirtualMethodCallback(this, "getLinks", new HResult(),
						new Parameter[] { new Pointer(new LinksImpl()), }, 0),
				new VirtualMethodCallback(this, "getDownloadState",
						new HResult(), new Parameter[] { new Pointer(
								new OlDownloadState()), }, 0),
				new VirtualMethodCallback(this,
						"showCategoriesDialog", new HResult(),
						new Parameter[] {}),
				new VirtualMethodCallback(this, "getItemProperties",
						new HResult(), new Parameter[] { new Pointer(
								new ItemPropertiesImpl()), }, 0),
				new VirtualMethodCallback(this, "getInternetCodepage",
						new HResult(), new Parameter[] { new Pointer(
								new Int32()), }, 0),
				new VirtualMethodCallback(this, "setInternetCodepage",
						new HResult(), new Parameter[] { new Int32() }),
				new VirtualMethodCallback(this, "getMarkForDownload",
						new HResult(), new Parameter[] { new Pointer(
								new OlRemoteStatus()), }, 0),
				new VirtualMethodCallback(this, "setMarkForDownload",
						new HResult(), new Parameter[] { new OlRemoteStatus() }),
				new VirtualMethodCallback(this, "getIsConflict",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "getAutoResolvedWinner",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()), }, 0),
				new VirtualMethodCallback(this, "getConflicts",
						new HResult(), new Parameter[] { new Pointer(
								new ConflictsImpl()), }, 0),
				new VirtualMethodCallback(this, "getPropertyAccessor",
						new HResult(), new Parameter[] { new Pointer(
								new _PropertyAccessorImpl()), }, 0),
				new VirtualMethodCallback(this,
						"getSendUsingAccount", new HResult(),
						new Parameter[] { new Pointer(new _AccountImpl()), }, 0),
				new VirtualMethodCallback(this,
						"setSendUsingAccount", new HResult(),
						new Parameter[] { new _AccountImpl() }),
				new VirtualMethodCallback(this, "getToDoTaskOrdinal",
						new HResult(), new Parameter[] { new Pointer(
								new Date()), }, 0),
				new VirtualMethodCallback(this, "setToDoTaskOrdinal",
						new HResult(), new Parameter[] { new Date() }),
				new VirtualMethodCallback(this, "getConversation",
						new HResult(), new Parameter[] { new Pointer(
								new _ConversationImpl()), }, 0),
				new VirtualMethodCallback(this, "getConversationID",
						new HResult(), new Parameter[] { new Pointer(
								new BStr()), }, 0),
				new VirtualMethodCallback(this, "getRTFBody",
						new HResult(), new Parameter[] { new Pointer(
								new Variant()), }, 0),
				new VirtualMethodCallback(this, "setRTFBody",
						new HResult(), new Parameter[] { new Variant() }), });
	}
}
