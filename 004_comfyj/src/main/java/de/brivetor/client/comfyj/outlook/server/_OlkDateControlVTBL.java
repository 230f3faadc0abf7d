/*
 * Builds the method table for a dispatch interface that mixes property accessors with one action.
 * After IDispatchVTBL receives classInfo, the constructor adds 34 callbacks, each returning an
 * HResult and invoking a Java method by name. Thirty-two of them form 16 get/set pairs, getFont
 * stands alone, and dropDown closes the list. Getters take a Pointer to a fresh value of the
 * property type plus a trailing 0, while setters take the value directly. Types range from
 * VariantBool flags and BStr text to OLE_COLOR, a COM Date, a general Variant and project enums.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlEnterFieldBehavior;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Keeps no fields; the table is complete once the constructor returns.
 */
public class _OlkDateControlVTBL
extends IDispatchVTBL {

	/**
	 * Needs the class metadata the superclass expects; nothing else is configured here.
	 */
	public _OlkDateControlVTBL( CoClassMetaInfo classInfo ) {
		// Must run first, as Java requires, so the dispatch base is built before the listed
		// entries are added.
		super( classInfo );
		// Entry order is the slot order callers rely on, so reordering or inserting entries
		// reroutes calls. For example, getFont is 15th, and because it has no setter, getForeColor
		// follows at 16th rather than 17th. The Date pair carries a COM Date while the Value pair
		// carries a Variant, so a Value handler receives whatever Variant kind the caller sends.
		// dropDown is built with an empty Parameter array and no trailing 0, so its handler takes
		// no arguments and only reports an HResult.
		addMembers( new CoInterfaceVTBL.VirtualMethodCallback[]{
			new VirtualMethodCallback( this, "getAutoSize", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setAutoSize", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getAutoWordSelect", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setAutoWordSelect", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getBackColor", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OLE_COLOR() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setBackColor", new HResult(), new Parameter[]{ new OLE_COLOR() } ),
			new VirtualMethodCallback( this, "getBackStyle", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlBackStyle() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setBackStyle", new HResult(), new Parameter[]{ new OlBackStyle() } ),
			new VirtualMethodCallback( this, "getDate", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new Date() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setDate", new HResult(), new Parameter[]{ new Date() } ),
			new VirtualMethodCallback( this, "getEnabled", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setEnabled", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getEnterFieldBehavior", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlEnterFieldBehavior() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setEnterFieldBehavior", new HResult(), new Parameter[]{ new OlEnterFieldBehavior() } ),
			new VirtualMethodCallback( this, "getFont", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new FontImpl() ) ) }, 0 ),
			new VirtualMethodCallback( this, "getForeColor", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OLE_COLOR() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setForeColor", new HResult(), new Parameter[]{ new OLE_COLOR() } ),
			new VirtualMethodCallback( this, "getHideSelection", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setHideSelection", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getLocked", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setLocked", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getMouseIcon", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new PictureImpl() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setMouseIcon", new HResult(), new Parameter[]{ new PictureImpl() } ),
			new VirtualMethodCallback( this, "getMousePointer", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlMousePointer() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setMousePointer", new HResult(), new Parameter[]{ new OlMousePointer() } ),
			new VirtualMethodCallback( this, "getShowNoneButton", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setShowNoneButton", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getText", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new BStr() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setText", new HResult(), new Parameter[]{ new BStr() } ),
			new VirtualMethodCallback( this, "getTextAlign", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlTextAlign() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setTextAlign", new HResult(), new Parameter[]{ new OlTextAlign() } ),
			new VirtualMethodCallback( this, "getValue", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new Variant() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setValue", new HResult(), new Parameter[]{ new Variant() } ),
			new VirtualMethodCallback( this, "dropDown", new HResult(), new Parameter[0] )
		} );
	}
}
