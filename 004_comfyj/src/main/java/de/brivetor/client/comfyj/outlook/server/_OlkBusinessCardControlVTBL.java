/*
 * Builds the COM method table through which a Java object serves a dispatch interface with four
 * callbacks, a getter and a setter each for a mouse icon picture and a mouse pointer value. Each
 * callback names the Java method it reaches, returns an HResult and declares its native
 * parameters; the trailing 0 on getters marks the pointer out-parameter.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback;

import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

public class _OlkBusinessCardControlVTBL extends IDispatchVTBL {

	public _OlkBusinessCardControlVTBL(CoClassMetaInfo metainfo) {
		super(metainfo);
		// Entries are added in array order, so their position sets which table slot calls which
		// Java method.
		addMembers(
			new VirtualMethodCallback[] {
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getMouseIcon",
						new HResult(),
						new Parameter[] {
							new Pointer(new PictureImpl())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setMouseIcon",
						new HResult(),
						new Parameter[] {
							new PictureImpl()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getMousePointer",
						new HResult(),
						new Parameter[] {
							new Pointer(new OlMousePointer())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setMousePointer",
						new HResult(),
						new Parameter[] {
							new OlMousePointer()}),
				});
	}
}
