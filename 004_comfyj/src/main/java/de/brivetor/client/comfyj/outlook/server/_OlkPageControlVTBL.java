/*
 * Builds a two-slot native method table, appended after the inherited dispatch slots, that lets a
 * COM client read and set an OlPageType page value on a Java-implemented page control.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlPageType;

public class _OlkPageControlVTBL extends IDispatchVTBL
{
	public _OlkPageControlVTBL(CoClassMetaInfo metaInfo){
		super(metaInfo);
		// getPage fills its pointer out-parameter at index 0, and setPage takes the value
		// directly; both report through an HRESULT and must stay in this order.
		addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
			new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getPage"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new OlPageType())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setPage"
				,new HResult()
				,new Parameter[]{
					new OlPageType()
				}
			)
		});
	}
}
