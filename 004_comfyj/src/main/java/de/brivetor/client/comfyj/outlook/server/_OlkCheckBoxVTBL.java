package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback;

import de.brivetor.client.comfyj.outlook.OlAlignment;
import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Virtual table for the check box control's dispatch interface, extending IDispatchVTBL so the
 * standard dispatch slots come before these properties.
 */
public class _OlkCheckBoxVTBL extends IDispatchVTBL {

	/**
	 * The meta info is passed to the superclass before the members are added.
	 */
	public _OlkCheckBoxVTBL(CoClassMetaInfo metainfo) {
		super(metainfo);
		// Slot order follows array order exactly. Font is the one property with only a getter, so
		// its single entry occupies one slot and the getForeColor pair comes right after it. Value
		// uses Variant rather than VariantBool, so it can hold more than true or false. In every
		// getter the trailing 0 marks parameter 0, the Pointer, as the returned value. Adding a
		// missing setter or reordering entries would shift every following slot.
		addMembers(
			new VirtualMethodCallback[] {
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getAccelerator",
						new HResult(),
						new Parameter[] {
							new Pointer(new BStr())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setAccelerator",
						new HResult(),
						new Parameter[] {
							new BStr()}),
				// INVOKE_PROPERTYGET -- Value is returned
				new VirtualMethodCallback(this,
						"getAlignment",
						new HResult(),
						new Parameter[] {
							new Pointer(new OlAlignment())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setAlignment",
						new HResult(),
						new Parameter[] {
							new OlAlignment()}),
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
						"getCaption",
						new HResult(),
						new Parameter[] {
							new Pointer(new BStr())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setCaption",
						new HResult(),
						new Parameter[] {
							new BStr()}),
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
						"getTripleState",
						new HResult(),
						new Parameter[] {
							new Pointer(new VariantBool())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setTripleState",
						new HResult(),
						new Parameter[] {
							new VariantBool()}),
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
						"getWordWrap",
						new HResult(),
						new Parameter[] {
							new Pointer(new VariantBool())},
						0),
				// INVOKE_PROPERTYPUT -- Value is not returned, only input parameter
				new VirtualMethodCallback(this,
						"setWordWrap",
						new HResult(),
						new Parameter[] {
							new VariantBool()}),
				});
	}
}
