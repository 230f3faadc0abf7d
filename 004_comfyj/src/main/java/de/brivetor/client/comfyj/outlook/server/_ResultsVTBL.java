/*
 * Builds the COM method table for a results collection object. The four common application, class,
 * session and parent getters come first. After them come the count, indexed access, cursor-style
 * access through first, last, next and previous, column and sort control, and the default item
 * type property. Everything is appended in one constructor call, after the IDispatch slots
 * provided by the base.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback;

import de.brivetor.client.comfyj.outlook.OlItemType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Entry order is the slot order that native callers use, so a new member has to go where the
 * interface declares it and not simply at the end. The class adds no state, and the constructor is
 * its only member.
 */
public class _ResultsVTBL extends IDispatchVTBL
{
	/**
	 * Constructs an instance of the class
	 * @param metaInfo an instance of the <code>CoClassMetaInfo</code> class
	 */
	public _ResultsVTBL(CoClassMetaInfo metaInfo)
	{
		// The meta information goes to the IDispatchVTBL base before any entry is added, so the
		// base's slots come first.
		super(metaInfo);

		// The item entry takes its index or key as a Variant at position 0 and returns the element
		// through the Pointer at position 1, which is why it ends with 1. Each of getFirst,
		// getLast, getNext and getPrevious returns an IDispatch through the Pointer at position 0.
		// resetColumns has an empty parameter array and no index because it returns only the
		// HRESULT. sort and setColumns take their inputs directly and have no out Pointer either.
		addMembers(new VirtualMethodCallback[]{
			//****Application - method getter methods
			new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
			new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),
			new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
			new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
			
			//****_Results - method getter methods
			new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
			
			//****_Results - method call methods
			new VirtualMethodCallback(this, "item", new HResult(), new Parameter[]{new Variant(), new Pointer(new IDispatchImpl())}, 1),
			new VirtualMethodCallback(this, "getRawTable", new HResult(), new Parameter[]{new Pointer(new IUnknownImpl())}, 0),
			new VirtualMethodCallback(this, "getFirst", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
			new VirtualMethodCallback(this, "getLast", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
			new VirtualMethodCallback(this, "getNext", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
			new VirtualMethodCallback(this, "getPrevious", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
			new VirtualMethodCallback(this, "resetColumns", new HResult(), new Parameter[0]),
			new VirtualMethodCallback(this, "setColumns", new HResult(), new Parameter[]{new BStr()}),
			new VirtualMethodCallback(this, "sort", new HResult(), new Parameter[]{new BStr(), new Variant()}),
			new VirtualMethodCallback(this, "getDefaultItemType", new HResult(), new Parameter[]{new Pointer(new OlItemType())}, 0),
			new VirtualMethodCallback(this, "setDefaultItemType", new HResult(), new Parameter[]{new OlItemType()})
		});
	}
}
