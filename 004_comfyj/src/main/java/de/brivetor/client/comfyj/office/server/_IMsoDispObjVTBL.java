/*
 * Builds the virtual method table for the _IMsoDispObj COM interface on top of the IDispatch
 * table. It adds getApplication, which writes an IDispatch out pointer, and getCreator, which
 * writes an Int32. Both entries mark parameter 0 as the result.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _IMsoDispObjVTBL extends IDispatchVTBL {
	
	public _IMsoDispObjVTBL(CoClassMetaInfo classMetaInfo) {
		super(classMetaInfo);

		addMembers(new Parameter[] {
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
				new CoInterfaceVTBL.VirtualMethodCallback(this, "getCreator", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0)});

	}
}
