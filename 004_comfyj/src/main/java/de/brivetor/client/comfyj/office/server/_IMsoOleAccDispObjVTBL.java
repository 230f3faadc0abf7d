/*
 * Builds a table with the same getApplication and getCreator entries as _IMsoDispObjVTBL, but
 * placed after the IAccessibleVTBL entries. Objects served through it therefore expose the
 * accessibility methods ahead of these two slots.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _IMsoOleAccDispObjVTBL extends IAccessibleVTBL {
	
	public _IMsoOleAccDispObjVTBL(CoClassMetaInfo classMetaInfo) {
		super(classMetaInfo);
		
        addMembers(new Parameter[]{new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getCreator", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0)});
	}
}
