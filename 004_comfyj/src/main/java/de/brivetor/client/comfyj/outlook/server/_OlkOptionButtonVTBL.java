/*
 * Builds the native method table that lets a COM client drive a Java-implemented option button
 * through vtable slots placed after the inherited dispatch slots. Every member is a property
 * accessor, bound by name to a Java method and declared with native argument types and an HRESULT
 * result. Reads fill one pointer out-parameter at index 0, and writes take the value directly.
 * Compared with the label table, it adds alignment and group name and has no auto size, border
 * style, text alignment or header colour.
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

import de.brivetor.client.comfyj.outlook.OlAlignment;
import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Contributes only the member list and adds no fields, so instances differ only in the meta info
 * given to the base table. getFont is the one property without a put entry, so the font is
 * read-only through these slots.
 */
public class _OlkOptionButtonVTBL extends IDispatchVTBL
{
	/**
	 * Passes the coclass meta info straight to the base constructor, then appends the button
	 * members, always the same twenty-five entries.
	 */
	public _OlkOptionButtonVTBL(CoClassMetaInfo metaInfo){
		// Runs before addMembers so that the dispatch slots exist first and precede the button
		// slots.
		super(metaInfo);
		// Entry order is slot order, so it must stay aligned with the interface; swapping
		// getGroupName and getMouseIcon, for example, would route a client's group-name read into
		// the icon getter. getGroupName and setGroupName carry the group as a BStr, just as
		// caption and accelerator do. Value travels as a Variant, so getValue's out-slot and
		// setValue's argument can hold whatever kind the Java side supplies or accepts, unlike the
		// typed colour, style and pointer slots.
		addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
			new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getAccelerator"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new BStr())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setAccelerator"
				,new HResult()
				,new Parameter[]{
					new BStr()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getAlignment"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new OlAlignment())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setAlignment"
				,new HResult()
				,new Parameter[]{
					new OlAlignment()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getBackColor"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new OLE_COLOR())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setBackColor"
				,new HResult()
				,new Parameter[]{
					new OLE_COLOR()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getBackStyle"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new OlBackStyle())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setBackStyle"
				,new HResult()
				,new Parameter[]{
					new OlBackStyle()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getCaption"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new BStr())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setCaption"
				,new HResult()
				,new Parameter[]{
					new BStr()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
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
				,"getFont"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new FontImpl())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getForeColor"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new OLE_COLOR())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setForeColor"
				,new HResult()
				,new Parameter[]{
					new OLE_COLOR()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getGroupName"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new BStr())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setGroupName"
				,new HResult()
				,new Parameter[]{
					new BStr()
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
				,"getValue"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new Variant())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setValue"
				,new HResult()
				,new Parameter[]{
					new Variant()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getWordWrap"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new VariantBool())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setWordWrap"
				,new HResult()
				,new Parameter[]{
					new VariantBool()
				}
			)
		});
	}
}
