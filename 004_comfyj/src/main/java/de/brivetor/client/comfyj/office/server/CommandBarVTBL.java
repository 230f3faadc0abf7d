/*
 * Lays out the callable members of a command bar for a Java-side COM server. The constructor
 * builds on the accessible-dispatch table of its superclass. It adds property getters and setters,
 * the controls collection, delete, findControl, reset, showPopup and the placement and visibility
 * properties, in the order callers index them. Getters hand their value out through a pointer
 * marked as the result, while setters and actions return only an HRESULT.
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

import de.brivetor.client.comfyj.office.MsoBarPosition;
import de.brivetor.client.comfyj.office.MsoBarProtection;
import de.brivetor.client.comfyj.office.MsoBarType;
import de.brivetor.client.comfyj.office.impl.CommandBarControlImpl;
import de.brivetor.client.comfyj.office.impl.CommandBarControlsImpl;

/**
 * Shares the accessible-dispatch base with the control table, while the controls collection table
 * extends the plain dispatch base.
 */
public class CommandBarVTBL extends _IMsoOleAccDispObjVTBL
{
	/**
	 * Receives the coclass meta information and passes it straight to the superclass; the entries
	 * below are the only other work.
	 */
	public CommandBarVTBL(CoClassMetaInfo coClassMetaInfo)
	{
		super(coClassMetaInfo);

		// Slot order follows the array, so any insertion ahead of an entry changes where callers
		// reach it. findControl takes five Variants and returns its match through the sixth
		// parameter, hence index 5, and each one-pointer getter uses 0. showPopup takes two
		// Variants by value and declares no out value, so it has no index. Parent comes back as a
		// plain IDispatchImpl and controls as a CommandBarControlsImpl. Position, protection and
		// type use their own enum types. getInstanceIdPtr fills a Variant, unlike getInstanceId,
		// which fills an Int32.
		addMembers(new VirtualMethodCallback[]{
			new VirtualMethodCallback(this, "getBuiltIn", new HResult(), new Parameter[]{
				new Pointer(new VariantBool())}
				, 0)
			, new VirtualMethodCallback(this, "getContext", new HResult(), new Parameter[]{
				new Pointer(new BStr())}
				, 0)
			, new VirtualMethodCallback(this, "setContext", new HResult(), new Parameter[]{new BStr()})
			, new VirtualMethodCallback(this, "getControls", new HResult(), new Parameter[]{
				new Pointer(new CommandBarControlsImpl())}
				, 0)
			, new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[]{
				new Pointer(new VariantBool())}
				, 0)
			, new VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[]{new VariantBool()})
			, new VirtualMethodCallback(this, "findControl", new HResult(), new Parameter[]{
				new Variant(),
				new Variant(),
				new Variant(),
				new Variant(),
				new Variant(),
				new Pointer(new CommandBarControlImpl())}
				, 5)
			, new VirtualMethodCallback(this, "getHeight", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "setHeight", new HResult(), new Parameter[]{new Int()})
			, new VirtualMethodCallback(this, "getIndex", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "getInstanceId", new HResult(), new Parameter[]{
				new Pointer(new Int32())}
				, 0)
			, new VirtualMethodCallback(this, "getLeft", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "setLeft", new HResult(), new Parameter[]{new Int()})
			, new VirtualMethodCallback(this, "getName", new HResult(), new Parameter[]{
				new Pointer(new BStr())}
				, 0)
			, new VirtualMethodCallback(this, "setName", new HResult(), new Parameter[]{new BStr()})
			, new VirtualMethodCallback(this, "getNameLocal", new HResult(), new Parameter[]{
				new Pointer(new BStr())}
				, 0)
			, new VirtualMethodCallback(this, "setNameLocal", new HResult(), new Parameter[]{new BStr()})
			, new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{
				new Pointer(new IDispatchImpl())}
				, 0)
			, new VirtualMethodCallback(this, "getPosition", new HResult(), new Parameter[]{
				new Pointer(new MsoBarPosition())}
				, 0)
			, new VirtualMethodCallback(this, "setPosition", new HResult(), new Parameter[]{new MsoBarPosition()})
			, new VirtualMethodCallback(this, "getRowIndex", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "setRowIndex", new HResult(), new Parameter[]{new Int()})
			, new VirtualMethodCallback(this, "getProtection", new HResult(), new Parameter[]{
				new Pointer(new MsoBarProtection())}
				, 0)
			, new VirtualMethodCallback(this, "setProtection", new HResult(), new Parameter[]{new MsoBarProtection()})
			, new VirtualMethodCallback(this, "reset", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "showPopup", new HResult(), new Parameter[]{
				new Variant(),
				new Variant()})
			, new VirtualMethodCallback(this, "getTop", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "setTop", new HResult(), new Parameter[]{new Int()})
			, new VirtualMethodCallback(this, "getType", new HResult(), new Parameter[]{
				new Pointer(new MsoBarType())}
				, 0)
			, new VirtualMethodCallback(this, "getVisible", new HResult(), new Parameter[]{
				new Pointer(new VariantBool())}
				, 0)
			, new VirtualMethodCallback(this, "setVisible", new HResult(), new Parameter[]{new VariantBool()})
			, new VirtualMethodCallback(this, "getWidth", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "setWidth", new HResult(), new Parameter[]{new Int()})
			, new VirtualMethodCallback(this, "getAdaptiveMenu", new HResult(), new Parameter[]{
				new Pointer(new VariantBool())}
				, 0)
			, new VirtualMethodCallback(this, "setAdaptiveMenu", new HResult(), new Parameter[]{new VariantBool()})
			, new VirtualMethodCallback(this, "getId", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "getInstanceIdPtr", new HResult(), new Parameter[]{
				new Pointer(new Variant())}
				, 0)
		});
	}

}
