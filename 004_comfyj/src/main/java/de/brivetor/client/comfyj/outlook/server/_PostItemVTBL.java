/*
 * Describes, for a COM server built on the JNIWrapper automation classes, the binary method table
 * of the _PostItem dispatch interface, so that native callers can reach Java code through it. The
 * constructor passes the class metadata to IDispatchVTBL, builds one VirtualMethodCallback per
 * interface member in slot order, and registers the whole array with addMembers. Each callback
 * names a Java method by string, declares an HResult return and lists parameter templates: plain
 * values for inputs, Pointer-wrapped values for results the callee writes back. The class declares
 * no fields of its own, and all of its work happens once, during construction.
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

import de.brivetor.client.comfyj.outlook.OlBodyFormat;
import de.brivetor.client.comfyj.outlook.OlDownloadState;
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlMarkInterval;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.impl.ActionsImpl;
import de.brivetor.client.comfyj.outlook.impl.AttachmentsImpl;
import de.brivetor.client.comfyj.outlook.impl.ConflictsImpl;
import de.brivetor.client.comfyj.outlook.impl.FormDescriptionImpl;
import de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl.LinksImpl;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ConversationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._MailItemImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * A virtual table of the <i>_PostItem</i> interface
 */
public class _PostItemVTBL
	extends IDispatchVTBL
{
	/**
	 * Builds the table for the co-class described by coClassInfo. The metadata object goes
	 * straight to the superclass and nothing here inspects it, so any check on a null or
	 * mismatched value is left to IDispatchVTBL. Every entry's first argument is this table, which
	 * ties the callbacks to this instance. Every descriptor is created fresh inside the
	 * constructor, so two tables never share the parameter objects made here. Apart from the final
	 * addMembers call, constructing the table does nothing else in this class.
	 */
	public _PostItemVTBL(CoClassMetaInfo coClassInfo)
	{
		// Java requires the superclass constructor to run before the array below is built. The
		// list starts at getApplication and names none of QueryInterface, AddRef, Release,
		// GetTypeInfoCount, GetTypeInfo, GetIDsOfNames or Invoke, so those standard slots are left
		// to the superclass and the entries here cover only the _PostItem members.
		super(coClassInfo);

		// The array order is the slot order. COM clients call interface methods by position, so
		// inserting, dropping or swapping an entry moves every later slot onto the wrong Java
		// method without any compile-time error. Getters pass a Pointer around a fresh value
		// template, setters pass the bare template, and entries such as delete, save or post take
		// an empty parameter array. Where a trailing number is given, in each entry here it equals
		// the index of the Pointer that carries the result: 0 for a single-argument getter, and 1
		// for move, whose MAPIFolderImpl input sits at index 0. Method names are strings, so
		// renaming a Java method needs the matching string changed too.
		com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback[] methodCallbacks = {
				new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
             new Pointer(new _ApplicationImpl())}, 0),
				new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {
             new Pointer(new OlObjectClass())}, 0),
				new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
             new Pointer(new _NameSpaceImpl())}, 0),
				new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
             new Pointer(new IDispatchImpl())}, 0),
				new VirtualMethodCallback(this, "getActions", new HResult(), new Parameter[] {
             new Pointer(new ActionsImpl())}, 0),
				new VirtualMethodCallback(this, "getAttachments", new HResult(), new Parameter[] {
             new Pointer(new AttachmentsImpl())}, 0),
				new VirtualMethodCallback(this, "getBillingInformation", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setBillingInformation", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "getBody", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setBody", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "getCompanies", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setCompanies", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "getConversationIndex", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getConversationTopic", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getCreationTime", new HResult(), new Parameter[] {
             new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getFormDescription", new HResult(), new Parameter[] {
             new Pointer(new FormDescriptionImpl())}, 0),
				new VirtualMethodCallback(this, "getGetInspector", new HResult(), new Parameter[] {
             new Pointer(new _InspectorImpl())}, 0),
				new VirtualMethodCallback(this, "getImportance", new HResult(), new Parameter[] {
             new Pointer(new OlImportance())}, 0),
				new VirtualMethodCallback(this, "setImportance", new HResult(), new Parameter[] {
             new OlImportance()}),
				new VirtualMethodCallback(this, "getLastModificationTime", new HResult(), new Parameter[] {
             new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[] {
             new Pointer(new IUnknownImpl())}, 0),
				new VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setMessageClass", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "getMileage", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setMileage", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "getNoAging", new HResult(), new Parameter[] {
             new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "setNoAging", new HResult(), new Parameter[] {
             new VariantBool()}),
				new VirtualMethodCallback(this, "getOutlookInternalVersion", new HResult(), new Parameter[] {
             new Pointer(new Int32())}, 0),
				new VirtualMethodCallback(this, "getOutlookVersion", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getSaved", new HResult(), new Parameter[] {
             new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "getSensitivity", new HResult(), new Parameter[] {
             new Pointer(new OlSensitivity())}, 0),
				new VirtualMethodCallback(this, "setSensitivity", new HResult(), new Parameter[] {
             new OlSensitivity()}),
				new VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[] {
             new Pointer(new Int32())}, 0),
				new VirtualMethodCallback(this, "getSubject", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setSubject", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "getUnRead", new HResult(), new Parameter[] {
             new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "setUnRead", new HResult(), new Parameter[] {
             new VariantBool()}),
				new VirtualMethodCallback(this, "getUserProperties", new HResult(), new Parameter[] {
             new Pointer(new UserPropertiesImpl())}, 0),
				new VirtualMethodCallback(this, "close", new HResult(), new Parameter[] {
             new OlInspectorClose()}),
				new VirtualMethodCallback(this, "copy", new HResult(), new Parameter[] {
             new Pointer(new IDispatchImpl())}, 0),
				new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[] {
             }),
				new VirtualMethodCallback(this, "display", new HResult(), new Parameter[] {
             new Variant()}),
				new VirtualMethodCallback(this, "move", new HResult(), new Parameter[] {
             new MAPIFolderImpl(), new Pointer(new IDispatchImpl())}, 1),
				new VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[] {
             }),
				new VirtualMethodCallback(this, "save", new HResult(), new Parameter[] {
             }),
				new VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[] {
             new BStr(), new Variant()}),
				new VirtualMethodCallback(this, "getExpiryTime", new HResult(), new Parameter[] {
             new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "setExpiryTime", new HResult(), new Parameter[] {
             new Date()}),
				new VirtualMethodCallback(this, "getHTMLBody", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setHTMLBody", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "getReceivedTime", new HResult(), new Parameter[] {
             new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "getSenderName", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getSentOn", new HResult(), new Parameter[] {
             new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "clearConversationIndex", new HResult(), new Parameter[] {
             }),
				new VirtualMethodCallback(this, "forward", new HResult(), new Parameter[] {
             new Pointer(new _MailItemImpl())}, 0),
				new VirtualMethodCallback(this, "post", new HResult(), new Parameter[] {
             }),
				new VirtualMethodCallback(this, "reply", new HResult(), new Parameter[] {
             new Pointer(new _MailItemImpl())}, 0),
				new VirtualMethodCallback(this, "getLinks", new HResult(), new Parameter[] {
             new Pointer(new LinksImpl())}, 0),
				new VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[] {
             new Pointer(new ItemPropertiesImpl())}, 0),
				new VirtualMethodCallback(this, "getBodyFormat", new HResult(), new Parameter[] {
             new Pointer(new OlBodyFormat())}, 0),
				new VirtualMethodCallback(this, "setBodyFormat", new HResult(), new Parameter[] {
             new OlBodyFormat()}),
				new VirtualMethodCallback(this, "getDownloadState", new HResult(), new Parameter[] {
             new Pointer(new OlDownloadState())}, 0),
				new VirtualMethodCallback(this, "showCategoriesDialog", new HResult(), new Parameter[] {
             }),
				new VirtualMethodCallback(this, "getInternetCodepage", new HResult(), new Parameter[] {
             new Pointer(new Int32())}, 0),
				new VirtualMethodCallback(this, "setInternetCodepage", new HResult(), new Parameter[] {
             new Int32()}),
				new VirtualMethodCallback(this, "getMarkForDownload", new HResult(), new Parameter[] {
             new Pointer(new OlRemoteStatus())}, 0),
				new VirtualMethodCallback(this, "setMarkForDownload", new HResult(), new Parameter[] {
             new OlRemoteStatus()}),
				new VirtualMethodCallback(this, "setACLs", new HResult(), new Parameter[] {
             new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "getIsConflict", new HResult(), new Parameter[] {
             new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "getAutoResolvedWinner", new HResult(), new Parameter[] {
             new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "getConflicts", new HResult(), new Parameter[] {
             new Pointer(new ConflictsImpl())}, 0),
				new VirtualMethodCallback(this, "getSenderEmailAddress", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getSenderEmailType", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[] {
             new Pointer(new _PropertyAccessorImpl())}, 0),
				new VirtualMethodCallback(this, "getTaskSubject", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setTaskSubject", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "getTaskDueDate", new HResult(), new Parameter[] {
             new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "setTaskDueDate", new HResult(), new Parameter[] {
             new Date()}),
				new VirtualMethodCallback(this, "getTaskStartDate", new HResult(), new Parameter[] {
             new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "setTaskStartDate", new HResult(), new Parameter[] {
             new Date()}),
				new VirtualMethodCallback(this, "getTaskCompletedDate", new HResult(), new Parameter[] {
             new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "setTaskCompletedDate", new HResult(), new Parameter[] {
             new Date()}),
				new VirtualMethodCallback(this, "getToDoTaskOrdinal", new HResult(), new Parameter[] {
             new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "setToDoTaskOrdinal", new HResult(), new Parameter[] {
             new Date()}),
				new VirtualMethodCallback(this, "getReminderOverrideDefault", new HResult(), new Parameter[] {
             new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "setReminderOverrideDefault", new HResult(), new Parameter[] {
             new VariantBool()}),
				new VirtualMethodCallback(this, "getReminderPlaySound", new HResult(), new Parameter[] {
             new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "setReminderPlaySound", new HResult(), new Parameter[] {
             new VariantBool()}),
				new VirtualMethodCallback(this, "getReminderSet", new HResult(), new Parameter[] {
             new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "setReminderSet", new HResult(), new Parameter[] {
             new VariantBool()}),
				new VirtualMethodCallback(this, "getReminderSoundFile", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setReminderSoundFile", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "getReminderTime", new HResult(), new Parameter[] {
             new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "setReminderTime", new HResult(), new Parameter[] {
             new Date()}),
				new VirtualMethodCallback(this, "markAsTask", new HResult(), new Parameter[] {
             new OlMarkInterval()}),
				new VirtualMethodCallback(this, "clearTaskFlag", new HResult(), new Parameter[] {
             }),
				new VirtualMethodCallback(this, "getIsMarkedAsTask", new HResult(), new Parameter[] {
             new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "getConversation", new HResult(), new Parameter[] {
             new Pointer(new _ConversationImpl())}, 0),
				new VirtualMethodCallback(this, "getConversationID", new HResult(), new Parameter[] {
             new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getRTFBody", new HResult(), new Parameter[] {
             new Pointer(new Variant())}, 0),
				new VirtualMethodCallback(this, "setRTFBody", new HResult(), new Parameter[] {
             new Variant()}),
		};
		// Registers the finished callbacks in one call, after every entry exists. The array is a
		// local variable, so this call is the only place the entries leave the constructor.
		// Without it, the list built above would be discarded when the constructor returns.
		addMembers(methodCallbacks);
	}
}
