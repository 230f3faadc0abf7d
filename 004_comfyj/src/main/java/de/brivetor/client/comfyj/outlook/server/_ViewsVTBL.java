/*
 * Builds the IDispatch-based virtual method table through which a Java object serves a views
 * collection interface to COM. Besides the application, class, session and parent getters, it
 * registers a count, an indexed item lookup, add, remove and _NewEnum. All of them go into one
 * array that is passed to addMembers.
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
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.impl.ViewImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _ViewsVTBL extends IDispatchVTBL {

	public _ViewsVTBL(CoClassMetaInfo metaInfo) {
		super(metaInfo);

		// add takes a name, an OlViewType and an OlViewSaveOption and returns the new ViewImpl
		// through its fourth parameter, which is why its out-index is 3. item looks up a view by a
		// Variant key through index 1. _NewEnum returns a plain IUnknown through index 0, and
		// remove gives no index because it has no out-parameter.
		CoInterfaceVTBL.VirtualMethodCallback[] methods = {
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new _ApplicationImpl())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new OlObjectClass())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new _NameSpaceImpl())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[] { new Variant(), new Pointer(new ViewImpl())}, 1),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "add", new HResult(), new Parameter[] { new BStr(), new OlViewType(), new OlViewSaveOption(), new Pointer(new ViewImpl())}, 3),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "remove", new HResult(), new Parameter[] { new Variant()}),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "_NewEnum", new HResult(), new Parameter[] { new Pointer(new IUnknownImpl())}, 0) };
		addMembers(methods);
	}
}
