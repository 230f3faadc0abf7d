/*
 * Builds the native dispatch table through which a COM client calls into a Java implementation of
 * the task-request-accept item interface. The constructor hands the class meta info to the
 * IDispatch table superclass, then describes each interface method as a callback entry and
 * registers the whole list with one addMembers call. Every entry declares an HResult status as its
 * return and a list of parameter templates. An entry that hands a value back to the caller wraps
 * that value in a Pointer, and a trailing index gives the Pointer's position in the list. The
 * table holds no state of its own beyond what the superclass keeps, and the order of its entries
 * is the order that native callers see.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/** 
 * Virtual table for <code>_TaskRequestAcceptItem</code> interface.
 */
public class _TaskRequestAcceptItemVTBL extends IDispatchVTBL
{
    /**
     * Each instance creates its own callback entries and parameter template objects, so two tables
     * built from different meta info share nothing created here. The meta info is the only input.
     * The table is fully populated when the constructor returns, so no separate initialisation
     * call is needed.
     */
    public _TaskRequestAcceptItemVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        // The inherited dispatch members come from the superclass, set up here from the same meta
        // info, so this class adds only the interface-specific methods.
        super(coClassMetaInfo);
        // Entries follow one pattern. A property getter takes a single Pointer that the method
        // fills and ends with index 0, the position of that Pointer. A setter takes the bare value
        // and has no index. Where an input comes first, as the folder in move or the flag in
        // getAssociatedTask, the Pointer sits second and the index is 1. Calls that return
        // nothing, such as close, display or saveAs, omit the index, and delete, printOut, save
        // and showCategoriesDialog pass an empty array. Method names are plain strings that the
        // compiler never checks.
        CoInterfaceVTBL.VirtualMethodCallback[] coInterfaceVtblMembers = new CoInterfaceVTBL.VirtualMethodCallback[]
        {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getActions", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl.ActionsImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAttachments", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl.AttachmentsImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getBillingInformation", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setBillingInformation", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.BStr()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getBody", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setBody", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.BStr()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.BStr()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCompanies", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setCompanies", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.BStr()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationIndex", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationTopic", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCreationTime", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.com.types.Date())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormDescription", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl.FormDescriptionImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getGetInspector", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl._InspectorImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getImportance", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.OlImportance())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setImportance", new HResult(), new Parameter[]{                new de.brivetor.client.comfyj.outlook.OlImportance()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getLastModificationTime", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.com.types.Date())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.com.impl.IUnknownImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setMessageClass", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.BStr()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getMileage", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setMileage", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.BStr()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getNoAging", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.VariantBool())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setNoAging", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.VariantBool()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookInternalVersion", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.Int32())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookVersion", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSaved", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.VariantBool())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSensitivity", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.OlSensitivity())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setSensitivity", new HResult(), new Parameter[]{                new de.brivetor.client.comfyj.outlook.OlSensitivity()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.Int32())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSubject", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setSubject", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.BStr()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getUnRead", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.VariantBool())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setUnRead", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.VariantBool()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getUserProperties", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "close", new HResult(), new Parameter[]{                new de.brivetor.client.comfyj.outlook.OlInspectorClose()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "copy", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "delete", new HResult(), new Parameter[]{}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "display", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.Variant()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "move", new HResult(), new Parameter[]{                new de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl(),                new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())}, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[]{}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "save", new HResult(), new Parameter[]{}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.BStr(),                new com.jniwrapper.win32.automation.types.Variant()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAssociatedTask", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.VariantBool(),                new Pointer(new de.brivetor.client.comfyj.outlook.impl._TaskItemImpl())}, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getLinks", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl.LinksImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getDownloadState", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.OlDownloadState())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "showCategoriesDialog", new HResult(), new Parameter[]{}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getMarkForDownload", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.OlRemoteStatus())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setMarkForDownload", new HResult(), new Parameter[]{                new de.brivetor.client.comfyj.outlook.OlRemoteStatus()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsConflict", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.VariantBool())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoResolvedWinner", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.VariantBool())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConflicts", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl.ConflictsImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversation", new HResult(), new Parameter[]{                new Pointer(new de.brivetor.client.comfyj.outlook.impl._ConversationImpl())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationID", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.BStr())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getRTFBody", new HResult(), new Parameter[]{                new Pointer(new com.jniwrapper.win32.automation.types.Variant())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setRTFBody", new HResult(), new Parameter[]{                new com.jniwrapper.win32.automation.types.Variant()})
        };
        // Registers all entries at once, in array order. Native callers reach a method by its slot
        // in the table. Inserting, dropping or reordering an entry above shifts every later method
        // onto the wrong handler and the wrong parameter layout. Without this call the local array
        // would be discarded, leaving only the inherited members.
        addMembers(coInterfaceVtblMembers);
    }
}
