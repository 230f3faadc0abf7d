/*
 * Builds the native method table for a Java-implemented sender photo control, appending eight
 * slots after the inherited dispatch slots. Enabled state, mouse icon and mouse pointer come as
 * get/put pairs. Preferred width and height are read-only Int32 values returned through pointer
 * out-parameters at index 0.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

public class _OlkSenderPhotoVTBL extends IDispatchVTBL
{
	/**
	 * Forwards the coclass meta info to the base table, then adds the same fixed member list on
	 * every construction.
	 */
	public _OlkSenderPhotoVTBL(CoClassMetaInfo metaInfo){
		super(metaInfo);
		// Slots follow array order, so the two preferred-size getters must stay last and in this
		// order; swapping them would hand a client the width when it asks for the height. Each
		// call reports its outcome through an HRESULT.
		addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
			new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getEnabled"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new VariantBool())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setEnabled"
				,new HResult()
				,new Parameter[]{
					new VariantBool()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getMouseIcon"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new PictureImpl())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setMouseIcon"
				,new HResult()
				,new Parameter[]{
					new PictureImpl()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getMousePointer"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new OlMousePointer())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setMousePointer"
				,new HResult()
				,new Parameter[]{
					new OlMousePointer()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getPreferredWidth"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new Int32())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getPreferredHeight"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new Int32())
				}
				,0 // return value index
			)
		});
	}
}
