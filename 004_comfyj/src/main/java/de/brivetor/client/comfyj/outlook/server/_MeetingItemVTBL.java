/*
 * Builds the COM virtual-method table for a Java-implemented dispatch interface of a message item
 * that can also resolve an associated appointment. It covers common item accessors, delivery, flag
 * and reminder properties, and actions such as copy, move, save, send, forward and reply. The
 * superclass constructor first prepares the inherited dispatch entries from the supplied class
 * metadata. addMembers then appends one callback per interface method, in the exact order a native
 * caller indexes them. Each callback names the method to run, declares an HResult result and lists
 * Parameter prototypes describing how each argument crosses the native boundary.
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

import de.brivetor.client.comfyj.outlook.OlDownloadState;
import de.brivetor.client.comfyj.outlook.OlFlagIcon;
import de.brivetor.client.comfyj.outlook.OlFlagStatus;
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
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
import de.brivetor.client.comfyj.outlook.impl.RecipientsImpl;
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

/**
 * Declares no fields and no methods beyond its constructor, so the whole interface layout lives in
 * the single callback array registered there. Because the method names in that array are strings,
 * nothing at compile time checks that matching methods exist.
 */
public class _MeetingItemVTBL extends IDispatchVTBL
{

    /**
     * metaInfo is passed straight to the superclass and is not stored by this class.
     */
    public _MeetingItemVTBL(CoClassMetaInfo metaInfo)
    {
        // Java requires this call first. It lets the superclass set up its inherited dispatch
        // entries from metaInfo before the interface-specific callbacks below are added.
        super(metaInfo);
        // Position in this array is the slot number a native caller uses, so inserting, dropping
        // or reordering entries shifts every later method. Each entry whose parameters include a
        // Pointer ends with that pointer's index: 0 for plain getters, and 1 for move and
        // getAssociatedAppointment, where an input argument comes first. Entries without a Pointer
        // omit the index. These include setters and setSaveSentMessageFolderByRef and
        // setSendUsingAccount, which take the object itself. delete, printOut, save, send and
        // showCategoriesDialog take no arguments. Properties such as EntryID, Size or Sent have
        // only a get entry, so callers cannot set them through this table.
        addMembers(
            new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer(new _ApplicationImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {
                new Pointer(new OlObjectClass()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                new Pointer(new _NameSpaceImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                new Pointer(new IDispatchImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getActions", new HResult(), new Parameter[] {
                new Pointer(new ActionsImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAttachments", new HResult(), new Parameter[] {
                new Pointer(new AttachmentsImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getBillingInformation", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setBillingInformation", new HResult(), new Parameter[] {
                new BStr() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getBody", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setBody", new HResult(), new Parameter[] {
                new BStr() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[] {
                new BStr() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getCompanies", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setCompanies", new HResult(), new Parameter[] {
                new BStr() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationIndex", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationTopic", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getCreationTime", new HResult(), new Parameter[] {
                new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormDescription", new HResult(), new Parameter[] {
                new Pointer(new FormDescriptionImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getGetInspector", new HResult(), new Parameter[] {
                new Pointer(new _InspectorImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getImportance", new HResult(), new Parameter[] {
                new Pointer(new OlImportance()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setImportance", new HResult(), new Parameter[] {
                new OlImportance() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getLastModificationTime", new HResult(), new Parameter[] {
                new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[] {
                new Pointer(new IUnknownImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMessageClass", new HResult(), new Parameter[] {
                new BStr() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMileage", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMileage", new HResult(), new Parameter[] {
                new BStr() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getNoAging", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setNoAging", new HResult(), new Parameter[] {
                new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookInternalVersion", new HResult(), new Parameter[] {
                new Pointer(new Int32()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookVersion", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSaved", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSensitivity", new HResult(), new Parameter[] {
                new Pointer(new OlSensitivity()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setSensitivity", new HResult(), new Parameter[] {
                new OlSensitivity() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[] {
                new Pointer(new Int32()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSubject", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setSubject", new HResult(), new Parameter[] {
                new BStr() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getUnRead", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setUnRead", new HResult(), new Parameter[] {
                new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getUserProperties", new HResult(), new Parameter[] {
                new Pointer(new UserPropertiesImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "close", new HResult(), new Parameter[] {
                new OlInspectorClose() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "copy", new HResult(), new Parameter[] {
                new Pointer(new IDispatchImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "delete", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "display", new HResult(), new Parameter[] {
                new Variant() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "move", new HResult(), new Parameter[] {
                new MAPIFolderImpl(), new Pointer(new IDispatchImpl()) }, 1), new CoInterfaceVTBL.VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "save", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[] {
                new BStr(), new Variant() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoForwarded", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAutoForwarded", new HResult(), new Parameter[] {
                new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDeferredDeliveryTime", new HResult(), new Parameter[] {
                new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setDeferredDeliveryTime", new HResult(), new Parameter[] {
                new Date() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDeleteAfterSubmit", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setDeleteAfterSubmit", new HResult(), new Parameter[] {
                new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getExpiryTime", new HResult(), new Parameter[] {
                new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setExpiryTime", new HResult(), new Parameter[] {
                new Date() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getFlagDueBy", new HResult(), new Parameter[] {
                new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setFlagDueBy", new HResult(), new Parameter[] {
                new Date() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getFlagRequest", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setFlagRequest", new HResult(), new Parameter[] {
                new BStr() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getFlagStatus", new HResult(), new Parameter[] {
                new Pointer(new OlFlagStatus()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setFlagStatus", new HResult(), new Parameter[] {
                new OlFlagStatus() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getOriginatorDeliveryReportRequested", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setOriginatorDeliveryReportRequested", new HResult(), new Parameter[] {
                new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getReceivedTime", new HResult(), new Parameter[] {
                new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setReceivedTime", new HResult(), new Parameter[] {
                new Date() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getRecipients", new HResult(), new Parameter[] {
                new Pointer(new RecipientsImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderSet", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderSet", new HResult(), new Parameter[] {
                new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderTime", new HResult(), new Parameter[] {
                new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderTime", new HResult(), new Parameter[] {
                new Date() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getReplyRecipients", new HResult(), new Parameter[] {
                new Pointer(new RecipientsImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSaveSentMessageFolder", new HResult(), new Parameter[] {
                new Pointer(new MAPIFolderImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setSaveSentMessageFolderByRef", new HResult(), new Parameter[] {
                new MAPIFolderImpl() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSenderName", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSent", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSentOn", new HResult(), new Parameter[] {
                new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSubmitted", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "forward", new HResult(), new Parameter[] {
                new Pointer(new _MeetingItemImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAssociatedAppointment", new HResult(), new Parameter[] {
                new VariantBool(), new Pointer(new _AppointmentItemImpl()) }, 1), new CoInterfaceVTBL.VirtualMethodCallback(this, "reply", new HResult(), new Parameter[] {
                new Pointer(new _MailItemImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "replyAll", new HResult(), new Parameter[] {
                new Pointer(new _MailItemImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "send", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "getLinks", new HResult(), new Parameter[] {
                new Pointer(new LinksImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDownloadState", new HResult(), new Parameter[] {
                new Pointer(new OlDownloadState()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "showCategoriesDialog", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[] {
                new Pointer(new ItemPropertiesImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMarkForDownload", new HResult(), new Parameter[] {
                new Pointer(new OlRemoteStatus()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMarkForDownload", new HResult(), new Parameter[] {
                new OlRemoteStatus() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsConflict", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMeetingWorkspaceURL", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getFlagIcon", new HResult(), new Parameter[] {
                new Pointer(new OlFlagIcon()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setFlagIcon", new HResult(), new Parameter[] {
                new OlFlagIcon() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoResolvedWinner", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getConflicts", new HResult(), new Parameter[] {
                new Pointer(new ConflictsImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSenderEmailAddress", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSenderEmailType", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[] {
                new Pointer(new _PropertyAccessorImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversation", new HResult(), new Parameter[] {
                new Pointer(new _ConversationImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationID", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSendUsingAccount", new HResult(), new Parameter[] {
                new Pointer(new _AccountImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setSendUsingAccount", new HResult(), new Parameter[] {
                new _AccountImpl() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsLatestVersion", new HResult(), new Parameter[] {
                new Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getRTFBody", new HResult(), new Parameter[] {
                new Pointer(new Variant()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setRTFBody", new HResult(), new Parameter[] {
                new Variant() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getRetentionExpirationDate", new HResult(), new Parameter[] {
                new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getRetentionPolicyName", new HResult(), new Parameter[] {
                new Pointer(new BStr()) }, 0)
        }
);
    }
}
