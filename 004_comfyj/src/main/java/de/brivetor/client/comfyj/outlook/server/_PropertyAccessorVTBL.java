/*
 * Declares the COM method table for the _PropertyAccessor dispatch interface, built the same way
 * as _PostItemVTBL. The constructor passes class metadata to IDispatchVTBL, lists one callback per
 * member in slot order, and registers the callbacks with addMembers.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * A virtual table of the <i>_PropertyAccessor</i> interface
 */
public class _PropertyAccessorVTBL
	extends IDispatchVTBL
{
	/**
	 * Builds a fresh set of callbacks for each table, each one naming its Java method by string
	 * and bound to this instance.
	 */
	public _PropertyAccessorVTBL(CoClassMetaInfo coClassInfo)
	{
		// Runs first, as Java requires. The list below names no IUnknown or IDispatch methods,
		// which leaves those slots to the superclass.
		super(coClassInfo);

		// Unlike simple getters, several entries take inputs before the result pointer, and the
		// trailing number follows that pointer. getProperty has its name at index 0 and its result
		// at 1, and setProperties has two Variant inputs with its result at 2. deleteProperties
		// reads its input through Pointer.Const and writes through index 1. Entry order is slot
		// order.
		com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback[] methodCallbacks = {
				new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
             new Pointer(new _ApplicationImpl())}, 0),
				new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {
             new Pointer(new OlObjectClass())}, 0),
				new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
             new Pointer(new _NameSpaceImpl())}, 0),
				new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
             new Pointer(new IDispatchImpl())}, 0),
				new VirtualMethodCallback(this, "getProperty", new HResult(), new Parameter[] {
             new BStr(), new Pointer(new Variant())}, 1),
				new VirtualMethodCallback(this, "setProperty", new HResult(), new Parameter[] {
             new BStr(), new Variant()}),
				new VirtualMethodCallback(this, "getProperties", new HResult(), new Parameter[] {
             new Variant(), new Pointer(new Variant())}, 1),
				new VirtualMethodCallback(this, "setProperties", new HResult(), new Parameter[] {
             new Variant(), new Variant(), new Pointer(new Variant())}, 2),
				new VirtualMethodCallback(this, "UTCToLocalTime", new HResult(), new Parameter[] {
             new Date(), new Pointer(new Date())}, 1),
				new VirtualMethodCallback(this, "localTimeToUTC", new HResult(), new Parameter[] {
             new Date(), new Pointer(new Date())}, 1),
				new VirtualMethodCallback(this, "stringToBinary", new HResult(), new Parameter[] {
             new BStr(), new Pointer(new Variant())}, 1),
				new VirtualMethodCallback(this, "binaryToString", new HResult(), new Parameter[] {
             new Variant(), new Pointer(new BStr())}, 1),
				new VirtualMethodCallback(this, "deleteProperty", new HResult(), new Parameter[] {
             new BStr()}),
				new VirtualMethodCallback(this, "deleteProperties", new HResult(), new Parameter[] {
             new Pointer.Const(new Variant()), new Pointer(new Variant())}, 1),
		};
		// Without this call the local array would be discarded when the constructor returns.
		addMembers(methodCallbacks);
	}
}
