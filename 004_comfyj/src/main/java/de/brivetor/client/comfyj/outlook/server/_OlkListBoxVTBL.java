/*
 * Builds the native method table for a Java-implemented list box reachable from COM. Each entry
 * binds one vtable slot after the inherited dispatch slots to a named Java method, and declares
 * its native argument types and an HRESULT result. Besides property get/put pairs for border,
 * colours, enabled state, lock, match entry, mouse icon and pointer, multi-select, text,
 * alignment, top index, value and list index, it exposes per-item access keyed by an Int32
 * argument. It also offers four plain operations: copy, clear, addItem and removeItem. Reads
 * return through a pointer out-parameter, while writes and operations take their arguments by
 * value.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlBorderStyle;
import de.brivetor.client.comfyj.outlook.OlMatchEntry;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlMultiSelect;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Holds no fields of its own; its only content is the member list appended to the base dispatch
 * table. getListCount and getFont have no put entries, so both are read-only through this table.
 * addItem is the only member that takes two different native kinds, a BStr and a Variant, while
 * removeItem takes just an Int32.
 */
public class _OlkListBoxVTBL extends IDispatchVTBL
{
	/**
	 * Forwards the coclass meta info unchanged and then registers the thirty-eight list box
	 * members. The list is fixed, so instances built from different meta info still expose
	 * identical slots. Nothing here checks arguments: whether an Int32 passed to getItem,
	 * setSelected or removeItem is in range is decided entirely by the Java methods the slots
	 * call.
	 */
	public _OlkListBoxVTBL(CoClassMetaInfo metaInfo){
		// Has to run first so that the IDispatch slots exist and sit ahead of the list box slots
		// appended next.
		super(metaInfo);
		// Slots follow array order, so this sequence must match the layout clients expect; moving
		// getListCount, for example, would shift every later entry through removeItem onto the
		// wrong slot. getItem declares an Int32 and then a Pointer to BStr. Index 1 names that
		// second parameter as the one filled with the Java result, while the Int32 goes in as an
		// ordinary argument. getSelected has the same shape with VariantBool, and setItem and
		// setSelected take both values by value. copy and clear pass an empty Parameter array, so
		// the HRESULT is their only output.
		addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
			new CoInterfaceVTBL.VirtualMethodCallback(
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
				,"getLocked"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new VariantBool())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setLocked"
				,new HResult()
				,new Parameter[]{
					new VariantBool()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getMatchEntry"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new OlMatchEntry())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setMatchEntry"
				,new HResult()
				,new Parameter[]{
					new OlMatchEntry()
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
				,"getMultiSelect"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new OlMultiSelect())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setMultiSelect"
				,new HResult()
				,new Parameter[]{
					new OlMultiSelect()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getText"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new BStr())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setText"
				,new HResult()
				,new Parameter[]{
					new BStr()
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
				,"getTopIndex"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new Int32())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setTopIndex"
				,new HResult()
				,new Parameter[]{
					new Int32()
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
				,"getListIndex"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new Int32())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setListIndex"
				,new HResult()
				,new Parameter[]{
					new Int32()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getListCount"
				,new HResult()
				,new Parameter[]{
					new Pointer(
						new Int32())
				}
				,0 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getItem"
				,new HResult()
				,new Parameter[]{
					new Int32()
					,new Pointer(
						new BStr())
				}
				,1 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setItem"
				,new HResult()
				,new Parameter[]{
					new Int32()
					,new BStr()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"getSelected"
				,new HResult()
				,new Parameter[]{
					new Int32()
					,new Pointer(
						new VariantBool())
				}
				,1 // return value index
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"setSelected"
				,new HResult()
				,new Parameter[]{
					new Int32()
					,new VariantBool()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"copy"
				,new HResult()
				,new Parameter[0]
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"clear"
				,new HResult()
				,new Parameter[0]
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"addItem"
				,new HResult()
				,new Parameter[]{
					new BStr()
					,new Variant()
				}
			)
			,new CoInterfaceVTBL.VirtualMethodCallback(
				this
				,"removeItem"
				,new HResult()
				,new Parameter[]{
					new Int32()
				}
			)
		});
	}
}
