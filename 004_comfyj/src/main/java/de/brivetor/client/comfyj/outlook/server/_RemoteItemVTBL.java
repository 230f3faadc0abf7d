/*
 * Builds the COM vtable for the RemoteItem dispatch interface, a large item type with properties,
 * actions and remote-download state. The constructor gives the coclass metadata to the IDispatch
 * base table and then registers 65 callbacks in the interface's slot order. Each callback ties a
 * Java method name to a native signature: an HResult result plus prototype arguments. Property
 * reads return through a Pointer out-slot given by the trailing index, and writes take the bare
 * value. Actions such as save, delete or printOut take no arguments and report only through the
 * HResult.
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
import de.brivetor.client.comfyj.outlook.impl._ConversationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/** Server-side vtable of the Outlook RemoteItem interface. */
public class _RemoteItemVTBL
		extends IDispatchVTBL {
	/**
	 * The table keeps no state of its own: the metadata is only forwarded, and the whole member
	 * list is fixed here at construction. Method names are plain strings, so the compiler does not
	 * check a renamed Java method against these entries. Names and argument prototypes must
	 * therefore be kept in step by hand.
	 */
	public _RemoteItemVTBL(CoClassMetaInfo coClassMetaInfo) {
		// Has to come first, both by Java rules and by COM layout. The IUnknown and IDispatch
		// slots head every dispatch vtable, so the RemoteItem methods registered next start after
		// them.
		super(coClassMetaInfo);
		// Slot order is the contract: a client calls by position, so inserting, dropping or
		// swapping any of the 65 entries shifts every method after it. The getter and setter of
		// one property sit side by side and use the same type, a Pointer to it for the read and
		// the bare value for the write, as getImportance and setImportance do with OlImportance.
		// The trailing number is the out-slot position: 0 for single-Pointer getters and copy, and
		// 1 for move, whose folder sits at 0 and result pointer at 1. Entries with no number, like
		// saveAs, write no result.
		addMembers(new VirtualMethodCallback[] {
				new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new _ApplicationImpl())}, 0),
				new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer( new OlObjectClass())}, 0),
				new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new _NameSpaceImpl())}, 0),
				new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl())}, 0),
				new VirtualMethodCallback(this, "getActions", new HResult(), new Parameter[] { new Pointer( new ActionsImpl())}, 0),
				new VirtualMethodCallback(this, "getAttachments", new HResult(), new Parameter[] { new Pointer( new AttachmentsImpl())}, 0),
				new VirtualMethodCallback(this, "getBillingInformation", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setBillingInformation", new HResult(), new Parameter[] { new BStr()}),
				new VirtualMethodCallback(this, "getBody", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setBody", new HResult(), new Parameter[] { new BStr()}),
				new VirtualMethodCallback(this, "getCategories", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setCategories", new HResult(), new Parameter[] { new BStr()}),
				new VirtualMethodCallback(this, "getCompanies", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setCompanies", new HResult(), new Parameter[] { new BStr()}),
				new VirtualMethodCallback(this, "getConversationIndex", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getConversationTopic", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getCreationTime", new HResult(), new Parameter[] { new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "getEntryID", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getFormDescription", new HResult(), new Parameter[] { new Pointer( new FormDescriptionImpl())}, 0),
				new VirtualMethodCallback(this, "getGetInspector", new HResult(), new Parameter[] { new Pointer(new _InspectorImpl())}, 0),
				new VirtualMethodCallback(this, "getImportance", new HResult(), new Parameter[] { new Pointer(new OlImportance())}, 0),
				new VirtualMethodCallback(this, "setImportance", new HResult(), new Parameter[] { new OlImportance()}),
				new VirtualMethodCallback(this, "getLastModificationTime", new HResult(), new Parameter[] { new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[] { new Pointer(new IUnknownImpl())}, 0),
				new VirtualMethodCallback(this, "getMessageClass", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setMessageClass", new HResult(), new Parameter[] { new BStr()}),
				new VirtualMethodCallback(this, "getMileage", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setMileage", new HResult(), new Parameter[] { new BStr()}),
				new VirtualMethodCallback(this, "getNoAging", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "setNoAging", new HResult(), new Parameter[] { new VariantBool()}),
				new VirtualMethodCallback(this, "getOutlookInternalVersion", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
				new VirtualMethodCallback(this, "getOutlookVersion", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getSaved", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "getSensitivity", new HResult(), new Parameter[] { new Pointer(new OlSensitivity())}, 0),
				new VirtualMethodCallback(this, "setSensitivity", new HResult(), new Parameter[] { new OlSensitivity()}),
				new VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
				new VirtualMethodCallback(this, "getSubject", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "setSubject", new HResult(), new Parameter[] { new BStr()}),
				new VirtualMethodCallback(this, "getUnRead", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "setUnRead", new HResult(), new Parameter[] { new VariantBool()}),
				new VirtualMethodCallback(this, "getUserProperties", new HResult(), new Parameter[] { new Pointer( new UserPropertiesImpl())}, 0),
				new VirtualMethodCallback(this, "close", new HResult(), new Parameter[] { new OlInspectorClose()}),
				new VirtualMethodCallback(this, "copy", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl())}, 0),
				new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "display", new HResult(), new Parameter[] { new Variant()}),
				new VirtualMethodCallback(this, "move", new HResult(), new Parameter[] { new MAPIFolderImpl(), new Pointer(new IDispatchImpl())}, 1),
				new VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "save", new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[] { new BStr(), new Variant()}),
				new VirtualMethodCallback(this, "getHasAttachment", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "getRemoteMessageClass", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getTransferSize", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
				new VirtualMethodCallback(this, "getTransferTime", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
				new VirtualMethodCallback(this, "getLinks", new HResult(), new Parameter[] { new Pointer( new LinksImpl())}, 0),
				new VirtualMethodCallback(this, "getDownloadState", new HResult(), new Parameter[] { new Pointer(new OlDownloadState())}, 0),
				new VirtualMethodCallback(this, "showCategoriesDialog", new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[] { new Pointer( new ItemPropertiesImpl())}, 0),
				new VirtualMethodCallback(this, "getMarkForDownload", new HResult(), new Parameter[] { new Pointer(new OlRemoteStatus())}, 0),
				new VirtualMethodCallback(this, "setMarkForDownload", new HResult(), new Parameter[] { new OlRemoteStatus()}),
				new VirtualMethodCallback(this, "getIsConflict", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "getAutoResolvedWinner", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "getConflicts", new HResult(), new Parameter[] { new Pointer(new ConflictsImpl())}, 0),
				new VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[] { new Pointer( new _PropertyAccessorImpl())}, 0),
				new VirtualMethodCallback(this, "getConversation", new HResult(), new Parameter[] { new Pointer(new _ConversationImpl())}, 0),
				new VirtualMethodCallback(this, "getConversationID", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				});
	}
}
