/*
 * Defines the COM method table for a single table row. It holds the four common application,
 * class, session and parent getters, then methods that read the row's values, convert a binary
 * value to a string, and convert a time between local time and UTC.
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
import com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class _RowVTBL extends IDispatchVTBL {

	/**
	 * The cmi argument is used only to initialise the IDispatchVTBL base.
	 */
	public _RowVTBL(CoClassMetaInfo cmi) {
		super(cmi);

		// binaryToString, item, localTimeToUTC and UTCToLocalTime each take a Variant input at
		// position 0 and write their result through the Pointer at position 1, matching the
		// trailing 1. The two time conversions return a Date. getValues has only its out Pointer,
		// so its index is 0. Slots are positional, so these five must stay in this order after the
		// common getters.
		addMembers(new VirtualMethodCallback[] {
				// ****Application - method getter methods
				new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(
						new _ApplicationImpl()) }, 0),
				new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(
						new OlObjectClass()) }, 0),
				new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(
						new _NameSpaceImpl()) }, 0),
				new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(
						new IDispatchImpl()) }, 0),

				// ****_Row - method call methods
				new VirtualMethodCallback(this, "binaryToString", new HResult(), new Parameter[] { new Variant(),
						new Pointer(new BStr()) }, 1),
				new VirtualMethodCallback(this, "getValues", new HResult(),
						new Parameter[] { new Pointer(new Variant()) }, 0),
				new VirtualMethodCallback(this, "item", new HResult(), new Parameter[] { new Variant(),
						new Pointer(new Variant()) }, 1),
				new VirtualMethodCallback(this, "localTimeToUTC", new HResult(), new Parameter[] { new Variant(),
						new Pointer(new Date()) }, 1),
				new VirtualMethodCallback(this, "UTCToLocalTime", new HResult(), new Parameter[] { new Variant(),
						new Pointer(new Date()) }, 1) });
	}
}
