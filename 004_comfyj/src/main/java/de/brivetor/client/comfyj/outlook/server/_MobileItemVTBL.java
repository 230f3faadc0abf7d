/*
 * Builds the native method table for a COM server object that exposes an Outlook mobile-item
 * automation interface on JNIWrapper's automation layer, so that calls arriving from COM clients
 * through the table's slots reach Java methods by name. The constructor passes the class metadata
 * to the IDispatchVTBL base, then appends one callback per interface member in slot order. Each
 * callback pairs a Java method name with an HRESULT return value and a list of Parameter objects
 * that fixes how each argument is marshalled. The table keeps no state beyond what the base holds.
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

import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlMobileFormat;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.impl.ActionsImpl;
import de.brivetor.client.comfyj.outlook.impl.AttachmentsImpl;
import de.brivetor.client.comfyj.outlook.impl.FormDescriptionImpl;
import de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl.RecipientsImpl;
import de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._AccountImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._MobileItemImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * Only the members specific to this interface are listed here, because the IDispatch entries come
 * from the base. The class has no fields and no methods besides its constructor, so all of its
 * behaviour lies in the table built there. Getter entries wrap their type in a Pointer and carry a
 * trailing index because the value travels back to the caller through that out pointer. Setter and
 * action entries take their arguments by value and carry no index.
 */
public class _MobileItemVTBL extends IDispatchVTBL {
    /**
     * The metadata is forwarded unchanged to the base before any member is added. Construction has
     * no branches, so every instance gets the same table layout. Nothing here checks that the
     * implementing object actually defines the named methods, so a mismatch is not caught at
     * construction.
     */
    public _MobileItemVTBL(CoClassMetaInfo metaInfo) {
        // The super call must come first, both because Java requires it and because the base sets
        // up the IUnknown and IDispatch slots that the members added below follow. Entries added
        // before those slots exist would sit at the wrong offsets.
        super(metaInfo);

        // Order in this array is the slot order of the native table, so it must match the
        // interface's declared layout. Inserting, removing or swapping an entry shifts every later
        // slot and sends client calls to the wrong Java method with the wrong marshalling. Where
        // an entry has a final integer, it gives the position of its Pointer parameter. That is 0
        // for plain getters such as getSubject, and 1 for move, whose folder argument comes first
        // and whose result comes back through the Pointer in second place. Entries with empty
        // parameter lists, such as delete, save and printOut, return only their HRESULT.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{
                    new Pointer(
                            new _ApplicationImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{
                    new Pointer(
                            new OlObjectClass())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{
                    new Pointer(
                            new _NameSpaceImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{
                    new Pointer(
                            new IDispatchImpl())
            }, 0),

            new CoInterfaceVTBL.VirtualMethodCallback(this, "getActions", new HResult(), new Parameter[]{
                    new Pointer(
                            new ActionsImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAttachments", new HResult(), new Parameter[]{
                    new Pointer(
                            new AttachmentsImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getBillingInformation", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setBillingInformation", new HResult(), new Parameter[]{
                    new BStr()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getBody", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setBody", new HResult(), new Parameter[]{
                    new BStr()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[]{
                    new BStr()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCompanies", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setCompanies", new HResult(), new Parameter[]{
                    new BStr()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationIndex", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationTopic", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCreationTime", new HResult(), new Parameter[]{
                    new Pointer(
                            new Date())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormDescription", new HResult(), new Parameter[]{
                    new Pointer(
                            new FormDescriptionImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getGetInspector", new HResult(), new Parameter[]{
                    new Pointer(
                            new _InspectorImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getImportance", new HResult(), new Parameter[]{
                    new Pointer(
                            new OlImportance())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setImportance", new HResult(), new Parameter[]{
                    new OlImportance()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getLastModificationTime", new HResult(), new Parameter[]{
                    new Pointer(
                            new Date())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[]{
                    new Pointer(
                            new IUnknownImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setMessageClass", new HResult(), new Parameter[]{
                    new BStr()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getMileage", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setMileage", new HResult(), new Parameter[]{
                    new BStr()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getNoAging", new HResult(), new Parameter[]{
                    new Pointer(
                            new VariantBool())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setNoAging", new HResult(), new Parameter[]{
                    new VariantBool()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookInternalVersion", new HResult(), new Parameter[]{
                    new Pointer(
                            new Int32())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookVersion", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSaved", new HResult(), new Parameter[]{
                    new Pointer(
                            new VariantBool())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSensitivity", new HResult(), new Parameter[]{
                    new Pointer(
                            new OlSensitivity())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setSensitivity", new HResult(), new Parameter[]{
                    new OlSensitivity()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[]{
                    new Pointer(
                            new Int32())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSubject", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setSubject", new HResult(), new Parameter[]{
                    new BStr()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getUnRead", new HResult(), new Parameter[]{
                    new Pointer(
                            new VariantBool())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setUnRead", new HResult(), new Parameter[]{
                    new VariantBool()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getUserProperties", new HResult(), new Parameter[]{
                    new Pointer(
                            new UserPropertiesImpl())
            }, 0),

            new CoInterfaceVTBL.VirtualMethodCallback(this, "close", new HResult(), new Parameter[]{
                    new OlInspectorClose()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "copy", new HResult(), new Parameter[]{
                    new Pointer(
                            new IDispatchImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "delete", new HResult(), new Parameter[]{

            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "display", new HResult(), new Parameter[]{
                    new Variant()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "move", new HResult(), new Parameter[]{
                    new MAPIFolderImpl(), new Pointer(new IDispatchImpl())
            }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[]{
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "save", new HResult(), new Parameter[]{
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[]{
                    new BStr(),
                    new Variant()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getHTMLBody", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setHTMLBody", new HResult(), new Parameter[]{
                    new BStr()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getMobileFormat", new HResult(), new Parameter[]{
                    new Pointer(
                            new OlMobileFormat())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSMILBody", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setSMILBody", new HResult(), new Parameter[]{
                    new BStr()
            }),

            new CoInterfaceVTBL.VirtualMethodCallback(this, "reply", new HResult(), new Parameter[]{
                    new Pointer(
                            new _MobileItemImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "replyAll", new HResult(), new Parameter[]{
                    new Pointer(
                            new _MobileItemImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "send", new HResult(), new Parameter[]{
                    new VariantBool()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getRecipients", new HResult(), new Parameter[]{
                    new Pointer(
                            new RecipientsImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getTo", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setTo", new HResult(), new Parameter[]{
                    new BStr()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "forward", new HResult(), new Parameter[]{
                    new Pointer(
                            new _MobileItemImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getReplyRecipientNames", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getReplyRecipients", new HResult(), new Parameter[]{
                    new Pointer(
                            new RecipientsImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[]{
                    new Pointer(
                            new Int32())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSubmitted", new HResult(), new Parameter[]{
                    new Pointer(
                            new VariantBool())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[]{
                    new Pointer(
                            new ItemPropertiesImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getReceivedTime", new HResult(), new Parameter[]{
                    new Pointer(
                            new Date())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSendUsingAccount", new HResult(), new Parameter[]{
                    new Pointer(
                            new _AccountImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setSendUsingAccount", new HResult(), new Parameter[]{
                    new _AccountImpl()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSent", new HResult(), new Parameter[]{
                    new Pointer(
                            new VariantBool())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSentOn", new HResult(), new Parameter[]{
                    new Pointer(
                            new Date())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[]{
                    new Pointer(
                            new _PropertyAccessorImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getReceivedByEntryID", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getReceivedByName", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSenderEmailAddress", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSenderEmailType", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSenderName", new HResult(), new Parameter[]{
                    new Pointer(
                            new BStr())
            }, 0)
        });
    }
}
