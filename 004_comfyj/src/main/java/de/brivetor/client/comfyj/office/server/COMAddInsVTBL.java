/*
 * Describes the native call layout of a collection of add-in objects served from Java over COM.
 * The constructor registers six callback entries in addition to what the superclass constructor
 * sets up. Each entry gives a method name, an HRESULT result and the native parameter types.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.impl.COMAddInImpl;

public class COMAddInsVTBL extends _IMsoDispObjVTBL
{
	public COMAddInsVTBL(CoClassMetaInfo coClassMetaInfo)
	{
		super(coClassMetaInfo);

		// Entry order is slot order, so inserting or reordering entries moves every later slot.
		// The trailing integer equals the position of the out pointer: item's result sits at index
		// 1 after its const Variant key. getCount and get_NewEnum use 0, while update and
		// setAppModal have no out value and omit it.
		addMembers(new VirtualMethodCallback[]{
			/*
	        COMAddIn = pointer-to IDispatch
	         */
			new VirtualMethodCallback(this, "item", new HResult(), new Parameter[]{
				new Pointer.Const(new Variant()),
				new Pointer(new COMAddInImpl())
			}, 1)
			, new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[]{
				new Pointer(new Int32())}
				, 0)
			, new VirtualMethodCallback(this, "get_NewEnum", new HResult(), new Parameter[]{
				new Pointer(new IUnknownImpl())}
				, 0)
			, new VirtualMethodCallback(this, "update", new HResult(), new Parameter[]{})
			, new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{
				new Pointer(new IDispatchImpl())}
				, 0)
			, new VirtualMethodCallback(this, "setAppModal", new HResult(), new Parameter[]{new VariantBool()})
		});
	}

}
