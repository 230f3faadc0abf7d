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
import com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback;

import de.brivetor.client.comfyj.outlook.OlBorderStyle;
import de.brivetor.client.comfyj.outlook.OlComboBoxStyle;
import de.brivetor.client.comfyj.outlook.OlDragBehavior;
import de.brivetor.client.comfyj.outlook.OlEnterFieldBehavior;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Virtual table for the combo box control's dispatch interface; the IDispatch slots come from the
 * superclass and these entries follow in array order.
 */
public class _OlkComboBoxVTBL extends IDispatchVTBL {

	/**
	 * The meta info is handed to the superclass before any members are registered.
	 */
	public _OlkComboBoxVTBL(CoClassMetaInfo metainfo) {
		super(metainfo);
		// Position in this array is the slot number, so every entry below depends on the count and
		// order of the ones before it. Font, ListCount and SelText are read-only and have one
		// entry each. getItem takes an Int32 index followed by a Pointer to a BStr, and its
		// trailing 1 names that second parameter as the returned value, unlike the 0 used by the
		// single-parameter getters. setItem takes the same index followed by the new string as
		// plain input. The methods cut, copy, paste, clear and dropDown take no parameters and
		// return only the HResult. addItem takes a BStr followed by a Variant, and removeItem
		// takes an Int32. ListIndex, TopIndex, MaxLength, SelStart and SelLength are all passed as
		// Int32. The listed order is not alphabetical: ListIndex, ListCount and the Sel properties
		// come after Value, and getItem and setItem come just before the plain methods. Sorting,
		// regrouping or adding an entry would shift every later slot.
		addMembers(
			new VirtualMethodCallback[] {
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getAutoSize",
						new HResult(),
						new Parameter[] {
							new Pointer(new VariantBool())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setAutoSize",
						new HResult(),
						new Parameter[] {
							new VariantBool()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getAutoTab",
						new HResult(),
						new Parameter[] {
							new Pointer(new VariantBool())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setAutoTab",
						new HResult(),
						new Parameter[] {
							new VariantBool()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getAutoWordSelect",
						new HResult(),
						new Parameter[] {
							new Pointer(new VariantBool())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setAutoWordSelect",
						new HResult(),
						new Parameter[] {
							new VariantBool()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getBackColor",
						new HResult(),
						new Parameter[] {
							new Pointer(new OLE_COLOR())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setBackColor",
						new HResult(),
						new Parameter[] {
							new OLE_COLOR()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getBorderStyle",
						new HResult(),
						new Parameter[] {
							new Pointer(new OlBorderStyle())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setBorderStyle",
						new HResult(),
						new Parameter[] {
							new OlBorderStyle()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getDragBehavior",
						new HResult(),
						new Parameter[] {
							new Pointer(new OlDragBehavior())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setDragBehavior",
						new HResult(),
						new Parameter[] {
							new OlDragBehavior()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getEnabled",
						new HResult(),
						new Parameter[] {
							new Pointer(new VariantBool())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setEnabled",
						new HResult(),
						new Parameter[] {
							new VariantBool()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getEnterFieldBehavior",
						new HResult(),
						new Parameter[] {
							new Pointer(new OlEnterFieldBehavior())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setEnterFieldBehavior",
						new HResult(),
						new Parameter[] {
							new OlEnterFieldBehavior()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getFont",
						new HResult(),
						new Parameter[] {
							new Pointer(new FontImpl())},
						0),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getForeColor",
						new HResult(),
						new Parameter[] {
							new Pointer(new OLE_COLOR())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setForeColor",
						new HResult(),
						new Parameter[] {
							new OLE_COLOR()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getHideSelection",
						new HResult(),
						new Parameter[] {
							new Pointer(new VariantBool())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setHideSelection",
						new HResult(),
						new Parameter[] {
							new VariantBool()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getLocked",
						new HResult(),
						new Parameter[] {
							new Pointer(new VariantBool())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setLocked",
						new HResult(),
						new Parameter[] {
							new VariantBool()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getMaxLength",
						new HResult(),
						new Parameter[] {
							new Pointer(new Int32())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setMaxLength",
						new HResult(),
						new Parameter[] {
							new Int32()}),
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
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getSelectionMargin",
						new HResult(),
						new Parameter[] {
							new Pointer(new VariantBool())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setSelectionMargin",
						new HResult(),
						new Parameter[] {
							new VariantBool()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getStyle",
						new HResult(),
						new Parameter[] {
							new Pointer(new OlComboBoxStyle())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setStyle",
						new HResult(),
						new Parameter[] {
							new OlComboBoxStyle()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getText",
						new HResult(),
						new Parameter[] {
							new Pointer(new BStr())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setText",
						new HResult(),
						new Parameter[] {
							new BStr()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getTextAlign",
						new HResult(),
						new Parameter[] {
							new Pointer(new OlTextAlign())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setTextAlign",
						new HResult(),
						new Parameter[] {
							new OlTextAlign()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getTopIndex",
						new HResult(),
						new Parameter[] {
							new Pointer(new Int32())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setTopIndex",
						new HResult(),
						new Parameter[] {
							new Int32()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getValue",
						new HResult(),
						new Parameter[] {
							new Pointer(new Variant())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setValue",
						new HResult(),
						new Parameter[] {
							new Variant()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getListIndex",
						new HResult(),
						new Parameter[] {
							new Pointer(new Int32())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setListIndex",
						new HResult(),
						new Parameter[] {
							new Int32()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getListCount",
						new HResult(),
						new Parameter[] {
							new Pointer(new Int32())},
						0),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getSelStart",
						new HResult(),
						new Parameter[] {
							new Pointer(new Int32())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setSelStart",
						new HResult(),
						new Parameter[] {
							new Int32()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getSelLength",
						new HResult(),
						new Parameter[] {
							new Pointer(new Int32())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setSelLength",
						new HResult(),
						new Parameter[] {
							new Int32()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getSelText",
						new HResult(),
						new Parameter[] {
							new Pointer(new BStr())},
						0),
				// INVOKE_PROPERTYGET -- Value is returned in the second parameter
				new VirtualMethodCallback(this,
						"getItem",
						new HResult(),
						new Parameter[] {
							new Int32(),
							new Pointer(new BStr())},
						1),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setItem",
						new HResult(),
						new Parameter[] {
							new Int32(),
							new BStr()}),
				// INVOKE_FUNC -- Value is not returned
				new VirtualMethodCallback(this,
						"cut",
						new HResult(),
						new Parameter[] {
						}),
				// INVOKE_FUNC -- Value is not returned
				new VirtualMethodCallback(this,
						"copy",
						new HResult(),
						new Parameter[] {
						}),
				// INVOKE_FUNC -- Value is not returned
				new VirtualMethodCallback(this,
						"paste",
						new HResult(),
						new Parameter[] {
						}),
				// INVOKE_FUNC -- Value is not returned
				new VirtualMethodCallback(this,
						"clear",
						new HResult(),
						new Parameter[] {
						}),
				// INVOKE_FUNC -- Value is not returned
				new VirtualMethodCallback(this,
						"addItem",
						new HResult(),
						new Parameter[] {
							new BStr(),
							new Variant()}),
				// INVOKE_FUNC -- Value is not returned
				new VirtualMethodCallback(this,
						"removeItem",
						new HResult(),
						new Parameter[] {
							new Int32()}),
				// INVOKE_FUNC -- Value is not returned
				new VirtualMethodCallback(this,
						"dropDown",
						new HResult(),
						new Parameter[] {
						}),
				});
	}
}
