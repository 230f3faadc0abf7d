/*
 * Sets up the call table for a collection of command bar controls. It registers add, count,
 * indexed item, enumerator and parent in addition to the superclass entries. Each returns an
 * HRESULT and hands its result back through a final pointer.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.impl.CommandBarControlImpl;
import de.brivetor.client.comfyj.office.impl.CommandBarImpl;

public class CommandBarControlsVTBL extends _IMsoDispObjVTBL
{
	public CommandBarControlsVTBL(CoClassMetaInfo coClassMetaInfo)
	{
		super(coClassMetaInfo);

		// Each trailing integer is the index of that out pointer. add takes five Variants, so its
		// new control sits at 5, and getItem's key Variant puts its result at 1. The
		// single-pointer getters use 0.
		addMembers(new VirtualMethodCallback[]{
			/*
	        CommandBarControl = pointer-to IDispatch
	         */
			new VirtualMethodCallback(this, "add", new HResult(), new Parameter[]{
				new Variant(),
				new Variant(),
				new Variant(),
				new Variant(),
				new Variant(),
				new Pointer(new CommandBarControlImpl())}
				, 5)
			, new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[]{
				new Pointer(new Int())}
				, 0)
			, new VirtualMethodCallback(this, "getItem", new HResult(), new Parameter[]{
				new Variant(),
				new Pointer(new CommandBarControlImpl())}
				, 1)
			, new VirtualMethodCallback(this, "get_NewEnum", new HResult(), new Parameter[]{
				new Pointer(new IUnknownImpl())}
				, 0)
			, new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{
				new Pointer(new CommandBarImpl())}
				, 0)
		});
	}

}
