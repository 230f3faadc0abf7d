/*
 * Describes the native call layout of a file-list object for a COM server: its parent, an item by
 * index, the count, add and delete. Every entry returns an HResult.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class AnswerWizardFilesVTBL extends _IMsoDispObjVTBL {
	public AnswerWizardFilesVTBL(CoClassMetaInfo classMetaInfo) {
		super(classMetaInfo);
		// getItem's trailing 1 equals the index of its Pointer out-slot, which follows the Int
		// index argument. add and delete take a BStr value directly and have no Pointer, so they
		// carry no trailing number.
		VirtualMethodCallback[] vmcs = new VirtualMethodCallback[] {
				new VirtualMethodCallback(this, "getParent", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
				new VirtualMethodCallback(this, "getItem", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Int(), new Pointer(new BStr()) },
						1),
				new VirtualMethodCallback(this, "getCount", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new Int()) }, 0),
				new VirtualMethodCallback(this, "add", new HResult(), //$NON-NLS-1$
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "delete", new HResult(), //$NON-NLS-1$
						new Parameter[] { new BStr() }) };
		addMembers(vmcs);
	}
}
