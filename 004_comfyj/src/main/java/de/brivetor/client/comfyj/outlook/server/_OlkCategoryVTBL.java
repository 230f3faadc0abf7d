package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback;

import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Virtual table for the category control's dispatch interface; the IDispatch entries come from the
 * superclass and the properties below are appended after them.
 */
public class _OlkCategoryVTBL extends IDispatchVTBL {

	/**
	 * The meta info goes to the superclass first, since addMembers runs on the table that call
	 * sets up.
	 */
	public _OlkCategoryVTBL(CoClassMetaInfo metainfo) {
		super(metainfo);
		// Entries are registered as one ordered array, so position decides the slot. Getters wrap
		// their type in a Pointer and pass 0, the index of that out parameter, while setters take
		// the bare type and have no return index. Each get stays directly before its set, and
		// moving any pair shifts every slot after it.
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
						"getBackStyle",
						new HResult(),
						new Parameter[] {
							new Pointer(new OlBackStyle())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setBackStyle",
						new HResult(),
						new Parameter[] {
							new OlBackStyle()}),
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
