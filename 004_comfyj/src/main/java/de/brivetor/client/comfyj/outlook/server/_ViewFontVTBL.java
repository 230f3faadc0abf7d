/*
 * Builds the IDispatch-based virtual method table through which a Java object serves a view-font
 * interface to COM callers. Four getters return the application, class, session and parent. The
 * others are get/set pairs for bold, italic, name, size, strikethrough, underline, color and
 * extended color. All of them are collected in one array and registered with addMembers at the end
 * of the constructor.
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
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlCategoryColor;
import de.brivetor.client.comfyj.outlook.OlColor;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _ViewFontVTBL extends IDispatchVTBL {

	public _ViewFontVTBL(CoClassMetaInfo metaInfo) {
		super(metaInfo);

		// Getters take a Pointer to their value type and carry out-parameter index 0, since that
		// pointer is their only parameter. Setters take the bare value and give no index, because
		// they return nothing but the HResult. Each setter's type matches its getter's, so setSize
		// takes the Int32 that getSize fills, and setExtendedColor takes the OlCategoryColor that
		// getExtendedColor returns.
		CoInterfaceVTBL.VirtualMethodCallback[] methods = {
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new _ApplicationImpl())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new OlObjectClass())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new _NameSpaceImpl())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getBold", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setBold", new HResult(), new Parameter[] { new VariantBool()}),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getItalic", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setItalic", new HResult(), new Parameter[] { new VariantBool()}),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setName", new HResult(), new Parameter[] { new BStr()}),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getSize", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setSize", new HResult(), new Parameter[] { new Int32()}),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getStrikethrough", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setStrikethrough", new HResult(), new Parameter[] { new VariantBool()}),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getUnderline", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setUnderline", new HResult(), new Parameter[] { new VariantBool()}),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getColor", new HResult(), new Parameter[] { new Pointer(new OlColor())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setColor", new HResult(), new Parameter[] { new OlColor()}),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getExtendedColor", new HResult(), new Parameter[] { new Pointer(new OlCategoryColor())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "setExtendedColor", new HResult(), new Parameter[] { new OlCategoryColor()}) };
		// Registers all twenty callbacks at once. A new property needs its getter and its setter
		// added to the array above before this call.
		addMembers(methods);
	}
}
