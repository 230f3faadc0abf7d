/*
 * Describes to the native COM layer, entry by entry, the vtable that a Java-implemented journal
 * item object exposes, so that calls arriving through that interface can be routed to Java
 * methods. The constructor passes the class metadata to IDispatchVTBL and then registers one
 * VirtualMethodCallback per interface member, each pairing a Java method name with an HResult
 * return and templates for its parameters. Property reads take a Pointer wrapping a value template
 * as the slot the result is written into, property writes take the bare value, and actions take
 * their arguments or none at all. All the work happens once, in the constructor, and the class
 * keeps no fields of its own.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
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
import de.brivetor.client.comfyj.outlook.impl.RecipientsImpl;
import de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ConversationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._MailItemImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * Only a constructor is declared, so the type has no behaviour beyond building the table.
 * Supporting a new interface member means adding a matching entry at the right position in the
 * list. Method names are plain strings, so a misspelled name compiles without complaint and only
 * shows up when that slot is called.
 */
public class _JournalItemVTBL extends IDispatchVTBL {
    /**
     * The _meta argument is forwarded unchanged to the superclass and never read here, so whatever
     * coclass and interface information it carries is what the finished table is bound to.
     */
    public _JournalItemVTBL(CoClassMetaInfo _meta) {
        // Java requires this call to come first; it also means the base table is fully constructed
        // before addMembers is invoked on it.
        super(_meta);
        // The cast compiles because VirtualMethodCallback is a Parameter subtype, but the runtime
        // array type stays VirtualMethodCallback[], so storing any other Parameter into it would
        // throw ArrayStoreException. COM vtables are positional, so the array order has to match
        // the interface's method order; swapping two entries sends callers to the wrong Java
        // method. In each entry that has a trailing number, it equals the index of the Pointer
        // parameter: 0 for single-slot getters like getBody, and 1 for move, where the
        // MAPIFolderImpl argument sits at index 0 and the Pointer(IDispatchImpl) result at 1.
        // Entries without a Pointer, such as setBody or delete, omit the number.
        addMembers((Parameter[]) new VirtualMethodCallback[] {
				new VirtualMethodCallback(
        			this,
					"getApplication",
					new HResult(),
					new Parameter[] { new Pointer(new _ApplicationImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getClassProperty",
					new HResult(),
					new Parameter[] { new Pointer(new OlObjectClass())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getSession",
					new HResult(),
					new Parameter[] { new Pointer(new _NameSpaceImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getParent",
					new HResult(),
					new Parameter[] { new Pointer(new IDispatchImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getActions",
					new HResult(),
					new Parameter[] { new Pointer(new ActionsImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getAttachments",
					new HResult(),
					new Parameter[] { new Pointer(new AttachmentsImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getBillingInformation",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setBillingInformation",
					new HResult(),
					new Parameter[] { new BStr() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getBody",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setBody",
					new HResult(),
					new Parameter[] { new BStr() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getCategories",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setCategories",
					new HResult(),
					new Parameter[] { new BStr() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getCompanies",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setCompanies",
					new HResult(),
					new Parameter[] { new BStr() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getConversationIndex",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getConversationTopic",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getCreationTime",
					new HResult(),
					new Parameter[] { new Pointer(new Date())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getEntryID",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getFormDescription",
					new HResult(),
					new Parameter[] { new Pointer(new FormDescriptionImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getGetInspector",
					new HResult(),
					new Parameter[] { new Pointer(new _InspectorImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getImportance",
					new HResult(),
					new Parameter[] { new Pointer(new OlImportance())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setImportance",
					new HResult(),
					new Parameter[] { new OlImportance() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getLastModificationTime",
					new HResult(),
					new Parameter[] { new Pointer(new Date())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getMAPIOBJECT",
					new HResult(),
					new Parameter[] { new Pointer(new IUnknownImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getMessageClass",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setMessageClass",
					new HResult(),
					new Parameter[] { new BStr() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getMileage",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setMileage",
					new HResult(),
					new Parameter[] { new BStr() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getNoAging",
					new HResult(),
					new Parameter[] { new Pointer(new VariantBool())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setNoAging",
					new HResult(),
					new Parameter[] { new VariantBool() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getOutlookInternalVersion",
					new HResult(),
					new Parameter[] { new Pointer(new Int32())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getOutlookVersion",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getSaved",
					new HResult(),
					new Parameter[] { new Pointer(new VariantBool())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getSensitivity",
					new HResult(),
					new Parameter[] { new Pointer(new OlSensitivity())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setSensitivity",
					new HResult(),
					new Parameter[] { new OlSensitivity() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getSize",
					new HResult(),
					new Parameter[] { new Pointer(new Int32())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getSubject",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setSubject",
					new HResult(),
					new Parameter[] { new BStr() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getUnRead",
					new HResult(),
					new Parameter[] { new Pointer(new VariantBool())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setUnRead",
					new HResult(),
					new Parameter[] { new VariantBool() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getUserProperties",
					new HResult(),
					new Parameter[] { new Pointer(new UserPropertiesImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"close",
					new HResult(),
					new Parameter[] { new OlInspectorClose() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"copy",
					new HResult(),
					new Parameter[] { new Pointer(new IDispatchImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"delete",
					new HResult(),
					new Parameter[] { }
				)
			,
				new VirtualMethodCallback(
        			this,
					"display",
					new HResult(),
					new Parameter[] { new com.jniwrapper.win32.automation.types.Variant() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"move",
					new HResult(),
					new Parameter[] { new MAPIFolderImpl(), new Pointer(new IDispatchImpl())},
					1
				)
			,
				new VirtualMethodCallback(
        			this,
					"printOut",
					new HResult(),
					new Parameter[] { }
				)
			,
				new VirtualMethodCallback(
        			this,
					"save",
					new HResult(),
					new Parameter[] { }
				)
			,
				new VirtualMethodCallback(
        			this,
					"saveAs",
					new HResult(),
					new Parameter[] { new BStr(), new com.jniwrapper.win32.automation.types.Variant() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getContactNames",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setContactNames",
					new HResult(),
					new Parameter[] { new BStr() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getDocPosted",
					new HResult(),
					new Parameter[] { new Pointer(new VariantBool())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setDocPosted",
					new HResult(),
					new Parameter[] { new VariantBool() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getDocPrinted",
					new HResult(),
					new Parameter[] { new Pointer(new VariantBool())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setDocPrinted",
					new HResult(),
					new Parameter[] { new VariantBool() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getDocRouted",
					new HResult(),
					new Parameter[] { new Pointer(new VariantBool())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setDocRouted",
					new HResult(),
					new Parameter[] { new VariantBool() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getDocSaved",
					new HResult(),
					new Parameter[] { new Pointer(new VariantBool())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setDocSaved",
					new HResult(),
					new Parameter[] { new VariantBool() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getDuration",
					new HResult(),
					new Parameter[] { new Pointer(new Int32())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setDuration",
					new HResult(),
					new Parameter[] { new Int32() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getEnd",
					new HResult(),
					new Parameter[] { new Pointer(new Date())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setEnd",
					new HResult(),
					new Parameter[] { new Date() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getType",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setType",
					new HResult(),
					new Parameter[] { new BStr() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getRecipients",
					new HResult(),
					new Parameter[] { new Pointer(new RecipientsImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getStart",
					new HResult(),
					new Parameter[] { new Pointer(new Date())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setStart",
					new HResult(),
					new Parameter[] { new Date() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"forward",
					new HResult(),
					new Parameter[] { new Pointer(new _MailItemImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"reply",
					new HResult(),
					new Parameter[] { new Pointer(new _MailItemImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"replyAll",
					new HResult(),
					new Parameter[] { new Pointer(new _MailItemImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"startTimer",
					new HResult(),
					new Parameter[] { }
				)
			,
				new VirtualMethodCallback(
        			this,
					"stopTimer",
					new HResult(),
					new Parameter[] { }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getLinks",
					new HResult(),
					new Parameter[] { new Pointer(new LinksImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getDownloadState",
					new HResult(),
					new Parameter[] { new Pointer(new OlDownloadState())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"showCategoriesDialog",
					new HResult(),
					new Parameter[] { }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getItemProperties",
					new HResult(),
					new Parameter[] { new Pointer(new ItemPropertiesImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getMarkForDownload",
					new HResult(),
					new Parameter[] { new Pointer(new OlRemoteStatus())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"setMarkForDownload",
					new HResult(),
					new Parameter[] { new OlRemoteStatus() }
				)
			,
				new VirtualMethodCallback(
        			this,
					"getIsConflict",
					new HResult(),
					new Parameter[] { new Pointer(new VariantBool())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getAutoResolvedWinner",
					new HResult(),
					new Parameter[] { new Pointer(new VariantBool())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getConflicts",
					new HResult(),
					new Parameter[] { new Pointer(new ConflictsImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getPropertyAccessor",
					new HResult(),
					new Parameter[] { new Pointer(new _PropertyAccessorImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getConversation",
					new HResult(),
					new Parameter[] { new Pointer(new _ConversationImpl())},
					0
				)
			,
				new VirtualMethodCallback(
        			this,
					"getConversationID",
					new HResult(),
					new Parameter[] { new Pointer(new BStr())},
					0
				)
			
        });
    }
}
