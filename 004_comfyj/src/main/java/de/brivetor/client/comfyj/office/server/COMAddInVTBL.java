/*
 * Describes the native call layout of an add-in object: description, program id, guid, connect
 * state, the object it holds and its parent. Each method returns an HResult.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class COMAddInVTBL extends _IMsoDispObjVTBL {
	public COMAddInVTBL(CoClassMetaInfo classMetaInfo) {
		super(classMetaInfo);
		// Getters take a Pointer at index 0, hence their trailing 0. setDescription, setConnect
		// and setObject take the value directly, setObject as an IDispatchImpl rather than a
		// Pointer. getParent sits last here rather than first as in the other tables, and that
		// position must be kept.
		VirtualMethodCallback[] vmcs = new VirtualMethodCallback[] {
				new VirtualMethodCallback(this, "getDescription", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "setDescription", new HResult(), //$NON-NLS-1$
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getProgId", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "getGuid", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "getConnect", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setConnect", new HResult(), //$NON-NLS-1$
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getObject", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
				new VirtualMethodCallback(this, "setObject", new HResult(), //$NON-NLS-1$
						new Parameter[] { new IDispatchImpl() }),
				new VirtualMethodCallback(this, "getParent", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new IDispatchImpl()) }, 0) };
		addMembers(vmcs);
	}
}
