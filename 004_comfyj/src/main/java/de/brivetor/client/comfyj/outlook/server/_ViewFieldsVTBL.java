/*
 * Builds the server-side virtual method table through which a Java object answers COM calls for a
 * view-fields collection interface built on IDispatch. The constructor lists one callback for each
 * method and passes the whole array to addMembers. No other state is set up here beyond what the
 * base class keeps from metaInfo.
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
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._ViewFieldImpl;

public class _ViewFieldsVTBL extends IDispatchVTBL {

	public _ViewFieldsVTBL(CoClassMetaInfo metaInfo) {
		super(metaInfo);

		// Each entry pairs a method name with an HResult result and the parameter types marshalled
		// for it. The trailing number is the index of the Pointer out-parameter: 0 for the
		// one-argument getters, 1 for item and add, and 2 for insert's third entry. remove has no
		// number because it writes nothing back.
		CoInterfaceVTBL.VirtualMethodCallback[] methods = {
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new _ApplicationImpl())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new OlObjectClass())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new _NameSpaceImpl())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[] { new Variant(), new Pointer(new _ViewFieldImpl())}, 1),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "add", new HResult(), new Parameter[] { new BStr(), new Pointer(new _ViewFieldImpl())}, 1),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "insert", new HResult(), new Parameter[] { new BStr(), new Variant(), new Pointer(new _ViewFieldImpl())}, 2),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "remove", new HResult(), new Parameter[] { new Variant()}) };
		// Registers the callbacks in one call after the base table from super(metaInfo) exists.
		addMembers(methods);
	}
}
