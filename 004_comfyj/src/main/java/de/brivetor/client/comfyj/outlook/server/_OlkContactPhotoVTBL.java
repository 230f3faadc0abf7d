/*
 * Builds the method table for a smaller dispatch interface in the same way. classInfo goes to
 * IDispatchVTBL, then six callbacks are added as three get/set pairs for Enabled, MouseIcon and
 * MousePointer. Getters take a Pointer to a new value plus a trailing 0, and setters take the
 * value itself.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

public class _OlkContactPhotoVTBL
extends IDispatchVTBL {

	public _OlkContactPhotoVTBL( CoClassMetaInfo classInfo ) {
		super( classInfo );
		// Order matters because slots are positional: getEnabled is first and setMousePointer is
		// sixth, so adding or moving an entry changes which handler each slot reaches.
		addMembers( new CoInterfaceVTBL.VirtualMethodCallback[]{
			new VirtualMethodCallback( this, "getEnabled", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setEnabled", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getMouseIcon", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new PictureImpl() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setMouseIcon", new HResult(), new Parameter[]{ new PictureImpl() } ),
			new VirtualMethodCallback( this, "getMousePointer", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlMousePointer() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setMousePointer", new HResult(), new Parameter[]{ new OlMousePointer() } )
		} );
	}
}
