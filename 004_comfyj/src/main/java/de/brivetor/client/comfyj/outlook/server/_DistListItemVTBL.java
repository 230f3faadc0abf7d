/*
 * Builds the native method table through which Java code serves a distribution-list item interface
 * to COM callers. The constructor passes the coclass metadata to IDispatchVTBL and then appends
 * one callback per interface member in a single addMembers call. Each callback names the method to
 * invoke, declares an HResult return and gives templates for the native parameters. Property reads
 * take a Pointer to an out value, property writes take the value itself, and actions take either
 * no parameters or a few inputs. No state is kept beyond what the base table holds.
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
import de.brivetor.client.comfyj.outlook.impl.RecipientImpl;
import de.brivetor.client.comfyj.outlook.impl.RecipientsImpl;
import de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ConversationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * Declares no fields and no methods of its own, so all it contributes is the member list fixed at
 * construction. Each instance builds fresh parameter template objects for every entry and shares
 * none of them with other tables. A COM client reaches these entries by slot position, not by
 * name. Moving, inserting or removing an entry therefore shifts every later slot, and clients
 * would then call the wrong method with the wrong argument layout. For that reason the list must
 * mirror the interface's member order exactly, including keeping each getter directly before its
 * setter, as in getBody then setBody.
 */
public class _DistListItemVTBL extends IDispatchVTBL
{
    /**
     * Expects the coclass metadata of the object being served and hands it on unchanged before any
     * member is added. Each VirtualMethodCallback below is created with this table as its owner
     * and the target method name as a plain string. Because the names are strings, the compiler
     * cannot catch a misspelled or renamed method, and any change to a server method's name must
     * be repeated here by hand. Names are used as they stand, including getGetInspector and
     * getMAPIOBJECT.
     */
    public _DistListItemVTBL(CoClassMetaInfo coclass)
    {
        // The base table is complete before addMembers runs, so every entry added below lands
        // after the members that IDispatchVTBL already set up, and the order of the array is the
        // order of the new slots.
        super(coclass);
        // Each entry declares native types, not values. BStr carries strings, VariantBool carries
        // flags, Date carries times (used here for the task and reminder dates and for
        // getToDoTaskOrdinal), Int32 carries whole numbers, and Variant carries loosely typed data
        // such as getMembers and getRTFBody. A getter wraps its type in a Pointer and adds a
        // trailing number equal to that Pointer's position: 0 when it is the only parameter. Move
        // and getMember take an input first, so their Pointer sits at position 1 and the number is
        // 1. Setters and actions pass values directly and omit the number, and Parameter[0] marks
        // methods such as delete, save and clearTaskFlag, which take no arguments.
        addMembers(new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback[] {
            new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer(new _ApplicationImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {
                new Pointer(new OlObjectClass())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                new Pointer(new _NameSpaceImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                new Pointer(new IDispatchImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getActions", new HResult(), new Parameter[] {
                new Pointer(new ActionsImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getAttachments", new HResult(), new Parameter[] {
                new Pointer(new AttachmentsImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getBillingInformation", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setBillingInformation", new HResult(), new Parameter[] {
                new BStr()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getBody", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setBody", new HResult(), new Parameter[] {
                new BStr()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[] {
                new BStr()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getCompanies", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setCompanies", new HResult(), new Parameter[] {
                new BStr()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationIndex", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationTopic", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getCreationTime", new HResult(), new Parameter[] {
                new Pointer(new Date())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getFormDescription", new HResult(), new Parameter[] {
                new Pointer(new FormDescriptionImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getGetInspector", new HResult(), new Parameter[] {
                new Pointer(new _InspectorImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getImportance", new HResult(), new Parameter[] {
                new Pointer(new OlImportance())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setImportance", new HResult(), new Parameter[] {
                new OlImportance()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getLastModificationTime", new HResult(), new Parameter[] {
                new Pointer(new Date())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[] {
                new Pointer(new IUnknownImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setMessageClass", new HResult(), new Parameter[] {
                new BStr()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getMileage", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setMileage", new HResult(), new Parameter[] {
                new BStr()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getNoAging", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setNoAging", new HResult(), new Parameter[] {
                new VariantBool()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookInternalVersion", new HResult(), new Parameter[] {
                new Pointer(new Int32())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookVersion", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getSaved", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getSensitivity", new HResult(), new Parameter[] {
                new Pointer(new OlSensitivity())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setSensitivity", new HResult(), new Parameter[] {
                new OlSensitivity()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[] {
                new Pointer(new Int32())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getSubject", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setSubject", new HResult(), new Parameter[] {
                new BStr()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getUnRead", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setUnRead", new HResult(), new Parameter[] {
                new VariantBool()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getUserProperties", new HResult(), new Parameter[] {
                new Pointer(new UserPropertiesImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "close", new HResult(), new Parameter[] {
                new OlInspectorClose()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "copy", new HResult(), new Parameter[] {
                new Pointer(new IDispatchImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "delete", new HResult(), new Parameter[0]), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "display", new HResult(), new Parameter[] {
                new Variant()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "move", new HResult(), new Parameter[] {
                new MAPIFolderImpl(), new Pointer(new IDispatchImpl())
            }, 1), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[0]), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "save", new HResult(), new Parameter[0]), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[] {
                new BStr(), new Variant()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getDLName", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setDLName", new HResult(), new Parameter[] {
                new BStr()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getMemberCount", new HResult(), new Parameter[] {
                new Pointer(new Int32())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getCheckSum", new HResult(), new Parameter[] {
                new Pointer(new Int32())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getMembers", new HResult(), new Parameter[] {
                new Pointer(new Variant())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setMembers", new HResult(), new Parameter[] {
                new Variant()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getOneOffMembers", new HResult(), new Parameter[] {
                new Pointer(new Variant())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setOneOffMembers", new HResult(), new Parameter[] {
                new Variant()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getLinks", new HResult(), new Parameter[] {
                new Pointer(new LinksImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "addMembers", new HResult(), new Parameter[] {
                new RecipientsImpl()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "removeMembers", new HResult(), new Parameter[] {
                new RecipientsImpl()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getMember", new HResult(), new Parameter[] {
                new Int32(), new Pointer(new RecipientImpl())
            }, 1), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getDownloadState", new HResult(), new Parameter[] {
                new Pointer(new OlDownloadState())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "showCategoriesDialog", new HResult(), new Parameter[0]), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "addMember", new HResult(), new Parameter[] {
                new RecipientImpl()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "removeMember", new HResult(), new Parameter[] {
                new RecipientImpl()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[] {
                new Pointer(new ItemPropertiesImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getMarkForDownload", new HResult(), new Parameter[] {
                new Pointer(new OlRemoteStatus())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setMarkForDownload", new HResult(), new Parameter[] {
                new OlRemoteStatus()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getIsConflict", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoResolvedWinner", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getConflicts", new HResult(), new Parameter[] {
                new Pointer(new ConflictsImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[] {
                new Pointer(new _PropertyAccessorImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getTaskSubject", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setTaskSubject", new HResult(), new Parameter[] {
                new BStr()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getTaskDueDate", new HResult(), new Parameter[] {
                new Pointer(new Date())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setTaskDueDate", new HResult(), new Parameter[] {
                new Date()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getTaskStartDate", new HResult(), new Parameter[] {
                new Pointer(new Date())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setTaskStartDate", new HResult(), new Parameter[] {
                new Date()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getTaskCompletedDate", new HResult(), new Parameter[] {
                new Pointer(new Date())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setTaskCompletedDate", new HResult(), new Parameter[] {
                new Date()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getToDoTaskOrdinal", new HResult(), new Parameter[] {
                new Pointer(new Date())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setToDoTaskOrdinal", new HResult(), new Parameter[] {
                new Date()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderOverrideDefault", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderOverrideDefault", new HResult(), new Parameter[] {
                new VariantBool()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderPlaySound", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderPlaySound", new HResult(), new Parameter[] {
                new VariantBool()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderSet", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderSet", new HResult(), new Parameter[] {
                new VariantBool()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderSoundFile", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderSoundFile", new HResult(), new Parameter[] {
                new BStr()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getReminderTime", new HResult(), new Parameter[] {
                new Pointer(new Date())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setReminderTime", new HResult(), new Parameter[] {
                new Date()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "markAsTask", new HResult(), new Parameter[] {
                new OlMarkInterval()
            }), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "clearTaskFlag", new HResult(), new Parameter[0]), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getIsMarkedAsTask", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationID", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getConversation", new HResult(), new Parameter[] {
                new Pointer(new _ConversationImpl())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "getRTFBody", new HResult(), new Parameter[] {
                new Pointer(new Variant())
            }, 0), new com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback(this, "setRTFBody", new HResult(), new Parameter[] {
                new Variant()
            })
        });
    }
}
