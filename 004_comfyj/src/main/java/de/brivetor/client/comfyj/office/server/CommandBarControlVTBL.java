/*
 * Declares, in slot order, the native signature of every property accessor and method of a command
 * bar control served from Java over COM. These build on the accessible-dispatch layout of the
 * superclass. Getters take a pointer to the value they fill in and mark it as the result, and
 * setters take the bare value. Actions such as execute, reset and setFocus take nothing. The
 * constructor passes the meta information up, then registers its entries, ending with seven
 * reserved ones.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.MsoControlOLEUsage;
import de.brivetor.client.comfyj.office.MsoControlType;
import de.brivetor.client.comfyj.office.impl.CommandBarControlImpl;
import de.brivetor.client.comfyj.office.impl.CommandBarImpl;

/**
 * Extends the accessible dispatch table rather than the plain dispatch one used by the collection
 * tables, so its own slots come after whatever that base registers.
 */
public class CommandBarControlVTBL extends _IMsoOleAccDispObjVTBL
{
	/**
	 * Takes the coclass meta information and hands it to the superclass unchanged; registering the
	 * callback list below is the only other work.
	 */
	public CommandBarControlVTBL(CoClassMetaInfo coClassMetaInfo)
	{
		super(coClassMetaInfo);

		// Position in this array is the slot number, so entries cannot be reordered, dropped or
		// merged without shifting every later one. The reserved entries at the end hold their
		// slots even though they carry no parameters. The trailing integer names which parameter
		// is the returned value: 0 for each single-pointer getter, and 2 for copy and move, whose
		// two Variants come first and whose CommandBarControlImpl pointer is third. Calls with no
		// out value, such as delete with its one Variant, leave it off. Height, width, ids and
		// priority use Int, but getInstanceId uses Int32.
		addMembers(new VirtualMethodCallback[]{
			new VirtualMethodCallback(this, "getBeginGroup", new HResult(), new Parameter[]{
				new Pointer(new VariantBool())}
				, 0)
			, new VirtualMethodCallback(this, "setBeginGroup", new HResult(), new Parameter[]{new VariantBool()})
			, new VirtualMethodCallback(this, "getBuiltIn", new HResult(), new Parameter[]{
				new Pointer(new VariantBool())}
				, 0)
			, new VirtualMethodCallback(this, "getCaption", new HResult(), new Parameter[]{
				new Pointer(new BStr())}
				, 0)
			, new VirtualMethodCallback(this, "setCaption", new HResult(), new Parameter[]{new BStr()})
			, new VirtualMethodCallback(this, "getControl", new HResult(), new Parameter[]{
				new Pointer(new IDispatchImpl())}
				, 0)
			, new VirtualMethodCallback(this, "copy", new HResult(), new Parameter[]{
				new Variant(),
				new Variant(),
				new Pointer(new CommandBarControlImpl())}
				, 2)
			, new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[]{new Variant()})
			, new VirtualMethodCallback(this, "getDescriptionText", new HResult(), new Parameter[]{
				new Pointer(new BStr())}
				, 0)
			, new VirtualMethodCallback(this, "setDescriptionText", new HResult(), new Parameter[]{new BStr()})
			, new VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[]{
				new Pointer(new VariantBool())}
				, 0)
			, new VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[]{new VariantBool()})
			, new VirtualMethodCallback(this, "execute", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "getHeight", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "setHeight", new HResult(), new Parameter[]{new Int()})
			, new VirtualMethodCallback(this, "getHelpContextId", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "setHelpContextId", new HResult(), new Parameter[]{new Int()})
			, new VirtualMethodCallback(this, "getHelpFile", new HResult(), new Parameter[]{
				new Pointer(new BStr())}
				, 0)
			, new VirtualMethodCallback(this, "setHelpFile", new HResult(), new Parameter[]{new BStr()})
			, new VirtualMethodCallback(this, "getId", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "getIndex", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "getInstanceId", new HResult(), new Parameter[]{
				new Pointer(new Int32())}
				, 0)
			, new VirtualMethodCallback(this, "move", new HResult(), new Parameter[]{
				new Variant(),
				new Variant(),
				new Pointer(new CommandBarControlImpl())}
				, 2)
			, new VirtualMethodCallback(this, "getLeft", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "getOLEUsage", new HResult(), new Parameter[]{
				new Pointer(new MsoControlOLEUsage())}
				, 0)
			, new VirtualMethodCallback(this, "setOLEUsage", new HResult(), new Parameter[]{new MsoControlOLEUsage()})
			, new VirtualMethodCallback(this, "getOnAction", new HResult(), new Parameter[]{
				new Pointer(new BStr())}
				, 0)
			, new VirtualMethodCallback(this, "setOnAction", new HResult(), new Parameter[]{new BStr()})
			, new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{
				new Pointer(new CommandBarImpl())}
				, 0)
			, new VirtualMethodCallback(this, "getParameter", new HResult(), new Parameter[]{
				new Pointer(new BStr())}
				, 0)
			, new VirtualMethodCallback(this, "setParameter", new HResult(), new Parameter[]{new BStr()})
			, new VirtualMethodCallback(this, "getPriority", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "setPriority", new HResult(), new Parameter[]{new Int()})
			, new VirtualMethodCallback(this, "reset", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "setFocus", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "getTag", new HResult(), new Parameter[]{
				new Pointer(new BStr())}
				, 0)
			, new VirtualMethodCallback(this, "setTag", new HResult(), new Parameter[]{new BStr()})
			, new VirtualMethodCallback(this, "getTooltipText", new HResult(), new Parameter[]{
				new Pointer(new BStr())}
				, 0)
			, new VirtualMethodCallback(this, "setTooltipText", new HResult(), new Parameter[]{new BStr()})
			, new VirtualMethodCallback(this, "getTop", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "getType", new HResult(), new Parameter[]{
				new Pointer(new MsoControlType())}
				, 0)
			, new VirtualMethodCallback(this, "getVisible", new HResult(), new Parameter[]{
				new Pointer(new VariantBool())}
				, 0)
			, new VirtualMethodCallback(this, "setVisible", new HResult(), new Parameter[]{new VariantBool()})
			, new VirtualMethodCallback(this, "getWidth", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "setWidth", new HResult(), new Parameter[]{new Int()})
			, new VirtualMethodCallback(this, "getIsPriorityDropped", new HResult(), new Parameter[]{
				new Pointer(new VariantBool())}
				, 0)
			, new VirtualMethodCallback(this, "reserved1", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "reserved2", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "reserved3", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "reserved4", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "reserved5", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "reserved6", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "reserved7", new HResult(), new Parameter[]{})
		});
	}

}
