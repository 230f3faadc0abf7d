/*
 * Registers the virtual method table for a COM dispatch interface, so that calls arriving through
 * its slots reach Java methods named by string. The constructor passes the class metadata to
 * IDispatchVTBL and then adds one VirtualMethodCallback per slot, each returning an HResult. Most
 * entries come in get/set pairs. A getter receives a Pointer to a fresh value of the property's
 * type plus a trailing 0, and a setter receives the bare value. Font has only a getter, so it
 * breaks the pairing.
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

import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlPictureAlignment;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Holds no state of its own; everything it defines is built in the constructor.
 */
public class _OlkCommandButtonVTBL
extends IDispatchVTBL {

	/**
	 * classInfo is handed straight to the superclass, and the table stays fixed once construction
	 * ends.
	 */
	public _OlkCommandButtonVTBL( CoClassMetaInfo classInfo ) {
		// Java requires the superclass call first, so the dispatch base exists before the entries
		// below are added.
		super( classInfo );
		// The 23 entries are positional, as in any COM vtable, so their order must match the
		// interface's method order. For example, getFont is the 9th entry and has no setter, so
		// getMouseIcon sits 10th. Inserting a setFont would shift every later slot by one and
		// route calls to the wrong method.
		addMembers( new CoInterfaceVTBL.VirtualMethodCallback[]{
			new VirtualMethodCallback( this, "getAccelerator", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new BStr() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setAccelerator", new HResult(), new Parameter[]{ new BStr() } ),
			new VirtualMethodCallback( this, "getAutoSize", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setAutoSize", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getCaption", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new BStr() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setCaption", new HResult(), new Parameter[]{ new BStr() } ),
			new VirtualMethodCallback( this, "getEnabled", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setEnabled", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getFont", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new FontImpl() ) ) }, 0 ),
			new VirtualMethodCallback( this, "getMouseIcon", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new PictureImpl() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setMouseIcon", new HResult(), new Parameter[]{ new PictureImpl() } ),
			new VirtualMethodCallback( this, "getMousePointer", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlMousePointer() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setMousePointer", new HResult(), new Parameter[]{ new OlMousePointer() } ),
			new VirtualMethodCallback( this, "getWordWrap", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setWordWrap", new HResult(), new Parameter[]{ new VariantBool() } ),
			new VirtualMethodCallback( this, "getTextAlign", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlTextAlign() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setTextAlign", new HResult(), new Parameter[]{ new OlTextAlign() } ),
			new VirtualMethodCallback( this, "getPicture", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new PictureImpl() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setPicture", new HResult(), new Parameter[]{ new PictureImpl() } ),
			new VirtualMethodCallback( this, "getPictureAlignment", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new OlPictureAlignment() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setPictureAlignment", new HResult(), new Parameter[]{ new OlPictureAlignment() } ),
			new VirtualMethodCallback( this, "getDisplayDropArrow", new HResult(), new Parameter[]{ (Parameter)new Pointer( ( new VariantBool() ) ) }, 0 ),
			new VirtualMethodCallback( this, "setDisplayDropArrow", new HResult(), new Parameter[]{ new VariantBool() } )
		} );
	}
}
