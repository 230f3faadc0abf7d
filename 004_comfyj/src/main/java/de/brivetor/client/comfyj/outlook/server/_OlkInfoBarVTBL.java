/*
 * Builds the smallest of these method tables. After IDispatchVTBL receives classInfo, four
 * callbacks are added as get/set pairs for MouseIcon and MousePointer, each returning an HResult.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

public class _OlkInfoBarVTBL
extends IDispatchVTBL {

	public _OlkInfoBarVTBL( CoClassMetaInfo classInfo ) {
		super( classInfo );
		// Getters get a Pointer to a new value and a trailing 0, and setters get the bare value.
		// The slot order getMouseIcon, setMouseIcon, getMousePointer, setMousePointer must match
		// the interface.
		addMembers( new CoInterfaceVTBL.VirtualMethodCallback[]{
			new VirtualMethodCallback( this, "getMouseIcon", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new PictureImpl() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setMouseIcon", new HResult(), new Parameter[]{ new PictureImpl() } ),
			new VirtualMethodCallback( this, "getMousePointer", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlMousePointer() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setMousePointer", new HResult(), new Parameter[]{ new OlMousePointer() } )
		} );
	}
}
