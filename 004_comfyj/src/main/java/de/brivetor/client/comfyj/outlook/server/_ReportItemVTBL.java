/*
 * Builds the COM virtual method table that lets a Java object serve as a report item. Each table
 * entry names the Java method a native call is routed to, gives its HRESULT result, and lists the
 * parameter types used to marshal its arguments. The constructor passes the coclass meta
 * information to the IDispatchVTBL base and then appends all of the item's members in one array.
 * The whole table is therefore fixed at construction, and the order of the entries decides the
 * slot layout that native callers depend on.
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
import com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback;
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

/**
 * The class keeps no fields of its own, and its whole layout is registered once in the
 * constructor. The strings in the table name methods on the object this table is built for, and
 * none of those methods are declared in this class. The Parameter instances here only describe
 * types: a Pointer wrapping an _ApplicationImpl, for example, says that slot returns an interface
 * pointer of that kind.
 */
public class _ReportItemVTBL extends IDispatchVTBL
{
	/**
	 * The cmi argument is used only to initialise the base table and is not kept here.
	 */
	public _ReportItemVTBL(CoClassMetaInfo cmi)
	{
		// The base has to be set up before addMembers runs, because it supplies the IUnknown and
		// IDispatch slots and the entries below are placed after them.
		super(cmi);

		// Each entry's position in this array is its slot number, so entries must stay in the
		// interface's declared order. Inserting, removing or swapping one shifts every later slot,
		// and a native call to slot n would then reach a different Java method. A read-write
		// property takes two adjacent slots, getter first, as with getBody then setBody or
		// getUnRead then setUnRead. Read-only values such as getSize, getSaved or getCreationTime
		// have one slot. Every getter passes a single Pointer to the value type and ends with 0,
		// which is that Pointer's position. The move entry takes the target folder at position 0
		// and its Pointer at position 1, so it ends with 1. Entries with no trailing number, such
		// as setSubject, delete, display or saveAs, have no out Pointer and return only the
		// HRESULT. getMAPIOBJECT returns an IUnknown pointer, while getParent and copy return a
		// plain IDispatch.
		addMembers(new VirtualMethodCallback[]{
			//****Application - method getter methods
			new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
			new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),
			new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
			new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
			
			//****_ReportItem - method getter methods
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
			
			//****_ReportItem - method call methods
			new VirtualMethodCallback(this, "close", new HResult(), new Parameter[]{new OlInspectorClose()}),
			new VirtualMethodCallback(this, "copy", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
			new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[0]),
			new VirtualMethodCallback(this, "display", new HResult(), new Parameter[]{new Variant()}),
			new VirtualMethodCallback(this, "move", new HResult(), new Parameter[]{new MAPIFolderImpl(), new Pointer(new IDispatchImpl())}, 1),
			new VirtualMethodCallback(this, "printOut", new HResult(), new Parameter[0]),
			new VirtualMethodCallback(this, "save", new HResult(), new Parameter[0]),
			new VirtualMethodCallback(this, "saveAs", new HResult(), new Parameter[]{new BStr(), new Variant()}),
			new VirtualMethodCallback(this, "getLinks", new HResult(), new Parameter[]{new Pointer(new LinksImpl())}, 0),
			new VirtualMethodCallback(this, "getDownloadState", new HResult(), new Parameter[]{new Pointer(new OlDownloadState())}, 0),
			new VirtualMethodCallback(this, "showCategoriesDialog", new HResult(), new Parameter[0]),
			new VirtualMethodCallback(this, "getItemProperties", new HResult(), new Parameter[]{new Pointer(new ItemPropertiesImpl())}, 0),
			new VirtualMethodCallback(this, "getMarkForDownload", new HResult(), new Parameter[]{new Pointer(new OlRemoteStatus())}, 0),
			new VirtualMethodCallback(this, "setMarkForDownload", new HResult(), new Parameter[]{new OlRemoteStatus()}),
			new VirtualMethodCallback(this, "getIsConflict", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
			new VirtualMethodCallback(this, "getAutoResolvedWinner", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
			new VirtualMethodCallback(this, "getConflicts", new HResult(), new Parameter[]{new Pointer(new ConflictsImpl())}, 0),
			new VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[]{new Pointer(new _PropertyAccessorImpl())}, 0),
			new VirtualMethodCallback(this, "getConversation", new HResult(), new Parameter[]{new Pointer(new _ConversationImpl())}, 0),
			new VirtualMethodCallback(this, "getConversationID", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
			
			new VirtualMethodCallback(this, "getRetentionPolicyName", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
			new VirtualMethodCallback(this, "getRetentionExpirationDate", new HResult(), new Parameter[]{new Pointer(new Date())}, 0)
		});
	}
}
