/*
 * Builds the native method table for a COM server object that exposes an Outlook-style table view
 * through JNIWrapper's automation layer. The constructor passes its class metadata to the
 * IDispatch vtable base and then registers one callback per view operation. Each callback pairs a
 * method name with an HResult return and a list of prototype Parameter objects that fixes each
 * argument's native type. Together these let incoming COM calls be marshalled to Java. The class
 * has no fields of its own, and all of its work happens in that one constructor call.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlAutoPreview;
import de.brivetor.client.comfyj.outlook.OlDefaultExpandCollapseSetting;
import de.brivetor.client.comfyj.outlook.OlGridLineStyle;
import de.brivetor.client.comfyj.outlook.OlMultiLine;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.impl.ViewImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._AutoFormatRulesImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._OrderFieldsImpl;
import de.brivetor.client.comfyj.outlook.impl._TableImpl;
import de.brivetor.client.comfyj.outlook.impl._ViewFieldsImpl;
import de.brivetor.client.comfyj.outlook.impl._ViewFontImpl;

/**
 * COM callers reach interface methods by their slot position in the vtable, not by name. So the
 * position of each callback in the array below decides which incoming call it serves. Inserting,
 * removing or reordering an entry would shift every later slot and send callers to the wrong
 * method. Extending the IDispatch vtable base means the standard dispatch behaviour comes from the
 * library, and this class only adds the view-specific entries.
 */
public class _TableViewVTBL extends com.jniwrapper.win32.automation.server.IDispatchVTBL {

	/**
	 * The metadata object is only forwarded to the superclass; nothing in this constructor reads
	 * it. Apart from that argument, the table is built the same way for every instance. Each
	 * construction creates a fresh set of prototype Parameter objects (new BStr, VariantBool,
	 * Int32 and so on), so no two tables share argument instances.
	 */
	public _TableViewVTBL(CoClassMetaInfo metaInfo) {
		// Java requires this call to come before anything else in the constructor. The base vtable
		// therefore receives the class metadata before addMembers runs on the next statement.
		super(metaInfo);

		// Every entry returns an HResult, and in every entry that has a trailing number, that
		// number equals the index of the single Pointer in its parameter list. For example, the
		// "copy" entry takes a BStr at index 0, an OlViewSaveOption at 1 and a Pointer to a
		// ViewImpl at 2, and is given 2. Every getter has its Pointer at index 0 and is given 0.
		// Setters and parameterless calls like "apply", "delete", "reset", "save" and "goToDate"
		// pass no number and no Pointer. Getters hand results back through the Pointer, while
		// setters take the value directly.
		addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] { new CoInterfaceVTBL.VirtualMethodCallback(this,
				"getApplication", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new _ApplicationImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this,
				"getClassProperty", new HResult(),
				new Parameter[] { new com.jniwrapper.Pointer(new OlObjectClass()) }, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new _NameSpaceImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent",
						new HResult(), new Parameter[] { new com.jniwrapper.Pointer(new IDispatchImpl()) }, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "apply", new HResult(), new Parameter[0]),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "copy", new HResult(), new Parameter[] {
						new BStr(), new OlViewSaveOption(), new com.jniwrapper.Pointer(new ViewImpl()) }, 2),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "delete", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this,
						"reset", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "save", new HResult(),
						new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "getLanguage", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setLanguage", new HResult(), new Parameter[] { new BStr() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getLockUserChanges", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setLockUserChanges", new HResult(),
						new Parameter[] { new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setName", new HResult(), new Parameter[] { new BStr() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getSaveOption", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new OlViewSaveOption()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getStandard", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getViewType", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new OlViewType()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getXML", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setXML", new HResult(), new Parameter[] { new BStr() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "goToDate", new HResult(), new Parameter[] { new Date() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getFilter", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setFilter", new HResult(), new Parameter[] { new BStr() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getViewFields", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new _ViewFieldsImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getGroupByFields", new HResult(),
						new Parameter[] { new com.jniwrapper.Pointer(new _OrderFieldsImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this,
						"getSortFields", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
								new _OrderFieldsImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMaxLinesInMultiLineView",
						new HResult(), new Parameter[] { new com.jniwrapper.Pointer(new com.jniwrapper.Int32()) }, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setMaxLinesInMultiLineView", new HResult(), new Parameter[] { new com.jniwrapper.Int32() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutomaticGrouping", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAutomaticGrouping", new HResult(),
						new Parameter[] { new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDefaultExpandCollapseSetting", new HResult(),
						new Parameter[] { new com.jniwrapper.Pointer(new OlDefaultExpandCollapseSetting()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(
						this, "setDefaultExpandCollapseSetting", new HResult(), new Parameter[] { new OlDefaultExpandCollapseSetting() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutomaticColumnSizing", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAutomaticColumnSizing", new HResult(),
						new Parameter[] { new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMultiLine", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new OlMultiLine()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMultiLine", new HResult(), new Parameter[] { new OlMultiLine() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getMultiLineWidth", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new com.jniwrapper.Int32()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMultiLineWidth", new HResult(),
						new Parameter[] { new com.jniwrapper.Int32() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAllowInCellEditing", new HResult(),
						new Parameter[] { new com.jniwrapper.Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this,
						"setAllowInCellEditing", new HResult(), new Parameter[] { new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this,
						"getShowNewItemRow", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(new VariantBool()) }, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setShowNewItemRow", new HResult(), new Parameter[] { new VariantBool() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getGridLineStyle", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new OlGridLineStyle()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setGridLineStyle", new HResult(),
						new Parameter[] { new OlGridLineStyle() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getShowItemsInGroups", new HResult(),
						new Parameter[] { new com.jniwrapper.Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this,
						"setShowItemsInGroups", new HResult(), new Parameter[] { new VariantBool() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getShowReadingPane", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setShowReadingPane", new HResult(),
						new Parameter[] { new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getHideReadingPaneHeaderInfo", new HResult(),
						new Parameter[] { new com.jniwrapper.Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this,
						"setHideReadingPaneHeaderInfo", new HResult(), new Parameter[] { new VariantBool() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getShowUnreadAndFlaggedMessages", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setShowUnreadAndFlaggedMessages", new HResult(),
						new Parameter[] { new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getRowFont", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new _ViewFontImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getColumnFont", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new _ViewFontImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoPreviewFont", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new _ViewFontImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoPreview", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new OlAutoPreview()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAutoPreview", new HResult(), new Parameter[] { new OlAutoPreview() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoFormatRules", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new _AutoFormatRulesImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getTable", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new _TableImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getShowConversationByDate", new HResult(),
						new Parameter[] { new com.jniwrapper.Pointer(new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this,
						"setShowConversationByDate", new HResult(), new Parameter[] { new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this,
						"getShowFullConversations", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(new VariantBool()) }, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setShowFullConversations", new HResult(), new Parameter[] { new VariantBool() }),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getAlwaysExpandConversation", new HResult(), new Parameter[] { new com.jniwrapper.Pointer(
						new VariantBool()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAlwaysExpandConversation", new HResult(),
						new Parameter[] { new VariantBool() }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getShowConversationSendersAboveSubject",
						new HResult(), new Parameter[] { new com.jniwrapper.Pointer(new VariantBool()) }, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setShowConversationSendersAboveSubject", new HResult(), new Parameter[] { new VariantBool() }) });
	}
}
