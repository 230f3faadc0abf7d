/*
 * Builds the COM vtable for the Reminders collection dispatch interface. After the IDispatch base
 * slots it registers one callback per member: parent and session accessors, a count, indexed item
 * lookup, removal and an enumerator.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._ReminderImpl;

/** Server-side vtable of the Outlook Reminders collection interface. */
public class _RemindersVTBL
		extends IDispatchVTBL {
	/**
	 * Receives the coclass metadata and only forwards it to the base table.
	 */
	public _RemindersVTBL(CoClassMetaInfo coClassMetaInfo) {
		super(coClassMetaInfo);
		// The eight entries must keep the interface's slot order. item takes its key as a Variant
		// at index 0 and writes a Reminder pointer at index 1, hence its trailing 1. remove takes
		// only a Variant and returns nothing but the HResult. _NewEnum returns an IUnknown pointer
		// through index 0.
		addMembers(new VirtualMethodCallback[] {
				new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new _ApplicationImpl())}, 0),
				new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer( new OlObjectClass())}, 0),
				new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new _NameSpaceImpl())}, 0),
				new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl())}, 0),
				new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(new Int32())}, 0),
				new VirtualMethodCallback(this, "item", new HResult(), new Parameter[] { new Variant(), new Pointer( new _ReminderImpl())}, 1),
				new VirtualMethodCallback(this, "remove", new HResult(), new Parameter[] { new Variant()}),
				new VirtualMethodCallback(this, "_NewEnum", new HResult(), new Parameter[] { new Pointer( new IUnknownImpl())}, 0),
				});
	}
}
