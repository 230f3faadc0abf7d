/*
 * Describes, for JNIWrapper's COM server support, the native call layout of a _DocumentItem
 * dispatch interface so that a Java object can be exposed to COM clients. The constructor passes
 * the coclass meta information to the IDispatchVTBL base. It then appends one
 * VirtualMethodCallback per interface member, each pairing a method name with an HResult return
 * type and the types of its arguments. Property reads are "get" entries that take a Pointer
 * out-argument, and property writes are "set" entries that take the bare value. Other operations,
 * such as save or move, take whatever arguments they declare. Members with only a get entry, like
 * getSize, getEntryID or getCreationTime, can only be read through this table.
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
import de.brivetor.client.comfyj.outlook.impl.ActionsImpl;
import de.brivetor.client.comfyj.outlook.impl.AttachmentsImpl;
import de.brivetor.client.comfyj.outlook.impl.ConflictsImpl;
import de.brivetor.client.comfyj.outlook.impl.FormDescriptionImpl;
import de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl.LinksImpl;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * Virtual method table for <code>_DocumentItem</code> interface
 */
public class _DocumentItemVTBL extends IDispatchVTBL {
  /**
   * Builds the whole table in one step from the meta information alone, so the set of callable
   * members is fixed once construction ends. Changing what COM clients can call means editing the
   * array below, not adding entries later. Every entry here returns an HResult, so each result
   * reaches the caller through an out-argument.
   */
  public _DocumentItemVTBL(CoClassMetaInfo metainfo) {
    // COM places the IUnknown and IDispatch slots ahead of an interface's own methods. That is why
    // this class extends IDispatchVTBL and lists only _DocumentItem's members after the base
    // constructor has taken the meta information. The meta information is not kept in a field of
    // this class.
    super(metainfo);
    // COM clients call through vtable slots by position, so these entries must stay in the
    // interface's declared order. Inserting, removing or swapping one shifts every later slot and
    // routes calls to the wrong method. Wherever a trailing number appears, it is the index of the
    // entry's Pointer parameter: 0 for single-argument getters such as getBody or copy, and 1 for
    // move, whose arguments are a MAPIFolderImpl and then a Pointer to an IDispatchImpl. Setters,
    // and calls like close, display, saveAs, delete, printOut and save, carry no index. The
    // Parameter objects are created without values and serve only to describe each argument's
    // type.
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
      new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),
      new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
      new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
      new VirtualMethodCallback(this, "getActions", new HResult(), new Parameter[]{new Pointer(new ActionsImpl())}, 0),
      new VirtualMethodCallback(this, "getAttachments", new HResult(), new Parameter[]{new Pointer(new AttachmentsImpl())}, 0),
      new VirtualMethodCallback(this, "getBillingInformation", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setBillingInformation", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getBody", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setBody", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getCompanies", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setCompanies", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getConversationIndex", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getConversationTopic", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getCreationTime", new HResult(), new Parameter[]{new Pointer(new Date())}, 0),
      new VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getFormDescription", new HResult(), new Parameter[]{new Pointer(new FormDescriptionImpl())}, 0),
      new VirtualMethodCallback(this, "getGetInspector", new HResult(), new Parameter[]{new Pointer(new _InspectorImpl())}, 0),
      new VirtualMethodCallback(this, "getImportance", new HResult(), new Parameter[]{new Pointer(new OlImportance())}, 0),
      new VirtualMethodCallback(this, "setImportance", new HResult(), new Parameter[]{new OlImportance()}),
      new VirtualMethodCallback(this, "getLastModificationTime", new HResult(), new Parameter[]{new Pointer(new Date())}, 0),
      new VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[]{new Pointer(new IUnknownImpl())}, 0),
      new VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setMessageClass", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getMileage", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setMileage", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getNoAging", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "setNoAging", new HResult(), new Parameter[]{new VariantBool()}),
      new VirtualMethodCallback(this, "getOutlookInternalVersion", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "getOutlookVersion", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getSaved", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "getSensitivity", new HResult(), new Parameter[]{new Pointer(new OlSensitivity())}, 0),
      new VirtualMethodCallback(this, "setSensitivity", new HResult(), new Parameter[]{new OlSensitivity()}),
      new VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "getSubject", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setSubject", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getUnRead", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "setUnRead", new HResult(), new Parameter[]{new VariantBool()}),
      new VirtualMethodCallback(this, "getUserProperties", new HResult(), new Parameter[]{new Pointer(new UserPropertiesImpl())}, 0),
      new VirtualMethodCallback(this, "close", new HResult(), new Parameter[]{new OlInspectorClose()}),
      new VirtualMethodCallback(this, "copy", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
      new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[]{}),
      new VirtualMethodCallback(this, "display", new HResult(), new Parameter[]{new Variant()}),
      new VirtualMethodCallback(this, "move", new HResult(), new Parameter[]{new MAPIFolderImpl(), new Pointer(new IDispatchImpl())}, 1),
      new VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[]{}),
      new VirtualMethodCallback(this, "save", new HResult(), new Parameter[]{}),
      new VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[]{new BStr(), new Variant()}),
      new VirtualMethodCallback(this, "getLinks", new HResult(), new Parameter[]{new Pointer(new LinksImpl())}, 0),
      new VirtualMethodCallback(this, "getDownloadState", new HResult(), new Parameter[]{new Pointer(new OlDownloadState())}, 0),
      new VirtualMethodCallback(this, "showCategoriesDialog", new HResult(), new Parameter[]{}),
      new VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[]{new Pointer(new ItemPropertiesImpl())}, 0),
      new VirtualMethodCallback(this, "getMarkForDownload", new HResult(), new Parameter[]{new Pointer(new OlRemoteStatus())}, 0),
      new VirtualMethodCallback(this, "setMarkForDownload", new HResult(), new Parameter[]{new OlRemoteStatus()}),
      new VirtualMethodCallback(this, "getIsConflict", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "getAutoResolvedWinner", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "getConflicts", new HResult(), new Parameter[]{new Pointer(new ConflictsImpl())}, 0),
      new VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[]{new Pointer(new _PropertyAccessorImpl())}, 0)
    });
  }
}
