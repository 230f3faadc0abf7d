/*
 * Describes to the COM layer, as a virtual method table, an automation interface for a declined
 * task-request item whose methods are served from Java. The constructor first hands the coclass
 * meta information to the IDispatchVTBL superclass, then appends one VirtualMethodCallback per
 * further interface method in a single addMembers call. Each callback ties a method name to an
 * HResult return and to a list of Parameter prototypes that give the native argument types. The
 * table holds only these signatures and keeps no fields of its own. Because COM reaches methods by
 * slot position, the order of the array is the contract with native callers.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * The slots fall into two kinds. Most are property accessors: a get method alone for values the
 * interface only exposes, such as getCreationTime, getSize or getEntryID, or a get and set pair
 * for writable ones, such as getSubject with setSubject. The rest are actions such as close, copy,
 * delete, display, move, printOut, save, saveAs and showCategoriesDialog. Strings travel as BStr,
 * flags as VariantBool, counts and sizes as Int32, times as Date, and the package's own value
 * classes such as OlImportance or OlSensitivity carry their matching properties. Every registered
 * callback receives this table as its first argument.
 */
public class _TaskRequestDeclineItemVTBL extends IDispatchVTBL
{
    /**
     * Takes the meta information of the coclass that exposes this interface and only forwards it
     * to the superclass. Each construction builds a fresh set of Parameter prototype objects,
     * since every entry below is created with new, so separate tables share none of these
     * instances. A maintainer adding a method must add it both to the server object's Java methods
     * and to the array below, at the position the interface declares, or the names and slots will
     * no longer line up.
     */
    public _TaskRequestDeclineItemVTBL(CoClassMetaInfo classMetaInfo)
    {
        // Java requires this call to come first, and it has to precede addMembers so that the
        // parent interface's slots are in place before this interface's own slots are appended. In
        // COM layout a derived interface's methods follow those of IUnknown and IDispatch, so
        // every entry registered below sits after the inherited ones. The slot order is fixed by
        // that layout, not by the order in which the Java server methods are declared.
        super(classMetaInfo);
        
        // Registers this interface's methods in slot order, so moving, adding or dropping an entry
        // shifts every later slot and native callers would reach the wrong method. A getter wraps
        // a prototype of its result type in one Pointer and passes a trailing index, and in every
        // entry that has an index it equals the Pointer's position in the list. A setter or
        // input-only action passes bare values and no index. For example getSubject takes
        // Pointer(BStr) with index 0 while setSubject takes BStr alone; move takes a folder then
        // Pointer(IDispatchImpl), giving 1; getAssociatedTask takes VariantBool then Pointer, also
        // 1.
        addMembers(
        new CoInterfaceVTBL.VirtualMethodCallback[] {
            new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl())
            }, 0),
            new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass())
            }, 0),
            new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl())
            }, 0),
            new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
            }, 0),
            new VirtualMethodCallback(this, "getActions", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl.ActionsImpl())
            }, 0),
            new VirtualMethodCallback(this, "getAttachments", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl.AttachmentsImpl())
            }, 0),
            new VirtualMethodCallback(this, "getBillingInformation", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "setBillingInformation", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.BStr()
            }),
            new VirtualMethodCallback(this, "getBody", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "setBody", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.BStr()
            }),
            new VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.BStr()
            }),
            new VirtualMethodCallback(this, "getCompanies", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "setCompanies", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.BStr()
            }),
            new VirtualMethodCallback(this, "getConversationIndex", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "getConversationTopic", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "getCreationTime", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.com.types.Date())
            }, 0),
            new VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "getFormDescription", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl.FormDescriptionImpl())
            }, 0),
            new VirtualMethodCallback(this, "getGetInspector", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl._InspectorImpl())
            }, 0),
            new VirtualMethodCallback(this, "getImportance", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.OlImportance())
            }, 0),
            new VirtualMethodCallback(this, "setImportance", new HResult(), new Parameter[] {
                new de.brivetor.client.comfyj.outlook.OlImportance()
            }),
            new VirtualMethodCallback(this, "getLastModificationTime", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.com.types.Date())
            }, 0),
            new VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.com.impl.IUnknownImpl())
            }, 0),
            new VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "setMessageClass", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.BStr()
            }),
            new VirtualMethodCallback(this, "getMileage", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "setMileage", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.BStr()
            }),
            new VirtualMethodCallback(this, "getNoAging", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.VariantBool())
            }, 0),
            new VirtualMethodCallback(this, "setNoAging", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.VariantBool()
            }),
            new VirtualMethodCallback(this, "getOutlookInternalVersion", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.Int32())
            }, 0),
            new VirtualMethodCallback(this, "getOutlookVersion", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "getSaved", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.VariantBool())
            }, 0),
            new VirtualMethodCallback(this, "getSensitivity", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.OlSensitivity())
            }, 0),
            new VirtualMethodCallback(this, "setSensitivity", new HResult(), new Parameter[] {
                new de.brivetor.client.comfyj.outlook.OlSensitivity()
            }),
            new VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.Int32())
            }, 0),
            new VirtualMethodCallback(this, "getSubject", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "setSubject", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.BStr()
            }),
            new VirtualMethodCallback(this, "getUnRead", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.VariantBool())
            }, 0),
            new VirtualMethodCallback(this, "setUnRead", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.VariantBool()
            }),
            new VirtualMethodCallback(this, "getUserProperties", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl())
            }, 0),
            new VirtualMethodCallback(this, "close", new HResult(), new Parameter[] {
                new de.brivetor.client.comfyj.outlook.OlInspectorClose()
            }),
            new VirtualMethodCallback(this, "copy", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
            }, 0),
            new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[] {
            }),
            new VirtualMethodCallback(this, "display", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.Variant()
            }),
            new VirtualMethodCallback(this, "move", new HResult(), new Parameter[] {
                new de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl(),
                new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
            }, 1),
            new VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[] {
            }),
            new VirtualMethodCallback(this, "save", new HResult(), new Parameter[] {
            }),
            new VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.BStr(),
                new com.jniwrapper.win32.automation.types.Variant()
            }),
            new VirtualMethodCallback(this, "getAssociatedTask", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.VariantBool(),
                new Pointer(new de.brivetor.client.comfyj.outlook.impl._TaskItemImpl())
            }, 1),
            new VirtualMethodCallback(this, "getLinks", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl.LinksImpl())
            }, 0),
            new VirtualMethodCallback(this, "getDownloadState", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.OlDownloadState())
            }, 0),
            new VirtualMethodCallback(this, "showCategoriesDialog", new HResult(), new Parameter[] {
            }),
            new VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl())
            }, 0),
            new VirtualMethodCallback(this, "getMarkForDownload", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.OlRemoteStatus())
            }, 0),
            new VirtualMethodCallback(this, "setMarkForDownload", new HResult(), new Parameter[] {
                new de.brivetor.client.comfyj.outlook.OlRemoteStatus()
            }),
            new VirtualMethodCallback(this, "getIsConflict", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.VariantBool())
            }, 0),
            new VirtualMethodCallback(this, "getAutoResolvedWinner", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.VariantBool())
            }, 0),
            new VirtualMethodCallback(this, "getConflicts", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl.ConflictsImpl())
            }, 0),
            new VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl())
            }, 0),
            new VirtualMethodCallback(this, "getConversation", new HResult(), new Parameter[] {
                new Pointer(new de.brivetor.client.comfyj.outlook.impl._ConversationImpl())
            }, 0),
            new VirtualMethodCallback(this, "getConversationID", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.BStr())
            }, 0),
            new VirtualMethodCallback(this, "getRTFBody", new HResult(), new Parameter[] {
                new Pointer(new com.jniwrapper.win32.automation.types.Variant())
            }, 0),
            new VirtualMethodCallback(this, "setRTFBody", new HResult(), new Parameter[] {
                new com.jniwrapper.win32.automation.types.Variant()
            })
        });
    }
}
