/*
 * Builds the method table for a dispatch interface with a caption, alignment and colour. The
 * constructor passes classInfo to IDispatchVTBL and adds 13 callbacks, each named after a Java
 * method and returning an HResult. Six get/set pairs cover Alignment, Caption, ForeColor, Enabled,
 * MouseIcon and MousePointer, while Font is get-only. Getters receive a Pointer to a new value and
 * a trailing 0, and setters receive the value.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlAlignment;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Has no fields; the constructor alone defines the table.
 */
public class _OlkFrameHeaderVTBL
extends IDispatchVTBL {

	public _OlkFrameHeaderVTBL( CoClassMetaInfo classInfo ) {
		super( classInfo );
		// Slots are positional. For example, getFont is fifth with no setter, so getForeColor is
		// sixth. Enabled comes after ForeColor here, unlike in the command button table where it
		// precedes Font, so the order cannot be copied from a sibling class.
		addMembers( new CoInterfaceVTBL.VirtualMethodCallback[]{
			new VirtualMethodCallback( this, "getAlignment", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlAlignment() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setAlignment", new HResult(), new Parameter[]{ new OlAlignment() } ),
			new VirtualMethodCallback( this, "getCaption", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new BStr() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setCaption", new HResult(), new Parameter[]{ new BStr() } ),
			new VirtualMethodCallback( this, "getFont", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new FontImpl() ) ) }, 0 ),
			new VirtualMethodCallback( this, "getForeColor", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OLE_COLOR() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setForeColor", new HResult(), new Parameter[]{ new OLE_COLOR() } ),
			new VirtualMethodCallback( this, "getEnabled", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setEnabled", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getMouseIcon", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new PictureImpl() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setMouseIcon", new HResult(), new Parameter[]{ new PictureImpl() } ),
			new VirtualMethodCallback( this, "getMousePointer", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlMousePointer() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setMousePointer", new HResult(), new Parameter[]{ new OlMousePointer() } )
		} );
	}
}
