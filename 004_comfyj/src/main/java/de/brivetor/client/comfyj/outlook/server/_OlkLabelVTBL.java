/*
 * Builds the native method table through which a COM client calls a Java-implemented label
 * control. Each entry ties one vtable slot to a Java method named in a string, and declares the
 * native types of its arguments and an HRESULT result. These slots come after the dispatch slots
 * inherited from IDispatchVTBL. The table carries property accessors only, mostly as get/put pairs
 * for accelerator, auto size, caption, colours, styles, enabled state, mouse icon and pointer,
 * text alignment, word wrap, value and header colour. Getters fill one pointer out-parameter with
 * the Java return value, while setters take the new value directly.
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

import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlBorderStyle;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Adds no fields; its only content is the member list appended to the base dispatch table. The
 * inherited slots therefore come first, and a client that binds by vtable position sees the
 * IDispatch methods before getAccelerator.
 */
public class _OlkLabelVTBL extends IDispatchVTBL
{
	/**
	 * Hands the coclass meta info to the base constructor unchanged and takes no other input, so
	 * every instance gets the same twenty-nine entries whatever meta info it is built from.
	 */
	public _OlkLabelVTBL(CoClassMetaInfo metaInfo){
		// Java requires this call first, and the base table with its dispatch slots has to exist
		// before the label members can be appended to it.
		super(metaInfo);
		// Array order fixes slot order, so entries must stay in the order the interface declares;
		// inserting or swapping one shifts every later slot and sends client calls to the wrong
		// Java method. For getBackColor the single Parameter is a Pointer to OLE_COLOR, and the
		// trailing 0 marks parameter 0 as the out-slot that receives the Java return value.
		// setBackColor instead passes the OLE_COLOR by value and has no index. getFont has no
		// setFont partner, so the font can only be read through this table.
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
				,"getAutoSize"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new VariantBool())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setAutoSize"
				,new HResult()
				,new Parameter[]{
					new VariantBool()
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
				,"getBorderStyle"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new OlBorderStyle())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setBorderStyle"
				,new HResult()
				,new Parameter[]{
					new OlBorderStyle()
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
				,"getTextAlign"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new OlTextAlign())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setTextAlign"
				,new HResult()
				,new Parameter[]{
					new OlTextAlign()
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
				,"getUseHeaderColor"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new VariantBool())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setUseHeaderColor"
				,new HResult()
				,new Parameter[]{
					new VariantBool()
				}
			)
		});
	}
}
