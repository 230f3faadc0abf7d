/*
 * Builds the native method table through which COM clients reach a Java-side server object for an
 * Outlook task request item. The class extends the library's dispatch vtable and, in its
 * constructor, appends one callback for each interface member, pairing a Java method name with an
 * HResult return and a template array of parameter types. Property getters pass a single Pointer
 * around the value type so the native caller gets the result through that pointer. Setters pass
 * the bare value, and actions list their inputs or an empty array. The table is fully built once
 * the constructor returns, and the order of entries fixes which slot each native call lands in.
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
import de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ConversationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;
import de.brivetor.client.comfyj.outlook.impl._TaskItemImpl;

/**
 * Inherits the dispatch entries from IDispatchVTBL and appends the item-specific members after
 * them. It therefore has no fields or methods of its own; all of its behaviour comes from the
 * callback list registered in the constructor. Value types follow one pattern: strings travel as
 * BStr, flags as VariantBool, times as Date, sizes and the internal version as Int32, enumerations
 * as their Ol wrapper types, and related objects as Impl wrappers held in a Pointer.
 */
public class _TaskRequestItemVTBL extends IDispatchVTBL
{

  /**
   * Receives the co-class metadata and hands it straight to the base table. Every callback is
   * bound to this instance, so one table serves exactly the object built with this metadata.
   * Adding, removing or reordering an entry shifts every later slot, so native callers would then
   * invoke a different callback than they expect. The method names must match the interface's
   * members one for one.
   */
  public _TaskRequestItemVTBL(CoClassMetaInfo coClassInfo)
  {
    // Java requires this base call to come before addMembers. As a result, the inherited dispatch
    // slots are in place before the task request members are appended behind them. In each array
    // the parameter objects are fresh, empty instances that only describe the type of each
    // argument. A getter such as getSubject lists Pointer(BStr) with a trailing 0, which is the
    // position of that Pointer in the array. For move and getAssociatedTask the Pointer follows an
    // input argument, so the trailing number is 1. Setters, close, delete, display, printOut,
    // save, saveAs, showCategoriesDialog and setRTFBody omit that number because they return
    // nothing besides the HResult. Argument-less actions pass an empty Parameter array rather than
    // null.
    super(coClassInfo);

    // Callbacks are registered in the interface's vtable order.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new _ApplicationImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new OlObjectClass()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new _NameSpaceImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getActions", new HResult(), new Parameter[] { new Pointer(new ActionsImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getAttachments", new HResult(), new Parameter[] { new Pointer(new AttachmentsImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getBillingInformation", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setBillingInformation", new HResult(), new Parameter[] { new BStr() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getBody", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setBody", new HResult(), new Parameter[] { new BStr() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[] { new BStr() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getCompanies", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setCompanies", new HResult(), new Parameter[] { new BStr() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationIndex", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationTopic", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getCreationTime", new HResult(), new Parameter[] { new Pointer(new Date()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormDescription", new HResult(), new Parameter[] { new Pointer(new FormDescriptionImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getGetInspector", new HResult(), new Parameter[] { new Pointer(new _InspectorImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getImportance", new HResult(), new Parameter[] { new Pointer(new OlImportance()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setImportance", new HResult(), new Parameter[] { new OlImportance() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getLastModificationTime", new HResult(), new Parameter[] { new Pointer(new Date()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[] { new Pointer(new IUnknownImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setMessageClass", new HResult(), new Parameter[] { new BStr() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getMileage", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setMileage", new HResult(), new Parameter[] { new BStr() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getNoAging", new HResult(), new Parameter[] { new Pointer(new VariantBool()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setNoAging", new HResult(), new Parameter[] { new VariantBool() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookInternalVersion", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getOutlookVersion", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getSaved", new HResult(), new Parameter[] { new Pointer(new VariantBool()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getSensitivity", new HResult(), new Parameter[] { new Pointer(new OlSensitivity()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setSensitivity", new HResult(), new Parameter[] { new OlSensitivity() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getSubject", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setSubject", new HResult(), new Parameter[] { new BStr() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getUnRead", new HResult(), new Parameter[] { new Pointer(new VariantBool()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setUnRead", new HResult(), new Parameter[] { new VariantBool() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getUserProperties", new HResult(), new Parameter[] { new Pointer(new UserPropertiesImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "close", new HResult(), new Parameter[] { new OlInspectorClose() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "copy", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "delete", new HResult(), new Parameter[0]),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "display", new HResult(), new Parameter[] { new Variant() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "move", new HResult(), new Parameter[] { new MAPIFolderImpl(), new Pointer(new IDispatchImpl()) }, 1),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[0]),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "save", new HResult(), new Parameter[0]),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[] { new BStr(), new Variant() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getAssociatedTask", new HResult(), new Parameter[] { new VariantBool(), new Pointer(new _TaskItemImpl()) }, 1),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getLinks", new HResult(), new Parameter[] { new Pointer(new LinksImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getDownloadState", new HResult(), new Parameter[] { new Pointer(new OlDownloadState()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "showCategoriesDialog", new HResult(), new Parameter[0]),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[] { new Pointer(new ItemPropertiesImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getMarkForDownload", new HResult(), new Parameter[] { new Pointer(new OlRemoteStatus()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setMarkForDownload", new HResult(), new Parameter[] { new OlRemoteStatus() }),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsConflict", new HResult(), new Parameter[] { new Pointer(new VariantBool()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoResolvedWinner", new HResult(), new Parameter[] { new Pointer(new VariantBool()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getConflicts", new HResult(), new Parameter[] { new Pointer(new ConflictsImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[] { new Pointer(new _PropertyAccessorImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversation", new HResult(), new Parameter[] { new Pointer(new _ConversationImpl()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getConversationID", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "getRTFBody", new HResult(), new Parameter[] { new Pointer(new Variant()) }, 0),
        new CoInterfaceVTBL.VirtualMethodCallback(this, "setRTFBody", new HResult(), new Parameter[] { new Variant() }) });

  }

}
